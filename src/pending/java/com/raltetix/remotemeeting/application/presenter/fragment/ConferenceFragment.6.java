package com.raltetix.remotemeeting.application.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.ixreren.TCHeartLayout;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserMessageReq;
import com.raltetix.remotemeeting.application.ui.ConferenceNotificationService;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin;
import com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingFragment;
import com.raltetix.remotemeeting.application.ui.document.DocumentShareRenderFragment;
import com.raltetix.remotemeeting.application.ui.document.DocumentShareStorageFragment;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenu;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;
import com.raltetix.remotemeeting.application.ui.popup.ConferenceTimeOutDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.EnterpriseVersionInfoDialogFragment;
import com.raltetix.remotemeeting.application.ui.timeline.TimelineMessage;
import com.raltetix.remotemeeting.application.ui.views.ChannelInfoView;
import com.raltetix.remotemeeting.application.ui.views.ConferenceMessageView;
import com.raltetix.remotemeeting.application.ui.views.MessageCountView;
import com.raltetix.remotemeeting.application.ui.views.RecordingAnimationView;
import com.raltetix.remotemeeting.application.ui.views.SharePipView;
import com.raltetix.remotemeeting.application.ui.views.ZoomAbleFrameLayout;
import org.webrtc.SurfaceViewRenderer;

import unnamed.AccessGuard;
import unnamed.AppUtils;
import unnamed.AudioRouter;
import unnamed.ConferenceEventListener;
import unnamed.ConferenceLayoutMode;
import unnamed.ConferenceManager;
import unnamed.ConferenceModel;
import unnamed.ConferenceNotifier;
import unnamed.ConferenceViewModel;
import unnamed.DeviceStatus;
import unnamed.DeviceType;
import unnamed.DialogCallback;
import unnamed.DialogCoordinator;
import unnamed.EventBus2;
import unnamed.FragmentDialogController;
import unnamed.Injected;
import unnamed.InjectionEntryPoint;
import unnamed.LocalBroadcastHelper;
import unnamed.MeetingEventListener;
import unnamed.NetworkStateUtils;
import unnamed.PipStateListener;
import unnamed.RoomEventType;
import unnamed.ScreenCaptureListener;
import unnamed.SelfMicDeviceStatusChangedEvent;
import unnamed.ServiceCallback;
import unnamed.SessionController;
import unnamed.StatusCodes;
import unnamed.TimelineViewModel;
import unnamed.Unit;

/**
 * Conference screen fragment. It takes menu, PiP, dialog, screen-capture, meeting and service
 * callbacks and drives the call UI from them. Most event handlers return early once
 * conferenceEnded is set.
 */
@InjectionEntryPoint
public class ConferenceFragment extends Hilt_ConferenceFragment implements StatusCodes, ConferenceMenuViewModel.MenuEvents, ConferenceTimeOutDialogFragment.Listener, ConferencePipFragment.ConferencePipFragmentCallback, MeetingEventListener, ConferenceQuickMenuViewModel.ConferenceMenuCallback, PipStateListener, DialogCallback, ScreenCaptureListener, ConferenceEventListener, ServiceCallback {
    private TCHeartLayout heartLayout;
    ConferenceViewModel mediaController;
    PipManagerOrigin pipManager;
    private ConferenceMessageView messageView;
    private ConferenceModel conferenceModel;
    ChannelInfoView channelInfoView;
    private SessionController sessionController;
    private TimelineViewModel eventLogger;
    private MessageCountView messageCountView;
    @Injected
    AccessGuard accessGuard;
    private SurfaceViewRenderer videoRenderer;
    @Injected
    ConferenceNotifier notifier;
    @Injected
    DialogCoordinator dialogCoordinator;
    private ZoomAbleFrameLayout zoomLayout;
    private String minutesFileName;
    private ConferenceManager conferenceController;
    private FragmentDialogController dialogHost;
    private View overlayView;
    private FrameLayout contentContainer;
    private ImageView placeholderImage;
    private RecordingAnimationView recordingAnimationView;
    private String accessCode;
    /**
     * Besides its name, this is read as the mic on/off state restored after a phone call ends.
     */
    private boolean canShowPopup;
    private boolean screenSharing;
    private boolean hidden;
    private AudioRouter audioRouter;
    private BroadcastReceiver connectivityReceiver2;
    private boolean hasStarted;
    /**
     * Set by finish() and never cleared. Event handlers and the broadcast receiver return early
     * once it is true.
     */
    private boolean conferenceEnded;
    /**
     * Makes finish() tear down only once and stops initConference() after teardown has begun.
     */
    private boolean finishRequested;
    private boolean dialogPending;
    /**
     * Guards dialogPending.
     */
    private Object dialogLock;
    /**
     * Used as the unread chat count. It grows only for messages that arrive while the timeline is
     * closed.
     */
    private int baseParticipantCount;
    /**
     * Serializes menu entry on top of the synchronized method.
     */
    private Object menuLock;
    public boolean adminPinSet;
    public boolean isOwnerReady;
    /**
     * Compared with the current network type on each connectivity broadcast.
     */
    private int networkType;
    private boolean pendingRefresh;
    private boolean pendingLayout;
    private boolean analyticsEnabled;
    private boolean enabled;
    boolean consentRequired;
    private boolean isAdminGranted;
    private BroadcastReceiver connectivityReceiver;
    private String dialogTag;

