/*
 * Declares the application's dependency-injection component tree and the modules that link it. A
 * component becomes the parent of a subcomponent by listing the module whose @Module(subcomponents
 * = ...) names that subcomponent. ApplicationComponent is the root, with ActivityRetainedComponent
 * and ServiceComponent under it. ActivityComponent, ViewModelComponent and RetainedComponent sit
 * under the retained one, FragmentComponent and ViewComponent under ActivityComponent, and
 * ViewWithFragmentComponent under FragmentComponent. Each module's @Binds exposes a child's
 * generated Builder under a builder interface that is requested through entry points. Children see
 * their ancestors' bindings, and each scope gives one instance per built component.
 */
package com.raltetix.remotemeeting.application;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;
import javax.inject.Singleton;

import unnamed.AdminComponentAccessors;
import unnamed.AiMinuteFragmentComponent;
import unnamed.AnnotationHolder;
import unnamed.AnonymousNicknameDialogFragmentComponent;
import unnamed.ApiJoinPopupDialogFragmentComponent;
import unnamed.BackgroundSettingFragmentComponent;
import unnamed.BackgroundSettingViewModelKey;
import unnamed.ChangePasswordViewModelKey;
import unnamed.ChannelFragmentInjector;
import unnamed.ChannelLoungeViewModelKey;
import unnamed.ConferenceBindingModule;
import unnamed.ConferenceComponent;
import unnamed.ConferenceComponentBuilder;
import unnamed.ConferenceFragmentInjector;
import unnamed.ConferenceInfoFragmentComponent;
import unnamed.ConferenceInfoViewModelKey;
import unnamed.ConferenceIntroComponent;
import unnamed.ConferenceMenuViewModelKey;
import unnamed.ConferencePreConditionViewModelKey;
import unnamed.ConferenceRepositoryBindingModule;
import unnamed.ConferenceScoped;
import unnamed.ConferenceUpdateInfoFragmentComponent;
import unnamed.ConferenceUpdateInfoModule;
import unnamed.ConferenceUpdateInfoViewModelKey;
import unnamed.ContextModule;
import unnamed.CustomModeSettingComponent;
import unnamed.CustomModeSettingViewModelKey;
import unnamed.DataModule;
import unnamed.DemoConferenceCreateDialogFragmentComponent;
import unnamed.DeviceAuthModule;
import unnamed.DocumentShareRenderComponent;
import unnamed.DocumentShareStorageComponent;
import unnamed.DrawingMenuComponent;
import unnamed.DrawingMenuViewModelKey;
import unnamed.EditProfileImageFragmentComponent;
import unnamed.EditProfileImageViewModelKey;
import unnamed.EditTextPopupDialogFragmentComponent;
import unnamed.EmojiPopUpFragmentInjector;
import unnamed.EmojiPopUpViewModelKey;
import unnamed.FirebaseServiceInjector;
import unnamed.FragmentInjector;
import unnamed.HomeComponent;
import unnamed.ImplementationBinder;
import unnamed.InformationActivityComponent;
import unnamed.InformationViewmodelKey;
import unnamed.InjectorEntryPoint;
import unnamed.IntroComponent;
import unnamed.IntroViewModelKey;
import unnamed.InviteDialogFragmentComponent;
import unnamed.ItemProvider;
import unnamed.LiveMeetingBannerComponent;
import unnamed.LoginComponent;
import unnamed.LoginModule;
import unnamed.LoginViewModelKey;
import unnamed.MainActivityInjector;
import unnamed.ManualMinutesViewModelKey;
import unnamed.MinutesFragmentComponent;
import unnamed.MinutesShareFragmentComponent;
import unnamed.MinutesShareViewModelKey;
import unnamed.MinutesViewModelKey;
import unnamed.ModuleBase;
import unnamed.NavigationModule;
import unnamed.NetworkModule;
import unnamed.ParticipantsListFragmentComponent;
import unnamed.ParticipantsListViewModelKey;
import unnamed.PasswordModule;
import unnamed.PipManagerOriginKey;
import unnamed.ProfileSettingActivityComponent;
import unnamed.ProfileSettingFragmentComponent;
import unnamed.ProfileSettingViewModelKey;
import unnamed.RemoteMeetingApplicationInjector;
import unnamed.RepositoryBindingModule;
import unnamed.ReservationEditFragmentInjector;
import unnamed.ReservationEditViewModelKey;
import unnamed.ReservationListviewFragmentInjector;
import unnamed.ReservationListviewViewModelKey;
import unnamed.ReservationModule;
import unnamed.ReservationTableViewFragmentInjector;
import unnamed.RetainedModule;
import unnamed.SettingActivityComponent;
import unnamed.SettingFragmentComponent;
import unnamed.SettingFragmentViewModelKey;
import unnamed.SignInModule;
import unnamed.SttGptMinuteViewModelKey;
import unnamed.SystemUiModule;
import unnamed.TimelineFragmentInjector;
import unnamed.TwoFactorAuthDialogFragmentComponent;
import unnamed.TwoFactorAuthModule;
import unnamed.TwoFactorAuthViewModelKey;
import unnamed.UpdateChecker;
import unnamed.UserManager;
import unnamed.UserRepositoryModule;

