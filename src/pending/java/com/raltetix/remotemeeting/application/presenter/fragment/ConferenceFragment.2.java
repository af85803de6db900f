package com.raltetix.remotemeeting.application.presenter.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminGainDataType;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LiveMeetingMessageData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceAdminGainData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceRequestData;
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationShare;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferenceUpdateInfoFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.WhisperNoticeFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin;
import com.raltetix.remotemeeting.application.ui.invite.InviteFragment;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.MinutesFragment;
import com.raltetix.remotemeeting.application.ui.pinsetting.PinSettingFragment;
import com.raltetix.remotemeeting.application.ui.popup.ConferenceTimeOutDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.EnterpriseVersionInfoDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.timeline.TimelineFragment;
import com.raltetix.remotemeeting.application.ui.timeline.TimelineMessage;
import com.raltetix.remotemeeting.application.ui.views.ChannelInfoView;
import com.raltetix.remotemeeting.application.ui.views.MessageCountView;
import com.raltetix.remotemeeting.application.ui.views.RecordingAnimationView;
import com.raltetix.remotemeeting.application.ui.views.SharePipView;
import com.raltetix.remotemeeting.application.ui.views.ZoomAbleFrameLayout;
import com.raltetix.remotemeeting.application.ui.voiceadmin.ParticipantsListFragment;
import java.util.Arrays;
import java.util.List;
import org.webrtc.SurfaceViewRenderer;
import unnamed.ServerConfig;
import unnamed.au2;
import unnamed.b8;
import unnamed.DeviceStatus;
import unnamed.StatusEvent;
import unnamed.StatusCodes;
import unnamed.ConferenceEventListener;
import unnamed.ConferenceStateListener;
import unnamed.DialogCallback;
import unnamed.PictureInPictureController;
import unnamed.TimelineViewModel;
import unnamed.ConferenceViewListener;
import unnamed.MeetingEndReason;
import unnamed.ConferenceLayoutMode;
import unnamed.ConferenceManager;
import unnamed.RoomEventType;
import unnamed.ParticipantInfo;
import unnamed.StatusView;
import unnamed.ConferenceViewModel;
import unnamed.ConferenceMediaListener;
import unnamed.ConferencePopupListener;
import unnamed.ResultCallback3;
import unnamed.BackgroundCallback;
import unnamed.MediaDeviceType;
import unnamed.AppUtils;
import unnamed.DocumentShareViewModel2;
import unnamed.EventTarget;
import unnamed.QuickChatType;
import unnamed.MediaDeviceState;
import unnamed.UiState;
import unnamed.EventKind;

/**
 * Screen fragment for a running conference. It receives signaling, media, menu and popup
 * callbacks. conferenceController can be null, so only the methods that check it first are safe to
 * call at that point.
 */
