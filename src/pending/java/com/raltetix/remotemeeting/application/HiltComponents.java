package com.raltetix.remotemeeting.application;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import unnamed.a85;
import unnamed.aa;
import unnamed.TimelineFragmentInjector;
import unnamed.al2;
import unnamed.b04;
import unnamed.bh4;
import unnamed.bl2;
import unnamed.NetworkModule;
import unnamed.cl2;
import unnamed.ChildScopeMarker;
import unnamed.cw3;
import unnamed.cw6;
import unnamed.d24;
import unnamed.d51;
import unnamed.ItemProvider;
import unnamed.dk0;
import unnamed.dl2;
import unnamed.dn5;
import unnamed.el0;
import unnamed.el2;
import unnamed.en5;
import unnamed.eu3;
import unnamed.RepositoryBindingModule;
import unnamed.fl;
import unnamed.fl2;
import unnamed.fn5;
import unnamed.fp5;
import unnamed.g82;
import unnamed.gc;
import unnamed.gi3;
import unnamed.gj6;
import unnamed.InjectorEntryPoint;
import unnamed.gl2;
import unnamed.gy4;
import unnamed.he3;
import unnamed.hl2;
import unnamed.hn0;
import unnamed.hp5;
import unnamed.hy2;
import unnamed.hy4;
import unnamed.i36;
import unnamed.ik0;
import unnamed.il2;
import unnamed.im;
import unnamed.iu1;
import unnamed.iv6;
import unnamed.j10;
import unnamed.j3;
import unnamed.j4;
import unnamed.EmojiPopUpFragmentInjector;
import unnamed.jj4;
import unnamed.jv6;
import unnamed.k3;
import unnamed.k4;
import unnamed.kh3;
import unnamed.l3;
import unnamed.l95;
import unnamed.la;
import unnamed.lg4;
import unnamed.li1;
import unnamed.lj4;
import unnamed.UserRepositoryModule;
import unnamed.ConferenceBindingModule;
import unnamed.ConferenceRepositoryBindingModule;
import unnamed.lp4;
import unnamed.lu3;
import unnamed.mb0;
import unnamed.mg1;
import unnamed.ml0;
import unnamed.mm0;
import unnamed.mo5;
import unnamed.mv6;
import unnamed.n75;
import unnamed.n76;
import unnamed.nt2;
import unnamed.o4;
import unnamed.o83;
import unnamed.od3;
import unnamed.TwoFactorAuthModule;
import unnamed.ModuleBase;
import unnamed.p20;
import unnamed.RemoteMeetingApplicationInjector;
import unnamed.ImplementationBinder;
import unnamed.pg1;
import unnamed.pl;
import unnamed.pm0;
import unnamed.pt2;
import unnamed.pu1;
import unnamed.q4;
import unnamed.qn0;
import unnamed.qx2;
import unnamed.r10;
import unnamed.r72;
import unnamed.rp3;
import unnamed.rt3;
import unnamed.ru6;
import unnamed.rw6;
import unnamed.CustomModeSettingComponent;
import unnamed.s72;
import unnamed.DocumentShareRenderComponent;
import unnamed.AdminComponentAccessors;
import unnamed.sj0;
import unnamed.sm2;
import unnamed.su6;
import unnamed.sw6;
import unnamed.t36;
import unnamed.te2;
import unnamed.tk4;
import unnamed.tp;
import unnamed.tr6;
import unnamed.tx2;
import unnamed.u6;
import unnamed.u75;
import unnamed.ud1;
import unnamed.uu3;
import unnamed.uw5;
import unnamed.v31;
import unnamed.v85;
import unnamed.AnnotationHolder;
import unnamed.vp4;
import unnamed.vw5;
import unnamed.w00;
import unnamed.w61;
import unnamed.wd0;
import unnamed.DrawingMenuComponent;
import unnamed.wf5;
import unnamed.wg1;
import unnamed.x85;
import unnamed.Dependency;
import unnamed.xj6;
import unnamed.xk2;
import unnamed.xs5;
import unnamed.y20;
import unnamed.ConferenceFragmentInjector;
import unnamed.yp4;
import unnamed.yp6;
import unnamed.yr6;
import unnamed.yx0;
import unnamed.DocumentShareStorageComponent;
import unnamed.zk2;
import unnamed.zl0;

