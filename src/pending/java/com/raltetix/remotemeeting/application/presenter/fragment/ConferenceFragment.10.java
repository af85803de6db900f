package com.raltetix.remotemeeting.application.presenter.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.ixreren.TCHeartLayout;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MainSpeakerStateRes;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.SeminarModeOwnerEmptyView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;
import com.raltetix.remotemeeting.application.ui.pinsetting.PinSettingFragment;
import com.raltetix.remotemeeting.application.ui.popup.ConferenceTimeOutDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.EnterpriseVersionInfoDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.views.ConferenceStartModeView;
import com.raltetix.remotemeeting.application.ui.views.CustomModeNameView;
import com.raltetix.remotemeeting.application.ui.views.SharePipView;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

import unnamed.ToastController;
import unnamed.au2;
import unnamed.b8;
import unnamed.UpdateChecker;
import unnamed.StatusCodes;
import unnamed.ConferenceEventListener;
import unnamed.InfoCallback;
import unnamed.f34;
import unnamed.DisplayMode;
import unnamed.DialogCallback;
import unnamed.PictureInPictureController;
import unnamed.g34;
import unnamed.TimelineViewModel;
import unnamed.Event;
import unnamed.NotifyCallback;
import unnamed.k14;
import unnamed.FragmentDialogController;
import unnamed.MeetingEndReason;
import unnamed.RendererType;
import unnamed.NetworkUtils;
import unnamed.IntentProvider;
import unnamed.ConferenceManager;
import unnamed.RoomEventType;
import unnamed.ParticipantInfo;
import unnamed.StatusView;
import unnamed.Conference;
import unnamed.ConferenceViewModel;
import unnamed.RecordingListener;
import unnamed.ConferenceViewCallback;
import unnamed.w14;
import unnamed.ResultCallback;
import unnamed.AppUtils;

/**
 * Conference screen. Callbacks from the conference, recording and dialog layers arrive here, and
 * any that touch views are moved onto the main looper through runOnMain before they run.
 */
