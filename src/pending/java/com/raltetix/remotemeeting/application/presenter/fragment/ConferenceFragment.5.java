package com.raltetix.remotemeeting.application.presenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import com.ixreren.TCHeartLayout;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminGainDataType;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserReaction;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceAdminGainData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.WhisperData;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData;
import com.raltetix.remotemeeting.application.model.ConferenceFinishResult;
import com.raltetix.remotemeeting.application.ui.ConferenceNotificationService;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuFragment;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel;
import com.raltetix.remotemeeting.application.ui.popup.ConferenceTimeOutDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.PushJoinDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.views.ConferenceStartModeView;
import com.raltetix.remotemeeting.application.ui.views.CustomModeNameView;
import com.raltetix.remotemeeting.application.ui.views.SharePipView;
import com.raltetix.remotemeeting.application.ui.views.ZoomAbleFrameLayout;
import java.util.List;
import java.util.Timer;
import org.webrtc.SurfaceViewRenderer;
import unnamed.ServerConfig;
import unnamed.HiltEntryPoint;
import unnamed.StatusCodes;
import unnamed.ConferenceEventCallback;
import unnamed.ConferenceActionCallback;
import unnamed.DialogCallback;
import unnamed.TimelineViewModel;
import unnamed.ConferenceUiCallback;
import unnamed.FragmentDialogController;
import unnamed.ConferenceLayoutMode;
import unnamed.NetworkUtils;
import unnamed.ConferenceManager;
import unnamed.RoomEventType;
import unnamed.WhiteBoardSharing;
import unnamed.Conference;
import unnamed.ExternalEventViewModel;
import unnamed.ConferenceViewModel;
import unnamed.ConferenceStateCallback;
import unnamed.ConferenceViewCallback;
import unnamed.NonNullParam;
import unnamed.FileUtils;
import unnamed.DocumentShareViewModel2;
import unnamed.ExternalEvent;

/**
 * 화상회의 메인 화면
 */
