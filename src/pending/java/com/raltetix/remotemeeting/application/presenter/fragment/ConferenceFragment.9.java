package com.raltetix.remotemeeting.application.presenter.fragment;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MainSpeakerStateRes;
import com.raltetix.remotemeeting.application.model.ConferenceFinishResult;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;
import com.raltetix.remotemeeting.application.ui.popup.ConferenceTimeOutDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.PushJoinDialogFragment;
import com.raltetix.remotemeeting.application.ui.views.ConferenceStartModeView;
import com.raltetix.remotemeeting.application.ui.views.SharePipView;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.WebRTCUtils;
import unnamed.ActionBarListener;
import unnamed.AppUtils;
import unnamed.AudioRouter;
import unnamed.BroadcastManager;
import unnamed.Conference;
import unnamed.ConferenceComponentHolder;
import unnamed.ConferenceManager;
import unnamed.ConferenceViewModel;
import unnamed.DeviceStateManager;
import unnamed.DialogCallback;
import unnamed.EqualizerListener;
import unnamed.EventBus2;
import unnamed.FragmentDialogController;
import unnamed.Injected;
import unnamed.InjectionTarget;
import unnamed.IsolationListener;
import unnamed.Navigator;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.ScreenRendererType;
import unnamed.ServerConfig;
import unnamed.StatusCodes;
import unnamed.ViewBoundsListener;
import unnamed.ViewCreatedListener;

