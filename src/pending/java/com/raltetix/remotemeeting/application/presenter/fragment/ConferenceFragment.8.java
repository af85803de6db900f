package com.raltetix.remotemeeting.application.presenter.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixreren.TCHeartLayout;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareElements;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Documents;
import com.raltetix.remotemeeting.application.model.ConferenceFinishResult;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel;
import com.raltetix.remotemeeting.application.ui.popup.ConferenceTimeOutDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.precondition.ConferencePreConditionViewModel;
import com.raltetix.remotemeeting.application.ui.views.ChannelInfoView;
import com.raltetix.remotemeeting.application.ui.views.CustomModeNameView;
import com.raltetix.remotemeeting.application.ui.views.MessageCountView;
import com.raltetix.remotemeeting.application.ui.views.SharePipView;
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import org.webrtc.SurfaceViewRenderer;
import unnamed.AdminControlEvent;
import unnamed.AppUtils;
import unnamed.AudioRouter;
import unnamed.BackgroundCallback;
import unnamed.CaptureSession;
import unnamed.Conference;
import unnamed.ConferenceActionListener;
import unnamed.ConferenceComponentHolder;
import unnamed.ConferenceControlListener;
import unnamed.ConferenceInputListener;
import unnamed.ConferenceLifecycleListener;
import unnamed.ConferenceManager;
import unnamed.ConferenceStateListener;
import unnamed.ConferenceStatusListener;
import unnamed.ConferenceViewModel;
import unnamed.ControlEvent;
import unnamed.DeviceStatus;
import unnamed.DeviceType;
import unnamed.DialogCallback;
import unnamed.Event;
import unnamed.EventBus2;
import unnamed.EventKind;
import unnamed.EventTarget;
import unnamed.FragmentDialogController;
import unnamed.InjectionEntryPoint;
import unnamed.Injected;
import unnamed.LocalCaptureStream;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.OrientationEvent;
import unnamed.PipController;
import unnamed.RoomEventType;
import unnamed.StatusView;
import unnamed.TimelineViewModel;
import unnamed.UiState;
import unnamed.ValueConsumer;
import unnamed.ViewTracer;