@b8
public class ConferenceFragment extends Hilt_ConferenceFragment
    implements StatusCodes,
    ConferenceMenuViewModel.MenuEvents,
    ConferenceTimeOutDialogFragment.TimeOutListener,
    ConferencePipFragment.ConferencePipFragmentCallback,
    ConferenceEventListener,
    ConferenceQuickMenuViewModel.ConferenceMenuCallback,
    ConferencePopupListener,
    DialogCallback,
    ConferenceMediaListener,
    ConferenceViewListener,
    ConferenceStateListener {
  private static final String CONFERENCE_MINUTES_FRAGMENT_TAG = "MinutesFragment";
  /**
   * Delay in milliseconds (10 000 = 10 s) used when posting MSG_NOTIFY_WS and MSG_NOTIFY_VC from a
   * live-meeting message.
   */
  private static final int RECONNECT_DELAY_MS = 10000;
  /**
   * "what" codes for messages posted to uiHandler. They must stay distinct so the handler can tell
   * them apart.
   */
  private static final int MSG_HEARTBEAT = 2049;
  private static final int MSG_NOTIFY_WS = 2055;
  private static final int MSG_NOTIFY_VC = 2056;

  private RelativeLayout outroLayout;
  private InviteFragment.InviteCallback inviteListener;
  private SurfaceViewRenderer videoRenderer;
  private ImageView placeholderImage;
  private FrameLayout documentContainer;
  private ZoomAbleFrameLayout zoomLayout;
  private SharePipView sharePipView;
  private Group controlGroup;
  @au2
  PictureInPictureController accessGuard;
  private View contentView;
  private TextView timerText;
  private RecordingAnimationView recordingAnimationView;
  private MessageCountView messageCountView;
  private StatusView audioMuteHelper;
  private String accessCode;
  private String conferenceId;
  private String conferenceName;
  private int conferenceType;
  public boolean adminPinSet;
  private boolean hasMinutes;
  private boolean inviteShown;
  public boolean isOwnerReady;
  private boolean isEnabled;
  private boolean conferenceEnded;
  private boolean isAccessCodeSent;
  private boolean analyticsEnabled;
  private boolean screenSharing;
  private ConferenceManager conferenceController;
  private TimelineFragment timelineFragment;
  private TimelineViewModel eventLogger;
  DocumentShareViewModel2 audioSession;
  ChannelInfoView channelInfoView;
  private ConferenceViewModel mediaController;
  ConferenceMenuViewModel menuViewModel;
  private BackgroundCallback conferenceModel;
  PipManagerOrigin pipManager;
  private final Handler uiHandler;
  private Handler workHandler;
  private long lastEventTime;
  private int baseParticipantCount;

  private String getFailureMessage(ServerConfig.ErrorType errorType) {
    int messageId;
    switch (errorType) {
      case MQTTConnectionTimeout:
      case DisconnectAMS:
        messageId = R.string.network_fail_guide_message;
        break;
      case URLConnectionFail:
      case AMS_ERROR1:
      case AMS_ERROR2:
      case AMS_ERROR3:
      case AMSReconnectFail:
      case AMS_MediaRequestFail:
        messageId = R.string.conference_network_connection_fail;
        break;
      case DisconnectMQTT:
      case AMS_ICE_ConnectionTimeout:
        messageId = R.string.conference_network_disconnect;
        break;
      case InviteFail:
        messageId = R.string.conference_invite_fail;
        break;
      case DocumentLoadFail:
        messageId = R.string.document_load_fail;
        break;
      case AMS_ENDPOINT_REMOVE:
      case AMS_MEDIA_REQUEST_CONNECTION_TIME_OUT:
        messageId = R.string.ams_fail_connection;
        break;
      case AMS_MAX_EXCEEDED:
        // Returns early, so this message never carries the error-code line.
        return K3(R.string.max_exceeded);
      default:
        messageId = -1;
        break;
    }
    // -1 marks any error type not listed above. Those fall back to the generic join-failure text
    // with no code.
    if (messageId == -1) {
      return K3(R.string.failed_to_join_the_meeting);
    }
    // The code line is the string "6" joined with errorType.getCode(), which is text
    // concatenation, not addition. A code of 12 gives wrapWithCode("612"). Only the mapped error
    // types get this code line.
    return K3(messageId) + "\n" + AppUtils.wrapWithCode("6" + errorType.getCode());
  }

  private static void showEnterpriseVersionInfo(EnterpriseVersionInfoDialogFragment.OnCloseListener onCloseListener, FragmentManager fragmentManager) throws Exception {
    EnterpriseVersionInfoDialogFragment newInstance = EnterpriseVersionInfoDialogFragment.newInstance();
    newInstance.setListener(onCloseListener);
    newInstance.show(fragmentManager, EnterpriseVersionInfoDialogFragment.getFragmentTag());
  }

  private void updateCameraState(boolean enabled) {
    // The renderer and status overlay are updated only with a count of 1 and no whiteboard or
    // screen share. The pip state and view refresh always run.
    if (conferenceController.getCount() == 1) {
      if (!audioSession.isWhiteBoardShared() && !screenSharing) {
        setRendererVisible(enabled);
      }
      // The camera overlay is left alone while the channel info view is visible.
      if (!AppUtils.isVisible(channelInfoView) && !audioSession.isWhiteBoardShared() && !screenSharing) {
        audioMuteHelper.setCameraStatus(enabled, conferenceController.getUserName(), conferenceController.isHostView(), conferenceController.isCameraOn());
      }
    }
    pipManager.updateMediaDeviceState(MediaDeviceType.Camera, new MediaDeviceState(null, DeviceStatus.fromEnabled(enabled), false));
    mediaController.refreshViews();
  }

  private void updateMenuFragment(int menuId) {
    // Badge updates are skipped while accessGuard is active.
    if (accessGuard.isActive()) {
      return;
    }
    runWithFragmentManager(fragmentManager -> updateMenuBadge(menuId, fragmentManager));
  }

  private void initStartTimeIfNeeded() {
    if (isNotReady()) {
      return;
    }

    // 0 means the start time has not been taken yet. Only the first call after the controller is
    // ready copies it, and later calls keep that value.
    if (lastEventTime == 0) {
      lastEventTime = this.conferenceController.getSession().getStartTime();
    }
  }

  private void showInviteFragment(FragmentManager fragmentManager) throws Exception {
    InviteFragment newInstance = new InviteFragment();
    newInstance.setInviteInfo(conferenceController.getSession().getInviteUrl(), conferenceController.getRoomName(), conferenceController.getUserName());
    newInstance.setInviteListener(inviteListener);
    FragmentTransaction transaction = fragmentManager.r();
    transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
    transaction.C(R.id.conference_invite_fragment, newInstance);
    transaction.o(null);
    transaction.q();
  }

  private void applyConnectionFailure(ServerConfig.ErrorType errorType) {
    // With no controller, the CDR event is skipped but the media state is still reset.
    if (conferenceController != null) {
      conferenceController.addCdrEvent(errorType);
    }
    resetMediaState();
  }

  private void applyRoomState(String displayName, boolean waiting, boolean hasHost, boolean active) {
    pipManager.updateRoomState(displayName, waiting, active);
    isOwnerReady = hasHost;

    // isOwnerReady is assigned first because echo, rotation lock and chat below all read it.
    conferenceController.setEcho(isOwnerReady);
    setScreenRotationLock(isOwnerReady);
    conferenceController.setAudioMuted(waiting);
    // Zoom is allowed only while screen sharing without an admin pin. The light background (198)
    // goes with that state and the dark one (40) with every other.
    zoomLayout.setScaleEnabled(screenSharing && !adminPinSet);
    if (screenSharing && !adminPinSet) {
      videoRenderer.setBgColor(198, 198, 198);
    } else {
      videoRenderer.setBgColor(40, 40, 40);
    }
    // With an admin pin set, any zoom left over from sharing is cleared.
    if (adminPinSet) {
      zoomLayout.resetZoom();
    }

    pipManager.refreshLayout();

    setDocumentPlaceholderVisible(!waiting);
    // Chat is changed only in active-speaker layout. It is turned on when the owner is not ready.
    if (conferenceController.getLayout() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
      conferenceController.setChatEnabled(!isOwnerReady);
    }
  }

  private int getPipCountFromSize(int width, int heigth) {
    // Each dimension has 8 subtracted and is then divided by 176 (width) or 99 (height), rounding
    // half up. For example, 360x206 gives 2x2 = 4, and a width of 272 gives 1.5, which rounds to
    // 2. Sizes of 8 or less give 0, so the product is 0.
    int widthCount = Math.round((width - 8F) / 176F);
    int heightCount = Math.round((heigth - 8F) / 99F);
    new StringBuilder().append("getPipCountFromSize widthCount : ").append(widthCount).append("heightCount : ").append(heightCount);
    return widthCount * heightCount;
  }

  private void setDimmedState(Boolean state) {
    // A null Boolean throws NullPointerException on unboxing. The document container takes clicks
    // only when not dimmed.
    if (state) {
      videoRenderer.setBgColor(198, 198, 198);
    } else {
      videoRenderer.setBgColor(40, 40, 40);
    }
    documentContainer.setClickable(!state);
  }

  private void onReservationShare(Object data) {
    if (conferenceEnded) {
      return;
    }
    ReservationShare reservationShare = (ReservationShare) data;
    // No access code means the reservation must be created from its date ID. Otherwise the room is
    // joined with the code.
    if (reservationShare.getAccessCode() == null) {
      conferenceController.createReservedConference(reservationShare.getReservationDateID());
    } else {
      hasMinutes = false;
      conferenceController.joinRoom(reservationShare.getAccessCode());
      // Set after joinRoom, so it stays false if that call throws.
      isAccessCodeSent = true;
    }
  }

  private static void showMinutesFragment(FragmentManager fragmentManager) throws Exception {
    // The tag lookup stops a second MinutesFragment from being added.
    if (fragmentManager.q0(CONFERENCE_MINUTES_FRAGMENT_TAG) != null) {
      return;
    }
    FragmentTransaction transaction = fragmentManager.r();
    transaction.D(R.id.conference_minutes_fragment, new MinutesFragment(), CONFERENCE_MINUTES_FRAGMENT_TAG);
    transaction.r();
  }

  private void refreshConferenceInfo() {
    accessCode = conferenceController.getSession().getAccessCode();
    conferenceType = conferenceController.getSession().getConferenceType();
    // The id is taken only once. Later refreshes overwrite the other fields but keep the first id.
    if (conferenceId == null) {
      conferenceId = conferenceController.getSession().getConferenceId();
    }
    conferenceName = conferenceController.getSession().getConferenceName();
    conferenceModel.onCameraChanged(conferenceController.getLayoutProvider().isRecording());
    menuViewModel.setH264HardwareSupported(isH264HardwareSupported());
  }

  private void updateRecordingAnimation() {
    if (conferenceController.getLayoutProvider().isRecording()) {
      recordingAnimationView.showRecordingIndicator();
    } else {
      recordingAnimationView.hideRecordingIndicator();
    }
  }

  private void onShareStateChanged(Boolean shareActive) {
    if (isNotReady()) {
      return;
    }
    sharePipView.setPipVisible(shareActive, true);
    // The hand stays raised while either a share is active or accessGuard is active.
    conferenceController.setHandRaised(shareActive || accessGuard.isActive());

    if (!isNotReady() && this.conferenceController.isActiveSpeakerLayout()) {
      if (shareActive) {
        AppUtils.setViewVisible(controlGroup, true);
      }
    }

    if (!isNotReady() && shareActive) {
      sharePipView.updateLayoutMode(conferenceController.getLayout());
    }
    // The bar is hidden only when sharing stops while it is showing.
    if (AppUtils.isVisible(controlGroup) && !shareActive) {
      hideShareBar();
    }
  }

  private static void showParticipantsList(FragmentManager fragmentManager) throws Exception {
    ParticipantsListFragment newInstance = new ParticipantsListFragment();
    FragmentTransaction transaction = fragmentManager.r();
    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
    transaction.C(R.id.conference_voice_request_list_layout, newInstance);
    transaction.r();
  }

  private void setRendererVisible(boolean show) {
    if (videoRenderer == null) {
      return;
    }
    AppUtils.updateVisibility(videoRenderer, show);
  }

  private void updateVoiceRequestCount(int baseParticipantCount) {
    conferenceModel.onItemSelected(baseParticipantCount);
    // The badge receives the count plus getMaxParticipants(). For example, 3 + 10 posts 13.
    updateMenuFragment(baseParticipantCount + this.conferenceController.getMaxParticipants());
  }

  private void showPinSetting(FragmentManager fragmentManager) throws Exception {
    fragmentManager.r()
        .D(R.id.pin_setting_fragment, new PinSettingFragment(conferenceController), PinSettingFragment.Companion.fragmentTag())
        .r();
  }

  private void updatePresenterFlag(Boolean recordingStarted) {
    if (isNotReady()) {
      return;
    }
    conferenceController.setRecording(recordingStarted);
  }

  private void setChatVisibility(boolean flag) {
    // Left unchanged while accessGuard is active. Otherwise the timer and message count are shown
    // one at a time.
    if (accessGuard.isActive()) {
      return;
    }

    AppUtils.setViewVisible(timerText, flag);
    AppUtils.setViewVisible(messageCountView, !flag);
  }

  private void showTimelineFragment(FragmentManager fragmentManager) throws Exception {
    FragmentTransaction transaction = fragmentManager.r();
    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
    transaction.C(R.id.conference_timeline_fragment, this.timelineFragment = new TimelineFragment());
    transaction.r();
  }

  private void hideShareBar() {
    if (isNotReady()) {
      return;
    }
    AppUtils.setViewVisible(controlGroup, false);
    conferenceController.setRaisedHand(false);
  }

  /**
   * The pending message is cancelled before each post.
   */
  private void scheduleHeartbeat() {
    cancelDelayedMessage();
    uiHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT, getTimeoutMillis());
  }

  private void setControlsVisible(Boolean visible) {
    AppUtils.setViewVisible(contentView, visible);
    audioMuteHelper.setHdStatus(visible);
  }

  private void showMessagePopup(String str, FragmentManager fragmentManager) throws Exception {
    Fragment popup = fragmentManager.q0(MessagePopupDialogFragment.getFragmentTag());
    if (popup == null || !popup.l4()) {
      sendMessage(str);
    }
  }

  private static void showWhisperNotice(String displayName, FragmentManager fragmentManager) throws Exception {
    Fragment existing = fragmentManager.q0(WhisperNoticeFragment.TAG);
    // An existing notice is updated in place instead of adding a second one under the same tag.
    if (existing != null) {
      ((WhisperNoticeFragment) existing).setDisplayName(displayName);
    } else {
      WhisperNoticeFragment whisperNoticeFragment = new WhisperNoticeFragment(displayName);
      FragmentTransaction transaction = fragmentManager.r();
      transaction.D(R.id.whisper_notice_layout, whisperNoticeFragment, WhisperNoticeFragment.TAG);
      transaction.r();
    }
  }

  private void shareConferenceInfo() {
    String msg = buildShareMessage();
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    intent.putExtra("android.intent.extra.TEXT", msg);
    intent.putExtra("android.intent.extra.SUBJECT", K3(R.string.share_default_subject));
    // Any failure to start the chooser is printed and swallowed, so nothing is shared and the
    // caller is not told.
    try {
      k6(Intent.createChooser(intent, "Share"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void applyStatus(StatusEvent status) {
    ParticipantInfo participant = (ParticipantInfo) status.getData();
    // Null data falls back to fixed values: mic status true, and camera status true with no name.
    if (participant != null) {
      audioMuteHelper.setMicStatus(participant.getMicStatus());
      // The camera flag is true when the camera is disabled or paused.
      audioMuteHelper.setCameraStatus(participant.isCameraDisabled() || participant.isCameraPaused(), participant.getDisplayName(), participant.isHostView(), participant.isCameraOn());
    } else {
      audioMuteHelper.setMicStatus(true);
      audioMuteHelper.setCameraStatus(true, null, true, false);
    }
  }

  private void onLiveMeetingMessage(Object obj) {
    // Ignored after the conference has ended or before a controller exists.
    if (conferenceEnded || conferenceController == null) {
      return;
    }
    LiveMeetingMessageData data = (LiveMeetingMessageData) obj;
    QuickChatType quickChatData = null;
    try {
      // An unknown or unreadable message type drops the whole message. That includes the timeline,
      // minutes and replay-layer flags further down, not only the chat part.
      quickChatData = QuickChatType.valueOf(data.getMessageType());
      if (quickChatData == null) return;
    } catch (Exception e) {
      return;
    }

    if (quickChatData.isTimelineMessage()) {
      TimelineMessage.EventType eventType = quickChatData.isLinkUrl() ? TimelineMessage.EventType.LINKURL : TimelineMessage.EventType.CHAT;
      String message = K3(quickChatData.getMessageResId());
      String content = K3(quickChatData.getContentResId());
      conferenceController.getServerUrl();
      eventLogger.sendTextMessage(K3(R.string.live_meeting_bot_name), content);
      final String detailPopupMessage = K3(R.string.live_meeting_bot_name) + " : " + AppUtils.unescapeHtml(message);
      // Hidden timeline: bump the unseen count, show a popup and update the badge. Visible
      // timeline: the text is forwarded only while the image viewer is shown.
      if (!isTimelineShown()) {
        baseParticipantCount++;
        runWithFragmentManager((FragmentManager fragmentManager) -> showMessagePopup(detailPopupMessage, fragmentManager));
        updateVoiceRequestCount(baseParticipantCount);
        onEmptyAction();
      } else if (isImageViewerShown()) {
        sendMessage(detailPopupMessage);
      }
    }
    // Each action needs both its validity flag and its value. The follow-up message is posted
    // RECONNECT_DELAY_MS (10 s) later.
    if (data.isValideTimeLineOpen() && data.isTimelineOpen()) {
      showConferenceEnd();
      uiHandler.sendEmptyMessageDelayed(MSG_NOTIFY_WS, RECONNECT_DELAY_MS);
    }
    if (data.isValideMinuteOpen() && data.isMinutesOpen()) {
      showMinutes();
      uiHandler.sendEmptyMessageDelayed(MSG_NOTIFY_VC, RECONNECT_DELAY_MS);
    }
    // Once the flag is valid, the layer is hidden as well as shown, following the value.
    if (data.isValideReplayLayerOpen()) {
      AppUtils.setViewVisible(outroLayout, data.isReplayLayerOpen());
    }
  }

  private void showUpdateInfo(FragmentManager fragmentManager) throws Exception {
    FragmentTransaction transaction = fragmentManager.r();
    Fragment updateInfoFragment = new ConferenceUpdateInfoFragment();
    transaction.C(R.id.update_info_fragment, updateInfoFragment);
    transaction.r();
    updateInfoFragment.e().a(new ConferenceLifecycleObserver(this));
  }

  private void showFinishDialog(ResultCallback3<MeetingEndReason> callback) {
    // When this flag is set, no choice is offered and the callback gets FINISH at once.
    if (analyticsEnabled) {
      callback.onResult(MeetingEndReason.FINISH);
      return;
    }
    // The list order fixes the indices handled in onItemSelected. Reordering it swaps ROOM_FINISH
    // and FINISH.
    List asList = Arrays.asList(new String[]{K3(R.string.finish_conference_room), K3(R.string.finish_conference_alone)});
    SelectPopupDialogFragment dialogFragment = new SelectPopupDialogFragment(asList, new SelectPopupDialogFragment.Listener() {
      @Override
      public void onItemSelected(int i) {
        // Index 0 gives ROOM_FINISH and 1 gives FINISH. Any other index calls no callback.
        if (i != 0) {
          if (i == 1) {
            callback.onResult(MeetingEndReason.FINISH);
          }
        } else {
          callback.onResult(MeetingEndReason.ROOM_FINISH);
        }
      }

      @Override
      public void onCancel() {
        callback.onResult(MeetingEndReason.CANCEL);
      }
    }, false);
    runWithFragmentManager(fragmentManager1 -> showAdminFinishPopup(dialogFragment, fragmentManager1));
  }

  private void clearPendingState() {
    if (conferenceController != null) {
      conferenceController.setSpeakerMode(false);
    }
  }

  private void showIntroFragment(FragmentManager fragmentManager) throws Exception {
    FragmentTransaction transaction = fragmentManager.r();
    Fragment conferenceIntroFragment = new ConferenceIntroFragment();
    conferenceIntroFragment.N5(e3());
    transaction.g(R.id.intro_conference, conferenceIntroFragment, "Intro");
    transaction.q();
  }

  private void onVoiceAdminGain(Object obj) {
    if (isNotReady()) {
      return;
    }
    VoiceAdminGainData voiceAdminGainData = (VoiceAdminGainData) obj;
    if (voiceAdminGainData == null) {
      return;
    }
    // Only GAIN_ADMIN logs and notifies. Every type, including release and option changes, still
    // reaches the resume check and refresh below.
    if (voiceAdminGainData.type() instanceof AdminGainDataType.GAIN_ADMIN) {
      eventLogger.sendTypedMessage(voiceAdminGainData.getEndpointID(), RoomEventType.VOICE_ADMIN_GAIN);
      showMessageIfForeground(String.format(K3(R.string.timeline_voice_admin_gain), this.conferenceController.getLabel(voiceAdminGainData.getEndpointID())));
    } else if (!(voiceAdminGainData.type() instanceof AdminGainDataType.RELEASE_ADMIN)) {
      boolean optionChanged = voiceAdminGainData.type() instanceof AdminGainDataType.OPTION_CHANGED;
    }
    // Resumes whenever the controller reports voice admin for this data, whatever the type.
    if (this.conferenceController.isVoiceAdmin(voiceAdminGainData)) {
      resumeConference();
    }
    AppUtils.setViewVisible(placeholderImage, this.conferenceController.isPaused());
    this.offsetRenderMode(this.conferenceController.getMaxParticipants());
  }

  private void hideIntroFragment(FragmentManager fragmentManager) throws Exception {
    Fragment intro = fragmentManager.q0("Intro");
    FragmentTransaction transaction = fragmentManager.r();
    transaction.B(intro);
    transaction.q();
    // 8 is View.GONE, so the container also stops taking layout space.
    E5().findViewById(R.id.intro_conference).setVisibility(8);
  }

  private void onPanelItemsSelected(List<String> seletedItemList) {
    if (analyticsEnabled) {
      conferenceController.logEvent(EventKind.Click, UiState.Default, EventTarget.ScreenMode);
    }
    runWithFragmentManager((FragmentManager fragmentManager) -> showChangeModePopup(seletedItemList, fragmentManager));
  }

  private void requestRefresh() {
    if (isNotReady()) {
      return;
    }
    conferenceController.refresh();
  }

  private void onVoiceRequest(Object obj) {
    VoiceRequestData voiceRequestData = (VoiceRequestData) obj;
    offsetRenderMode(conferenceController.getMaxParticipants());
    // The render mode is updated even when requests are disabled. Only the notice text depends on
    // the flag.
    if (!voiceRequestData.getVoiceRequestEnabled()) {
      return;
    }
    sendMessage(String.format(K3(R.string.voice_request_user), conferenceController.getLabel(voiceRequestData.getEndpointID())));
  }

  private void updateMenuBadge(int count, FragmentManager fragmentManager) throws Exception {
    Fragment menuFragment = fragmentManager.p0(R.id.menu_fragment_layout);
    // The second argument is true when no fragment is in the menu layout.
    messageCountView.updateCount(count, menuFragment == null);
  }

  private void setRotationAnimation(int rotationAnimation) {
    Window window = y5().getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.rotationAnimation = rotationAnimation;
    // The window only picks up the change when the attributes are set back.
    window.setAttributes(attributes);
  }
}