/**
 * Dependency injection components of the application and the modules that bind their builders.
 */
public final class HiltComponents {

    /**
     * Every nested a module listed here has a matching b module in ActivityComponent's list. gl2
     * is the only entry without such a pair.
     */
    @t36(
        modules = {
            pl.a.class, r10.a.class, y20.a.class, dk0.a.class, el0.a.class, zl0.a.class, qn0.a.class,
            yx0.a.class, ud1.a.class, pg1.a.class, li1.a.class, gl2.class, pt2.a.class, tx2.a.class, he3.a.class,
            gi3.a.class, lu3.a.class, uu3.a.class, bh4.a.class, tk4.a.class, yp4.a.class, u75.a.class, x85.a.class,
            fp5.a.class, i36.a.class, xj6.a.class
        }
    )
    @mv6
    public abstract static class SingletonComponent implements iv6, xk2.c, te2 {

        // Each builder interface extends the type its module maps it to, so the module methods
        // stay valid.
        @t36.a
        interface SingletonComponentBuilder extends jv6 { }
    }

    /**
     * Child of ActivityComponent through ViewModelComponentModule. Its module list makes
     * ActivityRetainedComponent and ViewWithFragmentComponent its own children.
     */
    @t36(
        modules = {
            ImplementationBinder.class,
            pu1.class,
            zk2.class,
            el2.class,
            d24.class,
            jj4.class,
            lj4.class,
            ActivityRetainedComponentModule.class,
            ViewWithFragmentComponentModule.class,
            n76.class,
            tr6.class
        }
    )
    @q4
    public abstract static class ViewModelComponent implements kh3, nt2, mo5, lp4,
                                                               j3, v31.a,
                                                               fl2,
                                                               dagger.hilt.android.internal.managers.a.a_2,
                                                               ViewComponentManager.ViewComponentBuilderEntryPoint,
                                                               te2 {

        @t36.a
        interface ViewModelComponentBuilder extends k3 { }
    }

    /**
     * Child of ApplicationComponent. Its list includes the modules for ViewModelComponent,
     * FragmentComponent and SingletonComponent, which makes them its children.
     */
    @t36(
        modules = {
            UserRepositoryModule.class, pl.b.class,
            j10.class, r10.b.class,
            y20.b.class, AdminComponentAccessors.class, dk0.b.class, el0.b.class, ConferenceBindingModule.class, zl0.b.class, qn0.b.class,
            NetworkModule.class, yx0.b.class, ud1.b.class, pg1.b.class, li1.b.class, iu1.class, cl2.class, pt2.b.class,
            tx2.b.class, he3.b.class, gi3.b.class, lu3.b.class, uu3.b.class, b04.class, bh4.b.class, tk4.b.class, yp4.b.class,
            ViewModelComponentModule.class, FragmentComponentModule.class, SingletonComponentModule.class,
            u75.b.class, a85.class, x85.b.class, wf5.class, fp5.b.class, xs5.class, i36.b.class,
            AnnotationHolder.class, TwoFactorAuthModule.class, xj6.b.class, yp6.class, yr6.class
        }
    )
    @o4
    public abstract static class ActivityComponent implements j4, l3.a, bl2, te2 {

        @t36.a
        interface ActivityComponentBuilder extends k4 { }
    }

    /**
     * Child of ViewModelComponent. ServiceComponentModule makes ServiceComponent its child. All
     * the interfaces it implements are served from this one component.
     */
    @t36(
        modules = {
            rp3.class, ServiceComponentModule.class
        }
    )
    @g82
    public abstract static class ActivityRetainedComponent
        implements im, ConferenceFragmentInjector, ik0, sm2, qx2, od3,
        w00, fl, sj0, hn0, CustomModeSettingComponent, DocumentShareRenderComponent,
        DocumentShareStorageComponent, DrawingMenuComponent, EmojiPopUpFragmentInjector, p20,
        InjectorEntryPoint, hp5, mg1, vp4, rt3,
        u6, eu3, aa,
        la, d51, wg1, hy2,
        gj6, n75, v85, l95, TimelineFragmentInjector,
        lg4, r72, v31.c, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, te2 {

        @t36.a
        interface ActivityRetainedComponentBuilder extends s72 { }
    }

    /**
     * Child of ActivityRetainedComponent. It lists no modules of its own.
     */
    @t36
    @cw6
    public abstract static class ServiceComponent implements rw6, te2 {