    // Work that needs the fragment manager and may throw
    @FunctionalInterface
    interface FragmentAction {
        void apply(FragmentManager fragmentManager) throws Exception;
    }

    /**
     * A count of zero also resets the PiP manager, not just the counter view.
     */
    private void onCountChanged(Integer integer) {
        updateVoiceRequestCount(integer);
        if (integer.intValue() == 0) {
            resetPipManager();
        }

    }

    /**
     * Clears pending state and stops any local stream or owned share. It then shows the progress
     * overlay while the session comes back. The reconnect text is only set when a network is
     * available.
     */
    private void onReconnected() {
        clearPendingState();
        AppUtils.setVisible(this.placeholderImage, false);
        this.recordingAnimationView.hideRecordingIndicator();
        if (this.mediaController.getStateViewState()) {
            this.mediaController.stop();
        }
        if (this.conferenceController.isOwnerSelf()) {
            this.conferenceController.stopShare();
        }
        ConferenceFragment.this.setProgressVisible(true);
        if (AppUtils.isNetworkAvailable(this.getContext())) {
            runOnMain(() -> showReconnectMessage());
        }

        enabled = this.conferenceController.isPublicRoom();
    }

    private void showTimelineMessage(String text) {
        // While hidden, granted or in analytics mode, the text goes through sendMessage. Otherwise
        // it is shown as a closable notice in the message view.
        if (this.hidden || this.accessGuard.isGranted() || this.analyticsEnabled) {
            sendMessage(text);
        } else {
            this.messageView.show(text, ConferenceMessageView.MESSAGE_TYPE_NOTICE, (view) -> onCloseClick(view));
        }
    }

    /**
     * The popup is shown first and dialogPending is raised after, under dialogLock. Closing the
     * popup goes through checkCdrAndFinish.
     */
    private void showPendingPopup() {
        showVersionInfo(new EnterpriseVersionInfoDialogFragment.OnCloseListener() {
            @Override
            public void onClose() {
                ConferenceFragment.this.checkCdrAndFinish();
            }
        });
        synchronized (dialogLock) {
            dialogPending = true;
        }
    }

    private static void removeChangeModePopup(FragmentManager fragmentManager) throws Exception {
        if (fragmentManager.findFragmentByTag("CHANGE_MODE_POPUP") != null) {
            Fragment changeModePopup = fragmentManager.findFragmentByTag("CHANGE_MODE_POPUP");
            fragmentManager.beginTransaction().remove(changeModePopup).commit();
        }
    }

