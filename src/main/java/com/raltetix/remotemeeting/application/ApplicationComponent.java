/*
 * Builds and wires the app's object graph as a tree of Hilt components. ApplicationComponent holds
 * the app-wide objects: one preference store and the AppPreferences, DefaultChannelInfo and
 * EnterprisePreferences built over it, plus one ReservationManager. Nested builders create the
 * child components, each given references to its parents: services, activity-retained, retained,
 * view model, activity, view, fragment and view-with-fragment. Inside each component an integer id
 * picks the branch of a switching provider that builds the object, and DoubleCheck or SingleCheck
 * wrappers turn chosen bindings into one instance per component. Control runs from
 * builder().setApplicationModule(...).build() to retainedComponentBuilder(),
 * activityComponentBuilder(), and then to the fragment, view and view model builders; nothing is
 * created until a provider's get() is first called.
 */
package com.raltetix.remotemeeting.application;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.raltetix.remotemeeting.application.firebase.RMFirebaseMessagingService;
import com.raltetix.remotemeeting.application.firebase.RMFirebaseMessagingServiceMembersInjector;
import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager;
import com.raltetix.remotemeeting.application.presenter.MainActivity;
import com.raltetix.remotemeeting.application.presenter.fragment.BaseFragment;
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment;
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragmentMembersInjector;
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceIntroFragment;
import com.raltetix.remotemeeting.application.presenter.fragment.HomeFragment;
import com.raltetix.remotemeeting.application.presenter.fragment.IntroFragment;
import com.raltetix.remotemeeting.application.presenter.fragment.LoginFragment;
import com.raltetix.remotemeeting.application.presenter.fragment.login.ChangePasswordFragment;
import com.raltetix.remotemeeting.application.presenter.viewmodel.IntroViewModel;
import com.raltetix.remotemeeting.application.ui.ConferenceNotificationService;
import com.raltetix.remotemeeting.application.ui.background.BackgroundSettingViewModel;
import com.raltetix.remotemeeting.application.ui.background.view.BackgroundSettingFragment;
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoFragment;
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferenceUpdateInfoFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.ConferenceUpdateInfoViewModel;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin;
import com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingFragment;
import com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingViewModel;
import com.raltetix.remotemeeting.application.ui.document.DocumentShareRenderFragment;
import com.raltetix.remotemeeting.application.ui.document.DocumentShareStorageFragment;
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenu;
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenuViewModel;
import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpFragment;
import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpViewModel;
import com.raltetix.remotemeeting.application.ui.home.fragment.ChannelFragment;
import com.raltetix.remotemeeting.application.ui.home.fragment.ChannelLoungeViewModel;
import com.raltetix.remotemeeting.application.ui.login.ChangePasswordViewModel;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;
import com.raltetix.remotemeeting.application.ui.login.TwoFactorAuthViewModel;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenu;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.menu.submenu.InformationActivity;
import com.raltetix.remotemeeting.application.ui.menu.submenu.InformationViewmodel;
import com.raltetix.remotemeeting.application.ui.menu.submenu.SettingActivity;
import com.raltetix.remotemeeting.application.ui.menu.submenu.SettingFragment;
import com.raltetix.remotemeeting.application.ui.menu.submenu.SettingFragmentViewModel;
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.EditProfileImageFragment;
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.EditProfileImageViewModel;
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingActivity;
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingFragment;
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.MinutesFragment;
import com.raltetix.remotemeeting.application.ui.minutes.MinutesViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.ai.AiMinuteFragment;
import com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.manual.ManualMinutesViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareFragment;
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareViewModel;
import com.raltetix.remotemeeting.application.ui.popup.AnonymousNicknameDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.ApiJoinPopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.DemoConferenceCreateDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.InviteDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.TwoFactorAuthDialogFragment;
import com.raltetix.remotemeeting.application.ui.precondition.ConferencePreConditionViewModel;
import com.raltetix.remotemeeting.application.ui.reservation.ReservationListviewViewModel;
import com.raltetix.remotemeeting.application.ui.reservation.viewmodel.ReservationEditViewModel;
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationEditFragment;
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationListviewFragment;
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationTableViewFragment;
import com.raltetix.remotemeeting.application.ui.timeline.TimelineFragment;
import com.raltetix.remotemeeting.application.ui.views.LiveMeetingBanner;
import com.raltetix.remotemeeting.application.ui.voiceadmin.ParticipantsListFragment;
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ActivityModule_ProvideFragmentActivityFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import unnamed.ActivityNoticeMessenger;
import unnamed.AdminComponentAccessors;
import unnamed.AccountRepository;
import unnamed.AdminSettings;
import unnamed.ApplicationFactory;
import unnamed.AuthDataService;
import unnamed.ChangePasswordManager;
import unnamed.LayoutDataLoader;
import unnamed.LockManager;
import unnamed.PictureInPictureInjector;
import unnamed.PipCallbacksFactory;
import unnamed.PipControllerImpl;
import unnamed.PlaybackController;
import unnamed.ProviderFactory;
import unnamed.RepositoryFactory;
import unnamed.SecurityManager;
import unnamed.TimeZoneMapper;
import unnamed.TwoFactorAuthManager;
import unnamed.UserBackgroundRepository;
import unnamed.UserManager;
import unnamed.AiMinuteFragmentMembersInjector;
import unnamed.AnonymousNicknameDialogFragmentMembersInjector;
import unnamed.ApiJoinPopupDialogFragmentMembersInjector;
import unnamed.AppPreferences;
import unnamed.AppSettings;
import unnamed.BackgroundSettingFragmentMembersInjector;
import unnamed.BackgroundSettingViewModelKey;
import unnamed.BaseFragmentMembersInjector;
import unnamed.CallStateProvider;
import unnamed.CaptureSession;
import unnamed.CaptureSessionImpl;
import unnamed.ChangePasswordFragmentMembersInjector;
import unnamed.ChangePasswordViewModelKey;
import unnamed.ChannelFragmentMembersInjector;
import unnamed.ChannelInfo;
import unnamed.ChannelLoungeViewModelKey;
import unnamed.ConferenceComponentHolder;
import unnamed.ConferenceInfoDomainImpl;
import unnamed.ConferenceInfoEditDomainImpl;
import unnamed.ConferenceInfoFragmentMembersInjector;
import unnamed.ConferenceInfoManagerImpl;
import unnamed.ConferenceInfoViewModelKey;
import unnamed.ConferenceIntroFragmentMembersInjector;
import unnamed.ConferenceManager;
import unnamed.ConferenceRepositoryBindingModule;
import unnamed.ConferenceMenuMembersInjector;
import unnamed.ConferenceMenuViewModelKey;
import unnamed.ConferenceNotificationServiceMembersInjector;
import unnamed.ConferencePreConditionViewModelKey;
import unnamed.ConferenceTitleUpdater;
import unnamed.ConferenceUpdateInfoModule;
import unnamed.ConferenceUpdateInfoViewModelKey;
import unnamed.ConferenceUpdater;
import unnamed.ConferenceViewModel;
import unnamed.ContextModule;
import unnamed.CustomModeSettingFragmentMembersInjector;
import unnamed.CustomModeSettingViewModelKey;
import unnamed.CustomModeSource;
import unnamed.DataModule;
import unnamed.DefaultChannelInfo;
import unnamed.DemoConferenceCreateDialogFragmentMembersInjector;
import unnamed.DeviceAuthModule;
import unnamed.DocumentShareStorageFragmentMembersInjector;
import unnamed.DrawingMenuMembersInjector;
import unnamed.DrawingManagerImpl;
import unnamed.DrawingMenuViewModelKey;
import unnamed.EditProfileImageFragmentMembersInjector;
import unnamed.EditProfileImageViewModelKey;
import unnamed.EditTextPopupDialogFragmentMembersInjector;
import unnamed.EmojiPopUpViewModelKey;
import unnamed.EnterprisePreferences;
import unnamed.NavigatorImpl;
import unnamed.HomeFragmentMembersInjector;
import unnamed.InformationViewmodelKey;
import unnamed.InformationViewmodelMembersInjector;
import unnamed.IntentProvider;
import unnamed.IntroFragmentMembersInjector;
import unnamed.IntroViewModelKey;
import unnamed.InviteDialogFragmentMembersInjector;
import unnamed.LegacyPreferenceMigrator;
import unnamed.LiveMeetingBannerMembersInjector;
import unnamed.LoginFragmentMembersInjector;
import unnamed.LoginModule;
import unnamed.LoginRepository;
import unnamed.LoginViewModelKey;
import unnamed.MainActivityMembersInjector;
import unnamed.ManualMinutesViewModelKey;
import unnamed.MapBuilder;
import unnamed.MeetingSession;
import unnamed.MinutesFragmentMembersInjector;
import unnamed.MinutesManager;
import unnamed.MinutesShareFragmentMembersInjector;
import unnamed.MinutesShareViewModelKey;
import unnamed.MinutesViewModelKey;
import unnamed.NavigationModule;
import unnamed.Navigator;
import unnamed.NetworkModule;
import unnamed.NoticeMessenger;
import unnamed.OrientationLabelProvider;
import unnamed.ParticipantsListDomain;
import unnamed.ParticipantsListFragmentMembersInjector;
import unnamed.ParticipantsListManager;
import unnamed.ParticipantsListManagerImpl;
import unnamed.ParticipantsListViewModelKey;
import unnamed.PasswordModule;
import unnamed.PipCallbacks;
import unnamed.PipController;
import unnamed.PipManagerOriginKey;
import unnamed.PreferenceStore;
import unnamed.PreferenceStoreImpl;
import unnamed.Preferences;
import unnamed.ProfileSettingActivityMembersInjector;
import unnamed.ProfileSettingFragmentMembersInjector;
import unnamed.ProfileSettingViewModelKey;
import unnamed.ReservationApi;
import unnamed.ScreenCapturePermission;
import unnamed.ReservationEditActions;
import unnamed.ReservationEditFragmentMembersInjector;
import unnamed.ReservationEditViewModelKey;
import unnamed.ReservationListviewViewModelKey;
import unnamed.ReservationManager;
import unnamed.ReservationModule;
import unnamed.ReservationTableViewFragmentMembersInjector;
import unnamed.RetainedModule;
import unnamed.SettingFragmentViewModelKey;
import unnamed.SignInClientFactory;
import unnamed.SignInModule;
import unnamed.SttGptMinuteViewModelKey;
import unnamed.SystemUiModule;
import unnamed.TimelineFragmentMembersInjector;
import unnamed.TwoFactorAuthModule;
import unnamed.TwoFactorAuthRepository;
import unnamed.TwoFactorAuthManager;
import unnamed.TwoFactorAuthViewModelKey;
import unnamed.UserReactionChannel;
import unnamed.ViewContractImpl;
import unnamed.UserRepositoryModule;

/**
 * Root of the tree. Each child component and builder receives this instance and reads its private
 * provider fields directly, for example applicationComponent.preferencesProvider, so every scope
 * below shares the application-wide instances cached here.
 */
@DaggerGenerated
public final class ApplicationComponent extends HiltComponents.ApplicationComponent {
    /**
     * Each interface-typed provider is the CachedProviders wrapper around the implementation-typed
     * provider above it. preferenceStoreProvider wraps preferenceStoreImplProvider,
     * preferencesProvider wraps appPreferencesProvider, channelInfoProvider wraps
     * defaultChannelInfoProvider, and appSettingsProvider wraps enterprisePreferencesProvider.
     * Every consumer in this file reads only the wrappers. The raw providers build a new object on
     * each get().
     */
    private Provider<PreferenceStoreImpl> preferenceStoreImplProvider;
    /**
     * The one shared PreferenceStore. AppPreferences, DefaultChannelInfo, EnterprisePreferences
     * and LegacyPreferenceMigrator all take it from here, so after its first get() they all hold
     * the same PreferenceStoreImpl object.
     */
    private Provider<PreferenceStore> preferenceStoreProvider;
    private Provider<AppPreferences> appPreferencesProvider;
    /**
     * The most widely read binding here. getPreferences, getSettings, the migrator, the Firebase
     * messaging service, seven view models, LiveMeetingBanner and the Home and Channel fragments
     * all receive the one cached AppPreferences.
     */
    private Provider<Preferences> preferencesProvider;
    private Provider<DefaultChannelInfo> defaultChannelInfoProvider;
    /**
     * Read by getChannelInfo, ConferenceNotificationService, ConferencePreConditionViewModel and
     * SettingFragmentViewModel, which all get the same DefaultChannelInfo object.
     */
    private Provider<ChannelInfo> channelInfoProvider;
    private Provider<EnterprisePreferences> enterprisePreferencesProvider;
    /**
     * Read by getSession, backgroundRepository, conferenceInfoDomain, reservationEditActions,
     * ProfileSettingViewModel, SettingFragmentViewModel and LoginFragment. All of them receive one
     * EnterprisePreferences instance.
     */
    private Provider<AppSettings> appSettingsProvider;
    /**
     * Unlike the four pairs above, this binding keeps no raw field: the SwitchingProvider is
     * wrapped where it is created. The ReservationManager it holds goes to reservationEditActions,
     * ReservationListviewViewModel and ReservationTableViewFragment, so all three work on the same
     * object.
     */
    private Provider<ReservationManager> reservationManagerProvider;
    /**
     * The same object as this. It is handed to every SwitchingProvider and child builder so they
     * can call back into this component's private create methods and fields.
     */
    private final ApplicationComponent self = this;
    /**
     * Assigned in the constructor before initialize. Read later, when providers run, by
     * createPreferenceStoreImpl and by the activity-retained, view model and activity code that needs
     * the application Context or Application.
     */
    private final ContextModule applicationModule;