        @t36.a
        interface ServiceComponentBuilder extends sw6 { }
    }

    /**
     * Child of ViewModelComponent. It lists no modules of its own.
     */
    @t36
    @cw6
    public abstract static class ViewWithFragmentComponent implements o83, ru6, te2 {

        @t36.a
        interface ViewWithFragmentComponentBuilder extends su6 { }
    }

    /**
     * Child of ApplicationComponent through ViewComponentModule. It lists no modules of its own.
     */
    @t36
    @fn5
    public abstract static class ViewComponent implements gy4, ml0, ChildScopeMarker, te2 {

        @t36.a
        interface ViewComponentBuilder extends dn5 { }
    }

    /**
     * Child of ActivityComponent. Its own bindings come from ModuleBase and pm0.
     */
    @mm0
    @t36(
        modules = {
            ModuleBase.class, pm0.class
        }
    )
    public abstract static class FragmentComponent implements wd0, ItemProvider, te2 {

        @t36.a
        interface FragmentComponentBuilder extends Dependency { }
    }

    /**
     * The root component. It has no builder interface and takes the application through gc. It
     * implements RemoteMeetingApplicationInjector, the type BaseRemoteMeetingApplication casts to
     * before injecting.
     */
    @uw5
    @mb0(
        modules = {
            gc.class, ConferenceRepositoryBindingModule.class, hy4.class, ActivityComponentModule.class, ViewComponentModule.class, RepositoryBindingModule.class
        }
    )
    public abstract static class ApplicationComponent implements RemoteMeetingApplicationInjector, dl2, il2, hl2, al2, en5.a, vw5,
                                                                 te2 {

    }

    /**
     * Only a holder for the nested types. It is never instantiated.
     */
    private HiltComponents() {
    }

    /**
     * Each module below maps a component's builder to the builder type handed out by its parent.
     * The component that lists the module becomes that subcomponent's parent.
     */
    @w61
    @cw3(subcomponents = ActivityComponent.class)
    interface ActivityComponentModule {
        /**
         * Asking for k4 yields ActivityComponent's builder.
         */
        @tp
        k4 a(ActivityComponent.ActivityComponentBuilder builder);
    }

    @w61
    @cw3(subcomponents = ActivityRetainedComponent.class)
    interface ActivityRetainedComponentModule {
        /**
         * Asking for s72 yields ActivityRetainedComponent's builder.
         */
        @tp
        s72 a(ActivityRetainedComponent.ActivityRetainedComponentBuilder builder);
    }

    @w61
    @cw3(subcomponents = FragmentComponent.class)
    interface FragmentComponentModule {
        /**
         * Asking for Dependency yields FragmentComponent's builder.
         */
        @tp
        Dependency a(FragmentComponent.FragmentComponentBuilder builder);
    }

    @w61
    @cw3(subcomponents = ServiceComponent.class)
    interface ServiceComponentModule {
        /**
         * Asking for sw6 yields ServiceComponent's builder.
         */
        @tp
        sw6 a(ServiceComponent.ServiceComponentBuilder builder);
    }

    @w61
    @cw3(subcomponents = SingletonComponent.class)
    interface SingletonComponentModule {
        /**
         * Asking for jv6 yields SingletonComponent's builder.
         */
        @tp
        jv6 a(SingletonComponent.SingletonComponentBuilder builder);
    }

    @w61
    @cw3(subcomponents = ViewComponent.class)
    interface ViewComponentModule {
        /**
         * Asking for dn5 yields ViewComponent's builder.
         */
        @tp
        dn5 a(ViewComponent.ViewComponentBuilder builder);
    }

    @w61
    @cw3(subcomponents = ViewModelComponent.class)
    interface ViewModelComponentModule {
        /**
         * Asking for k3 yields ViewModelComponent's builder.
         */
        @tp
        k3 a(ViewModelComponent.ViewModelComponentBuilder builder);
    }

    @w61
    @cw3(subcomponents = ViewWithFragmentComponent.class)
    interface ViewWithFragmentComponentModule {
        /**
         * Asking for su6 yields ViewWithFragmentComponent's builder.
         */
        @tp
        su6 a(ViewWithFragmentComponent.ViewWithFragmentComponentBuilder builder);
    }
}