    private void onScreenShareEnded(Object data) {
        if (this.conferenceController == null || this.conferenceEnded) {
            return;
        }
        // Undoes the screen-share setup from startScreenShare2: zoom is turned off before the
        // reset, and the dark background and landscape fit are restored.
        this.zoomLayout.setZoomEnabled(false);
        this.videoRenderer.setBgColor(40, 40, 40);
        this.videoRenderer.setRenderFitLandscapeMode();
        this.zoomLayout.resetZoom();
        this.screenSharing = false;
        this.conferenceController.enableAudio();
        if (data != this.conferenceController.getCurrentConferenceId()) {
            this.eventLogger.sendTypedMessage((String) data, RoomEventType.SCREENSHAREEND);
        }
    }

    /**
     * The parameter shadows the enabled field. The Runnable reads the parameter, so the field is
     * left unchanged.
     */
    private void setProgressVisible(boolean enabled) {
        new StringBuilder().append("progressLoadingAnimation + enabled:").append(enabled);
        this.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    if (overlayView != null) {
                        overlayView.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (overlayView != null) {
                        overlayView.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    private void showMessageUnlessHidden(String message) {
        // Sends when the timeline is closed, or when it is open but the image viewer is on top of
        // it.
        if (!isTimelineShown() || isImageViewerShown()) {
            sendMessage(message);
        }
    }

    private static void removeCustomModeSetting(FragmentManager fragmentManager) throws Exception {
        Fragment customModeSetting = fragmentManager.findFragmentByTag(CustomModeSettingFragment.TAG.getTag());
        if (customModeSetting != null) {
            fragmentManager.beginTransaction().remove(customModeSetting).commit();
        }
    }

    private void endScreenShareState() {
        this.screenSharing = false;
        this.conferenceController.clearHandsUp();
    }

    private void onRecordingStopped(boolean isOwner, String label, String owner) {
        if (this.conferenceController == null || this.conferenceEnded) {
            return;
        }
        // Both branches log RECORDINGSTOP with the same owner value. Only the shown text differs.
        if (!isOwner) {
            String message = String.format(getString(R.string.recording_user_stop), label) + "\n " + getString(R.string.recording_stop_more_info);
            this.showMessageIfForeground(message);
            this.eventLogger.sendTypedMessage(owner, RoomEventType.RECORDINGSTOP);
        } else {
            String message = getString(R.string.recording_stop) + "\n " + getString(R.string.recording_stop_more_info);
            this.showMessageIfForeground(message);
            this.eventLogger.sendTypedMessage(owner, RoomEventType.RECORDINGSTOP);
        }
        this.updateRecordingAnimation();
        // Refreshes the layout so the recording state is redrawn. The consent dialog identified by
        // dialogTag is then messaged and the consent flag cleared.
        this.conferenceModel.onCameraChanged(this.conferenceController.getLayoutProvider().getSelectedLayout());
        this.dialogHost.onMessage(this.dialogTag);
        this.consentRequired = false;
    }

    private void registerJoinPushReceiver() {
        this.unregisterNetworkReceiver();
        IntentFilter filter = new IntentFilter("RECEIVE_PUSH_JOIN_MESSAGE");
        // Any registration failure is swallowed, including requireContext throwing when the
        // fragment is not attached.
        try {
            LocalBroadcastHelper.getInstance(this.requireContext()).registerReceiver(this.connectivityReceiver, filter);
        } catch (Exception ignored) {
        }
    }

    private void showMessageIfForeground(String message) {
        if (this.isTimelineShown()) {
            return;
        }
        this.sendMessage(message);
    }

    private synchronized void enterMenu2() {
        synchronized (this.menuLock) {
            if (this.isNotReady()) {
                return;
            }
            new StringBuilder().append("enterMenu() : progress is ").append(this.isPipViewVisible());
            // The menu is only opened when isNotReady() is false. Failures inside the transaction
            // are printed and dropped by runWithFragmentManager.
            runWithFragmentManager((fragmentManager) -> showConferenceMenu(fragmentManager));
        }
    }

    private void hideDocumentRender(FragmentManager fragmentManager) throws Exception {
        Fragment fragment = fragmentManager.findFragmentByTag("document_render");
        if (fragment instanceof DocumentShareRenderFragment) {
            ((DocumentShareRenderFragment) fragment).removeSelf();
        }
        // The content container is hidden even when no render fragment is found.
        this.contentContainer.setVisibility(View.GONE);
    }

    private void onChatMessage(Object data) {
        if (this.conferenceController == null || this.conferenceEnded) {
            return;
        }
        UserMessageReq dataControlServer = (UserMessageReq) data;
        String label = this.conferenceController.getLabel((String) dataControlServer.getSenderID());
        String bodyType = (String) dataControlServer.getType();
        this.conferenceController.getPin((String) dataControlServer.getSenderID());
        String originalBody = (String) dataControlServer.getBody();
        // Any type other than "chat" is treated as an image.
        TimelineMessage.EventType eventType = bodyType.equals("chat") ? TimelineMessage.EventType.CHAT : TimelineMessage.EventType.IMAGE;
        // Image messages show only a formatted notice with the sender label. Chat messages show
        // "label : body" with HTML entities unescaped.
        String body = eventType == TimelineMessage.EventType.IMAGE ? String.format(this.getString(R.string.box_timeline_send_image), label) : label + " : " + AppUtils.unescapeHtml(originalBody);

        // Messages that arrive while the timeline is closed are counted as unread. With the
        // timeline open they are shown only if the image viewer covers it, and are not counted.
        if (!this.isTimelineShown()) {
            this.baseParticipantCount++;
            this.showTimelineMessage(body);
            this.updateUnreadMessageCount(this.baseParticipantCount);
            this.onEmptyAction();
        } else if (this.isImageViewerShown()) {
            this.showTimelineMessage(body);
        }
    }

    private void onRecordingStarted(boolean isOwner, String label, String recordedObject, boolean remoteIndicated) {
        if (this.conferenceController == null || this.conferenceEnded) {
            return;
        }
        if (!isOwner) {
            String message = String.format(this.getString(R.string.recording_user_start), label);
            this.showMessageIfForeground(message);
            this.eventLogger.sendTypedMessage(recordedObject, RoomEventType.RECORDINGSTART);
        } else {
            this.conferenceController.updatePing();
            this.showMessageIfForeground(getString(R.string.recording_start));
            this.eventLogger.sendTypedMessage(recordedObject, RoomEventType.RECORDINGSTART);
        }
        this.updateRecordingAnimation();
        this.conferenceModel.onCameraChanged(this.conferenceController.getLayoutProvider().getSelectedLayout());
        // When recording is flagged for remote notice, a granted guard raises consentRequired and
        // notifies. API 30 and up use the dialog coordinator, older versions a message. Otherwise
        // consent is requested.
        if (remoteIndicated) {
            if (this.accessGuard.isGranted()) {
                this.consentRequired = true;
                if (Build.VERSION.SDK_INT >= 30) {
                    this.dialogCoordinator.show(getString(R.string.recording_consent_notify));
                } else {
                    this.sendMessage(getString(R.string.recording_consent_notify));
                }
            } else {
                this.requestConsent();
            }
        }
    }

    private void registerEventReceiver() {
        if (this.conferenceEnded) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.raltetix.remotemeeting.notification.screenshare.finish");
        filter.addAction("com.raltetix.remotemeeting.notification.finish");
        filter.addAction("com.raltetix.remotemeeting.notification.screenshare.orientation");
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.SCREEN_OFF");
        this.connectivityReceiver2 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts can still arrive between the end of the conference and
                // unregistration, so they are ignored here.
                if (ConferenceFragment.this.conferenceEnded) {
                    return;
                }
                if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                    // Ringing only pauses sharing. Off-hook also mutes the mic, publishes the
                    // muted state and lowers the raised hand.
                    if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                        ConferenceFragment.this.setSharingMode(false);
                        ConferenceFragment.this.accessGuard.dismiss();
                    } else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                        ConferenceFragment.this.updateConferenceState(false, ConferenceFragment.this.canShowPopup);
                        ConferenceFragment.this.pipManager.setDeviceStatus(DeviceType.Mic, DeviceStatus.NONE);
                        EventBus2.getInstance().post(new SelfMicDeviceStatusChangedEvent(DeviceStatus.NONE));
                        if (ConferenceFragment.this.conferenceController != null) {
                            ConferenceFragment.this.conferenceController.setHandsUp(false);
                        }
                        ConferenceFragment.this.setSharingMode(false);
                        ConferenceFragment.this.accessGuard.dismiss();
                    } else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                        // On idle the mic state is published at once and again after 3000 ms. The
                        // delayed run also resumes audio routing, restores the hand and a pending
                        // leave, and re-enables sharing.
                        ConferenceFragment.this.updateConferenceState(true, ConferenceFragment.this.canShowPopup);
                        ConferenceFragment.this.pipManager.setDeviceStatus(DeviceType.Mic, DeviceStatus.fromBoolean(ConferenceFragment.this.canShowPopup));
                        EventBus2.getInstance().post(new SelfMicDeviceStatusChangedEvent(DeviceStatus.fromBoolean(ConferenceFragment.this.canShowPopup)));
                        // The Handler binds to the looper of the thread running onReceive, so the
                        // delayed work runs on the receiving thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ConferenceFragment.this.audioRouter != null) {
                                    ConferenceFragment.this.audioRouter.resume();
                                }
                                if (ConferenceFragment.this.conferenceController != null) {
                                    ConferenceFragment.this.conferenceController.setHandsUp(ConferenceFragment.this.canShowPopup);
                                    if (ConferenceFragment.this.isAdminGranted) {
                                        ConferenceFragment.this.requestLeave();
                                        ConferenceFragment.this.isAdminGranted = false;
                                    }
                                }
                                ConferenceFragment.this.pipManager.setDeviceStatus(DeviceType.Mic, DeviceStatus.fromBoolean(ConferenceFragment.this.canShowPopup));
                                EventBus2.getInstance().post(new SelfMicDeviceStatusChangedEvent(DeviceStatus.fromBoolean(ConferenceFragment.this.canShowPopup)));
                                ConferenceFragment.this.setSharingMode(true);
                            }
                        }, 3000L);
                    }
                } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    // Leaves only when the current type is not -1, the stored type is not 8 and
                    // the two differ. The current type is read twice, once per comparison.
                    if (NetworkStateUtils.getNetworkType(ConferenceFragment.this.getContext()) != -1 && ConferenceFragment.this.networkType != 8 && NetworkStateUtils.getNetworkType(ConferenceFragment.this.getContext()) != ConferenceFragment.this.networkType) {
                        ConferenceFragment.this.requestLeave();
                    }
                } else if (intent.getAction().equals("com.raltetix.remotemeeting.notification.finish")) {
                    ConferenceFragment.this.stopNotificationService();
                    ConferenceFragment.this.resumeSession();
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    // Screen off goes through finishIfAlone.
                    ConferenceFragment.this.finishIfAlone();
                } else if (intent.getAction().equals("com.raltetix.remotemeeting.notification.screenshare.finish")) {
                    if (ConferenceFragment.this.isNotReady()) {
                        return;
                    }
                    ConferenceFragment.this.conferenceController.stopShare();
                } else if (intent.getAction().equals("com.raltetix.remotemeeting.notification.screenshare.orientation")) {
                    // Only the owner's presentation is stopped on an orientation notice.
                    if (!ConferenceFragment.this.conferenceController.isOwnerSelf()) {
                        return;
                    }
                    ConferenceFragment.this.conferenceController.stopPresentation();
                }
            }
        };
        // The flags overload of registerReceiver exists from API 26. Not-exported keeps other apps
        // from sending these actions to the receiver.
        if (Build.VERSION.SDK_INT >= 26) {
            requireContext().registerReceiver(this.connectivityReceiver2, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(this.connectivityReceiver2, filter);
        }
    }

    private void showDocumentShare(String fileName) {
        if (this.accessGuard.isGranted()) {
            return;
        }
        runWithFragmentManager((fragmentManager) -> showWhisperNotice(fileName, fragmentManager));
    }

    private void initConference() {
        // Nothing is rebuilt once finish() has started.
        if (this.finishRequested) {
            return;
        }
        resetPendingViews();
        this.resetAfterReconnectFail();
        this.removeMinutesFragments();
        this.hidePendingPopup();
        this.showStartFragment();
        this.showSpeakerPopup();
        this.showAllowDialog();
        this.showPinSetting();
        this.showVideoDialog();
        resetDefaults();
        this.hideAllowDialog();
        this.channelInfoView.dismiss();
        this.pipManager.setActive(true);
        this.zoomLayout.resetZoom();
        this.showSecondaryDialog();
        this.showDialogFragment();
        this.dialogHost.onDismiss();
        AppUtils.setVisible(this.messageCountView, false);
        AppUtils.setVisible(this.placeholderImage, false);
        sessionController.setCameraOff(true);
        showSpeakerSelect();
        stopHeartAnimation(heartLayout);
        showAdminFragment();
        // If the consent dialog is still up after the reset, it is messaged again and consent
        // stays required.
        if (this.dialogHost.isDialogShowing(this.dialogTag)) {
            this.dialogHost.onMessage(this.dialogTag);
            this.consentRequired = true;
        }
    }

    private static void removeDocumentStorage(FragmentManager fragmentManager) throws Exception {
        Fragment fragment = fragmentManager.findFragmentByTag("document_storage");
        if (fragment instanceof DocumentShareStorageFragment) {
            ((DocumentShareStorageFragment) fragment).removeSelf();
        }
    }

    private void onMeetingNotesShared(Object data) {
        if (this.conferenceController == null || this.conferenceEnded) {
            return;
        }
        MeetingNotesDataControlServer dataControlServer = (MeetingNotesDataControlServer) data;
        if (dataControlServer == null || !dataControlServer.isNeedOpen() || this.hidden) {
            return;
        }
        this.sendMessage(String.format(this.getString(R.string.minute_shared_user), this.conferenceController.getLabel(dataControlServer.getSenderID())));
        this.showWarningDialog();
    }

    private void setConferenceActive(boolean active) {
        if (active) {
            this.initConference();
        } else {
            this.resetConferenceUi();
        }
        // The UI switch happens even when no controller exists. Only the controller update is
        // skipped.
        if (this.conferenceController != null) {
            this.conferenceController.setActive(active);
        }
    }

    private void runWithFragmentManager(FragmentAction action) {
        try {
            action.apply(this.getSupportFragmentManager());
        } catch (Exception e) {
            // Exceptions from the action are printed and swallowed, so a transaction may not
            // happen and the caller is not told.
            e.printStackTrace();
        }
    }

    private static void removeFragmentByTag(String tag, FragmentManager fragmentManager) throws Exception {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    private void postConferenceActive(boolean active) {
        if (this.conferenceEnded) {
            return;
        }
        // Ignored after the conference ends. Otherwise the switch is posted to the main thread
        // because it touches views and fragments.
        runOnMain(() -> setConferenceActive(active));
    }

    private void startNotificationService() {
        try {
            Intent intent = new Intent(getContext(), ConferenceNotificationService.class);
            intent.putExtra("ACCESS_CODE", this.accessCode);
            // From API 26 a service started from the background must go through
            // startForegroundService. Any failure to start is printed and ignored.
            if (Build.VERSION.SDK_INT >= 26) {
                this.getContext().startForegroundService(intent);
            } else {
                this.getContext().startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Unit cancelPopup() {
        if (this.accessGuard.isPipActive()) {
            this.accessGuard.hide(null);
        } else {
            this.notifier.setCallback(null);
        }
        // Always returns null.
        return null;
    }

    private void showReconnectMessage() {
        TextView reconnectMessage = (TextView) this.getView().findViewById(R.id.reconnect_loading_message);
        StringBuffer message = new StringBuffer();
        // Type 0 selects the mobile-data text. Any other value, including -1, selects the
        // reconnect text.
        if (NetworkStateUtils.getNetworkType(getContext()) == 0) {
            message.append(getString(R.string.mobile_data_use));
        } else {
            message.append(getString(R.string.network_reconnect_message));
        }
        reconnectMessage.setText(message.toString());
    }

    private void resumeConference() {
        conferenceController.clearBlocked();
        adminPinSet = false;
        if (isOwnerReady) {
            // The flag is cleared before setEcho reads it, so setEcho here always gets false.
            isOwnerReady = false;
            setScreenRotationLock(false);
            this.conferenceController.setEcho(this.isOwnerReady);
            if (this.conferenceController.getLayout() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
                this.conferenceController.setChatEnabled(true);
            }
        }
        this.conferenceController.setAudioMuted(false);
        pipManager.reset();
        if (this.hasStarted) {
            setDocumentPlaceholderVisible(true);
        }
    }

    private void finish() {
        // conferenceEnded is set even on repeated calls. Only the first call past finishRequested
        // runs the teardown, and the final finish is posted to the main thread.
        if (!this.conferenceEnded) {
            this.conferenceEnded = true;
        }
        if (this.finishRequested) {
            return;
        }
        this.finishRequested = true;
        stopNotificationService();
        releaseResources();
        releaseWakeLock();
        setSharingMode(false);
        if (this.sessionController != null) {
            this.sessionController.release();
        }
        runOnMain(() -> finishSafely());
    }

    private void showConferenceMenu(FragmentManager fragmentManager) throws Exception {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Custom animations only apply to operations added after this call, so it must precede
        // replace.
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
        this.setChatVisibility(true);
        hidePipThumbnail();
        transaction.replace(R.id.menu_fragment_layout, new ConferenceMenu());
        transaction.commit();
    }

    private void handlePopupState() {
        if (this.accessGuard.isGranted()) {
            hideBottomSheet();
        }
    }

    private void removeQuickMenu(FragmentManager fragmentManager) throws Exception {
        Fragment fragment = fragmentManager.findFragmentById(R.id.conference_quick_menu_fragment_layout);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The share PiP is unsuppressed even when no quick menu is present. In that case the
        // transaction begun above is left uncommitted.
        this.sharePipView.setSuppressed(false);
        if (fragment == null) {
            return;
        }
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }

    private void removeMenuFragment(FragmentManager fragmentManager) throws Exception {
        Fragment fragment = fragmentManager.findFragmentById(R.id.menu_fragment_layout);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
            // The participant badge is refreshed only when a menu was actually removed.
            this.updateParticipantBadge();
        }
    }

    private void showTimeLimit() {
        if (this.conferenceController == null) {
            return;
        }
        // The live-meeting text is chosen when analyticsEnabled is set. Both texts are formatted
        // with the stream count.
        String message = String.format(getString(this.analyticsEnabled ? R.string.conference_live_meeting_limit_time : R.string.conference_limit_time), this.conferenceController.getStreamCount());
        this.showMessagePopupAndFinish(message);
    }

    private void refreshMenu(FragmentManager fragmentManager) throws Exception {
        // Rebuilds the menu only if a ConferenceMenu is currently shown, swapping in a fresh
        // instance.
        if (fragmentManager.findFragmentById(R.id.menu_fragment_layout) instanceof ConferenceMenu) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.menu_fragment_layout, new ConferenceMenu());
            setChatVisibility(true);
            AppUtils.setVisible(this.badgeIcon, false);
            transaction.commit();
        }
    }

    private SharePipView sharePipView;
    private ImageView badgeIcon;

    private void startScreenShare2() {
        if (this.isNotReady()) {
            return;
        }
        // Enables zoom with a light background and fit mode. onScreenShareEnded reverses these.
        this.zoomLayout.setZoomEnabled(true);
        this.videoRenderer.setBgColor(198, 198, 198);
        this.videoRenderer.setRenderFitMode();
        this.screenSharing = true;
        // A blocked endpoint is resumed before local video is stopped for the share.
        if (this.conferenceController.isBlockedEndpoint()) {
            resumeConference();
        }
        this.conferenceController.stopVideo();
        this.eventLogger.sendTypedMessage(this.minutesFileName, RoomEventType.SCREENSHARESTART);
        showMessageUnlessHidden(String.format(this.getString(R.string.timeline_screen_share_on_user), this.conferenceController.getLabel(this.minutesFileName)));
    }
}
