package com.raltetix.remotemeeting.application.presenter.fragment;

import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager;

import unnamed.CaptureSession;
import unnamed.ConferenceComponentHolder;
import unnamed.ConferenceManager;
import unnamed.ConferenceViewModel;
import unnamed.FactoryScope;
import unnamed.InjectionHelper;
import unnamed.IntentProvider;
import unnamed.LazyProvider;
import unnamed.Navigator;
import unnamed.NoticeMessenger;
import unnamed.PipController;
import unnamed.Provider2;
import unnamed.ScopedInjection;
import unnamed.cu2;
import unnamed.hq3;
import unnamed.wb1;

/**
 * Fills ConferenceFragment's injected fields from nine providers. Fields are written directly, so
 * they must stay visible from this package.
 */
@FactoryScope
public final class ConferenceFragmentMembersInjector implements hq3<ConferenceFragment> {
    private final Provider2<SystemUiVisibilityManager> systemUiVisibilityManagerProvider;

    private final Provider2<ConferenceComponentHolder> componentManagerProvider;

    private final Provider2<ConferenceManager> scopedConferenceManagerProvider;

    private final Provider2<IntentProvider> mediaProjectionManagerProvider;

    private final Provider2<PipController> pictureInPictureProvider;

    private final Provider2<CaptureSession> userLeaveHintSupportProvider;

    private final Provider2<NoticeMessenger> noticeMessengerProvider;

    private final Provider2<Navigator> appNavigatorProvider;

    private final Provider2<ConferenceViewModel.ConferenceViewModelFactory> factoryProvider;

    /**
     * Providers are stored without checks; a null provider only fails when d runs.
     */
    public ConferenceFragmentMembersInjector(
            Provider2<SystemUiVisibilityManager> systemUiVisibilityManagerProvider,
            Provider2<ConferenceComponentHolder> componentManagerProvider,
            Provider2<ConferenceManager> scopedConferenceManagerProvider,
            Provider2<IntentProvider> mediaProjectionManagerProvider,
            Provider2<PipController> pictureInPictureProvider,
            Provider2<CaptureSession> userLeaveHintSupportProvider,
            Provider2<NoticeMessenger> noticeMessengerProvider,
            Provider2<Navigator> appNavigatorProvider,
            Provider2<ConferenceViewModel.ConferenceViewModelFactory> factoryProvider) {
        this.systemUiVisibilityManagerProvider = systemUiVisibilityManagerProvider;
        this.componentManagerProvider = componentManagerProvider;
        this.scopedConferenceManagerProvider = scopedConferenceManagerProvider;
        this.mediaProjectionManagerProvider = mediaProjectionManagerProvider;
        this.pictureInPictureProvider = pictureInPictureProvider;
        this.userLeaveHintSupportProvider = userLeaveHintSupportProvider;
        this.noticeMessengerProvider = noticeMessengerProvider;
        this.appNavigatorProvider = appNavigatorProvider;
        this.factoryProvider = factoryProvider;
    }

    /**
     * Each call queries every provider again, so injecting the same fragment twice replaces all
     * fields with new provider results.
     */
    @Override
    public void d(ConferenceFragment instance) {
        InjectionHelper.injectSystemUiVisibilityManager(instance, systemUiVisibilityManagerProvider.get());
        // Eight fields get a resolved instance here; only the scoped conference manager is passed
        // on unresolved.
        injectComponentManager(instance, componentManagerProvider.get());
        // The scoped conference manager is handed over lazily.
        injectScopedConferenceManager(instance, wb1.a(scopedConferenceManagerProvider));
        injectMediaProjectionManager(instance, mediaProjectionManagerProvider.get());
        injectPictureInPicture(instance, pictureInPictureProvider.get());
        injectUserLeaveHintSupport(instance, userLeaveHintSupportProvider.get());
        injectNoticeMessenger(instance, noticeMessengerProvider.get());
        injectAppNavigator(instance, appNavigatorProvider.get());
        injectFactory(instance, factoryProvider.get());
    }

    /**
     * Same as the constructor, with the arguments passed through in the same order.
     */
    public static hq3<ConferenceFragment> create(
            Provider2<SystemUiVisibilityManager> systemUiVisibilityManagerProvider,
            Provider2<ConferenceComponentHolder> componentManagerProvider,
            Provider2<ConferenceManager> scopedConferenceManagerProvider,
            Provider2<IntentProvider> mediaProjectionManagerProvider,
            Provider2<PipController> pictureInPictureProvider,
            Provider2<CaptureSession> userLeaveHintSupportProvider,
            Provider2<NoticeMessenger> noticeMessengerProvider,
            Provider2<Navigator> appNavigatorProvider,
            Provider2<ConferenceViewModel.ConferenceViewModelFactory> factoryProvider) {
        return new ConferenceFragmentMembersInjector(systemUiVisibilityManagerProvider, componentManagerProvider, scopedConferenceManagerProvider, mediaProjectionManagerProvider, pictureInPictureProvider, userLeaveHintSupportProvider, noticeMessengerProvider, appNavigatorProvider, factoryProvider);
    }

    /**
     * Each inject method stores its argument as is, with no null check, and has no other effect.
     */
    @cu2("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.appNavigator")
    public static void injectAppNavigator(ConferenceFragment instance, Navigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    @cu2("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.componentManager")
    public static void injectComponentManager(ConferenceFragment instance,
            ConferenceComponentHolder componentManager) {
        instance.componentManager = componentManager;
    }

    @cu2("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.factory")
    public static void injectFactory(ConferenceFragment instance,
                                     ConferenceViewModel.ConferenceViewModelFactory factory) {
        instance.factory = factory;
    }

    @cu2("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.mediaProjectionManager")
    public static void injectMediaProjectionManager(ConferenceFragment instance,
                                                    IntentProvider mediaProjectionManager) {
        instance.mediaProjectionManager = mediaProjectionManager;
    }

    @cu2("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.noticeMessenger")
    public static void injectNoticeMessenger(
            ConferenceFragment instance, NoticeMessenger noticeMessenger) {
        instance.noticeMessenger = noticeMessenger;
    }

    @cu2("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.pictureInPicture")
    public static void injectPictureInPicture(ConferenceFragment instance,
                                              PipController pictureInPicture) {
        instance.pictureInPicture = pictureInPicture;
    }

    /**
     * Stores the LazyProvider handle itself, not a ConferenceManager, so the field's type must
     * stay LazyProvider.
     */
    @cu2("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.scopedConferenceManager")
    @ScopedInjection
    public static void injectScopedConferenceManager(ConferenceFragment instance,
                                                     LazyProvider<ConferenceManager> scopedConferenceManager) {
        instance.scopedConferenceManager = scopedConferenceManager;
    }

    @cu2("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.userLeaveHintSupport")
    public static void injectUserLeaveHintSupport(ConferenceFragment instance,
                                                  CaptureSession userLeaveHintSupport) {
        instance.userLeaveHintSupport = userLeaveHintSupport;
    }
}
