package com.raltetix.remotemeeting.application.presenter.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import com.ixreren.TCHeartLayout;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CameraGroupChangedData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CameraStatusChangedData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.OutOfConferenceUserData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceGroupChangedData;
import com.raltetix.remotemeeting.application.model.ConferenceFinishResult;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.SeminarModeOwnerEmptyView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;
import com.raltetix.remotemeeting.application.ui.popup.ConferenceTimeOutDialogFragment;
import com.raltetix.remotemeeting.application.ui.views.ChannelInfoView;
import com.raltetix.remotemeeting.application.ui.views.ConferenceMessageView;
import com.raltetix.remotemeeting.application.ui.views.ConferenceStartModeView;
import com.raltetix.remotemeeting.application.ui.views.CustomModeNameView;
import com.raltetix.remotemeeting.application.ui.views.MessageCountView;
import com.raltetix.remotemeeting.application.ui.views.RecordingAnimationView;
import com.raltetix.remotemeeting.application.ui.views.SharePipView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Timer;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import unnamed.Conference;
import unnamed.ConferenceActionListener;
import unnamed.ConferenceCallback;
import unnamed.ConferenceManager;
import unnamed.ConferenceStateListener;
import unnamed.ConferenceUiListener;
import unnamed.ConferenceViewListener;
import unnamed.ConferenceViewModel;
import unnamed.DialogCallback;
import unnamed.DocumentOpener;
import unnamed.DocumentShareViewModel2;
import unnamed.EmptyAttendee;
import unnamed.EntryPoint;
import unnamed.Event;
import unnamed.EventAction;
import unnamed.EventKind;
import unnamed.FileUtils;
import unnamed.Injected;
import unnamed.LimitType;
import unnamed.NetworkUtils;
import unnamed.NoOpState;
import unnamed.NonInstantiableBase;
import unnamed.PictureInPictureController;
import unnamed.RendererType;
import unnamed.RoomEventType;
import unnamed.ServerConfig;
import unnamed.StatusCodes;
import unnamed.StatusView;
import unnamed.SttLanguage;
import unnamed.SttLanguageChanged;
import unnamed.SttLimited;
import unnamed.SttStopped;
import unnamed.TimelineViewModel;
import unnamed.UiState;
import unnamed.UpdateSttItem;