    /**
     * Each id passed to SwitchingProvider must equal the branch in SwitchingProvider.get that
     * builds the wanted type: 0 is AppPreferences, 1 PreferenceStoreImpl, 2 DefaultChannelInfo, 3
     * EnterprisePreferences and 4 ReservationManager. The ids do not follow field order, so
     * renumbering one side means editing the other. No get() runs here, so the only ordering rule
     * is that each raw provider is assigned before the CachedProviders wrapper built from it.
     */
    private void initialize(ContextModule contextModule) {
        // Raw provider with id 1. A direct get() on it would construct another PreferenceStoreImpl
        // each time, which is why consumers read only the wrapper assigned next.
        this.preferenceStoreImplProvider = new SwitchingProvider<>(this.self, 1);
        // DoubleCheck.provider runs the delegate on the first get(), stores the result and returns
        // it on later calls. It locks, so two threads racing on the first call still end up with
        // one instance. The cast to raw Provider lets an implementation-typed provider back an
        // interface-typed field through an unchecked conversion.
        this.preferenceStoreProvider = DoubleCheck.provider((Provider) this.preferenceStoreImplProvider);
        this.appPreferencesProvider = new SwitchingProvider<>(this.self, 0);
        // Without this wrap, each getPreferences() would build a new AppPreferences over the
        // shared store. With it, there is one AppPreferences per ApplicationComponent.
        this.preferencesProvider = DoubleCheck.provider((Provider) this.appPreferencesProvider);
        this.defaultChannelInfoProvider = new SwitchingProvider<>(this.self, 2);
        // DefaultChannelInfo becomes a per-component singleton here. Its creation pulls the store
        // through preferenceStoreProvider, so it joins the same PreferenceStore as AppPreferences.
        this.channelInfoProvider = DoubleCheck.provider((Provider) this.defaultChannelInfoProvider);
        this.enterprisePreferencesProvider = new SwitchingProvider<>(this.self, 3);
        // Wraps the EnterprisePreferences provider, so getSession and all AppSettings consumers
        // receive one object.
        this.appSettingsProvider = DoubleCheck.provider((Provider) this.enterprisePreferencesProvider);
        // ReservationManager has no constructor arguments, so SwitchingProvider id 4 just calls
        // new. The DoubleCheck wrap keeps the result to one instance per component.
        this.reservationManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.self, 4));
    }

    /**
     * Private, so the only entry point is builder().setApplicationModule(...).build(). The module
     * reaching here has already passed both null checks.
     */
    private ApplicationComponent(ContextModule contextModule) {
        this.applicationModule = contextModule;
        initialize(contextModule);
    }

    /**
     * Returns a new, empty builder on each call. Two builders share no state, so each build()
     * yields an independent graph.
     */
    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    /**
     * Called only by SwitchingProvider id 2, which sits behind channelInfoProvider's cache, so
     * through normal use it runs once per component.
     */
    private DefaultChannelInfo createDefaultChannelInfo() {
        return new DefaultChannelInfo(this.preferenceStoreProvider.get());
    }

    @CanIgnoreReturnValue
    private RemoteMeetingApplication injectRemoteMeetingApplicationMembers(RemoteMeetingApplication remoteMeetingApplication) {
        // createLegacyPreferenceMigrator is not cached. Each injection builds a new migrator, but
        // its two inputs are the shared cached instances.
        ApplicationMembersInjector.injectRmPersistenceManager(remoteMeetingApplication, createLegacyPreferenceMigrator());
        return remoteMeetingApplication;
    }

    /**
     * This is the only application-level use of the ContextModule. It runs when
     * preferenceStoreImplProvider.get() is called, which neither the constructor nor initialize does.
     */
    private PreferenceStoreImpl createPreferenceStoreImpl() {
        // The module cannot be null here: the constructor is reached only through build(), which
        // rejects a missing module. ApplicationFactory derives the Context from it on each call.
        return new PreferenceStoreImpl(ApplicationFactory.provideContext(this.applicationModule));
    }

    private LegacyPreferenceMigrator createLegacyPreferenceMigrator() {
        // Argument order matters for which object is built first. Fetching preferencesProvider
        // first runs createAppPreferences, which requests the store and caches it; the second
        // argument then returns that cached store. The migrator and AppPreferences therefore hold
        // the same PreferenceStore.
        return new LegacyPreferenceMigrator(this.preferencesProvider.get(), this.preferenceStoreProvider.get());
    }

    private AppPreferences createAppPreferences() {
        // Runs behind preferencesProvider's cache. If nothing has asked for the store yet, this
        // call is what creates PreferenceStoreImpl and with it reads the ContextModule.
        return new AppPreferences(this.preferenceStoreProvider.get());
    }

    private EnterprisePreferences createEnterprisePreferences() {
        // Exposed to consumers only as AppSettings through appSettingsProvider. It is built over
        // the same PreferenceStore instance as AppPreferences and DefaultChannelInfo.
        return new EnterprisePreferences(this.preferenceStoreProvider.get());
    }

    @Override
    public Preferences getPreferences() {
        // The first call anywhere in the graph triggers creation of both AppPreferences and
        // PreferenceStoreImpl. Every later call returns the cached AppPreferences typed as
        // Preferences.
        return this.preferencesProvider.get();
    }

    @Override
    public AppSettings getSession() {
        // Returns the cached EnterprisePreferences typed as AppSettings; the method name and the
        // returned type differ.
        return this.appSettingsProvider.get();
    }

    @Override
    public ChannelInfo getChannelInfo() {
        // Returns the cached DefaultChannelInfo. ConferenceNotificationService and two view models
        // get this same object.
        return this.channelInfoProvider.get();
    }

    /**
     * UpdateChecker's entry point: the same wrapped Preferences as getPreferences() above.
     */
    @Override
    public Preferences getSettings() {
        return this.preferencesProvider.get();
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // Returns a new builder per call. The Service must be set through service(...) before
        // build(), or build() throws.
        return new ServiceComponentBuilder(this.self);
    }

    @Override
    public void injectRemoteMeetingApplication(RemoteMeetingApplication remoteMeetingApplication) {
        // Keeps the public interface method void while the private helper returns the injected
        // object.
        injectRemoteMeetingApplicationMembers(remoteMeetingApplication);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a new builder per call. Each build() then creates a separate
        // ActivityRetainedComponent with its own cached lifecycle, holder and module instances.
        return new ActivityRetainedComponentBuilder(this.self);
    }

    /**
     * Gathers the one required input, the ContextModule, and checks it in build().
     */
    public static final class ApplicationComponentBuilder {
        /**
         * Stays null until setApplicationModule runs; build() refuses a null value.
         */
        private ContextModule applicationModule;

        public HiltComponents.ApplicationComponent build() {
            // Throws IllegalStateException naming ContextModule when setApplicationModule was
            // never called, before any component is constructed.
            Preconditions.checkBuilderRequirement(this.applicationModule, ContextModule.class);
            return new ApplicationComponent(this.applicationModule);
        }

        private ApplicationComponentBuilder() {
        }

        public ApplicationComponentBuilder setApplicationModule(ContextModule contextModule) {
            // A null argument throws NullPointerException at this call, so the failure shows up
            // where the bad value was passed rather than later in build().
            this.applicationModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        @Deprecated
        public ApplicationComponentBuilder setLegacyModule(ConferenceRepositoryBindingModule legacyModule) {
            Preconditions.checkNotNull(legacyModule);
            return this;
        }
    }

    // Creates the application-scoped binding selected by id.
    private static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * Back-reference used to reach the private create methods. Those methods read the
         * component's cached providers, so every id builds against the same shared instances.
         */
        private final ApplicationComponent applicationComponent;
        /**
         * Fixed at construction, so a given SwitchingProvider instance always produces the same
         * binding.
         */
        private final int id;

        SwitchingProvider(ApplicationComponent applicationComponent, int id) {
            this.applicationComponent = applicationComponent;
            this.id = id;
        }

        @Override
        public T get() {
            // Dispatches through nested inequality tests: each of ids 0 to 4 returns from one
            // branch, and any other value falls to the AssertionError. For example, id 3 passes
            // the first three tests, fails i != 3 and returns createEnterprisePreferences(). The
            // (T) casts are unchecked, so an id that disagrees with the field's declared type
            // fails with ClassCastException where the value is used, not here.
            int i = this.id;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                // Reached only when a SwitchingProvider is constructed with an id
                                // outside 0 to 4. The id itself becomes the error message.
                                throw new AssertionError(this.id);
                            }
                            // Built directly because ReservationManager takes no arguments. This
                            // runs only under the DoubleCheck wrapper set up in initialize.
                            return (T) new ReservationManager();
                        }
                        return (T) this.applicationComponent.createEnterprisePreferences();
                    }
                    return (T) this.applicationComponent.createDefaultChannelInfo();
                }
                return (T) this.applicationComponent.createPreferenceStoreImpl();
            }
            return (T) this.applicationComponent.createAppPreferences();
        }
    }

    /**
     * Needs no runtime input, unlike the other builders, so build() can be called immediately.
     */
    private static final class ActivityRetainedComponentBuilder implements HiltComponents.ActivityRetainedComponent.Builder {
        private final ApplicationComponent component;

        private ActivityRetainedComponentBuilder(ApplicationComponent applicationComponent) {
            this.component = applicationComponent;
        }

        @Override
        public HiltComponents.ActivityRetainedComponent build() {
            // Each build() creates fresh module objects, so no module instance is shared between
            // two ActivityRetainedComponents. The argument order must match the constructor's
            // parameter list, where PasswordModule comes before NetworkModule.
            return new ActivityRetainedComponent(this.component, new UserRepositoryModule(), new PasswordModule(), new NetworkModule(), new DataModule(), new ReservationModule(), new SignInModule(), new DeviceAuthModule(), new TwoFactorAuthModule(), new ConferenceUpdateInfoModule(), new LoginModule());
        }
    }

    /**
     * Collects the required Service and passes it to ServiceComponent.
     */
    private static final class ServiceComponentBuilder implements HiltComponents.ServiceComponent.Builder {
        private Service service;
        private final ApplicationComponent component;

        @Override
        public HiltComponents.ServiceComponent build() {
            // Throws IllegalStateException naming Service if service(...) was not called first.
            Preconditions.checkBuilderRequirement(this.service, Service.class);
            return new ServiceComponent(this.component, this.service);
        }

        private ServiceComponentBuilder(ApplicationComponent applicationComponent) {
            this.component = applicationComponent;
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            // A null Service throws NullPointerException at this call.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }

    /**
     * Injects services using application-wide objects only. It keeps no providers of its own and
     * reads the parent's cached fields on each injection.
     */
    private static final class ServiceComponent extends HiltComponents.ServiceComponent {
        private final ServiceComponent self = this;
        private final ApplicationComponent applicationComponent;

        private ServiceComponent(ApplicationComponent applicationComponent, Service service) {
            this.applicationComponent = applicationComponent;
        }

        @CanIgnoreReturnValue
        private ConferenceNotificationService injectConferenceNotificationServiceMembers(ConferenceNotificationService conferenceNotificationService) {
            // The service receives the same ChannelInfo instance that getChannelInfo() returns.
            ConferenceNotificationServiceMembersInjector.injectChannelInfo(conferenceNotificationService, this.applicationComponent.channelInfoProvider.get());
            return conferenceNotificationService;
        }

        @CanIgnoreReturnValue
        private RMFirebaseMessagingService injectRMFirebaseMessagingServiceMembers(RMFirebaseMessagingService rMFirebaseMessagingService) {
            // The member named settingRepository receives the cached AppPreferences, the same
            // object getPreferences() returns.
            RMFirebaseMessagingServiceMembersInjector.injectSettingRepository(rMFirebaseMessagingService, this.applicationComponent.preferencesProvider.get());
            return rMFirebaseMessagingService;
        }

        @Override
        public void injectConferenceNotificationService(ConferenceNotificationService conferenceNotificationService) {
            injectConferenceNotificationServiceMembers(conferenceNotificationService);
        }

        @Override
        public void injectService(RMFirebaseMessagingService rMFirebaseMessagingService) {
            injectRMFirebaseMessagingServiceMembers(rMFirebaseMessagingService);
        }
    }

    /**
     * Holds the conference-wide ConferenceComponentHolder and the module objects. Its helper
     * methods build repositories, APIs and domain objects anew on each call; the only cached
     * values are the lifecycle and the holder.
     */
    private static final class ActivityRetainedComponent extends HiltComponents.ActivityRetainedComponent {
        /**
         * Declared as a raw Provider, so getActivityRetainedLifecycle casts the value it reads.
         */
        private Provider retainedLifecycleProvider;
        /**
         * Handed to the holder as a provider rather than as a builder, so the holder can create a
         * new RetainedComponentBuilder each time it calls get().
         */
        private Provider<HiltComponents.RetainedComponent.Builder> retainedComponentBuilderProvider;
        /**
         * Cached: one holder per ActivityRetainedComponent. Every conference accessor below,
         * ConferenceFragment and each view model built through them read this same holder.
         */
        private Provider<ConferenceComponentHolder> conferenceComponentHolderProvider;
        /**
         * Raw: each get() asks AdminComponentAccessors for the holder's ConferenceManager again.
         * ConferenceFragment receives it wrapped in DoubleCheck.lazy.
         */
        private Provider<ConferenceManager> conferenceManagerProvider;
        private final ActivityRetainedComponent self = this;
        private final ApplicationComponent applicationComponent;
        /**
         * Holds the UserRepositoryModule. backgroundRepository and userApi call their provider
         * methods through it.
         */
        private final UserRepositoryModule commonModule;
        /**
         * Source of provideRemoteMeetingApi. Every API-backed helper here, and three view-model
         * factories, call it again each time they build.
         */
        private final DataModule dataModule;
        /**
         * Holds the PasswordModule despite its name. passwordRepository and passwordApi call
         * PasswordModule methods through it.
         */
        private final PasswordModule networkModule;
        private final ConferenceUpdateInfoModule conferenceUpdateInfoModule;
        private final DeviceAuthModule deviceAuthModule;
        private final SignInModule signInModule;
        private final LoginModule loginModule;
        /**
         * Holds the NetworkModule. pipRepository calls its provideHttpService through this field.
         */
        private final NetworkModule pipRepositoryModule;
        private final ReservationModule reservationModule;
        private final TwoFactorAuthModule twoFactorAuthModule;

        /**
         * The ids are 0 ActivityRetainedLifecycle, 1 ConferenceComponentHolder, 2 a new
         * RetainedComponentBuilder and 3 ConferenceManager. Lifecycle and holder are wrapped. The
         * builder and ConferenceManager providers stay raw, so each get() creates a new builder or
         * asks the holder again. The module parameters are not read here; the constructor has
         * already stored them in fields.
         */
        private void initialize(UserRepositoryModule userRepositoryModule, PasswordModule passwordModule, NetworkModule networkModule, DataModule dataModule, ReservationModule reservationModule, SignInModule signInModule, DeviceAuthModule deviceAuthModule, TwoFactorAuthModule twoFactorAuthModule, ConferenceUpdateInfoModule conferenceUpdateInfoModule, LoginModule loginModule) {
            // The lifecycle is wrapped, so getActivityRetainedLifecycle hands out one object for
            // the whole component.
            this.retainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider<>(this.applicationComponent, this.self, 0));
            // Left unwrapped: each get() yields a new RetainedComponentBuilder bound to this
            // component and its application parent.
            this.retainedComponentBuilderProvider = new ActivityRetainedSwitchingProvider<>(this.applicationComponent, this.self, 2);
            // The holder is created lazily and reads retainedComponentBuilderProvider when it is
            // first built. That field is assigned on the previous line, so it is already set even
            // if a get() came early.
            this.conferenceComponentHolderProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider<>(this.applicationComponent, this.self, 1));
            // Kept raw, unlike the holder. Callers that need a stable ConferenceManager must cache
            // it themselves, which ConferenceFragment does through DoubleCheck.lazy.
            this.conferenceManagerProvider = new ActivityRetainedSwitchingProvider<>(this.applicationComponent, this.self, 3);
        }

        /**
         * The module parameters are assigned to fields whose names do not all match their types;
         * see commonModule, networkModule and pipRepositoryModule. Every module field is set
         * before initialize runs.
         */
        private ActivityRetainedComponent(ApplicationComponent applicationComponent, UserRepositoryModule userRepositoryModule, PasswordModule passwordModule, NetworkModule networkModule, DataModule dataModule, ReservationModule reservationModule, SignInModule signInModule, DeviceAuthModule deviceAuthModule, TwoFactorAuthModule twoFactorAuthModule, ConferenceUpdateInfoModule conferenceUpdateInfoModule, LoginModule loginModule) {
            this.applicationComponent = applicationComponent;
            this.commonModule = userRepositoryModule;
            this.dataModule = dataModule;
            this.networkModule = passwordModule;
            this.conferenceUpdateInfoModule = conferenceUpdateInfoModule;
            this.deviceAuthModule = deviceAuthModule;
            this.signInModule = signInModule;
            this.loginModule = loginModule;
            this.pipRepositoryModule = networkModule;
            this.reservationModule = reservationModule;
            this.twoFactorAuthModule = twoFactorAuthModule;
            initialize(userRepositoryModule, passwordModule, networkModule, dataModule, reservationModule, signInModule, deviceAuthModule, twoFactorAuthModule, conferenceUpdateInfoModule, loginModule);
        }

        /**
         * Creates a new ViewContractImpl on each call. Its three inputs are fetched again from
         * the shared holder every time.
         */
        private ViewContractImpl conferenceSetting() {
            return new ViewContractImpl(meetingSession(), callStateProvider(), conferenceSystemSetting());
        }

        /**
         * Builds a new AuthDataService on each call from the remote API and the application
         * Context.
         */
        private AuthDataService authDataService() {
            return this.deviceAuthModule.provideAuthDataService(this.dataModule.provideRemoteMeetingApi(), ApplicationFactory.provideContext(this.applicationComponent.applicationModule));
        }

        private SecurityManager deviceAuthRepository() {
            // Creates a new AuthDataService each time, so two IntroViewModels do not share one
            // device-auth repository.
            return this.deviceAuthModule.provideDeviceAuthRepository(authDataService());
        }

        private PlaybackController backgroundRepository() {
            // The PlaybackController comes from provideUserBackgroundManager, given a fresh
            // user-background API and the shared AppSettings.
            return this.commonModule.provideUserBackgroundManager(userApi(), this.applicationComponent.appSettingsProvider.get());
        }

        private ChangePasswordManager passwordRepository() {
            // passwordApi wraps the remote API and passwordRepository wraps passwordApi. Both are
            // rebuilt per call, so each ChangePasswordViewModel gets its own chain.
            return this.networkModule.providePasswordRepository(passwordApi());
        }

        private AccountRepository passwordApi() {
            // Built on the PasswordModule held in the field named networkModule.
            return this.networkModule.providePasswordApi(this.dataModule.provideRemoteMeetingApi());
        }

        private ConferenceComponentHolder conferenceComponentHolder() {
            // Runs once, through id 1, under the cached provider. The holder receives the raw
            // builder provider, and the cast to raw Provider bridges the generic types with an
            // unchecked conversion.
            return new ConferenceComponentHolder((Provider) this.retainedComponentBuilderProvider);
        }

        private ConferenceTitleUpdater conferenceTitleUpdater() {
            // A new updater per call. Its two inputs come from the shared holder.
            return new ConferenceTitleUpdater(meetingSession(), conferenceSystemSetting());
        }

        private ConferenceInfoDomainImpl conferenceInfoDomain() {
            // Mixes one application-wide object, AppSettings, with four objects fetched from the
            // holder: session, call state, admin settings and lock manager.
            return new ConferenceInfoDomainImpl(this.applicationComponent.appSettingsProvider.get(), meetingSession(), callStateProvider(), conferenceSystemSetting(), conferenceStartSettingStore());
        }

        private ConferenceInfoEditDomainImpl conferenceInfoEditDomain() {
            // conferenceUpdater() is new per call, so each edit domain has its own updater over
            // the remote API.
            return new ConferenceInfoEditDomainImpl(conferenceUpdater(), meetingSession(), callStateProvider(), conferenceSystemSetting());
        }

        private ConferenceInfoManagerImpl conferenceInfoManager() {
            // Builds the whole tree afresh. One call asks the holder for meetingSession 3 times
            // (domain, edit domain, title updater), conferenceSystemSetting 3 times,
            // callStateProvider 2 times and conferenceStartSettingStore once.
            return new ConferenceInfoManagerImpl(conferenceInfoDomain(), conferenceInfoEditDomain(), conferenceTitleUpdater());
        }

        private ConferenceUpdater conferenceUpdater() {
            // Needs only the remote API; built new on each call.
            return new ConferenceUpdater(this.dataModule.provideRemoteMeetingApi());
        }

        private AdminSettings conferenceSystemSetting() {
            // Every holder accessor goes through the AdminComponentAccessors.INSTANCE object with
            // the cached holder. Whether repeated calls return one object is up to the holder, not
            // this component.
            return AdminComponentAccessors.INSTANCE.getAdminDataManager(this.conferenceComponentHolderProvider.get());
        }

        private MeetingSession meetingSession() {
            // Read by most conference-related helpers here. Each read goes back to the holder.
            return AdminComponentAccessors.INSTANCE.getConferenceDataRepository(this.conferenceComponentHolderProvider.get());
        }

        private ConferenceManager conferenceManager() {
            // Reached directly from createParticipantsListViewModel and indirectly through id 3,
            // the conferenceManagerProvider that ConferenceFragment receives.
            return AdminComponentAccessors.INSTANCE.getConferenceComponent(this.conferenceComponentHolderProvider.get());
        }

        private CustomModeSource customModeSource() {
            // Used by ConferenceMenuViewModel and CustomModeSettingViewModel.
            return AdminComponentAccessors.INSTANCE.getCustomModeManager(this.conferenceComponentHolderProvider.get());
        }

        private LayoutDataLoader pipRepository() {
            // Returns a LayoutDataLoader from NetworkModule's provideHttpService. PipManagerOrigin
            // is its only consumer.
            return this.pipRepositoryModule.provideHttpService(this.dataModule.provideRemoteMeetingApi());
        }

        private LockManager conferenceStartSettingStore() {
            // Used by conferenceInfoDomain and ConferenceMenuViewModel.
            return AdminComponentAccessors.INSTANCE.getLockManager(this.conferenceComponentHolderProvider.get());
        }

        private MinutesManager minutesManager() {
            // Read through RepositoryFactory rather than AdminComponentAccessors. Four view models
            // take it: manual minutes, minutes share, minutes and the SttGpt minutes view model.
            return RepositoryFactory.provideInstance(this.conferenceComponentHolderProvider.get());
        }

        private UserReactionChannel userReactionChannel() {
            // Read through ProviderFactory. EmojiPopUpViewModel is its only consumer.
            return ProviderFactory.provideInstance(this.conferenceComponentHolderProvider.get());
        }

        private CallStateProvider callStateProvider() {
            // The holder accessor named getSelfUserRepository supplies the CallStateProvider.
            return AdminComponentAccessors.INSTANCE.getSelfUserRepository(this.conferenceComponentHolderProvider.get());
        }

        private DrawingManagerImpl drawingMenuSetting() {
            // Takes the same three holder values as ViewContractImpl. DrawingMenuViewModel is its
            // only consumer.
            return new DrawingManagerImpl(meetingSession(), callStateProvider(), conferenceSystemSetting());
        }

        /**
         * conferenceSetting() fetches meetingSession, callStateProvider and
         * conferenceSystemSetting itself, and the same three are passed again directly. Building
         * one ParticipantsListManager therefore asks the holder twice for each of them.
         */
        private ParticipantsListManager participantsManager() {
            return new ParticipantsListManagerImpl(conferenceSetting(), conferenceSystemSetting(), callStateProvider(), meetingSession());
        }

        private ReservationEditActions reservationEditActions() {
            // Four inputs: a fresh ReservationApi, the shared AppSettings, the shared
            // ReservationManager and a TimeZoneMapper from the module. Because the manager is
            // shared, the edit actions and the list view model work on one ReservationManager.
            return this.reservationModule.provideReservationEditActions(reservationApi(), this.applicationComponent.appSettingsProvider.get(), this.applicationComponent.reservationManagerProvider.get(), this.reservationModule.provideTimeZoneMapper());
        }

        private ReservationApi reservationApi() {
            // Built on a fresh remote API from dataModule on each call.
            return this.reservationModule.provideReservationApi(this.dataModule.provideRemoteMeetingApi());
        }

        private SignInClientFactory signInClientFactory() {
            // Needs only the application Context. A new factory is built per LoginViewModel.
            return this.signInModule.provideSignInClientFactory(ApplicationFactory.provideContext(this.applicationComponent.applicationModule));
        }

        private TwoFactorAuthManager twoFactorAuthRepository() {
            // Combines the two-factor API with the application Context. The API is rebuilt on each
            // call.
            return this.twoFactorAuthModule.provideTwoFactorAuthManager(twoFactorAuthApi(), ApplicationFactory.provideContext(this.applicationComponent.applicationModule));
        }

        private TwoFactorAuthRepository twoFactorAuthApi() {
            // The repository named TwoFactorAuthRepository is built as the API layer under the
            // manager above.
            return this.twoFactorAuthModule.provideTwoFactorAuthRepository(this.dataModule.provideRemoteMeetingApi());
        }

        private OrientationLabelProvider orientationLabelProvider() {
            // Takes the application Context. ConferenceUpdateInfoViewModel is its only consumer.
            return this.conferenceUpdateInfoModule.provideOrientationLabelProvider(ApplicationFactory.provideContext(this.applicationComponent.applicationModule));
        }

        private UserBackgroundRepository userApi() {
            // User-background API over the remote API, rebuilt for each backgroundRepository call.
            return this.commonModule.provideUserBackgroundRepository(this.dataModule.provideRemoteMeetingApi());
        }

        private LoginRepository loginRepository() {
            // Built from the application Context alone. LoginViewModel is its only consumer.
            return this.loginModule.provideLoginRepository(ApplicationFactory.provideContext(this.applicationComponent.applicationModule));
        }

        /**
         * The field is a raw Provider, hence the cast. The value comes from
         * ActivityRetainedComponentManager_Lifecycle_Factory through id 0.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (ActivityRetainedLifecycle) this.retainedLifecycleProvider.get();
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Returns a new builder per call. Every activity component built from it shares this
            // retained component and therefore the same holder.
            return new ActivityComponentBuilder(this.applicationComponent, this.self);
        }

        // Creates the activity-retained binding selected by id.
        private static final class ActivityRetainedSwitchingProvider<T> implements Provider<T> {
            /**
             * Held only to pass on to the RetainedComponentBuilder built for id 2.
             */
            private final ApplicationComponent applicationComponent;
            private final ActivityRetainedComponent activityRetainedComponent;
            private final int id;

            ActivityRetainedSwitchingProvider(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, int id) {
                this.applicationComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.id = id;
            }

            @Override
            public T get() {
                // Uses the same nested dispatch as the application provider. For example, id 2
                // fails the first two tests, passes i != 2 as false and returns a new
                // RetainedComponentBuilder bound to both parents. An id above 3 throws
                // AssertionError.
                int i = this.id;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                throw new AssertionError(this.id);
                            }
                            return (T) this.activityRetainedComponent.conferenceManager();
                        }
                        return (T) new RetainedComponentBuilder(this.applicationComponent, this.activityRetainedComponent);
                    }
                    return (T) this.activityRetainedComponent.conferenceComponentHolder();
                }
                // The lifecycle object comes from the Hilt factory's newInstance(). It is cached
                // by the DoubleCheck wrapping id 0.
                return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
    }

    /**
     * Built by RetainedComponentBuilder, and through it by the holder's builder provider. It
     * provides ConferenceManager from its own RetainedModule and caches it.
     */
    private static final class RetainedComponent extends HiltComponents.RetainedComponent {
        private Provider<ConferenceManager> conferenceManagerProvider;
        private final RetainedComponent self = this;
        private final ApplicationComponent applicationComponent;
        private final ActivityRetainedComponent activityRetainedComponent;
        /**
         * Read by RetainedSwitchingProvider at get() time through the retainedComponent
         * back-reference.
         */
        private final RetainedModule retainedModule;

        private RetainedComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, RetainedModule retainedModule) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.retainedModule = retainedModule;
            initialize(retainedModule);
        }

        private void initialize(RetainedModule retainedModule) {
            // Cached: getSource returns one ConferenceManager per RetainedComponent. A second
            // build() of the builder creates a new RetainedModule and calls
            // provideConferenceManager on that one.
            this.conferenceManagerProvider = DoubleCheck.provider(new RetainedSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 0));
        }

        @Override
        public ConferenceManager getSource() {
            // The first call runs provideConferenceManager; later calls return the stored value.
            return this.conferenceManagerProvider.get();
        }

        private static final class RetainedSwitchingProvider<T> implements Provider<T> {
            private final ApplicationComponent applicationComponent;
            private final ActivityRetainedComponent activityRetainedComponent;
            private final RetainedComponent retainedComponent;
            private final int id;

            RetainedSwitchingProvider(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, RetainedComponent retainedComponent, int id) {
                this.applicationComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.retainedComponent = retainedComponent;
                this.id = id;
            }

            @Override
            public T get() {
                // Only id 0 is defined for this scope. Any other id throws instead of returning a
                // ConferenceManager under the wrong type.
                if (this.id != 0) {
                    throw new AssertionError(this.id);
                }
                return (T) this.retainedComponent.retainedModule.provideConferenceManager();
            }
        }
    }

    /**
     * One per ViewModelComponentBuilder.build, bound to a single SavedStateHandle. Its 25
     * providers are unwrapped, so each get() constructs a new view model from current graph
     * values.
     */
    private static final class ViewModelComponent extends HiltComponents.ViewModelComponent {
        private Provider<SettingFragmentViewModel> settingFragmentViewModelProvider;
        private Provider<SttGptMinuteViewModel> sttGptMinuteViewModelProvider;
        private Provider<TwoFactorAuthViewModel> twoFactorAuthViewModelProvider;
        private Provider<BackgroundSettingViewModel> backgroundSettingViewModelProvider;
        private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;
        private Provider<ChannelLoungeViewModel> channelLoungeViewModelProvider;
        private Provider<ConferenceInfoViewModel> conferenceInfoViewModelProvider;
        private Provider<ConferenceMenuViewModel> conferenceMenuViewModelProvider;
        private Provider<ConferencePreConditionViewModel> conferencePreConditionViewModelProvider;
        private Provider<ConferenceUpdateInfoViewModel> conferenceUpdateInfoViewModelProvider;
        private Provider<CustomModeSettingViewModel> customModeSettingViewModelProvider;
        private Provider<DrawingMenuViewModel> drawingMenuViewModelProvider;
        private Provider<EditProfileImageViewModel> editProfileImageViewModelProvider;
        private Provider<EmojiPopUpViewModel> emojiPopUpViewModelProvider;
        private Provider<InformationViewmodel> informationViewModelProvider;
        private Provider<IntroViewModel> introViewModelProvider;
        private Provider<LoginViewModel> loginViewModelProvider;
        private Provider<ManualMinutesViewModel> manualMinutesViewModelProvider;
        private Provider<MinutesShareViewModel> minutesShareViewModelProvider;
        private Provider<MinutesViewModel> minutesViewModelProvider;
        private Provider<ParticipantsListViewModel> participantsListViewModelProvider;
        private Provider<PipManagerOrigin> pipManagerOriginProvider;
        private Provider<ProfileSettingViewModel> profileSettingViewModelProvider;
        private Provider<ReservationEditViewModel> reservationEditViewModelProvider;
        private Provider<ReservationListviewViewModel> reservationListviewViewModelProvider;
        private final ViewModelComponent self = this;
        private final ApplicationComponent applicationComponent;
        private final ActivityRetainedComponent activityRetainedComponent;
        /**
         * Read only by createTwoFactorAuthViewModel. The other view models do not see the saved
         * state.
         */
        private final SavedStateHandle savedStateHandle;

        /**
         * Each id must equal the case in ViewModelSwitchingProvider.get that builds the field's
         * type, and the ids do not follow field order. For example, pipManagerOriginProvider gets
         * id 18, and case 18 calls createPipManagerOrigin. A new view model needs a field, an id
         * here, a create method, a switch case, a map entry and a key in
         * ActivityComponent.getViewModelKeys.
         */
        private void initialize(SavedStateHandle savedStateHandle) {
            this.backgroundSettingViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 0);
            this.changePasswordViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 1);
            this.channelLoungeViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 2);
            this.conferenceInfoViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 3);
            this.conferenceMenuViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 4);
            this.conferencePreConditionViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 5);
            this.conferenceUpdateInfoViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 6);
            this.customModeSettingViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 7);
            this.drawingMenuViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 8);
            this.editProfileImageViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 9);
            this.emojiPopUpViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 10);
            this.informationViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 11);
            this.introViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 12);
            this.loginViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 13);
            this.manualMinutesViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 14);
            this.minutesShareViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 15);
            this.minutesViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 16);
            this.participantsListViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 17);
            this.pipManagerOriginProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 18);
            this.profileSettingViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 19);
            this.reservationEditViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 20);
            this.reservationListviewViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 21);
            this.settingFragmentViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 22);
            this.sttGptMinuteViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 23);
            this.twoFactorAuthViewModelProvider = new ViewModelSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 24);
        }

        private ViewModelComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, SavedStateHandle savedStateHandle) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.savedStateHandle = savedStateHandle;
            // The SavedStateHandle is stored before initialize, although the providers only read
            // it when a view model is created.
            initialize(savedStateHandle);
        }

        private BackgroundSettingViewModel createBackgroundSettingViewModel() {
            // backgroundRepository builds a fresh user-background chain for each view model.
            return new BackgroundSettingViewModel(this.activityRetainedComponent.backgroundRepository());
        }

        private ChangePasswordViewModel createChangePasswordViewModel() {
            // Gets a fresh PasswordModule chain from the activity-retained component.
            return new ChangePasswordViewModel(this.activityRetainedComponent.passwordRepository());
        }

        private ChannelLoungeViewModel createChannelLoungeViewModel() {
            // Receives the shared AppPreferences.
            return new ChannelLoungeViewModel(this.applicationComponent.preferencesProvider.get());
        }

        private ConferenceInfoViewModel createConferenceInfoViewModel() {
            // conferenceInfoManager builds a fresh tree per call, so each ConferenceInfoViewModel
            // owns its own domain and updater objects.
            return new ConferenceInfoViewModel(this.activityRetainedComponent.conferenceInfoManager());
        }

        private ConferenceMenuViewModel createConferenceMenuViewModel() {
            // Six inputs: the shared Preferences, then five values fetched separately from the
            // holder: lock manager, admin settings, call state, session and custom mode source.
            return new ConferenceMenuViewModel(this.applicationComponent.preferencesProvider.get(), this.activityRetainedComponent.conferenceStartSettingStore(), this.activityRetainedComponent.conferenceSystemSetting(), this.activityRetainedComponent.callStateProvider(), this.activityRetainedComponent.meetingSession(), this.activityRetainedComponent.customModeSource());
        }

        private ConferencePreConditionViewModel createConferencePreConditionViewModel() {
            // Receives the application-wide DefaultChannelInfo as ChannelInfo.
            return new ConferencePreConditionViewModel(this.applicationComponent.channelInfoProvider.get());
        }

        private ConferenceUpdateInfoViewModel createConferenceUpdateInfoViewModel() {
            // OrientationLabelProvider is rebuilt from the Context for each view model.
            return new ConferenceUpdateInfoViewModel(this.activityRetainedComponent.orientationLabelProvider());
        }

        private CustomModeSettingViewModel createCustomModeSettingViewModel() {
            // Pairs the holder's custom mode source with the shared Preferences.
            return new CustomModeSettingViewModel(this.activityRetainedComponent.customModeSource(), this.applicationComponent.preferencesProvider.get());
        }

        private DrawingMenuViewModel createDrawingMenuViewModel() {
            // drawingMenuSetting builds a new DrawingManagerImpl each time over three holder
            // values.
            return new DrawingMenuViewModel(this.activityRetainedComponent.drawingMenuSetting(), this.applicationComponent.preferencesProvider.get());
        }

        private EditProfileImageViewModel createEditProfileImageViewModel() {
            // Reaches dataModule directly instead of going through a helper method, and gets the
            // remote API itself.
            return new EditProfileImageViewModel(this.activityRetainedComponent.dataModule.provideRemoteMeetingApi());
        }

        private EmojiPopUpViewModel createEmojiPopUpViewModel() {
            // Takes the reaction channel read from the holder through ProviderFactory.
            return new EmojiPopUpViewModel(this.activityRetainedComponent.userReactionChannel());
        }

        private InformationViewmodel createInformationViewModel() {
            // Uses a no-argument constructor and then member injection, so the Preferences member
            // is unset between the two steps.
            return injectInformationViewModel(new InformationViewmodel());
        }

        @CanIgnoreReturnValue
        private InformationViewmodel injectInformationViewModel(InformationViewmodel informationViewmodel) {
            // Injects the shared AppPreferences into the member named preferences.
            InformationViewmodelMembersInjector.injectPreferences(informationViewmodel, this.applicationComponent.preferencesProvider.get());
            return informationViewmodel;
        }

        private IntroViewModel createIntroViewModel() {
            // Gets a new device-auth repository, with its own AuthDataService, per view model.
            return new IntroViewModel(this.applicationComponent.preferencesProvider.get(), this.activityRetainedComponent.deviceAuthRepository());
        }

        private LoginViewModel createLoginViewModel() {
            // Both the sign-in factory and the login repository are built from the application
            // Context on each call.
            return new LoginViewModel(this.activityRetainedComponent.signInClientFactory(), this.activityRetainedComponent.loginRepository());
        }

        private ManualMinutesViewModel createManualMinutesViewModel() {
            // Like the other three minutes view models, it gets the minutes manager read from the
            // holder.
            return new ManualMinutesViewModel(this.activityRetainedComponent.minutesManager());
        }

        private MinutesShareViewModel createMinutesShareViewModel() {
            // Same minutes manager source as the manual minutes view model.
            return new MinutesShareViewModel(this.activityRetainedComponent.minutesManager());
        }

        private MinutesViewModel createMinutesViewModel() {
            // Same minutes manager source as the share view model.
            return new MinutesViewModel(this.activityRetainedComponent.minutesManager());
        }

        /**
         * Builds the ParticipantsListDomain passed as the first argument to
         * ParticipantsListViewModel.
         */
        private ParticipantsListDomain createParticipantsListHelper() {
            return new ParticipantsListDomain(this.activityRetainedComponent.dataModule.provideRemoteMeetingApi(), this.activityRetainedComponent.meetingSession());
        }

        private ParticipantsListViewModel createParticipantsListViewModel() {
            // Three inputs: a fresh ParticipantsListDomain, a fresh ParticipantsListManager and
            // the holder's ConferenceManager. Counting the domain, one view model looks up
            // meetingSession 3 times: once in the domain and twice inside participantsManager.
            return new ParticipantsListViewModel(createParticipantsListHelper(), this.activityRetainedComponent.participantsManager(), this.activityRetainedComponent.conferenceManager());
        }

        private PipManagerOrigin createPipManagerOrigin() {
            // Admin settings and call state come from the holder; the LayoutDataLoader comes from
            // NetworkModule.
            return new PipManagerOrigin(this.activityRetainedComponent.conferenceSystemSetting(), this.activityRetainedComponent.callStateProvider(), this.activityRetainedComponent.pipRepository());
        }

        private ProfileSettingViewModel createProfileSettingViewModel() {
            // Pairs the shared AppSettings with a remote API taken directly from dataModule.
            return new ProfileSettingViewModel(this.applicationComponent.appSettingsProvider.get(), this.activityRetainedComponent.dataModule.provideRemoteMeetingApi());
        }

        private ReservationEditViewModel createReservationEditViewModel() {
            // The edit actions share the application's ReservationManager with
            // ReservationListviewViewModel.
            return new ReservationEditViewModel(this.activityRetainedComponent.reservationEditActions());
        }

        private ReservationListviewViewModel createReservationListviewViewModel() {
            // Gets the cached ReservationManager directly, not through reservationEditActions.
            return new ReservationListviewViewModel(this.applicationComponent.reservationManagerProvider.get());
        }

        private SettingFragmentViewModel createSettingFragmentViewModel() {
            // Receives all three application-wide preference objects: Preferences, ChannelInfo and
            // AppSettings.
            return new SettingFragmentViewModel(this.applicationComponent.preferencesProvider.get(), this.applicationComponent.channelInfoProvider.get(), this.applicationComponent.appSettingsProvider.get());
        }

        private SttGptMinuteViewModel createSttGptMinuteViewModel() {
            return new SttGptMinuteViewModel(this.activityRetainedComponent.minutesManager());
        }

        private TwoFactorAuthViewModel createTwoFactorAuthViewModel() {
            // The only view model that reads savedStateHandle. It also takes the application
            // Context and a fresh two-factor manager.
            return new TwoFactorAuthViewModel(this.savedStateHandle, ApplicationFactory.provideContext(this.applicationComponent.applicationModule), this.activityRetainedComponent.twoFactorAuthRepository());
        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Keys are each view model's fully qualified class name as literal strings. Renaming
            // or moving a class without changing its string leaves its provider unreachable under
            // the new name. The map is rebuilt on each call, the providers are the same fields,
            // and 25 matches the number of put calls.
            return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(25)
                    .put("com.raltetix.remotemeeting.application.ui.background.BackgroundSettingViewModel", (Provider) this.backgroundSettingViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.login.ChangePasswordViewModel", (Provider) this.changePasswordViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.home.fragment.ChannelLoungeViewModel", (Provider) this.channelLoungeViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel", (Provider) this.conferenceInfoViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel", (Provider) this.conferenceMenuViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.precondition.ConferencePreConditionViewModel", (Provider) this.conferencePreConditionViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.ConferenceUpdateInfoViewModel", (Provider) this.conferenceUpdateInfoViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingViewModel", (Provider) this.customModeSettingViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenuViewModel", (Provider) this.drawingMenuViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.menu.submenu.profile.EditProfileImageViewModel", (Provider) this.editProfileImageViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpViewModel", (Provider) this.emojiPopUpViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.menu.submenu.InformationViewmodel", (Provider) this.informationViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.presenter.viewmodel.IntroViewModel", (Provider) this.introViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.login.LoginViewModel", (Provider) this.loginViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.minutes.manual.ManualMinutesViewModel", (Provider) this.manualMinutesViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareViewModel", (Provider) this.minutesShareViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.minutes.MinutesViewModel", (Provider) this.minutesViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel", (Provider) this.participantsListViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin", (Provider) this.pipManagerOriginProvider)
                    .put("com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingViewModel", (Provider) this.profileSettingViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.reservation.viewmodel.ReservationEditViewModel", (Provider) this.reservationEditViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.reservation.ReservationListviewViewModel", (Provider) this.reservationListviewViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.menu.submenu.SettingFragmentViewModel", (Provider) this.settingFragmentViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel", (Provider) this.sttGptMinuteViewModelProvider)
                    .put("com.raltetix.remotemeeting.application.ui.login.TwoFactorAuthViewModel", (Provider) this.twoFactorAuthViewModelProvider).build();
        }

        // Creates the view model selected by id.
        private static final class ViewModelSwitchingProvider<T> implements Provider<T> {
            private final ApplicationComponent applicationComponent;
            private final ActivityRetainedComponent activityRetainedComponent;
            private final ViewModelComponent viewModelComponent;
            private final int id;

            ViewModelSwitchingProvider(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ViewModelComponent viewModelComponent, int id) {
                this.applicationComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @Override
            public T get() {
                // Dense switch over 0 to 24. Each case calls one create method on the owning
                // ViewModelComponent, so it uses that component's SavedStateHandle. For example,
                // id 24 builds TwoFactorAuthViewModel, and id 17 builds ParticipantsListViewModel
                // with its domain and manager chain.
                switch (this.id) {
                    case 0:
                        return (T) this.viewModelComponent.createBackgroundSettingViewModel();
                    case 1:
                        return (T) this.viewModelComponent.createChangePasswordViewModel();
                    case 2:
                        return (T) this.viewModelComponent.createChannelLoungeViewModel();
                    case 3:
                        return (T) this.viewModelComponent.createConferenceInfoViewModel();
                    case 4:
                        return (T) this.viewModelComponent.createConferenceMenuViewModel();
                    case 5:
                        return (T) this.viewModelComponent.createConferencePreConditionViewModel();
                    case 6:
                        return (T) this.viewModelComponent.createConferenceUpdateInfoViewModel();
                    case 7:
                        return (T) this.viewModelComponent.createCustomModeSettingViewModel();
                    case 8:
                        return (T) this.viewModelComponent.createDrawingMenuViewModel();
                    case 9:
                        return (T) this.viewModelComponent.createEditProfileImageViewModel();
                    case 10:
                        return (T) this.viewModelComponent.createEmojiPopUpViewModel();
                    case 11:
                        return (T) this.viewModelComponent.createInformationViewModel();
                    case 12:
                        return (T) this.viewModelComponent.createIntroViewModel();
                    case 13:
                        return (T) this.viewModelComponent.createLoginViewModel();
                    case 14:
                        return (T) this.viewModelComponent.createManualMinutesViewModel();
                    case 15:
                        return (T) this.viewModelComponent.createMinutesShareViewModel();
                    case 16:
                        return (T) this.viewModelComponent.createMinutesViewModel();
                    case 17:
                        return (T) this.viewModelComponent.createParticipantsListViewModel();
                    case 18:
                        return (T) this.viewModelComponent.createPipManagerOrigin();
                    case 19:
                        return (T) this.viewModelComponent.createProfileSettingViewModel();
                    case 20:
                        return (T) this.viewModelComponent.createReservationEditViewModel();
                    case 21:
                        return (T) this.viewModelComponent.createReservationListviewViewModel();
                    case 22:
                        return (T) this.viewModelComponent.createSettingFragmentViewModel();
                    case 23:
                        return (T) this.viewModelComponent.createSttGptMinuteViewModel();
                    case 24:
                        return (T) this.viewModelComponent.createTwoFactorAuthViewModel();
                    default:
                        // Reached only for an id outside 0 to 24; the id becomes the message.
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * One per activity. Its DoubleCheck-wrapped providers make the navigator, PiP controller, PiP
     * callbacks, capture session, notice messenger and system UI manager single instances for this
     * component. FragmentComponent and ViewComponent read these through their activityComponent
     * reference, so an activity and its fragments share them.
     */
    private static final class ActivityComponent extends HiltComponents.ActivityComponent {
        private Provider<FragmentActivity> fragmentActivityProvider;
        private Provider<NavigatorImpl> navigatorImplProvider;
        private Provider<Navigator> navigatorProvider;
        private Provider<PipCallbacks> pipCallbacksProvider;
        private Provider<PipControllerImpl> pipControllerImplProvider;
        private Provider<PipController> pipControllerProvider;
        private Provider<CaptureSessionImpl> captureSessionImplProvider;
        private Provider<CaptureSession> captureSessionProvider;
        private Provider<ActivityNoticeMessenger> activityNoticeMessengerProvider;
        private Provider<NoticeMessenger> noticeMessengerProvider;
        private Provider<SystemUiVisibilityManager> systemUiVisibilityManagerProvider;
        private final ActivityComponent self = this;
        private final ApplicationComponent applicationComponent;
        private final ActivityRetainedComponent activityRetainedComponent;
        /**
         * Consumed by createPipCallbacks, createFragmentActivity, createActivityNoticeMessenger
         * and createSystemUiVisibilityManager.
         */
        private final Activity activity;
        /**
         * A new NavigationModule per activity, supplied by ActivityComponentBuilder.build;
         * createNavigatorImpl asks it for the permission checker.
         */
        private final NavigationModule navigationModule;
        private final SystemUiModule systemUiModule;

        /**
         * The ids are 0 NavigatorImpl, 1 FragmentActivity, 2 PipControllerImpl, 3 PipCallbacks,
         * 4 CaptureSessionImpl, 5 ActivityNoticeMessenger and 6 SystemUiVisibilityManager. The
         * interface providers (navigator, pipController, captureSession, noticeMessenger) wrap the
         * raw implementation providers, and consumers read only those. FragmentActivity uses
         * ReusableProviders rather than CachedProviders.
         */
        private void initialize(NavigationModule navigationModule, SystemUiModule systemUiModule, Activity activity) {
            // SingleCheck caches the first result like DoubleCheck but without DoubleCheck's
            // locking. createNavigatorImpl is its only reader in this file.
            this.fragmentActivityProvider = SingleCheck.provider(new ActivitySwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 1));
            this.navigatorImplProvider = new ActivitySwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 0);
            this.navigatorProvider = DoubleCheck.provider((Provider) this.navigatorImplProvider);
            // Cached, so the PipControllerImpl built from it and any later reader get the same
            // PipCallbacks.
            this.pipCallbacksProvider = DoubleCheck.provider(new ActivitySwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 3));
            this.pipControllerImplProvider = new ActivitySwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 2);
            // The one PipController of this activity. MainActivity and four fragment types receive
            // this instance.
            this.pipControllerProvider = DoubleCheck.provider((Provider) this.pipControllerImplProvider);
            this.captureSessionImplProvider = new ActivitySwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 4);
            // The capture session reaches MainActivity as captureSession and ConferenceFragment as
            // userLeaveHintSupport, and both get this one instance.
            this.captureSessionProvider = DoubleCheck.provider((Provider) this.captureSessionImplProvider);
            this.activityNoticeMessengerProvider = new ActivitySwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 5);
            // Notice messenger shared by MainActivity and most fragment injections below.
            this.noticeMessengerProvider = DoubleCheck.provider((Provider) this.activityNoticeMessengerProvider);
            // Cached and read by MainActivity, ProfileSettingActivity and every BaseFragment
            // injection, so all of them drive one SystemUiVisibilityManager.
            this.systemUiVisibilityManagerProvider = DoubleCheck.provider(new ActivitySwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.self, 6));
        }

        @CanIgnoreReturnValue
        private MainActivity injectMainActivityMembers(MainActivity mainActivity) {
            // Sets five members in order. The first get() of each cached provider creates the
            // object, so MainActivity injection is typically what builds the navigator and PiP
            // chain for this activity.
            MainActivityMembersInjector.injectNavigator(mainActivity, this.navigatorProvider.get());
            MainActivityMembersInjector.injectPipController(mainActivity, this.pipControllerProvider.get());
            MainActivityMembersInjector.injectCaptureSession(mainActivity, this.captureSessionProvider.get());
            MainActivityMembersInjector.injectNoticeMessenger(mainActivity, this.noticeMessengerProvider.get());
            MainActivityMembersInjector.injectSystemUiVisibilityManager(mainActivity, this.systemUiVisibilityManagerProvider.get());
            return mainActivity;
        }

        /**
         * Stores the activity and modules before initialize; the providers read them later, when
         * get() is called.
         */
        private ActivityComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, NavigationModule navigationModule, SystemUiModule systemUiModule, Activity activity) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activity = activity;
            this.navigationModule = navigationModule;
            this.systemUiModule = systemUiModule;
            initialize(navigationModule, systemUiModule, activity);
        }

        private PipControllerImpl createPipControllerImpl() {
            // Wraps this activity's cached PipCallbacks. Runs once, through id 2 under
            // pipControllerProvider.
            return new PipControllerImpl(this.pipCallbacksProvider.get());
        }

        private PipCallbacks createPipCallbacks() {
            // PipCallbacksFactory.Companion.create builds the callbacks from the raw Activity.
            return PipCallbacksFactory.Companion.create(this.activity);
        }

        private SystemUiVisibilityManager createSystemUiVisibilityManager() {
            // SystemUiModule builds the manager from the Activity. The result is cached per
            // activity.
            return this.systemUiModule.provideSystemUiVisibilityManager(this.activity);
        }

        /**
         * Reads fragmentActivityProvider, which ActivityModule_ProvideFragmentActivityFactory builds from this
         * component's Activity, plus whatever NavigationModuleFactory provides.
         */
        private NavigatorImpl createNavigatorImpl() {
            return new NavigatorImpl(this.fragmentActivityProvider.get(), this.navigationModule.providePermissionChecker());
        }

        private FragmentActivity createFragmentActivity() {
            // Turns the Activity into a FragmentActivity through Hilt's ActivityModule factory.
            return ActivityModule_ProvideFragmentActivityFactory.provideFragmentActivity(this.activity);
        }

        @CanIgnoreReturnValue
        private ProfileSettingActivity injectProfileSettingActivityMembers(ProfileSettingActivity profileSettingActivity) {
            // ProfileSettingActivity gets only the activity's shared SystemUiVisibilityManager.
            ProfileSettingActivityMembersInjector.injectSystemUiVisibilityManager(profileSettingActivity, this.systemUiVisibilityManagerProvider.get());
            return profileSettingActivity;
        }

        private ActivityNoticeMessenger createActivityNoticeMessenger() {
            // Built on this activity and cached by noticeMessengerProvider, so messages shown by
            // any fragment go through one messenger tied to this activity.
            return new ActivityNoticeMessenger(this.activity);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Combines the Application taken from the ContextModule, the key set from
            // getViewModelKeys and a new ViewModelComponentBuilder bound to this activity's
            // retained component. Every call builds a new set and a new builder.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationFactory.provideApplication(this.applicationComponent.applicationModule), getViewModelKeys(), new ViewModelComponentBuilder(this.applicationComponent, this.activityRetainedComponent));
        }

        @Override
        public void inject(ProfileSettingActivity profileSettingActivity) {
            // ProfileSettingActivity only needs the system UI manager.
            injectProfileSettingActivityMembers(profileSettingActivity);
        }

        @Override
        public Set<String> getViewModelKeys() {
            // 25 keys, matching the 25 entries of getHiltViewModelMap. A view model added to the
            // map without a key here, or the reverse, leaves the two lists out of step.
            // newSetBuilder(25) sizes the builder for exactly that many adds.
            return SetBuilder.<String>newSetBuilder(25).add(BackgroundSettingViewModelKey.provide()).add(ChangePasswordViewModelKey.provide())
                    .add(ChannelLoungeViewModelKey.provide()).add(ConferenceInfoViewModelKey.provide()).add(ConferenceMenuViewModelKey.provide())
                    .add(ConferencePreConditionViewModelKey.provide()).add(ConferenceUpdateInfoViewModelKey.provide())
                    .add(CustomModeSettingViewModelKey.provide()).add(DrawingMenuViewModelKey.provide()).add(EditProfileImageViewModelKey.provide())
                    .add(EmojiPopUpViewModelKey.provide()).add(InformationViewmodelKey.provide()).add(IntroViewModelKey.provide())
                    .add(LoginViewModelKey.provide()).add(ManualMinutesViewModelKey.provide()).add(MinutesShareViewModelKey.provide())
                    .add(MinutesViewModelKey.provide()).add(ParticipantsListViewModelKey.provide()).add(PipManagerOriginKey.provide())
                    .add(ProfileSettingViewModelKey.provide()).add(ReservationEditViewModelKey.provide()).add(ReservationListviewViewModelKey.provide())
                    .add(SettingFragmentViewModelKey.provide()).add(SttGptMinuteViewModelKey.provide()).add(TwoFactorAuthViewModelKey.provide())
                    .build();
        }

        @Override
        public void inject(InformationActivity informationActivity) {
        }

        @Override
        public void inject(SettingActivity settingActivity) {
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // A new builder per call, bound to this activity. A View must be set before build().
            return new ViewComponentBuilder(this.applicationComponent, this.activityRetainedComponent, this.self);
        }

        @Override
        public void injectActivity(MainActivity mainActivity) {
            // Delegates to the helper that sets MainActivity's five members.
            injectMainActivityMembers(mainActivity);
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Returns a new builder per call that still needs a SavedStateHandle before build().
            return new ViewModelComponentBuilder(this.applicationComponent, this.activityRetainedComponent);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // A new builder per call. Each fragment component built from it reads this activity's
            // cached providers.
            return new FragmentComponentBuilder(this.applicationComponent, this.activityRetainedComponent, this.self);
        }

        // Creates the activity-scoped binding selected by id.
        private static final class ActivitySwitchingProvider<T> implements Provider<T> {
            private final ApplicationComponent applicationComponent;
            private final ActivityRetainedComponent activityRetainedComponent;
            private final ActivityComponent activityComponent;
            private final int id;

            ActivitySwitchingProvider(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent, int id) {
                this.applicationComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.activityComponent = activityComponent;
                this.id = id;
            }

            @Override
            public T get() {
                // Dense switch over 0 to 6. For example, id 0 calls createNavigatorImpl, which
                // reads fragmentActivityProvider; that provider's first get() re-enters this class
                // with id 1 and returns the FragmentActivity from Hilt's factory.
                switch (this.id) {
                    case 0:
                        return (T) this.activityComponent.createNavigatorImpl();
                    case 1:
                        return (T) this.activityComponent.createFragmentActivity();
                    case 2:
                        return (T) this.activityComponent.createPipControllerImpl();
                    case 3:
                        return (T) this.activityComponent.createPipCallbacks();
                    case 4:
                        // CaptureSessionImpl takes no arguments, so it is constructed here
                        // directly.
                        return (T) new CaptureSessionImpl();
                    case 5:
                        return (T) this.activityComponent.createActivityNoticeMessenger();
                    case 6:
                        return (T) this.activityComponent.createSystemUiVisibilityManager();
                    default:
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * Built per View. It holds its parents and offers injection for LiveMeetingBanner only.
     */
    private static final class ViewComponent extends HiltComponents.ViewComponent {
        private final ViewComponent self = this;
        private final ApplicationComponent applicationComponent;
        private final ActivityRetainedComponent activityRetainedComponent;
        private final ActivityComponent activityComponent;

        private ViewComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent, View view) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @CanIgnoreReturnValue
        private LiveMeetingBanner injectLiveMeetingBannerMembers(LiveMeetingBanner liveMeetingBanner) {
            // The banner receives the application-wide AppPreferences.
            LiveMeetingBannerMembersInjector.injectPreferences(liveMeetingBanner, this.applicationComponent.preferencesProvider.get());
            return liveMeetingBanner;
        }

        @Override
        public void inject(LiveMeetingBanner liveMeetingBanner) {
            injectLiveMeetingBannerMembers(liveMeetingBanner);
        }
    }

    /**
     * One per fragment. Its only cached binding is the IntentProvider built around this fragment;
     * everything else it injects comes from parent components.
     */
    private static final class FragmentComponent extends HiltComponents.FragmentComponent {
        private Provider<IntentProvider> intentProviderProvider;
        private final FragmentComponent self = this;
        private final ApplicationComponent applicationComponent;
        private final ActivityRetainedComponent activityRetainedComponent;
        private final ActivityComponent activityComponent;
        /**
         * Read only by createIntentProvider.
         */
        private final Fragment fragment;

        @CanIgnoreReturnValue
        private BackgroundSettingFragment injectBackgroundSettingFragmentMembers(BackgroundSettingFragment backgroundSettingFragment) {
            // Receives the activity's shared notice messenger and PiP controller.
            BackgroundSettingFragmentMembersInjector.injectNoticeMessenger(backgroundSettingFragment, this.activityComponent.noticeMessengerProvider.get());
            BackgroundSettingFragmentMembersInjector.injectPipController(backgroundSettingFragment, this.activityComponent.pipControllerProvider.get());
            return backgroundSettingFragment;
        }

        @CanIgnoreReturnValue
        private ConferenceFragment injectConferenceFragmentMembers(ConferenceFragment conferenceFragment) {
            // The BaseFragment member is set first, then 8 ConferenceFragment members: the
            // retained holder, a Lazy ConferenceManager, this fragment's IntentProvider, four
            // activity-wide objects and a new view-model factory.
            BaseFragmentMembersInjector.injectSystemUiVisibilityManager(conferenceFragment, this.activityComponent.systemUiVisibilityManagerProvider.get());
            // The same cached holder the activity-retained helpers read, so the fragment and the
            // view models see one holder.
            ConferenceFragmentMembersInjector.injectComponentManager(conferenceFragment, this.activityRetainedComponent.conferenceComponentHolderProvider.get());
            // DoubleCheck.lazy wraps the raw provider in a Lazy that calls it on the first get()
            // and keeps that value. The holder is not asked for a ConferenceManager until the
            // fragment first uses it, and each injection gets its own Lazy.
            ConferenceFragmentMembersInjector.injectScopedConferenceManager(conferenceFragment, DoubleCheck.lazy(this.activityRetainedComponent.conferenceManagerProvider));
            // The member named mediaProjectionManager receives the ScreenCapturePermission built
            // around this fragment, cached per fragment component.
            ConferenceFragmentMembersInjector.injectMediaProjectionManager(conferenceFragment, this.intentProviderProvider.get());
            ConferenceFragmentMembersInjector.injectPictureInPicture(conferenceFragment, this.activityComponent.pipControllerProvider.get());
            ConferenceFragmentMembersInjector.injectUserLeaveHintSupport(conferenceFragment, this.activityComponent.captureSessionProvider.get());
            ConferenceFragmentMembersInjector.injectNoticeMessenger(conferenceFragment, this.activityComponent.noticeMessengerProvider.get());
            ConferenceFragmentMembersInjector.injectAppNavigator(conferenceFragment, this.activityComponent.navigatorProvider.get());
            // A fresh factory per injection. It builds a ConferenceViewModel from whatever
            // ConferenceManager the fragment passes to create().
            ConferenceFragmentMembersInjector.injectFactory(conferenceFragment, createConferenceViewModelFactory());
            return conferenceFragment;
        }

        @CanIgnoreReturnValue
        private ConferenceIntroFragment injectConferenceIntroFragmentMembers(ConferenceIntroFragment conferenceIntroFragment) {
            // Like the other BaseFragment subclasses, it gets the shared system UI manager before
            // its own members.
            BaseFragmentMembersInjector.injectSystemUiVisibilityManager(conferenceIntroFragment, this.activityComponent.systemUiVisibilityManagerProvider.get());
            ConferenceIntroFragmentMembersInjector.injectAppNavigator(conferenceIntroFragment, this.activityComponent.navigatorProvider.get());
            return conferenceIntroFragment;
        }

        @CanIgnoreReturnValue
        private DocumentShareStorageFragment injectDocumentShareStorageFragmentMembers(DocumentShareStorageFragment documentShareStorageFragment) {
            // Receives the activity's PiP controller and notice messenger after the base member.
            BaseFragmentMembersInjector.injectSystemUiVisibilityManager(documentShareStorageFragment, this.activityComponent.systemUiVisibilityManagerProvider.get());
            DocumentShareStorageFragmentMembersInjector.injectPipController(documentShareStorageFragment, this.activityComponent.pipControllerProvider.get());
            DocumentShareStorageFragmentMembersInjector.injectNoticeMessenger(documentShareStorageFragment, this.activityComponent.noticeMessengerProvider.get());
            return documentShareStorageFragment;
        }

        @CanIgnoreReturnValue
        private HomeFragment injectHomeFragmentMembers(HomeFragment homeFragment) {
            BaseFragmentMembersInjector.injectSystemUiVisibilityManager(homeFragment, this.activityComponent.systemUiVisibilityManagerProvider.get());
            // Receives the activity navigator, the application Preferences and the activity notice
            // messenger.
            HomeFragmentMembersInjector.injectNavigator(homeFragment, this.activityComponent.navigatorProvider.get());
            HomeFragmentMembersInjector.injectPreferences(homeFragment, this.applicationComponent.preferencesProvider.get());
            HomeFragmentMembersInjector.injectNoticeMessenger(homeFragment, this.activityComponent.noticeMessengerProvider.get());
            return homeFragment;
        }

        @CanIgnoreReturnValue
        private IntroFragment injectIntroFragmentMembers(IntroFragment introFragment) {
            BaseFragmentMembersInjector.injectSystemUiVisibilityManager(introFragment, this.activityComponent.systemUiVisibilityManagerProvider.get());
            // Only the navigator is specific to IntroFragment.
            IntroFragmentMembersInjector.injectNavigator(introFragment, this.activityComponent.navigatorProvider.get());
            return introFragment;
        }

        @CanIgnoreReturnValue
        private LoginFragment injectLoginFragmentMembers(LoginFragment loginFragment) {
            BaseFragmentMembersInjector.injectSystemUiVisibilityManager(loginFragment, this.activityComponent.systemUiVisibilityManagerProvider.get());
            // LoginFragment mixes activity objects with the application-wide AppSettings.
            LoginFragmentMembersInjector.injectNavigator(loginFragment, this.activityComponent.navigatorProvider.get());
            LoginFragmentMembersInjector.injectNoticeMessenger(loginFragment, this.activityComponent.noticeMessengerProvider.get());
            LoginFragmentMembersInjector.injectAppSettings(loginFragment, this.applicationComponent.appSettingsProvider.get());
            return loginFragment;
        }

        @CanIgnoreReturnValue
        private ProfileSettingFragment injectProfileSettingFragmentMembers(ProfileSettingFragment profileSettingFragment) {
            BaseFragmentMembersInjector.injectSystemUiVisibilityManager(profileSettingFragment, this.activityComponent.systemUiVisibilityManagerProvider.get());
            // The member named noticeMsg receives the shared notice messenger.
            ProfileSettingFragmentMembersInjector.injectNoticeMsg(profileSettingFragment, this.activityComponent.noticeMessengerProvider.get());
            return profileSettingFragment;
        }

        @CanIgnoreReturnValue
        private ReservationEditFragment injectReservationEditFragmentMembers(ReservationEditFragment reservationEditFragment) {
            BaseFragmentMembersInjector.injectSystemUiVisibilityManager(reservationEditFragment, this.activityComponent.systemUiVisibilityManagerProvider.get());
            // Gets the shared notice messenger after the base member.
            ReservationEditFragmentMembersInjector.injectNoticeMessenger(reservationEditFragment, this.activityComponent.noticeMessengerProvider.get());
            return reservationEditFragment;
        }

        @CanIgnoreReturnValue
        private TimelineFragment injectTimelineFragmentMembers(TimelineFragment timelineFragment) {
            BaseFragmentMembersInjector.injectSystemUiVisibilityManager(timelineFragment, this.activityComponent.systemUiVisibilityManagerProvider.get());
            // Gets the shared notice messenger after the base member.
            TimelineFragmentMembersInjector.injectNoticeMessenger(timelineFragment, this.activityComponent.noticeMessengerProvider.get());
            return timelineFragment;
        }

        private FragmentComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent, Fragment fragment) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragment = fragment;
            // The fragment is stored before initialize, so createIntentProvider can read it
            // whenever intentProviderProvider first runs.
            initialize(fragment);
        }

        private ConferenceViewModel createConferenceViewModel(ConferenceManager conferenceManager) {
            // A new ConferenceViewModel per call, holding the given manager.
            return new ConferenceViewModel(conferenceManager);
        }

        private ConferenceViewModel.ConferenceViewModelFactory createConferenceViewModelFactory() {
            // Anonymous implementation closing over this FragmentComponent. It lets the fragment
            // supply the ConferenceManager at creation time rather than at injection time.
            return new ConferenceViewModel.ConferenceViewModelFactory() {
                @Override
                public ConferenceViewModel create(ConferenceManager conferenceManager) {
                    // FragmentComponent.this.self is the same object as FragmentComponent.this.
                    return FragmentComponent.this.self.createConferenceViewModel(conferenceManager);
                }
            };
        }

        private void initialize(Fragment fragment) {
            // Cached: one ScreenCapturePermission per fragment component, shared by every read of
            // intentProviderProvider in this component.
            this.intentProviderProvider = DoubleCheck.provider(new FragmentSwitchingProvider<>(this.applicationComponent, this.activityRetainedComponent, this.activityComponent, this.self, 0));
        }

        @CanIgnoreReturnValue
        private AiMinuteFragment injectAiMinuteFragmentMembers(AiMinuteFragment aiMinuteFragment) {
            // Gets the activity's shared notice messenger.
            AiMinuteFragmentMembersInjector.injectNoticeMessenger(aiMinuteFragment, this.activityComponent.noticeMessengerProvider.get());
            return aiMinuteFragment;
        }

        @CanIgnoreReturnValue
        private AnonymousNicknameDialogFragment injectAnonymousNicknameDialogFragmentMembers(AnonymousNicknameDialogFragment anonymousNicknameDialogFragment) {
            AnonymousNicknameDialogFragmentMembersInjector.injectNoticeMessenger(anonymousNicknameDialogFragment, this.activityComponent.noticeMessengerProvider.get());
            return anonymousNicknameDialogFragment;
        }

        @CanIgnoreReturnValue
        private ApiJoinPopupDialogFragment injectApiJoinPopupDialogFragmentMembers(ApiJoinPopupDialogFragment apiJoinPopupDialogFragment) {
            ApiJoinPopupDialogFragmentMembersInjector.injectNoticeMsg(apiJoinPopupDialogFragment, this.activityComponent.noticeMessengerProvider.get());
            return apiJoinPopupDialogFragment;
        }

        @CanIgnoreReturnValue
        private BaseFragment injectBaseFragmentMembers(BaseFragment baseFragment) {
            // Sets only the system UI manager that every BaseFragment subclass here also receives.
            BaseFragmentMembersInjector.injectSystemUiVisibilityManager(baseFragment, this.activityComponent.systemUiVisibilityManagerProvider.get());
            return baseFragment;
        }

        @CanIgnoreReturnValue
        private ChangePasswordFragment injectChangePasswordFragmentMembers(ChangePasswordFragment changePasswordFragment) {
            ChangePasswordFragmentMembersInjector.injectNoticeMessenger(changePasswordFragment, this.activityComponent.noticeMessengerProvider.get());
            return changePasswordFragment;
        }

        @CanIgnoreReturnValue
        private ChannelFragment injectChannelFragmentMembers(ChannelFragment channelFragment) {
            // Gets the application-wide AppPreferences.
            ChannelFragmentMembersInjector.injectPreferences(channelFragment, this.applicationComponent.preferencesProvider.get());
            return channelFragment;
        }

        @CanIgnoreReturnValue
        private ConferenceInfoFragment injectConferenceInfoFragmentMembers(ConferenceInfoFragment conferenceInfoFragment) {
            ConferenceInfoFragmentMembersInjector.injectNoticeMessenger(conferenceInfoFragment, this.activityComponent.noticeMessengerProvider.get());
            return conferenceInfoFragment;
        }

        @CanIgnoreReturnValue
        private ConferenceMenu injectConferenceMenuMembers(ConferenceMenu conferenceMenu) {
            ConferenceMenuMembersInjector.injectNoticeMessenger(conferenceMenu, this.activityComponent.noticeMessengerProvider.get());
            return conferenceMenu;
        }

        @CanIgnoreReturnValue
        private CustomModeSettingFragment injectCustomModeSettingFragmentMembers(CustomModeSettingFragment customModeSettingFragment) {
            CustomModeSettingFragmentMembersInjector.injectNoticeMessenger(customModeSettingFragment, this.activityComponent.noticeMessengerProvider.get());
            return customModeSettingFragment;
        }

        @CanIgnoreReturnValue
        private DemoConferenceCreateDialogFragment injectDemoConferenceCreateDialogFragmentMembers(DemoConferenceCreateDialogFragment demoConferenceCreateDialogFragment) {
            DemoConferenceCreateDialogFragmentMembersInjector.injectNoticeMessenger(demoConferenceCreateDialogFragment, this.activityComponent.noticeMessengerProvider.get());
            return demoConferenceCreateDialogFragment;
        }

        @CanIgnoreReturnValue
        private DocumentShareRenderFragment injectDocumentShareRenderFragmentMembers(DocumentShareRenderFragment documentShareRenderFragment) {
            // PictureInPictureInjector sets the PiP member. This fragment gets nothing else.
            PictureInPictureInjector.injectPictureInPicture(documentShareRenderFragment, this.activityComponent.pipControllerProvider.get());
            return documentShareRenderFragment;
        }

        @CanIgnoreReturnValue
        private DrawingMenu injectDrawingMenuMembers(DrawingMenu drawingMenu) {
            DrawingMenuMembersInjector.injectNoticeMessenger(drawingMenu, this.activityComponent.noticeMessengerProvider.get());
            return drawingMenu;
        }

        @CanIgnoreReturnValue
        private EditProfileImageFragment injectEditProfileImageFragmentMembers(EditProfileImageFragment editProfileImageFragment) {
            EditProfileImageFragmentMembersInjector.injectNoticeMessenger(editProfileImageFragment, this.activityComponent.noticeMessengerProvider.get());
            return editProfileImageFragment;
        }

        @CanIgnoreReturnValue
        private EditTextPopupDialogFragment injectEditTextPopupDialogFragmentMembers(EditTextPopupDialogFragment editTextPopupDialogFragment) {
            EditTextPopupDialogFragmentMembersInjector.injectNoticeMessenger(editTextPopupDialogFragment, this.activityComponent.noticeMessengerProvider.get());
            return editTextPopupDialogFragment;
        }

        @CanIgnoreReturnValue
        private InviteDialogFragment injectInviteDialogFragmentMembers(InviteDialogFragment inviteDialogFragment) {
            InviteDialogFragmentMembersInjector.injectNoticeMessenger(inviteDialogFragment, this.activityComponent.noticeMessengerProvider.get());
            return inviteDialogFragment;
        }

        @CanIgnoreReturnValue
        private MinutesFragment injectMinutesFragmentMembers(MinutesFragment minutesFragment) {
            MinutesFragmentMembersInjector.injectNoticeMessenger(minutesFragment, this.activityComponent.noticeMessengerProvider.get());
            return minutesFragment;
        }

        @CanIgnoreReturnValue
        private MinutesShareFragment injectMinutesShareFragmentMembers(MinutesShareFragment minutesShareFragment) {
            MinutesShareFragmentMembersInjector.injectNoticeMessenger(minutesShareFragment, this.activityComponent.noticeMessengerProvider.get());
            return minutesShareFragment;
        }

        @CanIgnoreReturnValue
        private ParticipantsListFragment injectParticipantsListFragmentMembers(ParticipantsListFragment participantsListFragment) {
            ParticipantsListFragmentMembersInjector.injectNoticeMessenger(participantsListFragment, this.activityComponent.noticeMessengerProvider.get());
            return participantsListFragment;
        }

        @CanIgnoreReturnValue
        private ReservationTableViewFragment injectReservationTableViewFragmentMembers(ReservationTableViewFragment reservationTableViewFragment) {
            // The same ReservationManager held by ReservationListviewViewModel and the reservation
            // edit actions.
            ReservationTableViewFragmentMembersInjector.injectReservationManager(reservationTableViewFragment, this.applicationComponent.reservationManagerProvider.get());
            return reservationTableViewFragment;
        }

        private IntentProvider createIntentProvider() {
            // Wraps this component's fragment. Runs through FragmentSwitchingProvider id 0 under
            // the cached provider.
            return new ScreenCapturePermission(this.fragment);
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // A new builder per call, bound to this fragment and its parents. A View must be set
            // before build().
            return new ViewWithFragmentComponentBuilder(this.applicationComponent, this.activityRetainedComponent, this.activityComponent, this.self);
        }

        @Override
        public void inject(SettingFragment settingFragment) {
        }

        @Override
        public void inject(MinutesShareFragment minutesShareFragment) {
            injectMinutesShareFragmentMembers(minutesShareFragment);
        }

        @Override
        public void injectIntroFragment(IntroFragment introFragment) {
            injectIntroFragmentMembers(introFragment);
        }

        @Override
        public void inject(AnonymousNicknameDialogFragment anonymousNicknameDialogFragment) {
            injectAnonymousNicknameDialogFragmentMembers(anonymousNicknameDialogFragment);
        }

        @Override
        public void injectFragment(ConferenceFragment conferenceFragment) {
            injectConferenceFragmentMembers(conferenceFragment);
        }

        @Override
        public void injectConferenceInfoFragment(ConferenceInfoFragment conferenceInfoFragment) {
            injectConferenceInfoFragmentMembers(conferenceInfoFragment);
        }

        @Override
        public void inject(AiMinuteFragment aiMinuteFragment) {
            injectAiMinuteFragmentMembers(aiMinuteFragment);
        }

        @Override
        public void injectCustomModeSettingFragment(CustomModeSettingFragment customModeSettingFragment) {
            injectCustomModeSettingFragmentMembers(customModeSettingFragment);
        }

        @Override
        public void injectParticipantsListFragment(ParticipantsListFragment participantsListFragment) {
            injectParticipantsListFragmentMembers(participantsListFragment);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity, so view models requested from a fragment use the same
            // Application, key set and retained component as the activity's.
            return this.activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(TimelineFragment timelineFragment) {
            injectTimelineFragmentMembers(timelineFragment);
        }

        @Override
        public void inject(EditTextPopupDialogFragment editTextPopupDialogFragment) {
            injectEditTextPopupDialogFragmentMembers(editTextPopupDialogFragment);
        }

        @Override
        public void inject(EditProfileImageFragment editProfileImageFragment) {
            injectEditProfileImageFragmentMembers(editProfileImageFragment);
        }

        @Override
        public void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment) {
            injectChangePasswordFragmentMembers(changePasswordFragment);
        }

        @Override
        public void inject(ProfileSettingFragment profileSettingFragment) {
            injectProfileSettingFragmentMembers(profileSettingFragment);
        }

        @Override
        public void injectDocumentShareStorageFragment(DocumentShareStorageFragment documentShareStorageFragment) {
            injectDocumentShareStorageFragmentMembers(documentShareStorageFragment);
        }

        @Override
        public void injectDocumentShareRenderFragment(DocumentShareRenderFragment documentShareRenderFragment) {
            injectDocumentShareRenderFragmentMembers(documentShareRenderFragment);
        }

        @Override
        public void injectDrawingMenu(DrawingMenu drawingMenu) {
            injectDrawingMenuMembers(drawingMenu);
        }

        @Override
        public void injectConferenceMenu(ConferenceMenu conferenceMenu) {
            injectConferenceMenuMembers(conferenceMenu);
        }

        @Override
        public void inject(ReservationEditFragment reservationEditFragment) {
            injectReservationEditFragmentMembers(reservationEditFragment);
        }

        @Override
        public void injectLoginFragment(LoginFragment loginFragment) {
            injectLoginFragmentMembers(loginFragment);
        }

        @Override
        public void injectBaseFragment(BaseFragment baseFragment) {
            injectBaseFragmentMembers(baseFragment);
        }

        @Override
        public void inject(MinutesFragment minutesFragment) {
            injectMinutesFragmentMembers(minutesFragment);
        }

        @Override
        public void inject(DemoConferenceCreateDialogFragment demoConferenceCreateDialogFragment) {
            injectDemoConferenceCreateDialogFragmentMembers(demoConferenceCreateDialogFragment);
        }

        @Override
        public void inject(InviteDialogFragment inviteDialogFragment) {
            injectInviteDialogFragmentMembers(inviteDialogFragment);
        }

        @Override
        public void injectFragment(ChannelFragment channelFragment) {
            injectChannelFragmentMembers(channelFragment);
        }

        @Override
        public void inject(EmojiPopUpFragment emojiPopUpFragment) {
        }

        @Override
        public void inject(ReservationTableViewFragment reservationTableViewFragment) {
            injectReservationTableViewFragmentMembers(reservationTableViewFragment);
        }

        @Override
        public void inject(ApiJoinPopupDialogFragment apiJoinPopupDialogFragment) {
            injectApiJoinPopupDialogFragmentMembers(apiJoinPopupDialogFragment);
        }

        @Override
        public void injectHomeFragment(HomeFragment homeFragment) {
            injectHomeFragmentMembers(homeFragment);
        }

        @Override
        public void inject(ReservationListviewFragment reservationListviewFragment) {
        }

        @Override
        public void injectConferenceUpdateInfoFragment(ConferenceUpdateInfoFragment conferenceUpdateInfoFragment) {
        }

        @Override
        public void inject(TwoFactorAuthDialogFragment twoFactorAuthDialogFragment) {
        }

        @Override
        public void injectBackgroundSettingFragment(BackgroundSettingFragment backgroundSettingFragment) {
            injectBackgroundSettingFragmentMembers(backgroundSettingFragment);
        }

        @Override
        public void injectConferenceIntroFragment(ConferenceIntroFragment conferenceIntroFragment) {
            injectConferenceIntroFragmentMembers(conferenceIntroFragment);
        }

        private static final class FragmentSwitchingProvider<T> implements Provider<T> {
            private final ApplicationComponent applicationComponent;
            private final ActivityRetainedComponent activityRetainedComponent;
            private final ActivityComponent activityComponent;
            private final FragmentComponent fragmentComponent;
            private final int id;

            FragmentSwitchingProvider(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent, FragmentComponent fragmentComponent, int id) {
                this.applicationComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.activityComponent = activityComponent;
                this.fragmentComponent = fragmentComponent;
                this.id = id;
            }

            @Override
            public T get() {
                // Only id 0 is defined at fragment scope; any other id throws.
                if (this.id != 0) {
                    throw new AssertionError(this.id);
                }
                return (T) this.fragmentComponent.createIntentProvider();
            }
        }
    }

    /**
     * Holds references to all four parents but defines no injection of its own.
     */
    private static final class ViewWithFragmentComponent extends HiltComponents.ViewWithFragmentComponent {
        private final ViewWithFragmentComponent self = this;
        private final ApplicationComponent applicationComponent;
        private final ActivityRetainedComponent activityRetainedComponent;
        private final ActivityComponent activityComponent;
        private final FragmentComponent fragmentComponent;

        private ViewWithFragmentComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent, FragmentComponent fragmentComponent, View view) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }
    }

    /**
     * Given to the holder through the unwrapped builder provider, so each instance can produce
     * RetainedComponents independently.
     */
    private static final class RetainedComponentBuilder implements HiltComponents.RetainedComponent.Builder {
        private final ApplicationComponent applicationComponent;
        private final ActivityRetainedComponent activityRetainedComponent;

        private RetainedComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public HiltComponents.RetainedComponent build() {
            // Each build() creates a new RetainedModule, so two RetainedComponents never share a
            // module instance.
            return new RetainedComponent(this.applicationComponent, this.activityRetainedComponent, new RetainedModule());
        }
    }

    /**
     * Requires a SavedStateHandle. getHiltInternalFactoryFactory and getViewModelComponentBuilder
     * each create one of these.
     */
    private static final class ViewModelComponentBuilder implements HiltComponents.ViewModelComponent.Builder {
        private SavedStateHandle savedStateHandle;
        private final ApplicationComponent applicationComponent;
        private final ActivityRetainedComponent activityRetainedComponent;

        @Override
        public HiltComponents.ViewModelComponent build() {
            // Throws IllegalStateException naming SavedStateHandle when the setter was skipped.
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            return new ViewModelComponent(this.applicationComponent, this.activityRetainedComponent, this.savedStateHandle);
        }

        private ViewModelComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            // A null handle throws NullPointerException at this call.
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }
    }

    private static final class ViewComponentBuilder implements HiltComponents.ViewComponent.Builder {
        private View view;
        private final ApplicationComponent applicationComponent;
        private final ActivityRetainedComponent activityRetainedComponent;
        private final ActivityComponent activityComponent;

        @Override
        public HiltComponents.ViewComponent build() {
            // Throws IllegalStateException if view(...) was not called first.
            Preconditions.checkBuilderRequirement(this.view, View.class);
            return new ViewComponent(this.applicationComponent, this.activityRetainedComponent, this.activityComponent, this.view);
        }

        private ViewComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public ViewComponentBuilder view(View view) {
            // A null View throws NullPointerException at this call.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

    private static final class ViewWithFragmentComponentBuilder implements HiltComponents.ViewWithFragmentComponent.Builder {
        private View view;
        private final ApplicationComponent applicationComponent;
        private final ActivityRetainedComponent activityRetainedComponent;
        private final ActivityComponent activityComponent;
        private final FragmentComponent fragmentComponent;

        @Override
        public HiltComponents.ViewWithFragmentComponent build() {
            // Same View requirement as ViewComponentBuilder, with the fragment component also
            // passed on.
            Preconditions.checkBuilderRequirement(this.view, View.class);
            return new ViewWithFragmentComponent(this.applicationComponent, this.activityRetainedComponent, this.activityComponent, this.fragmentComponent, this.view);
        }

        private ViewWithFragmentComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent, FragmentComponent fragmentComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }

        @Override
        public ViewWithFragmentComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

    private static final class FragmentComponentBuilder implements HiltComponents.FragmentComponent.Builder {
        private Fragment fragment;
        private final ApplicationComponent applicationComponent;
        private final ActivityRetainedComponent activityRetainedComponent;
        private final ActivityComponent activityComponent;

        @Override
        public HiltComponents.FragmentComponent build() {
            // Throws IllegalStateException when no fragment was set.
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            return new FragmentComponent(this.applicationComponent, this.activityRetainedComponent, this.activityComponent, this.fragment);
        }

        private FragmentComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            // A null Fragment throws NullPointerException at this call.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    private static final class ActivityComponentBuilder implements HiltComponents.ActivityComponent.Builder {
        private Activity activity;
        private final ApplicationComponent applicationComponent;
        private final ActivityRetainedComponent activityRetainedComponent;

        @Override
        public HiltComponents.ActivityComponent build() {
            // Throws IllegalStateException when activity(...) was not called first.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            // Creates new NavigationModule and SystemUiModule objects for each activity, so module
            // instances are never shared across activities.
            return new ActivityComponent(this.applicationComponent, this.activityRetainedComponent, new NavigationModule(), new SystemUiModule(), this.activity);
        }

        private ActivityComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // A null Activity throws NullPointerException at this call.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }
    }
}