@InjectionTarget
public class ConferenceFragment extends Hilt_ConferenceFragment implements StatusCodes, ConferenceMenuViewModel.MenuEvents, ConferenceTimeOutDialogFragment.Listener,
        ConferencePipFragment.ConferencePipFragmentCallback, ViewBoundsListener, ConferenceQuickMenuViewModel.ConferenceMenuCallback, EqualizerListener, DialogCallback, IsolationListener, ViewCreatedListener, ActionBarListener {
    public static boolean debugFlag;
    private int conferenceType;
    PipManagerOrigin pipManager;
    private ConferenceViewModel conferenceViewModel;

    @Injected
    ConferenceComponentHolder appConfig;

    private SurfaceViewRenderer videoRenderer;
    private SurfaceViewRenderer remoteRenderer;

    @Injected
    Navigator analytics;

    private SharePipView sharePipView;
    private ConferenceManager conferenceController;
    private FragmentDialogController dialogHost;
    private EventBus2 listenerRegistry;
    private ConferenceStartModeView startModeView;
    private FrameLayout contentContainer;
    private ImageView backgroundImageView;
    private AudioRouter audioRouter;
    private boolean viewInitialized;
    private boolean conferenceEnded;
    private int currentLevel;
    private boolean layoutChanged;
    private boolean hasInvalidArguments;
    private boolean locked;
    private Object pendingEventData;
    public boolean demoMode;
    private boolean endRequested;
    private boolean reconnecting;
    private boolean pipRequested;
    private boolean reconnectCompleted;
    private boolean analyticsEnabled;
    private ConferenceFinishResult finishResult;
    private OnBackPressedCallback backPressedCallback;
    private BroadcastReceiver connectivityReceiver;
    private final Handler uiHandler;

    public enum RenderMode {
        RENDER_MODE_UNKNOWN,
        RENDER_MODE_PORTRAIT,
        RENDER_MODE_LANDSCAPE
    }

    @Override
    public void onConferenceEvent(int i, Object obj) {
        new StringBuilder().append("onConferenceEvent eventCode =  ").append(i);
        // Returning here also keeps the event from updating finishResult and from reaching
        // pipManager.
        if (isFragmentInvalid()) {
            return;
        }
        ConferenceFinishResult fromConferenceEvent = ConferenceFinishResult.fromConferenceEvent(A5(), i, obj, conferenceType);
        // Only events that map to a finish result overwrite it, so later unrelated events keep the
        // last known reason for finishing.
        if (fromConferenceEvent != null) {
            finishResult = fromConferenceEvent;
        }

        // pipManager sees every event before the fragment reacts, with an empty string in place of
        // a null payload.
        this.pipManager.dispatchEvent(i, obj == null ? "" : obj.toString(), obj);
        // Most cases hand their work to runOnMain, but cases 1, 2/18, 3, 7, 21, 214, 228, 244,
        // 320, 430 and 452 do at least part of their work on the calling thread before returning.
        switch (i) {
            case 1:
                switchContentMode(Conference.ContentType.VIDEO);
                break;
            case 2:
            case 18:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (ConferenceFragment.this.conferenceController != null) {
                            ConferenceFragment.this.demoMode = ConferenceFragment.this.conferenceController.isOwnerPresent();
                            ConferenceFragment.this.analyticsEnabled = ConferenceFragment.this.conferenceController.isLayoutActive();
                            // The demo-mode notice appears only when the owner is present, the
                            // camera is off and the layout is inactive. The frozen state only
                            // chooses which message text is shown.
                            if (ConferenceFragment.this.demoMode && !ConferenceFragment.this.conferenceController.isCameraOn() && !ConferenceFragment.this.analyticsEnabled) {
                                MessagePopupDialogFragment newInstance = MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.TitleOneButtonPopup,
                                        ConferenceFragment.this.K3(ConferenceFragment.this.conferenceController.isFrozen()
                                                ? com.raltetix.remotemeeting.application.R.string.demo_mode_info_promotion
                                                : com.raltetix.remotemeeting.application.R.string.demo_mode_info),
                                        ConferenceFragment.this.K3(com.raltetix.remotemeeting.application.R.string.demo_mode_info_title));
                                ConferenceFragment.this.dialogHost.onDialogAction(newInstance, MessagePopupDialogFragment.getDialogTag());
                            }
                            // This runs whether or not the notice was shown, so pipManager always
                            // gets the current conference id while the controller exists.
                            ConferenceFragment.this.pipManager.setConferenceId(ConferenceFragment.this.conferenceController.getCurrentConferenceId());
                        }
                    }
                });
                setContentType(Conference.ContentType.VIDEO);
                break;
            case 3:
                setContentType(Conference.ContentType.DOCUMENT);
                break;
            case 4:
                runOnMain(() -> onDocumentShareStarted());
                break;
            case 5:
                runOnMain(() -> onDocumentPageChanged(obj));
                break;
            case 7:
                setContentType(Conference.ContentType.SCREEN);
                break;
            case 9:
                runOnMain(() -> onScreenShareStarted());
                break;
            case 10:
                runOnMain(() -> onScreenShareStopped());
                break;
            case 11:
                runOnMain(() -> initStartTimeIfNeeded());
                break;
            case 17:
                runOnMain(() -> onContentInfoReceived(obj));
                break;
            case 20:
                runOnMain(() -> onAccessCodeReady());
                break;
            case 21:
                setContentType(Conference.ContentType.SEMINAR);
                break;
            case 103:
                runOnMain(() -> onParticipantJoined());
                break;
            case 104:
                runOnMain(() -> onParticipantLeft());
                break;
            case 105:
                runOnMain(() -> onParticipantListChanged());
                break;
            case 106:
                runOnMain(() -> onHostChanged());
                break;
            case 107:
            case 451:
                runOnMain(() -> onConferenceClosed());
                break;
            case 108:
                runOnMain(() -> onKickedOut());
                break;
            case 110:
                // The ended check runs when the event arrives, not when the queued work later
                // runs.
                if (!conferenceEnded) {
                    runOnMain(() -> onNetworkUnstable());
                }
                break;
            case 112:
                runOnMain(() -> onLockStateChanged(obj));
                break;
            case 113:
            case 116:
                runOnMain(() -> onRecordingStateChanged());
                break;
            case 114:
                runOnMain(() -> onMicMuteRequested());
                break;
            case 201:
                runOnMain(() -> onLayoutChanged(obj));
                break;
            case 202:
                runOnMain(() -> onMainViewChanged(obj));
                break;
            case 203:
                runOnMain(() -> onSpeakerChanged(obj));
                break;
            case 204:
                runOnMain(() -> onPinChanged(obj));
                break;
            case 205:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (ConferenceFragment.this.isNotReady()) {
                            return;
                        }
                        // The speaker is cleared and the session closed before the state reload,
                        // so reloadState sees the closed session before the fragment leaves.
                        ConferenceFragment.this.conferenceController.clearSpeaker();
                        ConferenceFragment.this.conferenceController.closeSession();
                        ConferenceFragment.this.reloadState();
                        ConferenceFragment.this.leaveConference();
                    }
                });
                break;
            case 214:
                // This runs on the calling thread, and the cast assumes the payload of event 214
                // is always a MainSpeakerStateRes.
                handleMainSpeakerState((MainSpeakerStateRes) obj);
                break;
            case 215:
                runOnMain(() -> onVideoStateChanged(obj));
                break;
            case 216:
                runOnMain(() -> onVideoPaused());
                break;
            case 217:
                runOnMain(() -> onVideoResumed());
                break;
            case 224:
                runOnMain(() -> onChatMessageReceived(obj));
                break;
            // This event has no fragment-side handling. It still reaches pipManager above.
            case 226:
                break;
            case 228:
                // This runs on the calling thread and relies on conferenceController being
                // non-null while conferenceEnded is false.
                if (!conferenceEnded) {
                    conferenceController.refreshMainSpeaker();
                }
                break;
            case 229:
                runOnMain(() -> onPollStarted(obj));
                break;
            case 230:
                runOnMain(() -> onPollEnded());
                break;
            case 231:
                runOnMain(() -> onPollUpdated(obj));
                break;
            case 232:
                runOnMain(() -> onPollResult(obj));
                break;
            case 234:
                runOnMain(() -> onQuestionAdded(obj));
                break;
            case 235:
                runOnMain(() -> onQuestionsCleared());
                break;
            case 236:
                runOnMain(() -> onQuestionAnswered(obj));
                break;
            case 237:
                runOnMain(() -> onQuestionRemoved(obj));
                break;
            case 238:
                runOnMain(() -> onQuestionUpdated(obj));
                break;
            case 244:
                // endRequested is set on every 244 event, but the conferenceEnded guard makes
                // stopSessionAsync run at most once. The flag is set before returning, so later
                // events such as 110 and 409 are dropped at once.
                endRequested = true;
                if (!conferenceEnded) {
                    conferenceEnded = true;
                    conferenceController.stopSessionAsync();
                }
                break;
            case 247:
                runOnMain(() -> onHostRequestReceived());
                break;
            case 302:
                runOnMain(() -> onCameraStarted());
                break;
            case 303:
                runOnMain(() -> onCameraError());
                break;
            case 304:
                runOnMain(() -> ignoreEvent());
                break;
            case 310:
                runOnMain(() -> onAudioDeviceChanged());
                break;
            case 311:
                runOnMain(() -> onAudioDeviceRemoved());
                break;
            case 312:
                runOnMain(() -> onBluetoothConnected());
                // Both tasks are posted in this order, so the state update runs after the connect
                // handling.
                runOnMain(() -> onBluetoothStateUpdated());
                break;
            case 313:
                runOnMain(() -> onAudioRouteChanged(obj));
                break;
            case 315:
                runOnMain(() -> onMqttDisconnected());
                break;
            case 316:
                runOnMain(() -> onSpeakerOn());
                break;
            case 317:
                runOnMain(() -> onSpeakerOff());
                break;
            case 320:
                isNotReady();
                break;
            case 321:
                runOnMain(() -> onVolumeChanged(obj));
                break;
            case 322:
                runOnMain(() -> onMuteStateChanged(obj));
                break;
            case 323:
                runOnMain(() -> onHeadsetPlugged());
                break;
            case 324:
                runOnMain(() -> onHeadsetUnplugged());
                break;
            case 325:
                runOnMain(() -> onDeviceInfoReceived(obj));
                break;
            case 326:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // The notice needs audio to be blocked and the controller to be paused.
                        // Either one alone shows nothing.
                        if (!ConferenceFragment.this.isNotReady() && ConferenceFragment.this.conferenceController.isBlockedAudio() && ConferenceFragment.this.conferenceController.isPaused()) {
                            ConferenceFragment.this.showAudioBlockedNotice();
                        }
                    }
                });
                break;
            case 327:
                runOnMain(() -> onPermissionResult(obj));
                break;
            case 329:
                runOnMain(() -> onPermissionDenied(obj));
                break;
            case 330:
                runOnMain(() -> onSettingsChanged(obj));
                break;
            case 340:
                runOnMain(() -> onCallInterrupted());
                break;
            case 401:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (ConferenceFragment.this.isNotReady()) {
                            return;
                        }
                        // Channel info is updated before the layout stops.
                        ConferenceFragment.this.updateChannelInfo();
                        ConferenceFragment.this.conferenceController.stopLayout();
                    }
                });
                break;
            case 402:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike cases 110 and 409, this check runs when the queued work executes,
                        // so an end that arrives in between still suppresses the refresh.
                        if (ConferenceFragment.this.conferenceEnded) {
                            return;
                        }
                        ConferenceFragment.this.refreshConferenceState();
                    }
                });
                break;
            case 403:
                runOnMain(() -> onSessionResumed());
                break;
            case 404:
                runOnMain(() -> onSessionPaused());
                break;
            case 407:
                runOnMain(() -> onSessionExpiring());
                break;
            case 408:
                runOnMain(() -> onSessionExtended());
                break;
            case 409:
                if (!conferenceEnded) {
                    runOnMain(() -> onRejoinRequested());
                }
                break;
            case 410:
                runOnMain(() -> onSessionTerminated());
                break;
            case 430:
                // reconnectCompleted is cleared so a finished earlier reconnect is not taken as
                // completion of this one. Message 2050 fires after 15 seconds, and y4 removes it
                // if the fragment is torn down first.
                reconnecting = true;
                reconnectCompleted = false;
                uiHandler.sendEmptyMessageDelayed(2050, 15000L);
                conferenceViewModel.setReconnecting(true);
                break;
            case 431:
                runOnMain(() -> onReconnected());
                break;
            case 452:
                setSharingMode(true);
                break;
            case 453:
                runOnMain(() -> onShareRequestReceived(obj));
                break;
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        y5().z().a(S3(), backPressedCallback);
        return inflater.inflate(com.raltetix.remotemeeting.application.R.layout.conference_screen, container, false);
    }

    @Override
    public void onConfirm() {
        updateFullScreenState();
        scheduleHeartbeat();
    }

    @Override
    public void y4() {
        // Teardown starts with the dialog host and the controller. Code that runs later checks
        // these fields for null or calls isNotReady, so they are cleared here.
        super.y4();
        releaseResources();
        cancelTimeoutTimer();
        if (dialogHost != null) {
            dialogHost.onDismiss();
            dialogHost = null;
        }
        analytics = null;
        if (conferenceController != null) {
            // The controller is closed, taken out of full-screen sharing and restarted before
            // release, and then dropped so no later event reaches it.
            conferenceController.closeDefault();
            conferenceController.setFullScreenSharing(false);
            conferenceController.restartMedia();
            conferenceController.release();
            conferenceController = null;
        }
        // A null token removes every pending callback and message on uiHandler, including the
        // reconnect timer from event 430.
        uiHandler.removeCallbacksAndMessages(null);
        DeviceStateManager.getInstance(A5()).release();
        unregisterPhoneStateReceiver();
        // With invalid arguments, teardown stops here. The audio router, renderers, window flag,
        // listener registry, notification service and appConfig are left as they are.
        if (hasInvalidArguments) {
            return;
        }
        if (audioRouter != null) {
            audioRouter.release();
            audioRouter = null;
        }
        if (videoRenderer != null) {
            videoRenderer.release();
        }
        if (remoteRenderer != null) {
            remoteRenderer.release();
        }
        if (sharePipView != null) {
            sharePipView.releaseRenderer();
        }
        // Both renderer fields are cleared even when a renderer was already null, so a second pass
        // does not release them again.
        videoRenderer = null;
        remoteRenderer = null;
        y5().getWindow().clearFlags(128);
        setProgressAnimationEnabled(false);
        if (listenerRegistry != null) {
            listenerRegistry.unregister(this);
        }
        uiHandler.removeMessages(2050);
        uiHandler.removeMessages(2052);
        uiHandler.removeMessages(32771);
        // debugFlag is static and outlives this fragment, so it is reset for the next instance.
        debugFlag = false;
        stopNotificationService();
        // appConfig is released last, after every step above that might still use it.
        appConfig.release();
    }

    private void unregisterNetworkReceiver() {
        try {
            // Any exception from unregistering is swallowed, so this can be called when the
            // receiver was never registered or was already removed.
            BroadcastManager.getInstance(y5()).unregisterReceiver(connectivityReceiver);
        } catch (Exception ignore) {
        }
    }

    private FragmentManager getSupportFragmentManager() {
        return f3();
    }

    private void onEmptyAction() {
    }

    private void onControlsVisibilityChanged(Boolean visible) {
        setControlsVisible(visible);
    }

    private void onLockStateChanged(Object state) {
        // The payload must be a non-null Boolean. Null fails on unboxing, and any other type fails
        // the cast.
        locked = (Boolean) state;
    }

    private void onRemoteRendererVisibilityChanged(Boolean visible) {
        AppUtils.setVisible(remoteRenderer, visible);
    }

    private Boolean isH264HardwareSupported() {
        return WebRTCUtils.isSupportH264HWCodec();
    }

    private void onCameraError() {
        recoverCamera();
    }

    // Timeout comes in minutes from the conference info; 10 minutes when not set.
    private long getConferenceTimeoutMillis() {
        int minutes = conferenceController.getConferenceInfo().getTimeoutMinutes();
        // Example: 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms, while 0 or a negative value
        // gives the 600,000 ms default. The long literal makes the final product a long.
        return minutes > 0 ? minutes * 60 * 1000L : 600000L;
    }

    private static void ignoreBooleanResult(Boolean result) {
    }

    private static void ignoreEvent() {
    }

    private void setJumpCutRotation(boolean jumpCut) {
        setRotationAnimation(jumpCut ? 2 : 0);
    }

    private void changeLevel(int delta) {
        // The new level is relative to currentLevel. No range check is done here before
        // applyLevel.
        applyLevel(currentLevel + delta);
    }

    private void requestClearChildDialogs() {
        runWithFragmentManager(manager -> clearChildDialogs(manager));
    }

    private void onRejoinRequested() {
        rejoinConference();
    }

    private static void showPushJoinDialog(PushJoinDialogFragment fragment, FragmentManager manager) throws Exception {
        fragment.K6(manager, PushJoinDialogFragment.getDialogTag());
    }

    private void requestClearPopupDialogs() {
        runWithFragmentManager(manager -> clearPopupDialogs(manager));
    }

    private void onRendererTypeChanged(ScreenRendererType type) {
        startModeView.setRendererType(type);
    }

    private void onMqttDisconnected() {
        handleConnectionEvent(ServerConfig.ConnectionEvent.DisconnectMQTT);
    }

    private static void showPushJoinDialogAgain(PushJoinDialogFragment fragment, FragmentManager manager) throws Exception {
        fragment.K6(manager, PushJoinDialogFragment.getDialogTag());
    }
}