@b8
public class ConferenceFragment extends Hilt_ConferenceFragment implements StatusCodes, ConferenceMenuViewModel.MenuEvents, ConferenceTimeOutDialogFragment.Listener,
        ConferencePipFragment.ConferencePipFragmentCallback, ConferenceEventListener, ConferenceQuickMenuViewModel.ConferenceMenuCallback, ConferenceViewCallback, DialogCallback, RecordingListener, NotifyCallback, InfoCallback {

    /**
     * Static, so it is shared by every instance of this fragment.
     */
    public static boolean debugFlag;

    /**
     * 3000 ms, which is 3 seconds.
     */
    public static final int DELAY_3000_MS_ALT = 3000;

    private UpdateChecker audioController;
    private ConferenceManager conferenceController;
    private ConferenceViewModel mediaController;
    private ConferenceStartModeView startModeView;
    private CustomModeNameView customModeNameView;
    private StatusView audioMuteHelper;
    private Gson gson;
    @au2
    PictureInPictureController accessGuard;
    private View pipView;
    @au2
    IntentProvider permissionHelper;
    private SharePipView sharePipView;
    private String conferenceId;
    private boolean screenSharing;
    private FragmentDialogController dialogHost;
    private String conferenceTitle;
    private TimelineViewModel eventLogger;
    private boolean audioOnly;
    private SeminarModeOwnerEmptyView seminarEmptyView;
    private boolean conferenceEnded;
    private final Handler uiHandler;
    private EglBase eglBase;
    private ImageView badgeIcon;
    private boolean finishRequested;
    PipManagerOrigin pipManager;
    @au2
    ToastController dialogCoordinator;

    /**
     * 컨퍼런스 렌더러 모드
     */
    public enum RenderMode {
        /**
         * 정의되지 않은 상태
         */
        RENDER_MODE_UNKNOWN,
        /**
         * 세로 모드
         */
        RENDER_MODE_PORTRAIT,
        /**
         * 가로 모드
         */
        RENDER_MODE_LANDSCAPE
    }

    /**
     * Unlike Runnable, a task may throw checked exceptions, so methods such as
     * showAdminFinishPopup can be passed as lambdas directly.
     */
    @FunctionalInterface
    interface FragmentManagerTask {
        void run(FragmentManager manager) throws Exception;
    }

    private void setRenderMode(RenderMode mode) {
        RenderMode portrait = RenderMode.RENDER_MODE_PORTRAIT;
    }

    @Override
    @g34
    protected DisplayMode getSystemUiMode() {
        return DisplayMode.FULL;
    }

    @Override
    public void onEndRequested() {
        resetMediaState();
    }

    @Override
    public boolean isDialogShowing(String tag) {
        return dialogHost.isDialogShowing(tag);
    }

    @Override
    public void onDismiss() {
        dialogHost.onDismiss();
    }

    @Override
    public void onMessage(@k14 String message) {
        dialogHost.onMessage(message);
    }

    @Override
    public void onDialogAction(@k14 DialogFragment fragment, @k14 String tag) {
        dialogHost.onDialogAction(fragment, tag);
    }

    /**
     * The cast to Integer happens inside the posted lambda. A wrong argument type fails later on
     * the main thread, not in the caller.
     */
    @Override
    public void attachView(Object obj) {
        runOnMain(() -> showNotice((Integer) obj));
    }

    /**
     * Shows the String argument in a message popup. Only the positive button ends the conference,
     * and the negative button leaves it running.
     */
    @Override
    public void onDetach(Object obj) {
        runOnMain(() -> {
            MessagePopupDialogFragment messagePopupDialogFragment = MessagePopupDialogFragment.newInstance((String) obj);
            messagePopupDialogFragment.setListener(new MessagePopupDialogFragment.PopupListener() {
                @Override
                public void onPositive() {
                    resetMediaState();
                }

                @Override
                public void onNegative() {
                }
            });

            dialogHost.onDialogAction(messagePopupDialogFragment, MessagePopupDialogFragment.getDialogTag());
        });
    }

    @Override
    public void onAttach(Object obj) {
        runOnMain(() -> audioController.checkForUpdate(obj));
    }

    @Override
    public void onTimeout() {
        resetMediaState();
    }

    @Override
    public void onFinishConferenceRequested(@w14 ResultCallback<Boolean> callback) {
        showFinishConferenceDialog(callback);
    }

    @Override
    public void onFinishRequested(@w14 ResultCallback<MeetingEndReason> callback) {
        showFinishDialog(callback);
    }

    @Override
    public void attachRenderer(@w14 RendererType type, @w14 SurfaceViewRenderer videoView) {
        conferenceController.setRenderer(type, videoView);
    }

    @Override
    public void onShowPinSetting() {
        showKickDialog();
    }

    @Override
    @k14
    public String getViewTag() {
        return "ConferenceFragment";
    }

    @Override
    public void A4() {
        super.A4();
    }

    @Override
    public void P4(@k14 Bundle savedInstanceState) {
        super.P4(savedInstanceState);
    }

    private void showAdminFragment() {
        runWithFragmentManager(fragmentManager -> removeEmojiPopUp(fragmentManager));
    }

    private void applyPipState(Boolean enabled) {
        setDualModeVisible(enabled);
    }

    private void onRetry() {
        requestRefresh();
    }

    private void showSpeakerPopup() {
        runWithFragmentManager(fragmentManager -> removeInviteFragment(fragmentManager));
    }

    private static void ignoreFlag(Boolean enabled) {
    }

    private void onReload() {
        requestRefresh();
    }

    private void onCloseClick(View v) {
        showConferenceEnd();
    }

    private void showStartFragment() {
        runWithFragmentManager(fragmentManager -> removeSideMenuFragment(fragmentManager));
    }

    private void showRecordingPopup() {
        runWithFragmentManager(fragmentManager -> removeVoiceRequestList(fragmentManager));
    }

    private void setSeminarEmptyVisible(Boolean visible) {
        AppUtils.setViewVisible(seminarEmptyView, visible);
    }

    private void onEndConference() {
        resetMediaState();
    }

    private void showPopupFragment() {
        runWithFragmentManager(fragmentManager -> showBackgroundSetting(fragmentManager));
    }

    /**
     * The main speaker endpoint ID is stored in conferenceTitle before the null check, so a null
     * ID clears the stored value and skips updateMainSpeaker. Any exception during the update is
     * caught and dropped on the main thread.
     */
    private void onMainSpeakerChanged(MainSpeakerStateRes data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    conferenceTitle = data.getMainSpeakerEndpointID();
                    if (conferenceTitle == null) return;
                    updateMainSpeaker();
                } catch (Exception e) {
                }
            }
        });
    }

    private void showWaitingPopup() {
        runWithFragmentManager(fragmentManager -> removeTimeline(fragmentManager));
    }

    private void setSharePipState(ParticipantInfo model) {
        sharePipView.bindItem(model);
    }

    private void showSpeakerSelect() {
        runWithFragmentManager(fragmentManager -> removeWhisperNotice(fragmentManager));
    }

    private void setCustomModeName(ParticipantInfo model) {
        customModeNameView.bindParticipant(model);
    }

    private void showNoticeDialog() {
        runWithFragmentManager(fragmentManager -> showConferenceInfo(fragmentManager));
    }

    private void showExitDialog() {
        runWithFragmentManager(fragmentManager -> showQuickMenu(fragmentManager));
    }

    private void showLeaveConfirm() {
        runWithFragmentManager(fragmentManager -> showCustomModeSetting(fragmentManager));
    }

    private void showSettingsDialog() {
        runWithFragmentManager(fragmentManager -> showDocumentRender(fragmentManager));
    }

    /**
     * A null index sends nothing. Otherwise one LEAVE event goes out for that index.
     */
    private void leaveConference(String index) {
        if (index == null) {
            return;
        }
        eventLogger.sendTypedMessage(index, RoomEventType.LEAVE);
    }

    private void checkFinishing() {
        isNotReady();
    }

    private void bindStartModeClick(Conference.ContentType contentType) {
        startModeView.setOnStartClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters. A click while sharing only stops the share, so the same button
                // toggles sharing off before any new share can start.
                if (isNotReady()) {
                    return;
                }

                if (conferenceController.isSharing()) {
                    conferenceController.stopShare();
                    return;
                }

                // For documents, removeDocumentStorage runs on the fragment manager before
                // startDocumentShare. Every other content type starts a screen share.
                if (contentType == Conference.ContentType.DOCUMENT) {
                    showAllowDialog();
                    startDocumentShare();
                } else {
                    startScreenShare();
                }
            }
        });
    }

    private void onPipStateChanged(Event event) {
        showAudioDialog();
    }

    private void onEmptyEvent() {
    }

    private void showConfirmPopup() {
        runWithFragmentManager(fragmentManager -> showEmojiPopup(fragmentManager));
    }

    private void reloadState() {
        refreshConferenceInfo();
    }

    private void showVersionInfo(EnterpriseVersionInfoDialogFragment.OnCloseListener listener) {
        runWithFragmentManager(fragmentManager -> showEnterpriseVersionInfo(listener, fragmentManager));
    }

    /**
     * A null layout is ignored.
     */
    private void stopHeartAnimation(@g34 TCHeartLayout layout) {
        if (layout == null) return;
        layout.d();

    }

    private void stopTimerOnEnd() {
        startConferenceIfReady();
    }

    private void showMessagePopup() {
        runWithFragmentManager(fragmentManager -> dismissAdminFinishPopup(fragmentManager));
    }

    final void showVideoDialog() {
        runWithFragmentManager(fragmentManager -> removeChangeModePopup(fragmentManager));
    }

    private void stopTimerOnBack() {
        startConferenceIfReady();
    }

    private void showSettingsPopup() {
        runWithFragmentManager(fragmentManager -> showInviteFragment(fragmentManager));
    }

    private void stopTimerOnLeave() {
        startConferenceIfReady();
    }

    final void showLoadingDialog() {
        runWithFragmentManager(fragmentManager -> removeCustomModeSetting(fragmentManager));
    }

    private void cancelPendingWork() {
        requestLeave();
    }

    final void sendMessage(String message) {
        // 48 matches Gravity.TOP
        dialogCoordinator.show(48, message);
    }

    private void showRetryDialog() {
        runWithFragmentManager(fragmentManager -> hideIntroFragment(fragmentManager));
    }

    /**
     * Always posts, even when already on the main thread, so the runnable runs on a later loop
     * pass and never inline. A new Handler is made on each call; removing messages from uiHandler
     * does not cancel these posts.
     */
    private void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void showRequestDialog() {
        runWithFragmentManager(fragmentManager -> hideDocumentRender(fragmentManager));
    }

    private void showAllowDialog() {
        runWithFragmentManager(fragmentManager -> removeDocumentStorage(fragmentManager));
    }

    private boolean isOtherStateActive() {
        return a4() || h4();
    }

    private void showWarningDialog() {
        runWithFragmentManager(fragmentManager -> showMinutesFragment(fragmentManager));
    }

    private void showPinPopup(@k14 String tag) {
        runWithFragmentManager(fragmentManager -> removeFragmentByTag(tag, fragmentManager));
    }

    /**
     * Guard for click handlers. It is true both before conferenceController is set and after the
     * conference has ended, so late clicks do nothing.
     */
    final boolean isNotReady() {
        return conferenceEnded || conferenceController == null;
    }

    private void showErrorDialog() {
        runWithFragmentManager(fragmentManager -> showParticipantsList(fragmentManager));
    }

    private void showKickDialog() {
        runWithFragmentManager(fragmentManager -> showPinSetting(fragmentManager));
    }

    private RecordingListener asConferenceCallback() {
        return this;
    }

    /**
     * onRecordingStopped takes its arguments in the order flag, fileName, filePath, which is
     * reversed from this callback.
     */
    @Override
    public void notifyRecordingStopped(@f34 String filePath, @f34 String fileName, boolean showToastOnAction) {
        runOnMain(() -> onRecordingStopped(showToastOnAction, fileName, filePath));
    }

    /**
     * Same reordering: the recording flag comes first, then fileName, filePath and isScheduled.
     */
    @Override
    public void notifyRecordingStarted(@f34 String filePath, @f34 String fileName, boolean rPodRecordRunning, boolean isScheduled) {
        runOnMain(() -> onRecordingStarted(rPodRecordRunning, fileName, filePath, isScheduled));
    }

    /**
     * The exception is not passed on. Every failure shows the same failed-recording message.
     */
    @Override
    public void notifyRecordingFailed(@g34 Exception e) {
        runOnMain(() -> sendRecordingFailedMessage());
    }

    /**
     * Removes any fragment registered under the PinSettingFragment tag.
     */
    private void showPinSettingPopup() {
        showPinPopup(PinSettingFragment.Companion.getTAG());
    }

    private void onUnusedEvent() {
    }

    private void sendRecordingFailedMessage() {
        sendMessage(K3(com.raltetix.remotemeeting.application.R.string.box_failed_recording));
    }

    private void releasePermissionHelper() {
        permissionHelper.release();
    }

    /**
     * screenSharing is set false here and true in markPaused.
     */
    private void markResumed() {
        screenSharing = false;
    }

    private void updateFullScreenState() {
        // Full screen is allowed only when a controller exists, no share is running, and the
        // network is not restricted. A null controller always gives false.
        accessGuard.setAllowed(conferenceController != null && !conferenceController.isSharing() && !NetworkUtils.isRestricted(A5()));
    }

    private void showAudioDialog() {
        runWithFragmentManager(fragmentManager -> removeMenuFragment(fragmentManager));
    }

    private void markPaused() {
        screenSharing = true;
    }

    private void showSharePopup() {
        runWithFragmentManager(fragmentManager -> showIntroFragment(fragmentManager));
    }

    /**
     * Common end path with both flags false. End requests, timeout, close and the popup's positive
     * button all arrive here.
     */
    private void resetMediaState() {
        endConference(false, false);
    }

    private void showInviteDialog() {
        runWithFragmentManager(fragmentManager -> removeQuickMenu(fragmentManager));
    }

    /**
     * "ADMIN_FINISH_POPUP" is the tag this popup is shown under. A later lookup or removal must
     * use the same string.
     */
    private static void showAdminFinishPopup(SelectPopupDialogFragment fragment, FragmentManager manager) throws Exception {
        fragment.K6(manager, "ADMIN_FINISH_POPUP");
    }

    private void removePendingMessage() {
        // Drops queued handler messages with what == 2049
        uiHandler.removeMessages(2049);
    }

    /**
     * Same as resetMediaState except the second flag is true.
     */
    private void endConferenceWithSecondOption() {
        endConference(Boolean.FALSE, Boolean.TRUE);
    }

    /**
     * Same as resetMediaState except the first flag is true.
     */
    private void endConferenceWithFirstOption() {
        endConference(Boolean.TRUE, Boolean.FALSE);
    }

    /**
     * conferenceController is checked when the runnable runs, not when it is posted, so the
     * message is dropped if the controller is gone by then.
     */
    private void postMessage(String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (conferenceController != null) {
                    sendMessage(message);
                }
            }
        });
    }

    private void onCloseConference() {
        resetMediaState();
    }

    @Override
    public void onVersionInfoRequested() {
        showVersionInfo(null);
    }

    @Override
    public void onConferenceInfoRequested() {
        showNoticeDialog();
    }

    /**
     * While accessGuard is active the renderer stays visible, even when visible is false.
     */
    @Override
    public void onRendererVisibilityChanged(boolean visible) {
        setRendererVisible(visible || accessGuard.isActive());
    }

    /**
     * A camera turned off refreshes the quick menu only while the conference has not ended.
     */
    @Override
    public void onCameraStateChanged(boolean cameraEnabled) {
        if (!cameraEnabled && !conferenceEnded) {
            refreshQuickMenu();
        }
    }

    @Override
    public void onFullScreenClicked() {
        refreshQuickMenu();
    }

    /**
     * The check runs on the main thread, so the PiP view is hidden only if accessGuard is still
     * active at that moment.
     */
    @Override
    public void onPipHideRequested() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (accessGuard.isActive()) {
                    setPipVisible(false, false);
                }

            }
        });
    }

    @Override
    public void onBackgroundSettingRequested() {
        showPopupFragment();
    }

    @Override
    public void onQuickMenuRequested() {
        showExitDialog();
    }

    /**
     * Requires conferenceController to be set. This enables the controller's option object.
     */
    @Override
    public void onOptionEnabled() {
        conferenceController.getOption().setEnabled(true);
    }

    @Override
    public void setAttendeeVisible(boolean active) {
        mediaController.setAttendeeVisible(active);
    }

    /**
     * Requires conferenceController to be set.
     */
    @Override
    public void onStopPolling() {
        conferenceController.stopPolling();
    }

    @Override
    public void stopProgressAnimation() {
        setProgressAnimationEnabled(false);
    }

    @Override
    public void onPinSettingRequested() {
        showPinSettingPopup();
    }

    @Override
    public void onCameraToggled(boolean camOn) {
        setCameraState(camOn, true);
    }

    @Override
    public void onVoiceRequestAllowed() {
        sendMessage(K3(com.raltetix.remotemeeting.application.R.string.voice_request_allow));
    }

    @Override
    public void onDismissAdminFinish() {
        showMessagePopup();
    }

    @Override
    public void setDualModeVisible(boolean visible) {
        setDocumentPlaceholderVisible(visible);
    }

    @Override
    public void onItemsChanged(List<String> items) {
        updateItems(items);
    }

    @Override
    public void onStartModeChanged(int mode) {
        startModeView.setMode(mode);
    }

    @Override
    public void onDismissRequested() {
        handleDismissRequest();
    }

    /**
     * Requires conferenceController to be set. The answer comes from the role state.
     */
    public boolean isAudioActive() {
        return checkFeaturePermission(conferenceController.getRoleState());
    }

    /**
     * Same precondition as isAudioActive, but it checks the session role.
     */
    public boolean isVideoActive() {
        return checkFeaturePermission(conferenceController.getSessionRole());
    }

    public void hidePipThumbnail() {
        AppUtils.setViewVisible(badgeIcon, false);
    }

    /**
     * A null pipView counts as not visible, and so does INVISIBLE or GONE.
     */
    public boolean isPipViewVisible() {
        return pipView != null && pipView.getVisibility() == View.VISIBLE;
    }

    public void resetPipManager() {
        pipManager.reset();
    }

    /**
     * Gson writes a null object as the string "null".
     */
    public String toJson(Object object) {
        return gson.toJson(object);
    }

    @Override
    @w14
    public EglBase.Context getEglContext() {
        return conferenceController.getEglContext();
    }
}
