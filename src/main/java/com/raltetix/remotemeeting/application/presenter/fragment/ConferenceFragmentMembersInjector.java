/*
 * Fills the dependency fields of a ConferenceFragment from nine providers. The constructor or
 * create only stores the providers. injectMembers then takes one value from each provider and
 * passes it to a static setter that writes the matching fragment field directly, so those fields
 * must be reachable from this package. The system UI manager goes first, through the base
 * fragment's setter, and the fragment's own fields follow. Every dependency is resolved during
 * injection except the conference manager, which is handed over as a Lazy and fetched on its first
 * use.
 */
package com.raltetix.remotemeeting.application.presenter.fragment;

import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager;

import unnamed.CaptureSession;
import unnamed.ConferenceComponentHolder;
import unnamed.ConferenceManager;
import unnamed.ConferenceViewModel;
import unnamed.BaseFragmentMembersInjector;
import unnamed.IntentProvider;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;
import unnamed.Navigator;
import unnamed.NoticeMessenger;
import unnamed.PipController;

@DaggerGenerated
public final class ConferenceFragmentMembersInjector implements MembersInjector<ConferenceFragment> {
    /**
     * There are nine providers, one per injected field, kept in the same order as the constructor
     * parameters, the create parameters and the calls in injectMembers.
     */
    private final Provider<SystemUiVisibilityManager> systemUiVisibilityManagerProvider;

    private final Provider<ConferenceComponentHolder> componentManagerProvider;

    private final Provider<ConferenceManager> scopedConferenceManagerProvider;

    private final Provider<IntentProvider> mediaProjectionManagerProvider;

    private final Provider<PipController> pictureInPictureProvider;

    private final Provider<CaptureSession> userLeaveHintSupportProvider;

    private final Provider<NoticeMessenger> noticeMessengerProvider;

    private final Provider<Navigator> appNavigatorProvider;

    private final Provider<ConferenceViewModel.ConferenceViewModelFactory> factoryProvider;

    /**
     * Providers are stored without checks; a null provider only fails when injectMembers runs.
     */
    public ConferenceFragmentMembersInjector(
            Provider<SystemUiVisibilityManager> systemUiVisibilityManagerProvider,
            Provider<ConferenceComponentHolder> componentManagerProvider,
            Provider<ConferenceManager> scopedConferenceManagerProvider,
            Provider<IntentProvider> mediaProjectionManagerProvider,
            Provider<PipController> pictureInPictureProvider,
            Provider<CaptureSession> userLeaveHintSupportProvider,
            Provider<NoticeMessenger> noticeMessengerProvider,
            Provider<Navigator> appNavigatorProvider,
            Provider<ConferenceViewModel.ConferenceViewModelFactory> factoryProvider) {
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
     * Each call asks every provider for a value again, so injecting two fragments calls each
     * provider's get twice. Whether those fragments share an instance depends on the provider. A
     * failing get stops injection partway, and the fields already written stay set.
     */
    @Override
    public void injectMembers(ConferenceFragment instance) {
        // This setter belongs to BaseFragmentMembersInjector rather than this class, and it runs
        // before any of the fragment-specific setters below.
        BaseFragmentMembersInjector.injectSystemUiVisibilityManager(instance, systemUiVisibilityManagerProvider.get());
        injectComponentManager(instance, componentManagerProvider.get());
        // The scoped conference manager is handed over lazily.
        injectScopedConferenceManager(instance, DoubleCheck.lazy(scopedConferenceManagerProvider));
        injectMediaProjectionManager(instance, mediaProjectionManagerProvider.get());
        injectPictureInPicture(instance, pictureInPictureProvider.get());
        injectUserLeaveHintSupport(instance, userLeaveHintSupportProvider.get());
        injectNoticeMessenger(instance, noticeMessengerProvider.get());
        injectAppNavigator(instance, appNavigatorProvider.get());
        injectFactory(instance, factoryProvider.get());
    }

    /**
     * Builds the same injector as the constructor and returns it typed only as
     * MembersInjector<ConferenceFragment>.
     */
    public static MembersInjector<ConferenceFragment> create(
            Provider<SystemUiVisibilityManager> systemUiVisibilityManagerProvider,
            Provider<ConferenceComponentHolder> componentManagerProvider,
            Provider<ConferenceManager> scopedConferenceManagerProvider,
            Provider<IntentProvider> mediaProjectionManagerProvider,
            Provider<PipController> pictureInPictureProvider,
            Provider<CaptureSession> userLeaveHintSupportProvider,
            Provider<NoticeMessenger> noticeMessengerProvider,
            Provider<Navigator> appNavigatorProvider,
            Provider<ConferenceViewModel.ConferenceViewModelFactory> factoryProvider) {
        return new ConferenceFragmentMembersInjector(systemUiVisibilityManagerProvider, componentManagerProvider, scopedConferenceManagerProvider, mediaProjectionManagerProvider, pictureInPictureProvider, userLeaveHintSupportProvider, noticeMessengerProvider, appNavigatorProvider, factoryProvider);
    }

    /**
     * The annotation records the full name of the field this setter writes. The setter assigns the
     * value exactly as given, with no null check, and can be called on its own outside
     * injectMembers.
     */
    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.appNavigator")
    public static void injectAppNavigator(ConferenceFragment instance, Navigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    /**
     * Writes componentManager only; nothing here reads the holder or builds anything from it.
     */
    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.componentManager")
    public static void injectComponentManager(ConferenceFragment instance,
            ConferenceComponentHolder componentManager) {
        instance.componentManager = componentManager;
    }

    /**
     * The factory is only stored during injection, so no view model is created at this point.
     */
    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.factory")
    public static void injectFactory(ConferenceFragment instance,
                                     ConferenceViewModel.ConferenceViewModelFactory factory) {
        instance.factory = factory;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.mediaProjectionManager")
    public static void injectMediaProjectionManager(ConferenceFragment instance,
                                                    IntentProvider mediaProjectionManager) {
        // Receives the value from mediaProjectionManagerProvider and stores it under the field of
        // the same name.
        instance.mediaProjectionManager = mediaProjectionManager;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.noticeMessenger")
    public static void injectNoticeMessenger(
            ConferenceFragment instance, NoticeMessenger noticeMessenger) {
        instance.noticeMessenger = noticeMessenger;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.pictureInPicture")
    public static void injectPictureInPicture(ConferenceFragment instance,
                                              PipController pictureInPicture) {
        // Like the other setters, a later call simply overwrites whatever the field already holds.
        instance.pictureInPicture = pictureInPicture;
    }

    /**
     * Stores the Lazy handle itself, not a ConferenceManager, so the field's type must stay
     * Lazy.
     */
    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.scopedConferenceManager")
    public static void injectScopedConferenceManager(ConferenceFragment instance,
                                                     Lazy<ConferenceManager> scopedConferenceManager) {
        instance.scopedConferenceManager = scopedConferenceManager;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment.userLeaveHintSupport")
    public static void injectUserLeaveHintSupport(ConferenceFragment instance,
                                                  CaptureSession userLeaveHintSupport) {
        // This is the last setter injectMembers calls, after the notice messenger and app
        // navigator.
        instance.userLeaveHintSupport = userLeaveHintSupport;
    }
}