@EntryPoint
public class ConferenceFragment extends Hilt_ConferenceFragment implements StatusCodes, ConferenceMenuViewModel.MenuEvents, ConferenceTimeOutDialogFragment.Listener, ConferencePipFragment.ConferencePipFragmentCallback,
        ConferenceCallback, ConferenceQuickMenuViewModel.ConferenceMenuCallback, ConferenceStateListener, DialogCallback, ConferenceViewListener, ConferenceActionListener, ConferenceUiListener {

    /**
     * Delay in milliseconds before media is restarted when isEnabled is false.
     */
    private static final int UPDATE_DELAY_2000MS = 2000;

    @Injected
    PictureInPictureController accessGuard;
    @Injected
    ConferenceViewModel.ConferenceViewModelFactory shareCallback;

    PipManagerOrigin pipManager;
    private ConferenceManager conferenceController;
    private ConferenceViewModel mediaController;
    private TimelineViewModel eventLogger;

    DocumentShareViewModel2 audioSession;
    ChannelInfoView channelInfoView;

    private ImageView badgeIcon;
    private CustomModeNameView customModeNameView;
    private View pipView;
    private View bottomBarView;
    private ProgressBar progressBar;
    private View overlayView;

    private boolean conferenceEnded;
    private boolean audioOnly;
    private boolean canShowPopup;

    private View contentView;

    private RecordingAnimationView recordingAnimationView;

    private LinearLayout contentLayout;
    private StatusView audioMuteHelper;
    private TextView timerText;

    private SurfaceViewRenderer videoRenderer;
    private SurfaceViewRenderer remoteRenderer;

    private RelativeLayout outroLayout;

    /**
     * Message view
     */
    private ConferenceMessageView messageView;
    private ImageView placeholderImage;
    private ConferenceStartModeView startModeView;
    boolean consentRequired;

    private Timer timer;
    private FrameLayout contentContainer;
    private FrameLayout documentContainer;

    private View panelView;
    private Group controlGroup;
    private SeminarModeOwnerEmptyView seminarEmptyView;
    private MessageCountView messageCountView;
    private TCHeartLayout heartLayout;

    private boolean isEnabled;
    public boolean guestLimited;
    private boolean inviteShown2;
    private View.OnClickListener clickListener;
    private ConferenceFinishResult finishResult;

    private SharePipView sharePipView;

    private void initConferenceViews() {
        badgeIcon = (ImageButton) E5().findViewById(R.id.conference_menu);
        // The current value of clickListener is registered here. Assigning the field later does
        // not update this view.
        badgeIcon.setOnClickListener(clickListener);
        pipView = E5().findViewById(R.id.progcircle_layout);
        bottomBarView = E5().findViewById(R.id.loading_progress);
        progressBar = E5().findViewById(R.id.progcircle_layout_progress);
        overlayView = E5().findViewById(R.id.reconnect_loading_progress);
        setProgressAnimationEnabled(true);
        registerEventReceiver();

        // Surfaces are bound by role: videoRenderer to Main, remoteRenderer to SelfMain, and the
        // share PiP surface to ShareModeRender.
        conferenceController.setRenderer(RendererType.Main, videoRenderer);
        conferenceController.setRenderer(RendererType.SelfMain, remoteRenderer);
        conferenceController.setRenderer(RendererType.ShareModeRender, sharePipView.getSharePipSurfaceView());
    }

    /**
     * visible is passed as the PiP mode flag. The last argument is true when this user is host or
     * MQTT is connected.
     */
    private void onCustomModeNameChanged(Boolean visible) {
        if (isNotReady()) {
            return;
        }
        customModeNameView.setPipMode(visible, true, conferenceController.isHost() || conferenceController.isMqttConnected());
    }

    private void onCameraStatusChanged(Object event) {
        // Camera status is applied only while the fragment is resumed or the PiP controller is
        // enabled. Events arriving at other times are dropped, not queued.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) || accessGuard.isEnabled()) {
            setCameraEnabled(Boolean.parseBoolean(((CameraStatusChangedData) event).getCameraStatus()), false);
        }
    }


    private void resetConferenceUi() {
        if (isNotReady()) {
            return;
        }
        updateParticipantBadge();
        FileUtils.setViewVisible(placeholderImage, conferenceController.isPaused());
        pipManager.setPipEnabled(false);
        pipManager.setFullScreen(false);
        mediaController.setCameraOff(false);
        // A pending consent is applied once and then cleared, so later resets do not apply it
        // again.
        if (consentRequired) {
            applyPendingConsent();
            consentRequired = false;
        }
    }


    private void resetPendingState() {
        boolean connected = NetworkUtils.isNetworkConnected(A5());
        // Without a network connection nothing is reset, and canShowPopup keeps its value for a
        // later call.
        if (connected) {
            updateConferenceState(false, canShowPopup);
            conferenceController.setHandsUp(false);
            canShowPopup = false;
        }
    }

    private void observeViewModel() {
        mediaController = shareCallback.create4(conferenceController);
        mediaController.getMainRendererVisible().observe(this, this::setVideoPaused);
        mediaController.getSelfMainRendererVisible().observe(this, this::setLocalPreviewMirror);
        mediaController.getScreenShareRendererVisible().observe(this, this::setDimmedState);
        mediaController.getSharePipVisible().observe(this, this::onShareStateChanged);
        mediaController.getActivePipVisible().observe(this, ConferenceFragment::onEmptyBoolean);
        mediaController.getDivideModeVisible().observe(this, this::updatePresenterFlag);
        mediaController.getRendererType().observe(this, this::updateStartMode);
        mediaController.getDocumentShareViewVisible().observe(this, this::applyPipState);
        mediaController.getDocumentShareMenuVisible().observe(this, ConferenceFragment::ignoreFlag);
        mediaController.getHdMarkIconVisible().observe(this, this::setControlsVisible);
        mediaController.getStateViewState().observe(this, this::applyStatus);
        mediaController.getSeminarEmptyVisible().observe(this, this::setSeminarEmptyVisible);
        mediaController.getParticipantInfo().observe(this, this::setSharePipState);
        mediaController.getPresenterInfo().observe(this, this::setCustomModeName);
        mediaController.getMainSpeakerNameVisible().observe(this, this::onCustomModeNameChanged);
        // The main speaker name LiveData may be null, in which case it is not observed.
        if (mediaController.getMainSpeakerName() != null) {
            mediaController.getMainSpeakerName().observe(this, this::updateStatusMessage);
        }
    }


    /**
     * A null message switches to speaker selection; any non-null text is shown as a document
     * share.
     */
    private void updateStatusMessage(String message) {
        if (message == null) {
            showSpeakerSelect();
        } else {
            showDocumentShare(message);
        }
    }

    private void onOutOfConferenceUser(Object event) {
        OutOfConferenceUserData outOfConferenceUser = (OutOfConferenceUserData) event;
        // The finish reason is recorded before unmuteAudioOnly, and only when the departing
        // endpoint is the current conference.
        if (conferenceController.isCurrentConference(outOfConferenceUser.getEndpointID())) {
            if (conferenceController != null) {
                conferenceController.addCdrEvent(ServerConfig.ErrorType.OutOfConference);
            }
            finishResult = new ConferenceFinishResult.OutOfConference();
            unmuteAudioOnly();
        }
    }

    private void showPasswordChangedGuide() {
        showMessageUnlessHidden(getString(R.string.conference_password_changed_guide));
        eventLogger.sendTypedMessage("", RoomEventType.PASSWORD_CHANGED);
    }


    /**
     * Returns true only for Allowed. Restricted, Blocked and Hidden each show their own popup. Any
     * other state returns false with no popup.
     */
    private boolean checkFeaturePermission(Conference.AccessLevel type) {
        Conference.ChatAccess permission = conferenceController.getSessionState(type);
        if (permission instanceof Conference.ChatAccess.Allowed) {
            return true;
        }

        if (permission instanceof Conference.ChatAccess.Restricted) {
            showMessagePopup(getString(R.string.admin_not_allow_other_group_guest));
        } else if (permission instanceof Conference.ChatAccess.Blocked) {
            showMessagePopup(getString(R.string.admin_not_allow_feature));
        } else if (permission instanceof Conference.ChatAccess.Hidden) {
            showMessagePopup(getString(R.string.admin_not_allow_other_group));
        }

        return false;
    }

    private void bindViews(View rootView) {
        contentLayout = rootView.findViewById(R.id.conference_status_layout);
        audioMuteHelper = new StatusView(A5(), contentLayout);

        timerText = rootView.findViewById(R.id.conference_timer);
        channelInfoView = rootView.findViewById(R.id.channel_info_view);

        documentContainer = rootView.findViewById(R.id.conference_empty_area);
        documentContainer.setOnClickListener(clickListener);
        recordingAnimationView = rootView.findViewById(R.id.conference_recording_statue_view);
        outroLayout = rootView.findViewById(R.id.conference_live_meeting_outro_layout);
        messageView = rootView.findViewById(R.id.conference_notify_message);
        placeholderImage = rootView.findViewById(R.id.voice_admin_icon);
        contentView = rootView.findViewById(R.id.hd_dummy_area);
        startModeView = rootView.findViewById(R.id.conference_start_mode_popup);
        contentContainer = E5().findViewById(R.id.document_view_placeholder);

        panelView = rootView.findViewById(R.id.share_video_tool_tip_close);
        controlGroup = rootView.findViewById(R.id.share_video_tool_tip_group);

        View replayButton = rootView.findViewById(R.id.conference_live_meeting_outro_replay_button);
        replayButton.setOnClickListener(clickListener);


        bindExtraViews();
        audioMuteHelper.setListener(ConferenceFragment.this::showErrorDialog);
        channelInfoView.setConferenceChannelInfoViewCallback(new ChannelInfoView.ConferenceChannelCallback() {
            @Override
            public void onSettingsClicked() {
                // Limited guests get a message instead of the settings popup.
                if (guestLimited) {
                    sendMessage(getString(R.string.live_meeting_limit_guest));
                    return;
                }
                showSettingsPopup();
            }

            @Override
            public void onInviteClosed(boolean logInvite) {
                // The invite flag is cleared on every close. The close click is logged only when
                // logInvite is true.
                inviteShown2 = false;
                if (logInvite) {
                    conferenceController.logEvent(EventKind.Click, UiState.Default, EventAction.InviteClose);
                }
            }

            @Override
            public void onShareClicked() {
                shareConferenceInfo();
            }
        });
        seminarEmptyView = rootView.findViewById(R.id.conference_seminar_mode_owner_empty_view);

        messageCountView = rootView.findViewById(R.id.conference_messagecount);

        heartLayout = rootView.findViewById(R.id.conference_flying_reaction);

        panelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShareBar();
            }
        });
    }

    /**
     * EmptyAttendee restarts STT only when the fragment is ready. UpdateSttItem is ignored here.
     */
    private void handleSttResult(ConferenceManager conference, NonInstantiableBase event) {
        if (event instanceof NoOpState) {
            sendMessage(getString(R.string.stt_start_error));
        } else if (event instanceof EmptyAttendee) {
            if (isNotReady()) {
                return;
            }
            conference.restartStt();
        } else if (event instanceof SttStopped) {
            sendMessage(getString(R.string.stt_stop_text, ((SttStopped) event).getMinutes()));
        } else if (event instanceof SttLanguageChanged) {
            SttLanguageChanged language = (SttLanguageChanged) event;
            // The language code is mapped to its display name resource, and the event's name is
            // passed as the first format argument.
            sendMessage(getString(R.string.stt_change_language_text, language.getName(), getString(SttLanguage.forCode(language.getLanguageCode()).getNameResId())));
        } else if (event instanceof SttLimited) {
            // Only COUNT_LIMIT produces a message; other limit types pass silently.
            if (((SttLimited) event).getTypeValue() == LimitType.COUNT_LIMIT) {
                sendMessage(getString(R.string.stt_count_limit_message));
            }
        } else if (event instanceof UpdateSttItem) {

        }
    }

    private void onVoiceGroupChanged(Object event) {
        VoiceGroupChangedData state = (VoiceGroupChangedData) event;
        eventLogger.sendTypedMessage(state.getEndpointID(), state.getMicEnabled() ? RoomEventType.GROUP_MIC_ON : RoomEventType.GROUP_MIC_OFF);
        showMessageIfForeground(getString(state.getMicEnabled() ? R.string.timeline_group_voice_on : R.string.timeline_group_voice_off));
    }

    /**
     * Layout is the default message, a blank line, the room URL, a blank line, then the access
     * code label followed directly by the speaker id. For example:
     * "<message>\n\n<url>\n\n<label>123".
     */
    private String buildShareMessage() {
        StringBuilder msgSb = new StringBuilder();
        msgSb.append(getString(R.string.share_default_message)).append("\n\n")
                .append(conferenceController.getRoomUrl()).append("\n\n")
                .append(getString(R.string.share_access_code)).append(conferenceController.getSession().getSpeakerId());
        return msgSb.toString();
    }

    private void notifyTimeoutIfHidden() {
        // The notification service is started only when the fragment is below STARTED, that is,
        // when it is not visible.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Intent serviceIntent = createNotificationIntent("com.raltetix.remotemeeting.notification.timeout.start");
            startNotificationService(serviceIntent);
        }
    }

    private void initRenderer(SurfaceViewRenderer render, RendererCommon.ScalingType type, boolean mirror) {
        render.init(conferenceController.getEglContext(), null);
        render.setScalingType(type);
        render.setMirror(mirror);
    }

    private void onQuickMenuEvent(Event event) {
        ConferenceQuickMenuViewModel.ConferenceEvent conferenceEvent = (ConferenceQuickMenuViewModel.ConferenceEvent) event.getContent();
        // An event with null content is ignored.
        if (conferenceEvent == null) {
            return;
        }
        if (conferenceEvent instanceof ConferenceQuickMenuViewModel.ConferenceEvent.ShowSettingsEvent) {
            closeQuickMenu();
        } else if (conferenceEvent instanceof ConferenceQuickMenuViewModel.ConferenceEvent.ShowFinishPopUpEvent) {
            closeQuickMenu();
            showFinishConferenceDialog(((ConferenceQuickMenuViewModel.ConferenceEvent.ShowFinishPopUpEvent) conferenceEvent).getDeferred());
        } else if (conferenceEvent instanceof ConferenceQuickMenuViewModel.ConferenceEvent.ShowAdminFinishPopUpEvent) {
            closeQuickMenu();
            showFinishDialog(((ConferenceQuickMenuViewModel.ConferenceEvent.ShowAdminFinishPopUpEvent) conferenceEvent).getDeferred());
        } else if (conferenceEvent instanceof ConferenceQuickMenuViewModel.ConferenceEvent.ShowHostAlertEvent) {
            // Unlike the other quick menu events, the host alert leaves the quick menu open.
            showHostAlert();
        } else if (conferenceEvent instanceof ConferenceQuickMenuViewModel.ConferenceEvent.ShowMenuEvent) {
            closeQuickMenu();
            showConfirmPopup();
        }
    }

    private void onCameraGroupChanged(Object event) {
        CameraGroupChangedData state = (CameraGroupChangedData) event;
        // While paused, a group camera change is not applied locally, but it is still logged and
        // announced.
        if (!conferenceController.isPaused()) {
            setCameraEnabled(state.getCameraEnabledBoolean(), false);
        }
        eventLogger.sendTypedMessage(state.getEndpointID(), state.getCameraEnabledBoolean() ? RoomEventType.GROUP_CAMERA_ON : RoomEventType.GROUP_CAMERA_OFF);
        showMessageIfForeground(getString(state.getCameraEnabledBoolean() ? R.string.timeline_group_camera_on : R.string.timeline_group_camera_off));
    }

    private synchronized void dismissFragments(boolean animate) {
        runWithFragmentManager(ConferenceFragment::showDocumentStorage);
    }

    /**
     * audioOnly works here as a run-once guard. It is set before startSession, so any later or
     * nested call returns at once. The method is synchronized so two threads cannot both pass the
     * check.
     */
    private synchronized void startConferenceIfReady() {
        if (audioOnly) {
            return;
        }
        if (isConferenceActive()) {
            audioOnly = true;
            startSession();

            if (!isEnabled) {
                // Handler() binds to the calling thread's Looper, so this method must run on a
                // thread that has one.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The controller may have been cleared during the 2000 ms delay, so it is
                        // null-checked before restartMedia.
                        if (conferenceController != null) {
                            conferenceController.restartMedia();
                        }
                    }
                }, UPDATE_DELAY_2000MS);
            }
        }
    }

    private void setupRenderers() {
        initRenderer(videoRenderer, RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        videoRenderer.setRenderFitLandscapeMode();
        videoRenderer.setBgColor(40, 40, 40);

        initRenderer(remoteRenderer, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
        remoteRenderer.setRenderFitLandscapeMode();
        remoteRenderer.setBgColor(40, 40, 40);

        // All three renderers share the controller's EGL context and a 40,40,40 RGB background.
        // Only the local SelfMain renderer is mirrored.
        initRenderer(sharePipView.getSharePipSurfaceView(), RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        sharePipView.getSharePipSurfaceView().setBgColor(40, 40, 40);
        // setZOrderMediaOverlay(true) makes the share PiP surface draw above the full-screen
        // renderer surfaces beneath it.
        sharePipView.getSharePipSurfaceView().setZOrderMediaOverlay(true);
    }


    private void handleOpenerState(ConferenceManager conference, DocumentOpener.State state) {
        new StringBuilder().append("OpenerState: ").append(state);
        if (state instanceof DocumentOpener.State.Opened) {
            showRequestDialog();

            DocumentOpener.State.Opened openedState = (DocumentOpener.State.Opened) state;
            // For a pinned document, the allow dialog opens first. Document sharing is switched on
            // in pipManager only at the end, after the settings dialog.
            boolean pinNow = openedState.isPinned();

            if (pinNow) {
                showAllowDialog();
            }

            conference.stopPlayback(openedState.getUserId());

            String documentUrl = openedState.getDocument().getUrl();
            try {
                // Every "%" is escaped as "%25" before decoding, so existing percent escapes stay
                // literal and decode mainly turns "+" into a space. For example, "a%20b+c" becomes
                // "a%2520b+c", which decodes to "a%20b c". If decoding throws, documentUrl keeps
                // its raw value.
                documentUrl = URLDecoder.decode(documentUrl.replace("%", "%25"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // For a whiteboard share, the localized whiteboard label replaces the URL, so it
            // becomes the title in both the timeline message and the log entry.
            String DOCUMENT_SHARE_TYPE_WHITEBOARD = "white-board";
            if (DOCUMENT_SHARE_TYPE_WHITEBOARD.equals(openedState.getDocument().getType())) {
                documentUrl = getString(R.string.white_board);
            }

            String documentTitle = documentUrl;
            String owner = conferenceController.getLabel(openedState.getUserId());
            String msgText = String.format(getString(R.string.timeline_document_share_on_user), owner, documentTitle);
            // The share is announced only when the sharer's id does not match the current
            // conference per isCurrentConference. It is logged to the timeline either way.
            if (!conferenceController.isCurrentConference(openedState.getUserId())) {
                showMessageUnlessHidden(msgText);
            }

            eventLogger.sendTypedTextMessage(openedState.getUserId(), RoomEventType.DOCSHARESTART, documentTitle);

            // Polling stops only when this user owns the opened document.
            if (conference.isOwnerSelf()) {
                conference.stopPolling();
            }

            if (conference.isBlockedEndpoint()) {
                resumeConference();
            }

            showSettingsDialog();

            if (pinNow) {
                pipManager.setDocumentSharing(true);
            }
        } else {
            if (state instanceof DocumentOpener.State.Closed) {
                DocumentOpener.State.Closed closed = (DocumentOpener.State.Closed) state;
                String docShareUserId = closed.getUserId();
                // The closing user id can be null. The DOCSHAREEND entry is then skipped, but
                // stopRecordingAll is still called with null.
                if (docShareUserId != null) {
                    String name = conferenceController.getLabel(docShareUserId);
                    eventLogger.sendTypedMessage(name, RoomEventType.DOCSHAREEND);
                }

                conference.stopRecordingAll(docShareUserId);

                if (conference.isCurrentConference(closed.getUserId())) {
                    pipManager.setDocumentSharing(false);
                }
            }
            // showRequestDialog runs for Closed and for every other non-Opened state.
            showRequestDialog();
        }
    }

    private void onUserJoined(String userId) {
        // A join with a null user id, or with no controller, is not logged.
        if (userId == null) {
            return;
        }

        if (conferenceController == null) {
            return;
        }

        eventLogger.sendTypedMessage(userId, RoomEventType.JOIN);
    }

    private void setDocumentPlaceholderVisible(boolean visible) {
        // The document placeholder's visibility changes only while a whiteboard is shared.
        if (!audioSession.isWhiteBoardShared()) {
            return;
        }
        FileUtils.updateVisibility(contentContainer, visible);
    }

    /**
     * Checks run in order: not ready, PiP enabled, then recording active, which hides the info.
     * When exactly one participant remains, the channel info is shown. Otherwise it is dismissed
     * unless the invite is currently shown.
     */
    final void updateChannelInfo() {
        if (isNotReady()) {
            return;
        }
        if (accessGuard.isEnabled()) {
            return;
        }
        if (conferenceController.isRecordingActive()) {
            channelInfoView.dismiss();
            return;
        }
        if (conferenceController != null && conferenceController.getCount() == 1) {
            showChannelInfo(inviteShown2);
        } else {
            if (!inviteShown2) {
                channelInfoView.dismiss();
            }
        }
    }

    /**
     * The CDR error is recorded before the voice request is updated with TRUE. The endpoint
     * removed handler follows the same order.
     */
    private void onMediaConnectionTimeout() {
        conferenceController.addCdrEvent(ServerConfig.ErrorType.AMS_MEDIA_REQUEST_CONNECTION_TIME_OUT);
        updateVoiceRequest(Boolean.TRUE);
    }

    private void leaveConference() {
        // After the conference has ended, leaving is a no-op.
        if (conferenceEnded) {
            return;
        }

        // With exactly one participant left, a heartbeat is scheduled. Otherwise the pending
        // delayed message is cancelled and the timeout dialog is dismissed.
        if (conferenceController != null && conferenceController.getCount() == 1) {
            scheduleHeartbeat();
        } else {
            cancelDelayedMessage();
            runWithFragmentManager(ConferenceFragment::dismissTimeOutDialog);
        }
    }

    private void onLayoutModeFailed(Event event) {
        ConferenceMenuViewModel.PopupNotice notice = (ConferenceMenuViewModel.PopupNotice) event.getContent();
        // Null notices are ignored, and notices without a case fall through to default with no
        // message.
        if (notice == null) {
            return;
        }
        switch (notice) {
            case ADMIN_PERMISSION:
                sendMessage(getString(R.string.fail_change_layout_mode_admin_permission_message));
                break;
            case MAX_COUNT:
                sendMessage(getString(R.string.fail_change_layout_mode_max_count_message));
                break;
            case CURRENT_MODE:
                sendMessage(getString(R.string.fail_change_layout_mode_current_mode_message));
                break;
            case DEMO_NOT_SUPPORT:
                sendMessage(getString(R.string.free_not_support_message));
                break;
            case PIN_IN_SHARING:
                sendMessage(getString(R.string.pin_setting_in_sharing_mode_message));
                break;
            case LIVEMEETING_NOT_SUPPORT:
                sendMessage(getString(R.string.live_meeting_limit_function));
                break;
            case ADMIN_CONTROL_LIMIT:
                sendMessage(getString(R.string.admin_control_limit_message));
                break;
            case LOCKED:
                showRoomLocked();
                break;
            case ACCESSBLOCKED:
                showBlockAccess();
                break;
            case UNLOCKED:
                showRoomUnlocked();
                break;
            case PWDCHANGED:
                showPasswordChangedGuide();
                break;
            default:
                break;
        }
    }

    private void onEndpointRemoved() {
        conferenceController.addCdrEvent(ServerConfig.ErrorType.AMS_ENDPOINT_REMOVE);
        updateVoiceRequest(Boolean.TRUE);
    }
}