@InjectionEntryPoint
public class ConferenceFragment extends Hilt_ConferenceFragment implements ConferenceStatusListener,
        ConferenceMenuViewModel.MenuEvents, ConferenceTimeOutDialogFragment.Listener,
        ConferencePipFragment.Callback, ConferenceControlListener,
        ConferenceQuickMenuViewModel.ConferenceMenuCallback, ConferenceStateListener,
        DialogCallback, ConferenceActionListener, ConferenceInputListener,
        ConferenceLifecycleListener {
    @Injected
    CaptureSession notifier;
    @Injected
    PipController accessGuard;
    @Injected
    ConferenceComponentHolder appConfig;
    private boolean hidden;
    private boolean videoOn;
    private boolean micOn;
    private boolean hasStarted;
    private boolean audioOnly;
    private Conference.ContentType contentType;
    private Timer timer;
    private boolean conferenceEnded;
    private boolean hasInvalidArguments;
    private boolean analyticsEnabled;
    private int conferenceType;
    private EventBus2 listenerRegistry;
    private BackgroundCallback conferenceModel;
    private ConferenceManager conferenceController;
    private FragmentDialogController dialogHost;
    private StatusView audioMuteHelper;
    private SurfaceViewRenderer remoteRenderer;
    private AudioRouter audioRouter;
    ChannelInfoView channelInfoView;
    PipManagerOrigin pipManager;
    private ConferenceQuickMenuViewModel quickMenuViewModel;
    ParticipantsListViewModel participantsViewModel;
    public SttGptMinuteViewModel sttGptMinuteViewModel;
    private RenderMode renderMode;
    private CustomModeNameView customModeNameView;
    private TextView timerText;
    private ImageView badgeIcon;
    private MessageCountView messageCountView;
    private SharePipView sharePipView;
    private TCHeartLayout heartLayout;
    private ConferenceFinishResult finishResult;
    private TimelineViewModel eventLogger;
    private Handler timerHandler;
    public boolean adminPinSet;
    private long lastPinTime;
    private boolean isFirstRun;
    private boolean finishRequested2;
    private ConferenceViewModel mediaController;
    private String dialogTag;
    private boolean inviteShown;
    public boolean isOwnerReady;
    ConferencePreConditionViewModel preConditionViewModel;
    private int baseParticipantCount;

    public static enum RenderMode {
        RENDER_MODE_UNKNOWN,
        RENDER_MODE_PORTRAIT,
        RENDER_MODE_LANDSCAPE;
    }

    /**
     * Maps a session state code to an action. A finish result built from the HTTP error replaces
     * the stored one only when it is non-null, so an earlier failure reason is kept otherwise.
     * Codes not listed below are ignored.
     */
    @Override
    public void setState(final int state, int code) {
        final ConferenceFinishResult aFailure = ConferenceFinishResult.fromHttpError(A5(), state, code, conferenceType);
        if(aFailure != null)
            finishResult = aFailure;

        switch (state){
            case 1:
            case 2:
            case 5:
            // These codes mark the conference ended before finishing, so later callbacks that
            // check conferenceEnded return early.
            case 17:
                conferenceEnded = true;
                finish();
                break;
            case 4:
            case 6:
                // Stops the session asynchronously when a controller exists. Without one there is
                // nothing to stop, so the fragment finishes at once.
                if (conferenceController != null)
                    conferenceController.stopSessionAsync();
                else
                    finish();
                break;
            case 22:
                sendMessage(getString(R.string.document_delete_failed));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLockToggled(boolean lock) {
        if(isNotReady()) return;
        if(analyticsEnabled)
            conferenceController.logEvent(EventKind.Click, UiState.Default, EventTarget.Lock);

        // When locking is limited, a message is shown and the lock state is left unchanged.
        if(conferenceController.isLockLimited())
            sendMessage(getString(R.string.limit_lock_setting_conference));
        else
            conferenceController.setLocked(lock);
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseCrashlytics.getInstance().log("RM_OnResume");
    }

    @Override
    public void onStart() {
        super.onStart();

        FirebaseCrashlytics.getInstance().log("RM_OnStart");
        // After the conference ends, orientation handling and the timeout.stop notification are
        // skipped.
        if(conferenceEnded) return;

        handleOrientationChange();
        if(conferenceController != null)
            conferenceController.setInBackground(false);

        // Pairs with the timeout.start notification sent when the fragment goes to the background.
        startNotificationService(createNotificationIntent("com.raltetix.remotemeeting.notification.timeout.stop"));
    }

    /**
     * Once the conference has ended this does nothing. Otherwise the fragment is marked hidden and
     * in the background, and the timeout notification starts only for a non-owner session that is
     * ready. The timeout timer is cancelled whenever the conference is not ended.
     */
    @Override
    public void R4() {
        super.R4();

        if(conferenceEnded) return;

        if(conferenceController != null){
            // The assignment stores the inverse of isPublicRoom() in isFirstRun, so this block
            // runs only for a public room. There the camera is switched off and videoOn cleared
            // before going to the background.
            if(!(isFirstRun = !conferenceController.isPublicRoom())) {
                conferenceController.setVideoEnabled( false );
                conferenceController.stopVideo();
                videoOn = false;
                updateCameraState( false );
            }

            hidden = true;
            conferenceController.setInBackground( true );
        }

        if(conferenceController != null && !conferenceController.isOwnerSelf()){
            if(!isNotReady())
                startNotificationService(createNotificationIntent("com.raltetix.remotemeeting.notification.timeout.start"));
        }

        cancelTimeoutTimer();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        // A restored instance returns here. It does not register the PiP listener, set
        // keep-screen-on, bind views or read arguments again.
        if(bundle != null)
            return;

        accessGuard.setOnPipModeChangedListener(enabled -> this.postConferenceActive(enabled));
        y5().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bindViews(view);
        Bundle bnd2 = getArguments();
        // Missing arguments are a hard failure: a ConferenceFail result is recorded,
        // hasInvalidArguments is set and the fragment finishes.
        if(bnd2 == null) {
            finishResult = new ConferenceFinishResult.ConferenceFail("arguments null");
            hasInvalidArguments = true;
            finish();
            return;
        }

        ViewTracer.logDebug("conference fragment enter");
        preConditionViewModel= new ViewModelProvider(this).get(ConferencePreConditionViewModel.class);
        preConditionViewModel.getPreConditionResult().observe(getViewLifecycleOwner(), new ValueConsumer<Event<Bundle>>() {
            @Override
            public void accept(Event<Bundle> event) {
                // Handle the precondition result only once.
                preConditionViewModel.getPreConditionResult().removeObserver(this);

                showRetryDialog();
                readConferenceArguments(event.getContent());
            }
        });

        showSharePopup();
        getViewLifecycleOwner().getLifecycle().addObserver(this);
    }

    @Override
    public void setFullScreenState(boolean enabled)
    {
        if(isNotReady()) return;
        conferenceController.setLayoutEnabled(enabled);

        this.hasStarted = enabled;
        mediaController.setMicrophoneMuted(enabled);
    }

    @Override
    public void onVoiceAdminToggled(boolean enabled) {
        if(analyticsEnabled)
            conferenceController.logEvent(EventKind.Click, UiState.Default, EventTarget.ModeratorMode);
        // Enabling asks for confirmation first. The titled variant, used when the room is open,
        // also shows the session key. Confirming ends voice admin if the camera is on, otherwise
        // it mutes video. Disabling passes false straight through.
        if(enabled){
            MessagePopupDialogFragment aPopup;
            if(conferenceController.isRoomOpen()){
                aPopup = MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.TitleTwoButtonPopup,

                        String.format(getString(R.string.voice_admin_get_warning_message), conferenceController.getChannelName()),
                        String.format(getString(R.string.voice_admin_user), conferenceController.getSessionKey()));
            } else
                aPopup = MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.TwoButtonPopup,

                        String.format(getString(R.string.voice_admin_get_warning_message), conferenceController.getChannelName()), null);

            aPopup.setListener(new MessagePopupDialogFragment.PopupListener() {
                @Override
                public void onFirstButtonClick() {
                }
                @Override
                public void onSecondButtonClick() {
                    if(conferenceController.isCameraOn()) {
                        endVoiceAdmin();
                    }
                    else {
                        conferenceController.setVideoMuted(true);
                    }
                }

            });
            dialogHost.onDialogAction(aPopup, MessagePopupDialogFragment.getDefaultTag());
        } else
            conferenceController.setVideoMuted(enabled);
    }

    public void resumeSession() {
        // Media is reset and progress shown only with a controller and no PiP view. The
        // phone-state receiver is unregistered in every case.
        if (conferenceController != null && !isPipViewVisible()) {
            resetMediaState();
            setProgressAnimationEnabled(true);
        }

        unregisterPhoneStateReceiver();
    }

    @Override
    public void onStopSharingClick() {
        // The owner stops sharing directly. Others need active audio, and a presenter is refused
        // while live.
        if (conferenceController.isOwnerSelf()) {
            conferenceController.stopShare();
        } else {
            if(!isAudioActive())
                return;

            if (conferenceController.isPresenter() && conferenceController.isLiveNow()) {
                sendMessage(getString(R.string.admin_control_limit_message));
                return;
            }

            setSharingMode( false );
            conferenceController.stopLiveMeeting();
        }
    }

    @Override
    public void onConferenceEvent(int aCode, Object data, Object payload) {
        new StringBuilder().append("onConferenceEvent drawing eventCode =  ").append(aCode);

        if(conferenceEnded) return;

        // data is cast to String, so any other non-null type throws ClassCastException. For code
        // 331, payload must be a DocumentShareElements with at least one document. Only the first
        // document's file name is logged, and that happens on the main thread.
        pipManager.handleConferenceEvent(aCode, (String) data, null);
        // 331: a document was uploaded for sharing.
        if(aCode == 331) {

            runOnMain( new Runnable() {
                @Override
                public void run() {
                    final DocumentShareElements info = (DocumentShareElements) payload;
                    eventLogger.sendTypedTextMessage(info.getEndpointID(),
                            RoomEventType.DOCUMENT_UPLOAD, ((Documents) info.getDocuments().get(0)).getFileName());
                }
            });

        }
    }

    public boolean canAcceptRemoteInput() {
        return checkFeaturePermission(conferenceController.getEndpointSession());
    }

    public void handleNetworkState(int what) {
        new StringBuilder().append("onNetworkStateChanged, set=").append( what);
        isNotReady();
    }

    @Override
    public void onTimelineClick() {
        showConferenceEnd();
        if(analyticsEnabled)
            conferenceController.logEvent(EventKind.Click, UiState.Default, EventTarget.TimeLine);
    }

    public boolean isConferenceActive(){
        // No controller counts as not active.
        if(conferenceController == null)
            return false;
        return conferenceController.checkConnected();
    }

    public void updateParticipantBadge() {
        if(isNotReady())
            return;

        // The badge is not touched while in PiP mode.
        if( accessGuard.isInPipMode()) {
            return;
        }

        if(messageCountView != null) {
            AppUtils.setViewVisible(badgeIcon, true);
            AppUtils.setViewVisible(timerText, false);
            // Example: baseParticipantCount 2 and getMaxParticipants() 5 show a count of 7.
            int count = baseParticipantCount + conferenceController.getMaxParticipants();
            messageCountView.setCount(count);
        }
    }

    @Override
    public void onSharingEnabledChanged(boolean enabled) {
        conferenceController.setSharingEnabled( enabled );
        pipManager.setSharingEnabled(enabled);
    }

    @Override
    public void onAttendeeClick(int session) {
        if(isNotReady()) return;
        if(isOtherStateActive()) return;

        if(conferenceController.isRoomOpen() && !conferenceController.isBlockedDevice()) {
            sendMessage(getString(R.string.pin_not_set));
            return;
        }

        if(!conferenceController.hasEndpoint(session)) return;
        if(!conferenceController.isAllowed()){
            sendMessage(getString(R.string.pin_not_set_remote_control));
            return;
        }

        // lastPinTime moves only when a tap is accepted, so the 800 ms window counts from the last
        // accepted tap. With accepted taps at 1000 and 1900 ms, a tap at 1500 ms is dropped.
        // lastPinTime starts at zero, so the first tap always passes.
        final Date currentTime = new Date();
        final long time = currentTime.getTime();

        // Ignore repeated taps within 800 ms.
        if ((time - lastPinTime) < 800) return;

        lastPinTime = time;

        // This reads adminPinSet before it is recomputed below. The guide message therefore
        // depends on the pin state from the previous tap.
        if (!adminPinSet)
            sendMessage(getString(R.string.pip_release_guide_message));

        this.adminPinSet = conferenceController.isBlockedIndex(session);

        if (analyticsEnabled && adminPinSet)
            conferenceController.sendEvent(EventKind.Click, session,EventTarget.Pin);

        final String endpointID = conferenceController.getEndpointIdAt(session);
        applyRoomState(endpointID, adminPinSet, (conferenceController.isBlockedAudio()),
                conferenceController.isRecordingStarted());
        mediaController.updateViews();
    }

    @Override
    public void onSwitchCameraClick() {
        if(isNotReady()) return;
        conferenceController.switchCamera(new LocalCaptureStream.StateListener() {
            @Override
            public void onStateChanged(boolean frontCamera) {
                // Both the main renderer and the PiP view mirror only for the front camera.
                remoteRenderer.setMirror(frontCamera);
                pipManager.setMirror(frontCamera);
            }
        });

        sendMessage(getString(R.string.camera_changed));
    }

    @Override
    public void onFinishMeetingClick() {
        final MessagePopupDialogFragment.PopupType popupType = MessagePopupDialogFragment.PopupType.TwoButtonPopup;
        final String message = getString(R.string.recording_consent_popup_message);
        // The first button (finish_meeting) ends the meeting; the second (ok) stays in it.
        final int[] actionTexts = new int[]{R.string.finish_meeting, R.string.ok};

        final MessagePopupDialogFragment aPopup = MessagePopupDialogFragment.newInstanceWithButtons(popupType,message, actionTexts[0], actionTexts[1], null);
        aPopup.setListener(new MessagePopupDialogFragment.PopupListener() {
            @Override
            public void onFirstButtonClick() {
                endMeeting();
            }
            @Override
            public void onSecondButtonClick() {
                stayInMeeting();
            }
        });

        dialogHost.onDialogAction(aPopup, dialogTag);
    }

    @Override
    public void onVideoStateChanged(boolean enabled, boolean fromUser) {
        new StringBuilder().append("onVideoStateChanged, set=").append(enabled);

        // videoOn is recorded before the readiness check, so the requested state is kept even when
        // the fragment is not ready.
        this.videoOn = enabled;
        if(isNotReady()) return;

        conferenceController.setVideoEnabled( videoOn );
        if (videoOn) {
            conferenceController.startVideo();
        } else {
            conferenceController.stopVideo();
        }

        updateCameraState(videoOn);

        // The camera message is shown only for user-initiated changes while recording is not
        // active.
        if(!conferenceController.isRecordingActive() && fromUser){
            final String message;
            if(enabled)
                message = getString( R.string.box_set_turn_on_camera_message);
            else
                message = getString(R.string.box_set_turn_off_camera_message);

            showMessageIfForeground(message);
        }

        conferenceModel.refreshCameraState();
        quickMenuViewModel.refreshCameraState();
        participantsViewModel.setCameraEnabled(enabled);
        if(analyticsEnabled) {
            if (videoOn)
                conferenceController.logEvent(EventKind.Click,  UiState.On,EventTarget.Camera);
            else
                conferenceController.logEvent(EventKind.Click,  UiState.Off,EventTarget.Camera);
        }
    }

    @Override
    public void onRoomFinished() {
        if(isNotReady()) return;
        // An active conference mutes audio only. Otherwise the request is just recorded in
        // finishRequested2.
        if (isConferenceActive())
            muteAudioOnly();
        else
            finishRequested2 = true;
    }

    @Override
    public void onFinished() {
        if(conferenceEnded) return;
        // With analytics enabled, exiting needs confirmation, and only the second popup button
        // resets media. In that path an inactive conference sets no flag. Without analytics, an
        // active conference is reset immediately, and an inactive one only records the request in
        // finishRequested2.
        if (analyticsEnabled) {
            conferenceController.logEvent(EventKind.Click,  UiState.Default,EventTarget.Exit);

            MessagePopupDialogFragment aPopup =
            MessagePopupDialogFragment.newInstanceWithButtons(MessagePopupDialogFragment.PopupType.TwoButtonPopup,
                    getString(R.string.live_meeting_finish_confirm),
                    R.string.cancel, R.string.exit,null);
            aPopup.setListener(new MessagePopupDialogFragment.PopupListener() {
                @Override
                public void onFirstButtonClick() {
                }
                @Override
                public void onSecondButtonClick() {
                    if (isConferenceActive())
                        resetMediaState();
                }
            });
            dialogHost.onDialogAction(aPopup, MessagePopupDialogFragment.getDefaultTag());
            return;
        }

        if (isConferenceActive())
            resetMediaState();
        else
            finishRequested2 = true;
    }

    @Override
    public void onEventsRequested() {
        showErrorDialog();
        if(analyticsEnabled)
            conferenceController.logEvent(EventKind.Click, UiState.Default, EventTarget.ParticipateList);
    }

    public void setSharingMode(final boolean enabled) {
        // Returns when the overlay already matches, so the callback is not re-registered. The
        // callback is set before the overlay flag changes.
        if(accessGuard.isSharingOverlayShown() == enabled)
            return;

        if(enabled)
            notifier.setCallback( this::cancelPopup);
        else
            notifier.setCallback(null);
        accessGuard.setSharingOverlayShown(enabled);
    }

    @Override
    public void onControlEvent(final ControlEvent event) {
        // Only admin camera and mic control events are logged, each mapped to an on or off room
        // event. Everything else is ignored.
        if(event instanceof AdminControlEvent) {
            final AdminControlEvent edata = (AdminControlEvent) event;

            switch (edata.getControlType()) {
                case ADMIN_CAMERA:
                    final RoomEventType cameraMessageType;
                    if(edata.isEnabled())
                        cameraMessageType = RoomEventType.ADMIN_CONTROL_CAMERA_ON;
                    else
                        cameraMessageType = RoomEventType.ADMIN_CONTROL_CAMERA_OFF;
                    eventLogger.sendTypedMessage(edata.getEndpointId(), cameraMessageType);
                    break;

                case ADMIN_MIC:
                    final RoomEventType micMessageType;
                    if(edata.isEnabled())
                        micMessageType = RoomEventType.ADMIN_CONTROL_MIC_ON;
                    else
                        micMessageType = RoomEventType.ADMIN_CONTROL_MIC_OFF;
                    eventLogger.sendTypedMessage(edata.getEndpointId(), micMessageType);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        ViewTracer.logVerbose("onConfigurationChanged: "+config);
        super.onConfigurationChanged(config);

        // Any orientation other than landscape, including undefined, is treated as portrait.
        RenderMode mode = RenderMode.RENDER_MODE_PORTRAIT;
        final int orientationNumber = config.orientation;
        if (orientationNumber == Configuration.ORIENTATION_LANDSCAPE)
            mode = RenderMode.RENDER_MODE_LANDSCAPE;

        // Work runs only when the mode changes. renderMode starts out null, so the first call
        // always counts as a change.
        if (mode != this.renderMode) {
            renderMode = mode;

            // Notify observer.
            if(listenerRegistry != null)
                listenerRegistry.post(new OrientationEvent(orientationNumber));

            // Layout and menu are not rebuilt in PiP mode, but overlay positions are still reset.
            if( !accessGuard.isInPipMode()){
                setRenderMode(this.renderMode);
                replaceMenu2();
            }
            sharePipView.resetPosition();
            customModeNameView.resetTranslation();
        }
        // The heart animation stops on every configuration change, even when the mode is
        // unchanged.
        stopHeartAnimation(heartLayout);
    }

    @Override
    public void onDocumentShareClick() {
        if(analyticsEnabled)
            conferenceController.logEvent(EventKind.Click, UiState.Default, EventTarget.DocumentShare);

        if(!isVideoActive())
            return;

        dismissFragments( false );
    }

    public void showPendingDialog() {
        if( conferenceController.isVideoOn()) {
            runFragmentAction(manager -> showUpdateInfo( manager ));
        }
    }

    @Override
    public void setBlinkVisible(boolean enabled) {
        if(isNotReady()) return;
        // Chat stays disabled while isOwnerReady is set, whatever the requested value.
        conferenceController.setChatEnabled( enabled && !isOwnerReady);
    }

    /**
     * The first tick comes after 1 s, then one every 1 s. run() executes on the Timer's own
     * thread, so it only posts what=0 to timerHandler.
     */
    public void startTimeoutTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timerHandler.sendEmptyMessage(0);
            }
        }, 1000L, 1000L);
    }

    @Override
    public void t4(@Nullable Bundle bnd) {
        super.t4(bnd);

        // appConfig.create() runs only on a fresh creation, not on restore.
        if(bnd != null)
            return;
        appConfig.create();
    }

    @Override
    public void onMicStateChanged(boolean enabled, boolean fromUser) {
        new StringBuilder().append("onMicStateChanged, set=").append(enabled);
        // Unlike video, micOn is not updated when the fragment is not ready.
        if (isNotReady()) return;

        micOn = enabled;

        conferenceController.setMicEnabled( enabled );
        if (micOn) {
            conferenceController.startAudio();
        } else {
            conferenceController.stopAudio();
        }

        // The mute indicator is updated only when getCount() is exactly 1.
        if(conferenceController.getCount() == 1)
            audioMuteHelper.setMicStatus(!micOn);

        pipManager.updateDeviceState(DeviceType.Mic, DeviceStatus.fromEnabled(enabled));
        if(fromUser) {
            final String message;
            if(enabled)
                message = getString(R.string.box_set_turn_on_mic_message);
            else
                message = getString(R.string.box_set_turn_off_mic_message);

            showMessageIfForeground(message);
        }

        conferenceModel.refreshMicState();
        quickMenuViewModel.refreshMicState();
        participantsViewModel.setMicEnabled(enabled);

        if(analyticsEnabled) {
            if (micOn)
                conferenceController.logEvent(EventKind.Click, UiState.On, EventTarget.Mic);
            else
                conferenceController.logEvent(EventKind.Click, UiState.Off, EventTarget.Mic);
        }
    }
}