/**
 * Dependency injection components of the application and the modules that bind their builders.
 */
public final class HiltComponents {

    /**
     * Child of ActivityRetainedComponent. The key of every view model it may create is listed in
     * ActivityRetainedComponent's modules.
     */
    @Subcomponent(
        modules = {
            HiltWrapper_HiltViewModelFactory_ViewModelModule.class, ConferenceRepositoryBindingModule.class
        }
    )
    @ViewModelScoped
    public abstract static class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        // Dagger generates this builder, and ViewModelComponentModule binds it to Hilt's
        // ViewModelComponentBuilder. HiltViewModelFactory uses it to build one component per view
        // model, seeded with that view model's SavedStateHandle, so @ViewModelScoped bindings live
        // as long as that view model. Through ViewModelFactoriesEntryPoint the factory then reads
        // the view model providers from that component.
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder { }
    }

    /**
     * Child of ActivityRetainedComponent. Its module list makes FragmentComponent and
     * ViewComponent its own children.
     */
    @Subcomponent(
        modules = {
            ImplementationBinder.class,
            HiltWrapper_ActivityModule.class,
            HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
            NavigationModule.class,
            SystemUiModule.class,
            FragmentComponentModule.class,
            ViewComponentModule.class
        }
    )
    @ActivityScoped
    public abstract static class ActivityComponent implements MainActivityInjector, ProfileSettingActivityComponent,
                                                              SettingActivityComponent, InformationActivityComponent,
                                                              dagger.hilt.android.components.ActivityComponent,
                                                              DefaultViewModelFactories.ActivityEntryPoint,
                                                              HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
                                                              FragmentComponentManager.FragmentComponentBuilderEntryPoint,
                                                              ViewComponentManager.ViewComponentBuilderEntryPoint,
                                                              GeneratedComponent {

        // ActivityRetainedComponent's ActivityComponentBuilderEntryPoint returns this builder
        // through ActivityComponentModule. Hilt's builder takes the Activity before build, so each
        // activity gets its own component and its own @ActivityScoped instances. The app injector
        // interfaces this class implements are served from that per-activity component.
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder { }
    }

    /**
     * Child of ApplicationComponent. Its list includes the modules for ActivityComponent,
     * ViewModelComponent and RetainedComponent, which makes them its children.
     */
    @Subcomponent(
        modules = {
            UserRepositoryModule.class, BackgroundSettingViewModelKey.class,
            ChangePasswordViewModelKey.class,
            ChannelLoungeViewModelKey.class, AdminComponentAccessors.class, ConferenceInfoViewModelKey.class,
            ConferenceMenuViewModelKey.class, ConferenceBindingModule.class,
            ConferencePreConditionViewModelKey.class, ConferenceUpdateInfoViewModelKey.class,
            NetworkModule.class, CustomModeSettingViewModelKey.class, DrawingMenuViewModelKey.class,
            EditProfileImageViewModelKey.class, EmojiPopUpViewModelKey.class,
            HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, PasswordModule.class,
            InformationViewmodelKey.class, IntroViewModelKey.class, LoginViewModelKey.class,
            ManualMinutesViewModelKey.class, MinutesShareViewModelKey.class,
            MinutesViewModelKey.class, DataModule.class, ParticipantsListViewModelKey.class,
            PipManagerOriginKey.class, ProfileSettingViewModelKey.class,
            ActivityComponentModule.class, ViewModelComponentModule.class, RetainedComponentModule.class,
            ReservationEditViewModelKey.class, ReservationModule.class, ReservationListviewViewModelKey.class,
            SignInModule.class, SettingFragmentViewModelKey.class, DeviceAuthModule.class,
            SttGptMinuteViewModelKey.class, AnnotationHolder.class, TwoFactorAuthModule.class,
            TwoFactorAuthViewModelKey.class, ConferenceUpdateInfoModule.class, LoginModule.class
        }
    )
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        // ApplicationComponent's ActivityRetainedComponentBuilderEntryPoint returns this builder
        // through ActivityRetainedComponentModule. Hilt keeps the built component across an
        // activity's configuration changes, so @ActivityRetainedScoped instances survive a
        // rotation while ActivityComponent is built again for the new activity.
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder { }
    }

    /**
     * Child of ActivityComponent. ViewWithFragmentComponentModule makes ViewWithFragmentComponent
     * its child. All the injectors it implements are served from this one component.
     */
    @Subcomponent(
        modules = {
            ViewWithFragmentComponentModule.class
        }
    )
    @FragmentScoped
    public abstract static class FragmentComponent
        implements AiMinuteFragmentComponent, ConferenceFragmentInjector, AnonymousNicknameDialogFragmentComponent,
        ApiJoinPopupDialogFragmentComponent, BackgroundSettingFragmentComponent, FragmentInjector, unnamed.FragmentComponentBuilder,
        ChannelFragmentInjector, ConferenceInfoFragmentComponent, ConferenceIntroComponent, CustomModeSettingComponent,
        DocumentShareRenderComponent, DocumentShareStorageComponent, DrawingMenuComponent, EmojiPopUpFragmentInjector,
        DemoConferenceCreateDialogFragmentComponent, InjectorEntryPoint, ConferenceUpdateInfoFragmentComponent,
        EditProfileImageFragmentComponent, EditTextPopupDialogFragmentComponent, HomeComponent, IntroComponent,
        InviteDialogFragmentComponent, LoginComponent, MinutesFragmentComponent, MinutesShareFragmentComponent,
        ParticipantsListFragmentComponent, ProfileSettingFragmentComponent, ReservationEditFragmentInjector,
        ReservationListviewFragmentInjector, ReservationTableViewFragmentInjector, SettingFragmentComponent,
        TimelineFragmentInjector, TwoFactorAuthDialogFragmentComponent,
        dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {

        // ActivityComponent's FragmentComponentBuilderEntryPoint returns this builder through
        // FragmentComponentModule. Hilt's builder takes the Fragment, so each fragment gets its
        // own component and its own @FragmentScoped instances. This Builder extends Hilt's
        // imported FragmentComponentBuilder, while the class itself implements
        // unnamed.FragmentComponentBuilder, a different type with the same simple name.
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder { }
    }

    /**
     * Child of FragmentComponent. It lists no modules of its own.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewWithFragmentComponent implements dagger.hilt.android.components.ViewWithFragmentComponent,
            GeneratedComponent {

        /**
         * FragmentComponent's ViewWithFragmentComponentBuilderEntryPoint returns this builder
         * through ViewWithFragmentComponentModule. Hilt's builder takes the View. Because this
         * component sits under FragmentComponent, such a view can inject fragment-level bindings
         * as well as activity and application ones.
         */
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder { }
    }

    /**
     * Child of ActivityComponent through ViewComponentModule. It lists no modules of its own.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewComponent implements LiveMeetingBannerComponent,
            dagger.hilt.android.components.ViewComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder { }
    }

    /**
     * Child of ApplicationComponent through ServiceComponentModule. It lists no modules of its own.
     */
    @Subcomponent
    @ServiceScoped
    public abstract static class ServiceComponent implements FirebaseServiceInjector, unnamed.ServiceComponentBuilder,
            dagger.hilt.android.components.ServiceComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder { }
    }

    /**
     * The conference's component, child of ActivityRetainedComponent. Its own bindings come from
     * ModuleBase and RetainedModule.
     */
    @ConferenceScoped
    @Subcomponent(
        modules = {
            ModuleBase.class, RetainedModule.class
        }
    )
    public abstract static class RetainedComponent implements ConferenceComponent, ItemProvider, GeneratedComponent {

        // This builder extends the app's ConferenceComponentBuilder rather than a Hilt builder
        // interface. It is reached by injecting ConferenceComponentBuilder, bound in
        // RetainedComponentModule, from ActivityRetainedComponent or below and calling build. Each
        // build gives a fresh set of @ConferenceScoped instances, which last as long as the caller
        // keeps that component.
        @Subcomponent.Builder
        interface Builder extends ConferenceComponentBuilder { }
    }

    /**
     * The root component. It has no builder interface and takes the application through
     * ContextModule. It implements RemoteMeetingApplicationInjector, the type
     * BaseRemoteMeetingApplication casts to before injecting.
     */
    @Singleton
    @Component(
        modules = {
            ContextModule.class, ConferenceRepositoryBindingModule.class, ActivityRetainedComponentModule.class,
            ServiceComponentModule.class, RepositoryBindingModule.class
        }
    )
    public abstract static class ApplicationComponent implements RemoteMeetingApplicationInjector,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            UserManager.UserComponent, UpdateChecker.EntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            dagger.hilt.components.SingletonComponent, GeneratedComponent {

    }

    /**
     * Only a holder for the nested types; the private constructor keeps it from being
     * instantiated.
     */
    private HiltComponents() {
    }

    @DisableInstallInCheck
    @Module(subcomponents = ActivityComponent.class)
    interface ActivityComponentModule {
        /**
         * Asking for ActivityComponentBuilder yields ActivityComponent's builder.
         */
        @Binds
        ActivityComponentBuilder a(ActivityComponent.Builder builder);
    }

    /**
     * Listed in ApplicationComponent's modules, so ActivityRetainedComponent hangs directly under
     * the singleton root. It sees every binding from ContextModule and the repository modules
     * installed there.
     */
    @DisableInstallInCheck
    @Module(subcomponents = ActivityRetainedComponent.class)
    interface ActivityRetainedComponentModule {
        /**
         * Asking for ActivityRetainedComponentBuilder yields ActivityRetainedComponent's builder.
         */
        @Binds
        ActivityRetainedComponentBuilder a(ActivityRetainedComponent.Builder builder);
    }

    /**
     * Listed in ActivityRetainedComponent's modules, which puts RetainedComponent beside
     * ActivityComponent and ViewModelComponent. Conference-scoped objects therefore see retained
     * and singleton bindings, but nothing bound only per activity or per fragment.
     */
    @DisableInstallInCheck
    @Module(subcomponents = RetainedComponent.class)
    interface RetainedComponentModule {
        /**
         * Asking for ConferenceComponentBuilder yields RetainedComponent's builder.
         */
        @Binds
        ConferenceComponentBuilder a(RetainedComponent.Builder builder);
    }

    @DisableInstallInCheck
    @Module(subcomponents = FragmentComponent.class)
    interface FragmentComponentModule {
        /**
         * Asking for FragmentComponentBuilder yields FragmentComponent's builder.
         */
        @Binds
        FragmentComponentBuilder a(FragmentComponent.Builder builder);
    }

    /**
     * Listed in ApplicationComponent's modules, so services see only the root's bindings and
     * nothing from the activity side of the tree.
     */
    @DisableInstallInCheck
    @Module(subcomponents = ServiceComponent.class)
    interface ServiceComponentModule {
        /**
         * Asking for ServiceComponentBuilder yields ServiceComponent's builder.
         */
        @Binds
        ServiceComponentBuilder a(ServiceComponent.Builder builder);
    }

    /**
     * Listed in ActivityComponent's modules, which makes ViewComponent a sibling of
     * FragmentComponent rather than its child.
     */
    @DisableInstallInCheck
    @Module(subcomponents = ViewComponent.class)
    interface ViewComponentModule {
        /**
         * Asking for ViewComponentBuilder yields ViewComponent's builder.
         */
        @Binds
        ViewComponentBuilder a(ViewComponent.Builder builder);
    }

    /**
     * Listed in ActivityRetainedComponent's modules. A view model's component can therefore use
     * retained bindings, including the view model keys listed there, but nothing activity-scoped.
     */
    @DisableInstallInCheck
    @Module(subcomponents = ViewModelComponent.class)
    interface ViewModelComponentModule {
        /**
         * Asking for ViewModelComponentBuilder yields ViewModelComponent's builder.
         */
        @Binds
        ViewModelComponentBuilder a(ViewModelComponent.Builder builder);
    }

    /**
     * Listed in FragmentComponent's modules, where it is the only module. FragmentComponent's
     * other bindings all come from its ancestors.
     */
    @DisableInstallInCheck
    @Module(subcomponents = ViewWithFragmentComponent.class)
    interface ViewWithFragmentComponentModule {
        /**
         * Asking for ViewWithFragmentComponentBuilder yields ViewWithFragmentComponent's builder.
         */
        @Binds
        ViewWithFragmentComponentBuilder a(ViewWithFragmentComponent.Builder builder);
    }
}