@HiltEntryPoint
public class ConferenceFragment extends Hilt_ConferenceFragment implements StatusCodes
    , ConferenceMenuViewModel.MenuEvents, ConferenceTimeOutDialogFragment.Listener
    , ConferencePipFragment.ConferencePipFragmentCallback, ConferenceEventCallback, ConferenceQuickMenuViewModel.ConferenceMenuCallback, ConferenceViewCallback, DialogCallback, ConferenceStateCallback, ConferenceUiCallback, ConferenceActionCallback {

    PipManagerOrigin pipManager;

    DocumentShareViewModel2 audioSession;

    public SttGptMinuteViewModel sttGptMinuteViewModel;
    private ExternalEventViewModel eventHandler;

    private TimelineViewModel eventLogger;

    private boolean endRequested;
    private boolean hidden;
    private boolean conferenceEnded;
    private boolean finishRequested;
    private boolean hasPendingResult;
    private ConferenceManager conferenceController;
    private ConferenceViewModel mediaController;

    private boolean audioOn;
    private View bottomBarView;
    private View pipView;
    private ProgressBar progressBar;

    private SurfaceViewRenderer videoRenderer;
    private SurfaceViewRenderer remoteRenderer;
    private TextView timerText;

    private boolean screenSharing;
    private boolean isCameraOn;

    private boolean audioOnly;
    private Timer timer;


    private ZoomAbleFrameLayout zoomLayout;
    private ConferenceStartModeView startModeView;

    private SharePipView sharePipView;
    private CustomModeNameView customModeNameView;

    private ConferenceFinishResult finishResult;
    private final Handler uiHandler;
    private Object dialogLock;
    private TCHeartLayout heartLayout;

    public boolean isOwnerReady;

    private int baseParticipantCount;
    private String conferenceTitle;
    private String minutesFileName;

    private FragmentDialogController dialogHost;

    private boolean dialogPending;
    public boolean demoMode;
    public boolean guestLimited;
    public boolean adminPinSet;
    private Conference.ContentType contentType;
    private boolean hasMinutes;
    private boolean analyticsEnabled;
    private boolean isAdminGranted;
    private boolean isEnabled;
    private boolean canShowPopup;
    private boolean isAccessCodeFlow;
    /**
     * A value of 0 makes applyConferenceSettings request a full conference refresh.
     */
    private long lastEventTime;

    private void updateMainSpeaker() {
        if (this.isNotReady()) {
            return;
        }
        // log messages are built but not written anywhere
        new StringBuilder().append("mainSpeaker endpointID : ").append(this.conferenceTitle);
        int pinIndex = this.conferenceController.getEndpointCount();
        // The main speaker is shown only when there is no pin index. With a pin, only a log string
        // is built.
        if (pinIndex == -1) {
            pipManager.showMainSpeaker();
        } else {
            new StringBuilder().append("CE_MAIN_SPEAKER_CHANGED hasPinIndex = ").append(pinIndex);
        }
    }

    /**
     * The access-code flow goes straight to the CDR check. Otherwise an existing controller only
     * gets an asynchronous stop, and finish is called directly only when there is no controller.
     */
    private void onCloseRequest() {
        if (this.isAccessCodeFlow) {
            checkCdrAndFinish();
        } else {
            final ConferenceManager conferenceManager = this.conferenceController;
            if (conferenceManager != null) {
                conferenceManager.stopSessionAsync();
                return;
            }
            this.finish();
        }
    }

    private void startScreenShare() {
        // screenSharing is cleared only when the owner is this user. The event and ping are sent
        // either way.
        if (this.conferenceController.isOwnerSelf()) {
            this.screenSharing = false;
        }
        this.eventLogger.sendTypedMessage(this.conferenceController.getCurrentConferenceId(), RoomEventType.SCREENSHARESTART);
        this.conferenceController.sendPing();
        this.updateScreenShareState();
    }

    /**
     * A payload that is not RCDRepoData, or any failure while joining, leaves the method without
     * effect.
     */
    private void onConferenceDataLoaded(final Object o) {
        try {
            final RCDRepoData rcd = (RCDRepoData) o;
            this.conferenceController.participateById(rcd.getConference().getConferenceID());
        } catch (Exception ex) {
        }
    }

    private void stopScreenShare() {
        this.eventLogger.sendTypedMessage("", RoomEventType.SCREENSHAREEND);
        this.updateScreenShareState();
        this.notifyTimeoutIfHidden();
    }

    private void refreshConferenceState() {
        if (this.conferenceEnded) {
            return;
        }
        final ConferenceManager conferenceManager = this.conferenceController;
        if (conferenceManager != null) {
            if (this.adminPinSet) {
                // Losing the network while an admin pin is set drops the pin, unmutes audio and
                // releases it in pipManager.
                if (!conferenceManager.isNetworkOk()) {
                    this.adminPinSet = false;
                    this.conferenceController.setAudioMuted(false);
                    this.pipManager.releaseAdminPin();
                }
                // This still runs after a network drop, because the enclosing check used
                // adminPinSet before it was cleared.
                if (this.conferenceController.getEndpointList().size() == 1) {
                    this.resumeConference();
                }
            }
            this.updateChannelInfo();
            this.conferenceController.stopAudio();
            // Echo is enabled and isOwnerReady set only with exactly two participants and a pinned
            // endpoint that is the current conference. isOwnerReady is never reset here.
            if (this.conferenceController.getCount() == 2) {
                final int pinIndex = this.conferenceController.getEndpointCount();
                // -1 from getEndpointCount means no pin index.
                if (pinIndex != -1) {
                    final String endpointID = this.conferenceController.getSession().getNameAt(pinIndex);
                    if (this.conferenceController.isCurrentConference(endpointID)) {
                        this.conferenceController.setEcho(true);
                        this.isOwnerReady = true;
                        if (this.conferenceController.getLayout() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
                            this.conferenceController.setChatEnabled(false);
                        }
                    }
                }
            }
        }
    }

    private void removeMinutesFragments() {
        this.showPinPopup("MinutesShareFragment");
        this.showPinPopup("MinutesFragment");
    }

    /**
     * Only GAIN_ADMIN can return true, and only when the room is open or recording has started.
     * Every other type returns false.
     */
    private boolean canHandleAdminGain(final VoiceAdminGainData gainData) {
        // Types are matched with instanceof, so subclasses of a listed type take the same branch.
        if (gainData.type() instanceof AdminGainDataType.GAIN_ADMIN) {
            return this.conferenceController.isRoomOpen() || this.conferenceController.isRecordingStarted();
        }
        if (gainData.type() instanceof AdminGainDataType.RELEASE_ADMIN) {
            return false;
        }
        if (gainData.type() instanceof AdminGainDataType.OPTION_CHANGED) {
            return false;
        }
        return false;
    }

    /**
     * Nothing happens once the controller has been released.
     */
    private void onDisconnectByServer() {
        if (this.conferenceController != null) {
            this.applyConnectionFailure(ServerConfig.ErrorType.DisconnectMQTT);
        }
    }


    private void showScreenShareFail() {
        // The failure message is shown only while isCameraOn is false.
        if (!this.isCameraOn) {
            this.sendMessage(this.K3(R.string.screen_share_fail));
        }
    }

    private void applyConferenceSettings(final String s) {
        // Drops any queued 2052 message on uiHandler before scheduling the new work, so a stale
        // one cannot run after these settings.
        this.uiHandler.removeMessages(2052);
        // Runs 300 ms later, so the fragment may already be torn down. isNotReady is checked again
        // inside instead of relying on the check made by callers.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ConferenceFragment.this.isNotReady()) {
                    return;
                }
                if (s != null) {
                    if (!ConferenceFragment.this.audioOn) {
                        ConferenceFragment.this.conferenceController.setFullScreenSharing(ConferenceFragment.this.audioOn, s);
                    }
                    if (NetworkUtils.isNetworkAvailable(ConferenceFragment.this.A5())) {
                        ConferenceFragment.this.conferenceController.setTitle(s);
                    } else if (!ConferenceFragment.this.canShowPopup) {
                        ConferenceFragment.this.conferenceController.setSharing(false, s);
                    }
                    ConferenceFragment.this.onUserJoined(s);
                    ConferenceFragment.this.conferenceController.getLayoutProvider().setJoined(true);
                    if (ConferenceFragment.this.audioSession.isWhiteBoardShared()) {
                        final WhiteBoardSharing.Status.State whiteBoardSharingState = ConferenceFragment.this.audioSession.getWhiteBoardState();
                        if (whiteBoardSharingState != null && whiteBoardSharingState.isActive()) {
                            ConferenceFragment.this.conferenceController.setDisplayName(s);
                        }
                    }
                    if (ConferenceFragment.this.conferenceController.isOwnerSelf()) {
                        ConferenceFragment.this.conferenceController.setSessionId(s);
                    }
                    if (ConferenceFragment.this.conferenceController.isPaused()) {
                        ConferenceFragment.this.conferenceController.setVideoFlag(true, s);
                        if (ConferenceFragment.this.conferenceController.isStreaming()) {
                            ConferenceFragment.this.conferenceController.setVideoLocked(false, s);
                        }
                        if (ConferenceFragment.this.conferenceController.isScreenShared()) {
                            ConferenceFragment.this.conferenceController.setAudioLocked(false, s);
                        }
                    }
                    if (ConferenceFragment.this.analyticsEnabled && ConferenceFragment.this.conferenceController.getLayoutProvider().isEnabled()) {
                        if (!ConferenceFragment.this.conferenceController.getLayoutProvider().isStarted()) {
                            ConferenceFragment.this.conferenceController.setMediaServer(s);
                        }
                    }

                    // isAdminGranted is set only while the network is available. It is never
                    // cleared here.
                    if (NetworkUtils.isNetworkAvailable(ConferenceFragment.this.A5())) {
                        ConferenceFragment.this.isAdminGranted = true;
                    }
                } else {
                    if (!ConferenceFragment.this.audioOn) {
                        ConferenceFragment.this.conferenceController.setFullScreenSharing(ConferenceFragment.this.audioOn);
                    }
                    if (!ConferenceFragment.this.canShowPopup) {
                        ConferenceFragment.this.conferenceController.setSharing(false, s);
                    }
                    if (ConferenceFragment.this.contentType != Conference.ContentType.VIDEO) {
                        // Only for non-video content. Checks again after 2 s that the controller
                        // exists and the conference has not ended.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ConferenceFragment.this.conferenceController == null || ConferenceFragment.this.conferenceEnded) {
                                    return;
                                }
                                ConferenceFragment.this.refreshVideoLayout(false, false);
                            }
                        }, 2000L);
                    }
                    if (ConferenceFragment.this.analyticsEnabled && ConferenceFragment.this.hasMinutes) {
                        ConferenceFragment.this.conferenceController.stopRecording();
                    }
                    final SttGptMinuteViewModel sttGptMinuteViewModel = ConferenceFragment.this.sttGptMinuteViewModel;
                    if (sttGptMinuteViewModel != null) {
                        sttGptMinuteViewModel.loadDefaultData();
                    }
                    if (ConferenceFragment.this.conferenceController.isAudioLocked()) {
                        ConferenceFragment.this.conferenceController.setVideoMuted(true);
                    }
                    // Color index cycles through 0..6 by participant count: a count of 1 gives 0,
                    // 7 gives 6 and 8 wraps to 0. A count of 0 would give -1, because Java's
                    // remainder takes the sign of the dividend.
                    ConferenceFragment.this.audioSession.setCurrentIndex((ConferenceFragment.this.conferenceController.getCount() - 1) % 7);
                    new StringBuilder().append("colorIndex1 ").append(ConferenceFragment.this.audioSession.getCurrentIndex());
                    if (ConferenceFragment.this.conferenceController.isOnline()) {
                        if (ConferenceFragment.this.hasMinutes) {
                            ConferenceFragment.this.enterMenu2();
                        }
                    }
                }
            }
        }, 300L);
        // Runs synchronously, before the delayed block above, so the layout id is already set when
        // that block executes.
        this.conferenceController.setLayoutId(s);
        // The conference is refreshed only while lastEventTime is still 0.
        if (this.lastEventTime == 0L) {
            this.conferenceController.refreshConference();
        }
        if (this.conferenceController.getCount() == 3) {
            final int pinIndex = this.conferenceController.getEndpointCount();
            if (pinIndex != -1) {
                // pinIndex is captured now, but the endpoint name is looked up from the session
                // only when this runs a second later. A null session at that time skips the mute.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new StringBuilder().append("hasPinIndex : ").append(pinIndex);
                        if (ConferenceFragment.this.conferenceController.getSession() != null) {
                            ConferenceFragment.this.conferenceController.setEndpointMute(ConferenceFragment.this.conferenceController.getSession().getNameAt(pinIndex), true);
                        }
                    }
                }, 1000L);
            }
        }
        // Undoes what requestLeave set: clears isCameraOn and recording and hides progress. This
        // also lets the next requestLeave pass its guard.
        if (this.isCameraOn) {
            this.isCameraOn = false;
            this.mediaController.setRecording(false);
            this.setProgressVisible(false);
            if (!this.audioOn) {
                this.conferenceController.setFullScreenSharing(this.audioOn);
                this.conferenceController.restartMedia();
            }
            if (!this.canShowPopup) {
                this.conferenceController.setRecordingEnabled(false);
                this.conferenceController.stopMediaPlayback();
            }
        }
    }

    /**
     * Runs on every ON_START, but acts only after a finish was requested and no other state is
     * active.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void finishUI() {
        if (this.finishRequested && !this.isOtherStateActive()) {
            try {
                S3().e().c(this);
                final Bundle bundle = new Bundle();
                // A pending result changes the request code to 4 before the result is put in the
                // bundle.
                if (this.hasPendingResult) {
                    this.finishResult.setRequestCode(4);
                }
                bundle.putParcelable("ConferenceFinishResult", this.finishResult);
                // The result travels under "ConferenceRequestKey", with the parcelable stored as
                // "ConferenceFinishResult". Receivers must use the same keys.
                this.x3().b("ConferenceRequestKey", bundle);
                if (this.x3().z0() > 0) {
                    this.x3().l1();
                    this.hideBottomSheet();
                } else {
                    this.showConferenceFinishError(this.finishResult);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (ex.getMessage() != null) {
                    new StringBuilder().append("finishUI error: ").append(ex.getMessage());
                }
                // Any exception while delivering the result ends the process with status 0 after
                // the stack trace is printed.
                System.exit(0);
            }
        }
    }

    /**
     * The controller is released before its reference is cleared, so release still has an object
     * to act on.
     */
    private void releasePresenter() {
        if (this.conferenceController != null) {
            this.conferenceController.release();
        }
        // The reference is cleared while dialogLock is held, and the finish decision is made under
        // the same lock.
        synchronized (this.dialogLock) {
            this.conferenceController = null;
            // While a dialog is pending, finishing is left to that dialog's path.
            if (this.dialogPending) {
                return;
            }
            // A demo guest with a limit, who neither asked to end nor is hidden, and with
            // analytics off, sees the version info dialog instead of finishing.
            if (this.demoMode && this.guestLimited && !this.endRequested && !this.hidden) {
                if (!this.analyticsEnabled) {
                    this.showVersionInfo(new EnterpriseInfoListener(this));
                    return;
                }
            }
            this.checkCdrAndFinish();
        }
    }

    private void showTitleChanged() {
        this.showMessageUnlessHidden(this.K3(R.string.title_change_notice));
        this.eventLogger.sendTypedMessage("", RoomEventType.TITLE_CHANGED);
    }

    private void onAdminPinsChanged(final List<String> list) {
        if (this.isNotReady()) {
            return;
        }
        final List<String> endpointNamesList = this.conferenceController.getEndpointNamesList();
        // A list equal to the current pins is ignored. A null list never matches, so it goes on to
        // checkEndpoints.
        if (list != null && list.equals(endpointNamesList)) {
            return;
        }
        // The assignment inside the condition stores the checkEndpoints result in adminPinSet
        // before branching.
        if (this.adminPinSet = this.conferenceController.checkEndpoints(list)) {
            for (String s : list) {
                // Room state is applied to every pin in the list. Only pins not already present
                // are logged and announced.
                this.applyRoomState(s, true, this.conferenceController.isBlockedAudio(), this.conferenceController.isRecordingStarted());
                if (endpointNamesList.contains(s)) {
                    continue;
                }
                this.eventLogger.sendTypedMessage(s, RoomEventType.ADMIN_PIN_SET);
                this.showMessageUnlessHidden(this.L3(R.string.admin_pin_set, this.conferenceController.getLabel(s)));
            }
            return;
        }
        // When checkEndpoints rejects the list, all admin pins are cleared.
        this.clearAdminPins();
    }

    /**
     * Pin mode is turned off and speaker mode on before the main speaker is recomputed.
     */
    private void resumeMainSpeaker() {
        if (this.conferenceEnded) {
            return;
        }
        this.pipManager.setPinMode(false);
        this.conferenceController.setSpeakerMode(true);
        this.updateMainSpeaker();
    }

    private void showBlockAccess() {
        this.showMessageUnlessHidden(this.K3(R.string.conference_block_access_room_guide));
        this.eventLogger.sendTypedMessage("", RoomEventType.BLOCK_ACCESS);
    }

    /**
     * Any exception during lookup counts as not shown.
     */
    private boolean isQuickMenuShown() {
        try {
            return this.getSupportFragmentManager().p0(R.id.conference_quick_menu_fragment_layout) instanceof ConferenceQuickMenuFragment;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * The payload must be a String or null; any other type throws ClassCastException. Settings are
     * applied before leaving and before the pending dialog is shown.
     */
    private void onPresenterChanged(final Object o) {
        if (this.isNotReady()) {
            return;
        }
        this.conferenceController.startSharing();
        this.applyConferenceSettings((String) o);
        this.leaveConference();
        this.showPendingDialog();
    }

    private void onWhisperReceived(final Object o) {
        final WhisperData whisperData = (WhisperData) o;
        if (whisperData == null) {
            return;
        }
        // A whisper is logged only when its action flag is true and it has an endpoint id.
        if (whisperData.getBooleanAction()) {
            if (whisperData.getEndpointID() != null) {
                this.eventLogger.sendTypedMessage(whisperData.getEndpointID(), RoomEventType.RECEIVE_WHISPER);
            }
        }
    }

    private void updateScreenShareState() {
        final Intent intent = new Intent(this.A5(), ConferenceNotificationService.class);
        // The notification action follows isOwnerSelf. Sharing mode gets the opposite value, while
        // pipManager and startModeView get it directly.
        intent.setAction(this.conferenceController.isOwnerSelf() ? "com.raltetix.remotemeeting.notification.screenshare.started" : "com.raltetix.remotemeeting.notification.screenshare.finished");
        this.A5().startService(intent);
        this.setSharingMode(!this.conferenceController.isOwnerSelf());
        this.pipManager.setScreenSharing(this.conferenceController.isOwnerSelf());
        this.startModeView.setScreenSharing(this.conferenceController.isOwnerSelf());
    }

    private void showPushJoinDialog(final ExternalEvent externalEvent) {
        final PushJoinDialogFragment pushJoinDialogFragment = PushJoinDialogFragment.newInstance(externalEvent);
        // Both outcomes clear the pending event. Joining then restarts with the chosen event.
        pushJoinDialogFragment.setListener(new PushJoinDialogFragment.PushJoinListener() {
            @Override
            public void onCancel() {
                if (ConferenceFragment.this.eventHandler != null) {
                    ConferenceFragment.this.eventHandler.clearPendingEvent();
                }
            }

            @Override
            public void onJoin(@NonNullParam final ExternalEvent externalEvent) {
                if (ConferenceFragment.this.eventHandler != null) {
                    ConferenceFragment.this.eventHandler.clearPendingEvent();
                }
                ConferenceFragment.this.finishForRestart(externalEvent);
            }
        });
        this.runWithFragmentManager(manager -> ConferenceFragment.showPushJoinDialogLater(pushJoinDialogFragment, manager));
    }

    private void showRoomLocked() {
        this.showMessageUnlessHidden(this.K3(R.string.box_locked_room_guide));
        this.eventLogger.sendTypedMessage("", RoomEventType.LOCK);
    }

    /**
     * True only when a fragment is found and its l4() check passes. Any exception gives false.
     */
    private boolean isImageViewerShown() {
        boolean b = false;
        try {
            final Fragment p0 = this.getSupportFragmentManager().p0(R.id.conference_timeline_imageviewer_fragment);
            if (p0 != null) {
                if (p0.l4()) {
                    b = true;
                }
            }
            return b;
        } catch (Exception ex) {
            return false;
        }
    }

    private void onSpeakerStateChanged(final Object o) {
        if (this.isNotReady()) {
            return;
        }
        this.handleParticipantLeft((String) o);
        this.leaveConference();
        this.refreshConferenceState();
    }

    private void onUserReaction(final Object o) {
        if (this.isNotReady()) {
            return;
        }
        final UserReaction userReaction = (UserReaction) o;
        if (userReaction == null) {
            return;
        }
        // Reactions are dropped while the session mutes them.
        if (this.conferenceController.getSessionInfo().isReactionMuted()) {
            return;
        }
        this.onHeartClick(this.heartLayout, userReaction.getEmojiID());
    }

    private void setProgressAnimationEnabled(final boolean b) {
        new StringBuilder().append("progressAnimation + enabled:").append(b);
        // The pipView overlay and progressBar are always toggled together.
        FileUtils.setViewVisible(this.pipView, b);
        FileUtils.setViewVisible(this.progressBar, b);
    }

    private void handleExternalEvent(final Intent intent) {
        // A missing or unreadable extra yields null, and no dialog is shown.
        final ExternalEvent fromParcelable = ExternalEvent.fromParcelable(intent.getParcelableExtra("EXTERNAL_EVENT_DATA"));
        if (fromParcelable == null) {
            return;
        }
        final PushJoinDialogFragment pushJoinDialogFragment = PushJoinDialogFragment.newInstance(fromParcelable);
        pushJoinDialogFragment.setListener(new PushJoinDialogFragment.PushJoinListener() {
            @Override
            public void onCancel() {
                if (ConferenceFragment.this.eventHandler != null) {
                    ConferenceFragment.this.eventHandler.clearPendingEvent();
                }
            }

            @Override
            public void onJoin(@NonNullParam final ExternalEvent externalEvent) {
                // Joining restarts without clearing the pending event first.
                ConferenceFragment.this.finishForRestart(externalEvent);
            }
        });
        this.runWithFragmentManager(manager -> ConferenceFragment.showExternalPushJoinDialog(pushJoinDialogFragment, manager));
    }

    private void showRoomUnlocked() {
        this.showMessageUnlessHidden(this.K3(R.string.box_release_locked_room));
        this.eventLogger.sendTypedMessage("", RoomEventType.UNLOCK);
    }

    private boolean isTimelineShown() {
        boolean b = false;
        try {
            final Fragment p0 = this.getSupportFragmentManager().p0(R.id.conference_timeline_fragment);
            if (p0 != null) {
                if (p0.l4()) {
                    b = true;
                }
            }
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * The payload must be an Intent. The service is told sharing started before the controller
     * handles the intent.
     */
    private void onScreenShareIntent(final Object o) {
        final Intent intent = new Intent(this.A5(), ConferenceNotificationService.class);
        intent.setAction("com.raltetix.remotemeeting.notification.screenshare.started");
        this.A5().startService(intent);
        this.conferenceController.handleIntent((Intent) o);
    }

    private void setLoadingVisible(final boolean enabled) {
        new StringBuilder().append("progressLoadingAnimation + enabled:").append(enabled);
        // Posted to the main thread because view visibility may only change there. 0 is
        // View.VISIBLE and 8 is View.GONE. A null view is skipped.
        this.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    if (ConferenceFragment.this.bottomBarView != null) {
                        ConferenceFragment.this.bottomBarView.setVisibility(0);
                    }
                } else if (ConferenceFragment.this.bottomBarView != null) {
                    ConferenceFragment.this.bottomBarView.setVisibility(8);
                }
            }
        });
    }

    private void showMessagePopup(final String s) {
        this.dialogHost.onDialogAction(MessagePopupDialogFragment.newInstance(s), MessagePopupDialogFragment.getFragmentTag());
    }

    private Intent createNotificationIntent(final String action) {
        final Intent intent = new Intent(this.A5(), ConferenceNotificationService.class);
        intent.setAction(action);
        return intent;
    }

    /**
     * Dismisses only when the tagged fragment is a DialogFragment. Exceptions go to the caller.
     */
    private static void dismissTimeOutDialog(final FragmentManager fragmentManager) throws Exception {
        final Fragment q0 = fragmentManager.q0(ConferenceTimeOutDialogFragment.getFragmentTag());
        if (q0 instanceof DialogFragment) {
            ((DialogFragment) q0).u6();
        }
    }

    /**
     * Ignored without a controller or after the end. An open whiteboard document is opened before
     * everything stops, and the file name is stored last.
     */
    private void onMinutesFileChanged(final Object o) {
        if (this.conferenceController != null) {
            if (this.conferenceEnded) {
                return;
            }
            if (this.audioSession.isWhiteBoardShared()) {
                this.audioSession.openDocument();
            }
            this.conferenceController.stopAll();
            this.minutesFileName = (String) o;
            return;
        }
    }

    /**
     * isCameraOn works as an in-progress guard. Once set, further calls return until
     * applyConferenceSettings clears it. The method is synchronized on the fragment, so two
     * callers cannot both pass the guard.
     */
    private synchronized void requestLeave() {
        if (this.isNotReady()) {
            return;
        }
        if (this.isCameraOn) {
            return;
        }
        this.onReconnected();
        this.audioOnly = false;
        this.isCameraOn = true;
        this.mediaController.setRecording(true);
        this.conferenceController.startRetryTimer(this.A5());
    }

    /**
     * Returns when the timeline is already shown, so the request counter is not reset twice.
     */
    private void showConferenceEnd() {
        if (this.isTimelineShown()) {
            return;
        }
        this.removeMinutesFragments();
        // The participant baseline and the voice request badge are zeroed before the timeline
        // opens.
        this.baseParticipantCount = 0;
        this.updateVoiceRequestCount(0);
        this.runWithFragmentManager(manager -> this.showTimelineFragment(manager));
    }

    /**
     * Must run after the layout exists, because every view is looked up from it. Frame clicks
     * after the end are ignored.
     */
    private void bindViews() {
        this.videoRenderer = E5().findViewById(R.id.main_video_view);
        this.remoteRenderer = E5().findViewById(R.id.main_self_video_view);
        this.zoomLayout = E5().findViewById(R.id.main_video_layout);
        this.zoomLayout.setZoomAbleFrameClickCallback(new ZoomAbleFrameLayout.ZoomClickListener() {
            @Override
            public void onFrameClick() {
                if (!ConferenceFragment.this.conferenceEnded) {
                    ConferenceFragment.this.refreshQuickMenu();
                }
            }
        });
        this.sharePipView = E5().findViewById(R.id.share_video_conference_layout);
        this.customModeNameView = E5().findViewById(R.id.custom_layout_name_view);
    }

    /**
     * The tagged fragment is assumed to be a SelectPopupDialogFragment. Its callback hears about
     * the dismissal before the fragment is removed.
     */
    private static void dismissAdminFinishPopup(final FragmentManager fragmentManager) throws Exception {
        final Fragment q0 = fragmentManager.q0("ADMIN_FINISH_POPUP");
        if (q0 != null) {
            ((SelectPopupDialogFragment) q0).getCallback().onDismiss();
            fragmentManager.r().B(q0).r();
        }
    }
}
