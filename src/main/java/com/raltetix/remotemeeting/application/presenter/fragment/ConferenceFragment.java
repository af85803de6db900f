package com.raltetix.remotemeeting.application.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixreren.TCHeartLayout;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminGainDataType;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CameraGroupChangedData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CameraStatusChangedData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeletedData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareElements;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LiveMeetingMessageData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MainSpeakerStateRes;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.NetworkState;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.OutOfConferenceUserData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SetHostPins;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserMessageReq;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserReaction;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceAdminGainData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceGroupChangedData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceRequestData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.WhisperData;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.CDR;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.DisplayNameChanged;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData;
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationShare;
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;
import com.raltetix.remotemeeting.application.model.ConferenceFinishResult;
import com.raltetix.remotemeeting.application.repository.conference.ConferenceServiceLocator;
import com.raltetix.remotemeeting.application.ui.ConferenceNotificationService;
import com.raltetix.remotemeeting.application.ui.background.view.BackgroundSettingFragment;
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoFragment;
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferenceUpdateInfoFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.SeminarModeOwnerEmptyView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.WhisperNoticeFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin;
import com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingFragment;
import com.raltetix.remotemeeting.application.ui.document.DocumentShareRenderFragment;
import com.raltetix.remotemeeting.application.ui.document.DocumentShareStorageFragment;
import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpFragment;
import com.raltetix.remotemeeting.application.ui.invite.InviteFragment;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenu;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuFragment;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.MinutesFragment;
import com.raltetix.remotemeeting.application.ui.minutes.MinutesViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.manual.ManualMinutesViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareViewModel;
import com.raltetix.remotemeeting.application.ui.pinsetting.PinSettingFragment;
import com.raltetix.remotemeeting.application.ui.popup.ConferenceTimeOutDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.EnterpriseVersionInfoDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.PushJoinDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.precondition.ConferencePreConditionViewModel;
import com.raltetix.remotemeeting.application.ui.timeline.TimelineFragment;
import com.raltetix.remotemeeting.application.ui.timeline.TimelineMessage;
import com.raltetix.remotemeeting.application.ui.views.ChannelInfoView;
import com.raltetix.remotemeeting.application.ui.views.ConferenceMessageView;
import com.raltetix.remotemeeting.application.ui.views.ConferenceStartModeView;
import com.raltetix.remotemeeting.application.ui.views.CustomModeNameView;
import com.raltetix.remotemeeting.application.ui.views.MessageCountView;
import com.raltetix.remotemeeting.application.ui.views.RecordingAnimationView;
import com.raltetix.remotemeeting.application.ui.views.SharePipView;
import com.raltetix.remotemeeting.application.ui.views.ZoomAbleFrameLayout;
import com.raltetix.remotemeeting.application.ui.voiceadmin.ParticipantsListFragment;
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import kotlinx.coroutines.CompletableDeferred;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.WebRTCUtils;
import unnamed.ActivityCallback;
import unnamed.AdminControlEvent;
import dagger.hilt.android.AndroidEntryPoint;
import unnamed.AppUtils;
import unnamed.AudioRouter;
import unnamed.BackgroundCallback;
import unnamed.CallStateUtils;
import unnamed.CaptureSession;
import unnamed.Conference;
import unnamed.ConferenceComponentHolder;
import unnamed.ConferenceLayoutMode;
import unnamed.ConferenceListener;
import unnamed.ConferenceManager;
import unnamed.ConferenceQualifier;
import unnamed.ConferenceTimeout;
import unnamed.ConferenceViewModel;
import unnamed.ConferenceViewModelFactory;
import unnamed.ConnectivityWatcher;
import unnamed.ControlEvent;
import unnamed.DeviceStateManager;
import unnamed.DeviceStatus;
import unnamed.DialogCallback;
import unnamed.DisplayMode;
import unnamed.DocumentOpener;
import unnamed.DocumentShareStorageViewModel;
import unnamed.EmptyAttendee;
import unnamed.Event;
import unnamed.EventDetail;
import org.greenrobot.eventbus.EventBus;
import unnamed.NoticeMessenger;
import unnamed.EventKind;
import unnamed.ViewMode;
import unnamed.ExternalEvent;
import unnamed.ExternalEventViewModel;
import unnamed.FileUtils;
import unnamed.FragmentDialogController;
import unnamed.HostListener;
import unnamed.IntentProvider;
import unnamed.LifecycleCallback;
import unnamed.LimitType;
import unnamed.LiveMeetingVideoType;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.LocalCaptureStream;
import unnamed.MediaDeviceState;
import unnamed.MediaDeviceType;
import unnamed.MediaStateListener;
import unnamed.MeetingEndReason;
import unnamed.Navigator;
import unnamed.PositionResolver;
import unnamed.NetworkUtils;
import unnamed.NoOpState;
import unnamed.NonInstantiableBase;
import androidx.annotation.NonNull;
import javax.inject.Inject;
import androidx.core.app.NotificationCompat;
import androidx.annotation.Nullable;
import unnamed.OrientationEvent;
import unnamed.ParticipantInfo;
import unnamed.PermissionListener;
import unnamed.PipController;
import unnamed.PipController.PipListener;
import unnamed.QuickChatType;
import unnamed.ReleaseFlags;
import unnamed.RendererType;
import unnamed.ResultConsumer;
import unnamed.ResultCallback;
import unnamed.WebServiceListener;
import unnamed.RoomEventType;
import unnamed.ScreenRendererType;
import unnamed.SelfMicDeviceStatusChangedEvent;
import unnamed.ServerConfig;
import unnamed.StatusCodes;
import unnamed.StatusView;
import unnamed.STTLanguage;
import unnamed.STTLanguageChanged;
import unnamed.SttLimited;
import unnamed.SttStoppedByOtherEvent;
import unnamed.TimelineViewModel;
import kotlin.Unit;
import unnamed.UpdateChecker;
import unnamed.UpdateSTTItem;
import unnamed.ValueConsumer;
import unnamed.ViewTracer;
import unnamed.WebServiceManager;



/**
 * Conference screen. The fragment itself is registered as the listener for menu, PIP, timeout
 * dialog, dialog, permission, media, lifecycle and conference events. Injected fields are not yet
 * set while the constructor runs, so the constructor only assigns plain defaults.
 * <p>
 * Screen fragment for a running conference. It receives signaling, media, menu and popup
 * callbacks. conferenceController can be null, so only the methods that check it first are safe to
 * call at that point.
 * <p>
 * Conference screen fragment. It reads launch arguments, creates or joins the meeting through
 * ConferenceManager, and reacts to signaling, menu and popup callbacks.
 * <p>
 * 화상회의 메인 화면
 * <p>
 * Conference screen fragment. It takes menu, PiP, dialog, screen-capture, meeting and service
 * callbacks and drives the call UI from them. Most event handlers return early once
 * conferenceEnded is set.
 * <p>
 * Conference screen. Callbacks from the conference, recording and dialog layers arrive here, and
 * any that touch views are moved onto the main looper through runOnMain before they run.
 */
@AndroidEntryPoint
public class ConferenceFragment extends Hilt_ConferenceFragment implements StatusCodes, ConferenceMenuViewModel.MenuEvents,
        ConferenceTimeOutDialogFragment.Listener, ConferencePipFragment.ConferencePipFragmentCallback, ConferenceListener,
        ConferenceQuickMenuViewModel.ConferenceMenuCallback, MediaStateListener, DialogCallback, PermissionListener,
        PipListener, LifecycleCallback, ActivityCallback, HostListener {

    /**
     * Orientation the video layout is set for. It starts as UNKNOWN; handleOrientationChange and
     * onConfigurationChanged set it from the configuration, and offsetRenderMode sets it from the
     * participant count.
     */
    public enum RenderMode {
        RENDER_MODE_UNKNOWN,
        RENDER_MODE_PORTRAIT,
        RENDER_MODE_LANDSCAPE
    }

    public static boolean isRunning;
    /**
     * Key of the fragment result that carries finishResult to the parent; finishUI posts the
     * result under the same literal string.
     */
    public static final String REQUEST_KEY = "ConferenceRequestKey";
    public static final String CHAT_TAG = "chat";
    private static final String TAG = "ConferenceFragment";
    private static final String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";
    private static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final int REQUEST_CODE_DEFAULT = 1;
    private static final int DEFAULT_TIMEOUT_MS = 15000;
    private static final int LONG_TIMEOUT_MS = 900000;
    private static final int STATE_NONE = 0;
    private static final int STATE_ACTIVE = 1;
    private static final String CHANGE_MODE_POPUP_TAG = "CHANGE_MODE_POPUP";
    private static final String ADMIN_FINISH_POPUP_TAG = "ADMIN_FINISH_POPUP";
    public static final int ACTIVE_STATE = 1;
    public static final int LAYOUT_MODE_2 = 2;
    public static final int LAYOUT_MODE_3 = 3;
    public static final int LAYOUT_MODE_4 = 4;
    public static final int VIEW_NONE = 0;
    public static final int DELAY_2000_MS = 2000;
    public static final int DELAY_200_MS = 200;
    public static final int DELAY_10000_MS = 10000;
    public static final int DELAY_3000_MS = 3000;
    public static final int DELAY_3000_MS_ALT = 3000;
    public static final int MAX_RETRY = 4;

    /**
     * Set from the EXTRA_THEME_IMAGE_URL argument in readConferenceArguments.
     * refreshConferenceInfo fills it from the conference's stream id only while it is still null,
     * so an id given at launch is kept.
     */
    private String conferenceId;
    /**
     * Copied from getTitle in refreshConferenceInfo and passed to channelInfoView when the channel
     * info is shown.
     */
    private String conferenceName;
    /**
     * Built in readConferenceArguments with excludeFieldsWithModifiers(128); 128 is the TRANSIENT
     * bit of java.lang.reflect.Modifier, so toJson leaves transient fields out.
     */
    private Gson gson;
    private RelativeLayout outroLayout;
    private View panelView;
    private TCHeartLayout heartLayout;
    /**
     * Created in initViewModels and bound to this fragment. Camera and mic changes from
     * onVideoStateChanged and onMicStateChanged are copied into it so the participants list draws
     * the same state.
     */
    ParticipantsListViewModel participantsViewModel;
    DocumentShareStorageViewModel documentShareViewModel;
    /**
     * Added to the conference_pip_main_fragment container in readConferenceArguments and handed to
     * pipManager, which drives the participant strip through it.
     */
    private ConferencePipFragment pipFragment;
    /**
     * Holds the EXTRA_CHANNEL_NUMBER argument at first; refreshConferenceInfo replaces it with the
     * conference's own type. It goes to every ConferenceFinishResult factory and is the channel
     * used for the rejoin after the server sync error.
     */
    private int conferenceType;
    /**
     * Fragment-scoped view model bound to the controller in readConferenceArguments. It receives
     * every update and dispatch event before the switch in those methods, and most view methods
     * forward device, network and layout changes to it.
     */
    PipManagerOrigin pipManager;
    private SeminarModeOwnerEmptyView seminarEmptyView;
    private ConferenceMessageView messageView;
    /**
     * Created in initViewModels and given the manager before its callback is set. It is also kept
     * as conferenceModel, so recording, timeline and camera or mic changes reach it through that
     * field.
     */
    ConferenceMenuViewModel menuViewModel;
    private ImageView badgeIcon;
    ChannelInfoView channelInfoView;
    private ConferenceViewModel conferenceViewModel;
    private TextView timerText;
    private View contentView;
    private Group controlGroup;
    private ProgressBar progressBar;
    /**
     * Set each time showTimelineFragment replaces the timeline panel, so it refers to the newest
     * timeline instance.
     */
    private TimelineFragment timelineFragment;
    @Inject
ConferenceComponentHolder componentManager;
    @Inject
    @ConferenceQualifier
dagger.Lazy<ConferenceManager> scopedConferenceManager;
    private MessageCountView messageCountView;
    @Inject
Navigator appNavigator;
    private EglBase eglBase;
    /**
     * Tracks whether the meeting's time limit has expired and whether the timeout was already
     * shown; uiHandler message 2049 reads it.
     */
    ConferenceTimeout conferenceTimeout = new ConferenceTimeout();
    /**
     * The renderer in main_self_video_view. It is attached as RendererType.SelfMain, initialised
     * mirrored, and switchCamera resets its mirroring to match the camera in use.
     */
    private SurfaceViewRenderer remoteRenderer;
    @Inject
CaptureSession userLeaveHintSupport;
    /**
     * The renderer in main_video_view, attached as RendererType.Main. Its background is the light
     * grey (198, 198, 198) while a screen share is shown and the dark grey (40, 40, 40) otherwise.
     */
    private SurfaceViewRenderer videoRenderer;
    public MinutesViewModel minutesViewModel;
    @Inject
NoticeMessenger noticeMessenger;
    /**
     * The frame around the main renderer. Pinch zoom is enabled only while a screen share is shown
     * without an admin pin, and its click closes the quick menu.
     */
    private ZoomAbleFrameLayout zoomLayout;
    public SttGptMinuteViewModel sttGptMinuteViewModel;
    private SharePipView sharePipView;
    @Inject
ConferenceViewModel.ConferenceViewModelFactory factory;
    private CustomModeNameView customModeNameView;
    /**
     * Stored by onMinutesFileChanged. startScreenShare2 uses it as the endpoint id for the
     * SCREENSHARESTART timeline entry and for the sharer's display name in the notice.
     */
    private String minutesFileName;
    ConferencePreConditionViewModel preConditionViewModel;
    /**
     * Null until readConferenceArguments fetches it, and null again after releasePresenter or
     * onDestroy. isNotReady, isReleased and isFragmentInvalid test it, and many handlers return
     * early while it is null.
     */
    private ConferenceManager conferenceController;
ExternalEventViewModel eventHandler;
    /**
     * Created in readConferenceArguments on the child fragment manager and cleared in onDestroy.
     * Message popups and the recording consent popup are shown, messaged and dismissed through it.
     */
    private FragmentDialogController dialogHost;
    private String conferenceCode;
    private boolean isHandshaking;
    private View clickAreaView;
    private View bottomBarView;
    private View topBarView;
    private LinearLayout buttonLayout;
    private FrameLayout pipContainer;
    /**
     * Taken from getCdr in endConference just before closeConference. checkCdrAndFinish sends it
     * when it holds at least one entry.
     */
    private CDR callDetailRecord;
    private ConferenceStartModeView startModeView;
    private ConferenceQuickMenuViewModel quickMenuViewModel;
    private FrameLayout contentContainer;
    private ImageView recordIcon;
    private RecordingAnimationView recordingAnimationView;
    public final int retryIntervalMs;
    private final int pollIntervalMs;
    private final int tickIntervalMs;
    /**
     * Starts as the ACCESS_CODE argument and is replaced by the conference's invite code in
     * refreshConferenceInfo. The notification service receives it, updateChannelInfo formats it,
     * and finishUI passes it back after a dropped connection.
     */
    private String accessCode;
    /**
     * The local camera's wanted state. It follows the camera argument only when the device has
     * H.264 hardware support, switchContentMode turns it off for document and screen content, and
     * handleOrientationChange turns it back on.
     */
    private boolean audioOn;
    /**
     * The mic argument (EXTRA_USE_CONFERENCE_MIC). It is the mic state restored after a phone call
     * ends and decides whether mic status is sent when a presenter arrives; resetPendingState
     * clears it when a call was already going at the start.
     */
    private boolean canShowPopup;
    /**
     * True while a remote screen share is shown (startScreenShare2) and false after it ends. It
     * decides zoom, renderer background and whether the camera overlay may be updated.
     */
    private boolean screenSharing;
    /**
     * Set in onStop when a controller exists and cleared in handleOrientationChange, which onStart
     * calls. While set, notices go through sendMessage and meeting-notes popups are skipped.
     */
    private boolean hidden;
    private RenderMode renderMode;
/**
 * Created in readConferenceArguments with a callback that does nothing. It is told the current
 * disconnected state at once, resumed 3000 ms after a phone call ends, and released in onDestroy.
 */
ConnectivityWatcher audioRouter;
    /**
     * The receiver for the system and notification broadcasts; registerEventReceiver creates and
     * registers it, unregisterPhoneStateReceiver drops it.
     */
    private BroadcastReceiver connectivityReceiver2;
    private boolean isHostMode;
    /**
     * Set by setFullScreenState. resumeConference shows the whiteboard placeholder again only
     * while it is true.
     */
    private boolean hasStarted;
    private int reconnectCount;
    private int maxReconnect;
    private boolean isMuted;
    /**
     * Updated by the audio route events: false while a headset or Bluetooth device takes the
     * sound, true when the speaker is used again.
     */
    private boolean isSpeakerOn;
    private boolean isRetryEnabled;
    /**
     * The one-second Timer that drives timerHandler; startTimeoutTimer creates it in onStart and
     * cancelTimeoutTimer stops it in onStop and onDestroy.
     */
    private Timer timer;
    /**
     * When true, removeTimeline posts ConferenceRunnable and startSession may resume the main
     * speaker.
     */
    private boolean joinReady;
    /**
     * Set once the meeting is ending, by finish, endConference, onLeaveRequested and some error
     * codes in showMessage, setState and update. Most event handlers check it to drop events that
     * arrive during teardown.
     */
    private boolean conferenceEnded;
    /**
     * Set by the first finish call, so finish runs its teardown once. It also blocks clicks, stops
     * the elapsed-time ticks and makes uiHandler drop its messages.
     */
    private boolean finishRequested;
    private Conference.ContentType contentType;
    /**
     * Time in milliseconds of the last accepted participant tap in onAttendeeClick, used for its
     * 800 ms repeat filter.
     */
    private long lastPinTime;
    /**
     * True for the connect types that create a meeting (create, quick start, demo, API create,
     * reservation, live meeting) and false for joins. The manager's join mode is set to its
     * inverse, the elapsed-time text counts from lastEventTime while it holds, and the menu opens
     * after a presenter-less join only when it is set.
     */
    private boolean hasMinutes;
    /**
     * Set under dialogLock while a popup that finishes the screen on its own is up
     * (showMessagePopupAndFinish, showPendingPopup). releasePresenter returns early while it
     * holds, so the popup's button does the finishing.
     */
    private boolean dialogPending;
    private Object dialogLock;
    /**
     * Counts messages received while the timeline was not shown. showConferenceEnd sets it back to
     * 0 when the timeline opens, and the badge shows it plus getMaxParticipants.
     */
    private int baseParticipantCount;
    /**
     * onStop stores the inverse of the own camera's state here. handleOrientationChange restarts
     * the camera only when it is false, that is when the camera was on before the screen was left.
     */
    private boolean isFirstRun;
    /**
     * When true, onCloseRequest uploads the call records and finishes instead of asking the
     * manager to leave. The access-code events, onLeaveRequested and updateVoiceRequest set it.
     */
    private boolean isAccessCodeFlow;
    /**
     * Set when onViewCreated finds no arguments; onDestroy then skips the second half of its
     * teardown.
     */
    private boolean hasInvalidArguments;
    /**
     * Meeting start time in milliseconds for the elapsed-time text while hasMinutes is set; 0
     * means not yet known, and initStartTimeIfNeeded fills it once.
     */
    private long lastEventTime;
    private boolean isTimerRunning;
    /**
     * Monitor for building or replacing the menu fragment (enterMenu2 and replaceMenu), so the two
     * never run at the same time.
     */
    private Object menuLock;
    /**
     * True while admin pins are in force. It is set from updatePins or togglePin and cleared by
     * resumeConference or when the connection is lost, and it turns off zoom in applyRoomState.
     */
    public boolean adminPinSet;
    /**
     * Follows the host-mode flag given to applyRoomState and refreshConferenceState. While true,
     * echo cancelling and the rotation lock are on and chat stays off in the active-speaker
     * layout.
     */
    public boolean isOwnerReady;
    /**
     * Set for the demo and anonymous live-meeting connect types and refreshed from the data
     * repository's isConnected on events 2 and 18. Together with guestLimited it routes the end of
     * the meeting to the version info dialog.
     */
    public boolean demoMode;
    /**
     * Set for the anonymous, demo and API connect types. It blocks the group-join action of the
     * channel info view and, with demoMode, routes the end to the version info dialog.
     */
    public boolean guestLimited;
    /**
     * Set for the two API connect types; finishUI then sets request code 4 on finishResult before
     * handing it to the parent.
     */
    private boolean hasPendingResult;
    /**
     * Set when the end was asked for by event 244 or by error code 6 of showMessage;
     * releasePresenter then skips the version info dialog.
     */
    private boolean endRequested;
    /**
     * Records a finish request that came while the meeting was not yet active; it is only ever
     * set.
     */
    private boolean finishRequested2;
    /**
     * Set by onMqttDisconnected; finishUI then puts the access code in the result bundle under
     * SETTING_RECONNECT_ACCESSCODE.
     */
    private boolean isReconnecting;
    /**
     * Network type from PositionResolver, stored in startSession. The constructor's 8 stands for
     * not yet read, and the connectivity broadcast ignores changes while it holds that value.
     */
    private int networkType;
    /**
     * True while a retry started by requestLeave runs (mediaController recording flag on and the
     * manager's retry timer started). applyConferenceSettings and resetAfterReconnectFail clear
     * it; while it is true showScreenShareFail stays silent and requestLeave does nothing.
     */
    private boolean isCameraOn;
    /**
     * True while the channel info view was opened from the invite action, so updateChannelInfo
     * keeps it open when getCount is not 1; its close callback clears it.
     */
    private boolean inviteShown2;
    /**
     * Makes startConferenceIfReady start the session once. It is set when the session starts and
     * cleared by requestLeave, so a retry can start it again.
     */
    private boolean audioOnly;
    /**
     * True for the live meeting connect types and refreshed from isLiveMeeting on events 2 and 18.
     * While it is set, clicks are reported with sendEvent, the 2049 timeout is ignored, and finish
     * confirmations are skipped or replaced with the live-meeting popup.
     */
    private boolean analyticsEnabled;
    /**
     * The camera argument (EXTRA_USE_CONFERENCE_CAMERA, default true). When false,
     * startConferenceIfReady resumes the media session 2000 ms after starting.
     */
    private boolean isEnabled;
    /**
     * Set when a recording consent request had to wait (PiP, or the consent popup was open when
     * PiP began). resetConferenceUi shows the request when PiP ends and then clears it.
     */
    boolean consentRequired;
    private long lastEventMs;
    /**
     * Set when a presenter arrives while the network is available. The end of a phone call then
     * runs requestLeave once and clears it.
     */
    private boolean isAdminGranted;
    /**
     * The outcome handed to the parent by finishUI or shown by showConferenceFinishError. Events
     * and web errors replace it whenever their factories return a non-null result.
     */
    private ConferenceFinishResult finishResult;
    /**
     * Registered in onCreateView on the view lifecycle; its empty handler makes the back key do
     * nothing on this screen.
     */
    private OnBackPressedCallback backPressedCallback;
    private View.OnClickListener clickListener;
    /**
     * Main-looper handler that redraws the elapsed-time text each time the Timer sends message 0.
     */
    private Handler timerHandler;
    /**
     * Registered for the local RECEIVE_PUSH_JOIN_MESSAGE broadcast by registerJoinPushReceiver and
     * removed by unregisterNetworkReceiver.
     */
    private BroadcastReceiver connectivityReceiver;
    /**
     * Main-looper handler for delayed work keyed by message.what: 2049 meeting timeout, 2050 join
     * timeout, 2052 info refresh, 2053 network check, 2064 time limit, 32771 document load
     * failure, 2055 and 2056 closing the timeline or minutes, 2057 a final finish.
     */
    private final Handler uiHandler;
    // The menu's pending hide, after a row that opens no page.
    private final Runnable menuHide = this::showAudioDialog;
/**
 * Callbacks from the invite panel: errors become a message popup, success text becomes a notice,
 * closing removes the invite panel, and a response header goes to the update checker.
 */
InviteFragment.InviteCallback inviteListener;
    /**
     * Tag of the recording consent popup, so initConference and onRecordingStopped can find and
     * message it.
     */
    private String recordPopupTag;

    /**
     * Injected fields are not set yet, so only defaults and the anonymous listeners and handlers
     * are created here; the listeners read the injected fields only when they run.
     */
    public ConferenceFragment() {
        retryIntervalMs = 2000;
        pollIntervalMs = 1000;
        tickIntervalMs = 1000;
        accessCode = null;
        audioOn = true;
        canShowPopup = true;
        screenSharing = false;
        hidden = false;
        renderMode = RenderMode.RENDER_MODE_UNKNOWN;
        audioRouter = null;
        connectivityReceiver2 = null;
        isHostMode = false;
        hasStarted = false;
        reconnectCount = 0;
        maxReconnect = 0;
        isMuted = false;
        isSpeakerOn = false;
        isRetryEnabled = true;
        timer = null;
        joinReady = true;
        conferenceEnded = false;
        finishRequested = false;
        contentType = Conference.ContentType.VIDEO;
        lastPinTime = 0L;
        hasMinutes = false;
        dialogPending = false;
        dialogLock = new Object();
        baseParticipantCount = 0;
        isFirstRun = true;
        isAccessCodeFlow = false;
        hasInvalidArguments = false;
        lastEventTime = 0L;
        isTimerRunning = false;
        menuLock = new Object();
        adminPinSet = false;
        isOwnerReady = false;
        demoMode = false;
        guestLimited = false;
        hasPendingResult = false;
        endRequested = false;
        finishRequested2 = false;
        isReconnecting = false;
        // 8 marks the network type as not yet read; the connectivity check waits for startSession
        // to store a real one.
        networkType = 8;
        isCameraOn = false;
        inviteShown2 = false;
        audioOnly = false;
        analyticsEnabled = false;
        isEnabled = true;
        consentRequired = false;
        lastEventMs = 0L;
        isAdminGranted = false;
        // A meeting counts as a success until an event or error replaces this result.
        finishResult = new ConferenceFinishResult.ResultOK();
        // Consumes back presses while the fragment is shown
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {}
        };
        // Shared by the menu button, the empty area and the outro replay button; the branch is
        // picked by the clicked view's id, and any other id does nothing.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are dropped while the screen finishes or shows in PiP.
                if (ConferenceFragment.this.isClickBlocked()) {
                    return;
                }
                int id = view.getId();
                if (id != R.id.conference_empty_area) {
                    if (id != R.id.conference_live_meeting_outro_replay_button) {
                        if (id == R.id.conference_menu) {
                            ConferenceFragment.this.cancelMenuHide();
                            ConferenceFragment.this.showConferenceMenu();
                        }
                    } else {
                        if (ConferenceFragment.this.conferenceEnded) {
                            return;
                        }
                        // The replay button plays the intro video again and hides the outro layer,
                        // unless the meeting has ended.
                        ConferenceFragment.this.conferenceController.playLiveMeetingVideo(LiveMeetingVideoType.TYPE_INTRO.getValue());
                        AppUtils.setViewVisible(ConferenceFragment.this.outroLayout, false);
                    }
                } else {
                    if (ConferenceFragment.this.conferenceEnded) {
                        return;
                    }
                    // A tap on the empty area toggles the quick menu while the meeting runs.
                    ConferenceFragment.this.onEmptyAreaClick();
                }
            }
        };
        // Updates the elapsed conference time shown in the timer text
        timerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Ticks are ignored until a controller and its conference exist, and after finish
                // starts.
                if (ConferenceFragment.this.conferenceController != null
                        && ConferenceFragment.this.conferenceController.getConference() != null
                        && !ConferenceFragment.this.isClosing()) {
                    long startTime;
                    // A created meeting counts from lastEventTime; while that is 0 the text reads
                    // "waiting" and stays so, because the start time then fails the check below.
                    if (ConferenceFragment.this.hasMinutes) {
                        if (ConferenceFragment.this.lastEventTime == 0L) {
                            ConferenceFragment.this.timerText.setText(R.string.waiting);
                            startTime = 0L;
                        } else {
                            startTime = ConferenceFragment.this.lastEventTime;
                        }
                    } else {
                        // A joined meeting counts from the conference's own start time.
                        startTime = ConferenceFragment.this.conferenceController.getConference().getStartTime();
                    }
                    if (startTime <= 0L) {
                        return;
                    }
                    // Example: a start time of 1,000,000 and a current time of 1,330,000 give
                    // 330,000 ms, which AppUtils.formatDuration turns into the shown text.
                    String elapsed = AppUtils.formatDuration(new Date().getTime() - startTime);
                    ConferenceFragment.this.timerText.setText(elapsed);
                    super.handleMessage(message);
                }
            }
        };
        // Forwards the local push-join broadcast to handleExternalEvent, which offers the join
        // popup.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConferenceFragment.this.onBroadcastReceived(intent);
            }
        };
        uiHandler = new Handler(Looper.getMainLooper()) {
            // Used for message 2049 through runWithFragmentManager, so a failed show is caught
            // there.
            private void showTimeoutDialog(FragmentManager manager) throws Exception {
                ConferenceTimeOutDialogFragment.newInstance().show(manager, ConferenceTimeOutDialogFragment.getFragmentTag());
            }

            @Override
            public void handleMessage(Message message) {
                // Once the controller is released or finish has started, queued messages do
                // nothing.
                if (ConferenceFragment.this.isReleased()) {
                    return;
                }
                if (ConferenceFragment.this.isClosing()) {
                    return;
                }
                int what = message.what;
                if (what != 2049) {
                    if (what != 2050) {
                        if (what != 2052) {
                            if (what != 2053) {
                                if (what != 2064) {
                                    if (what != 32771) {
                                        switch (what) {
                                            case 2055:
                                                ConferenceFragment.this.showWaitingPopup();
                                                break;
                                            case 2056:
                                                ConferenceFragment.this.onJoinTimeout();
                                                break;
                                            case 2057:
                                                ConferenceFragment.this.finish();
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        // Message 32771: the document did not load; the failure is
                                        // added to the call records and its message, with the
                                        // error code, shown as a notice.
                                        ConferenceManager manager = ConferenceFragment.this.conferenceController;
                                        ServerConfig.ErrorType error = ServerConfig.ErrorType.DocumentLoadFail;
                                        manager.addCdrEvent(error);
                                        ConferenceFragment fragment = ConferenceFragment.this;
                                        fragment.sendMessage(fragment.getFailureMessage(error));
                                    }
                                } else {
                                    // Message 2064: the meeting's time limit was reached; the
                                    // limit popup is shown and the meeting ended.
                                    ConferenceFragment.this.onRecordLimitReached();
                                }
                            } else {
                                // Message 2053: checks the network type and shows the reconnect
                                // text when none is found.
                                ConferenceFragment.this.onNetworkCheck();
                            }
                        } else if (ConferenceFragment.this.conferenceController != null) {
                            // Message 2052, posted 10 s after the session starts, asks the manager
                            // to reload the conference info.
                            ConferenceFragment.this.conferenceController.refreshConferenceInfo();
                        }
                    } else {
                        // With no recorded error the finish result is NetworkError; otherwise it
                        // carries the error formatted for display. The finish reason is copied
                        // from getConnectionTimeoutError in either case, so it may be null.
                        if (ConferenceFragment.this.conferenceController.getConnectionTimeoutError() == null) {
                            ConferenceFragment.this.finishResult = new ConferenceFinishResult.NetworkError();
                        } else {
                            ConferenceFragment.this.finishResult = new ConferenceFinishResult.ConferenceFail(
                                    ConferenceFragment.this.getFailureMessage(
                                            ConferenceFragment.this.conferenceController.getConnectionTimeoutError()));
                        }
                        ConferenceFragment.this.conferenceController.addCdrEvent(
                                ConferenceFragment.this.conferenceController.getConnectionTimeoutError());
                        // The join took too long (message 2050, posted 15 s after the start or a
                        // reconnect): the meeting ends, flagged as closed by the server.
                        ConferenceFragment.this.finishConference(Boolean.TRUE);
                    }
                } else {
                    // Message 2049: the meeting timeout is ignored in a live meeting.
                    if (ConferenceFragment.this.analyticsEnabled) {
                        return;
                    }
                    if (ConferenceFragment.this.conferenceTimeout.isExpired()) {
                        // An expired timeout ends the meeting; otherwise the notified flag is
                        // cleared and the timeout dialog is shown.
                        ConferenceFragment.this.resetMediaState();
                    } else {
                        ConferenceFragment.this.conferenceTimeout.setNotified(false);
                        ConferenceFragment.this.runWithFragmentManager(manager -> showTimeoutDialog(manager));
                    }
                }
                super.handleMessage(message);
            }
        };
        inviteListener = new InviteFragment.InviteCallback() {
            @Override
            public void onError(String msg) {
                // The invite failed: its text is shown in a message popup.
                MessagePopupDialogFragment df = MessagePopupDialogFragment.newInstance(msg);
                ConferenceFragment.this.dialogHost.onDialogAction(df, MessagePopupDialogFragment.getFactoryTag());
            }

            @Override
            public void onSuccess(String response) {
                ConferenceFragment.this.sendMessage(response);
            }

            @Override
            public void onClose() {
                // Closing the invite panel removes it from its container.
                ConferenceFragment.this.showSpeakerPopup();
            }

            @Override
            public void onResponse(ResponseHeader responseHeader) {
                // The response header goes to the update checker through onAttach on the main
                // thread.
                ConferenceFragment.this.onAttach(responseHeader);
            }
        };
        recordPopupTag = "RECORD_POPUP_TAG";
    }

    /**
     * The participants list and the custom mode setting share this container, so whichever is
     * there is removed. commit() throws once state is saved, and the callers catch that in
     * runWithFragmentManager.
     */
    private static void removeVoiceRequestList(FragmentManager manager) throws Exception {
        Fragment fragment = manager.findFragmentById(R.id.conference_voice_request_list_layout);
        if (fragment != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    /**
     * Event 9: the access code is locked. The finish result records it, isAccessCodeFlow makes the
     * close upload records and finish, and the meeting ends.
     */
    private void onAccessCodeLocked() {
        this.isAccessCodeFlow = true;
        this.finishResult = new ConferenceFinishResult.AccessCodeLock();
        this.resetMediaState();
    }

    /**
     * Removes an earlier renderer by tag and puts a new one in the document placeholder in the
     * same transaction, given the controller, the current color index and the quick menu state.
     * commitAllowingStateLoss lets this run after state is saved; the placeholder is then shown.
     */
    private void showDocumentRender(FragmentManager manager) throws Exception {
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment preFragment = manager.findFragmentByTag("document_render");
        if (preFragment != null) {
            transaction.remove(preFragment);
        }
        transaction.replace(R.id.document_view_placeholder, new DocumentShareRenderFragment(this.conferenceController,
                this.audioSession.getCurrentIndex(), this.quickMenuViewModel.getStateFlow()), "document_render").commitAllowingStateLoss();
        this.contentContainer.setVisibility(View.VISIBLE);
    }

    // Uploads pending call detail records before finishing
    final void checkCdrAndFinish() {
        CDR record = this.callDetailRecord;
        // Only a record with at least one entry is sent; null or an empty list finishes at once.
        if (record != null && record.getDataList().size() >= 1) {
            new WebServiceManager(requireContext(), new WebServiceListener() {
                // The answer and each failure finish the screen, on the main thread (the answer
                // comes on the web thread); header and data do nothing here.
                @Override
                public void onHeader(ResponseHeader responseHeader) {}

                @Override
                public void onData(Object data) {}

                @Override
                public void onResult(int id, int state, Object object) {
                    runOnMain(ConferenceFragment.this::finish);
                }

                @Override
                public void onFailure(int id, int state) {
                    runOnMain(ConferenceFragment.this::finish);
                }

                @Override
                public void onFailureMessage(int id, int state, String message) {
                    runOnMain(ConferenceFragment.this::finish);
                }
            }).sendCdr(this.callDetailRecord);
            // The upload's callbacks do the finishing, so nothing more runs here.
            return;
        }
        finish();
    }

    /**
     * The 2055 message runs this ten seconds after a live-meeting message opened the timeline. The
     * system UI goes back to full screen, and with joinReady the PiP avoid area is set again a
     * second later.
     */
    private void removeTimeline(FragmentManager manager) throws Exception {
        Fragment fragment = manager.findFragmentById(R.id.conference_timeline_fragment);
        if (fragment == null) {
            return;
        }
        manager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
        systemUiVisibilityManager.applyMode(DisplayMode.FULL);
        if (joinReady) {
            new Handler().postDelayed(new ConferenceRunnable(this), 1000L);
        }
    }

    /**
     * Event 20: the access code is ready. The finish result records it, isAccessCodeFlow makes the
     * close upload records and finish, and the meeting ends.
     */
    private void onAccessCodeReady() {
        this.isAccessCodeFlow = true;
        this.finishResult = new ConferenceFinishResult.AccessCodeReady();
        this.resetMediaState();
    }

    /**
     * Removes an earlier storage panel by tag and adds a new one in the same transaction, allowing
     * state loss.
     */
    private static void showDocumentStorage(FragmentManager mgr) throws Exception {
        FragmentTransaction trn = mgr.beginTransaction();
        Fragment f = mgr.findFragmentByTag("document_storage");
        if (f != null) {
            trn.remove(f);
        }
        trn.replace(R.id.conference_document_share_fragment, new DocumentShareStorageFragment(), "document_storage").commitAllowingStateLoss();
    }

    /**
     * Shows a one-button popup whose button finishes the screen, then ends the meeting while it
     * stays up. dialogPending, set under dialogLock, keeps releasePresenter from finishing before
     * the user presses the button. After the end, it finishes at once.
     */
    private void showMessagePopupAndFinish(String message) {
        if (!this.conferenceEnded) {
            MessagePopupDialogFragment df = MessagePopupDialogFragment.newInstance(
                    MessagePopupDialogFragment.PopupType.OneButtonPopup, message);
            df.setListener(new MessagePopupDialogFragment.PopupListener() {
                @Override
                public void onPositive() {
                    // The same lock as the pending flag, so the flag is never read and cleared at
                    // the same time. With a controller, the flag is cleared and the fragment
                    // finishes. Without one, demo mode with a guest limit and appNavigator off shows
                    // the pending popup; every other case uploads call records before finishing.
                    synchronized (ConferenceFragment.this.dialogLock) {
                        if (ConferenceFragment.this.conferenceController == null) {
                            ConferenceFragment fragment = ConferenceFragment.this;
                            if (fragment.demoMode && fragment.guestLimited && !fragment.analyticsEnabled) {
                                ConferenceFragment.this.showPendingPopup();
                            } else {
                                ConferenceFragment.this.checkCdrAndFinish();
                            }
                        } else {
                            ConferenceFragment.this.dialogPending = false;
                            ConferenceFragment.this.finish();
                        }
                    }
                }

                @Override
                public void onNegative() {}
            });
            this.dialogHost.onDialogAction(df, MessagePopupDialogFragment.getFactoryTag());
            // Set after the popup is handed over and before the meeting ends, so releasePresenter
            // sees it when the manager releases.
            synchronized (this.dialogLock) {
                this.dialogPending = true;
            }
            this.resetMediaState();
        } else {
            this.finish();
        }
    }

    /**
     * The field is cleared after unregistering, so a second call does nothing.
     */
    private void unregisterPhoneStateReceiver() {
        if (this.connectivityReceiver2 != null) {
            this.requireActivity().unregisterReceiver(this.connectivityReceiver2);
            this.connectivityReceiver2 = null;
        }
    }

    /**
     * A notification builder with the app icon as its small icon.
     */
    private NotificationCompat.Builder createNotificationBuilder() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.requireContext());
        builder.setSmallIcon(R.drawable.android_icon);
        return builder;
    }

    /**
     * Removes the main speaker notice, if shown, allowing state loss.
     */
    private static void removeWhisperNotice(FragmentManager mgr) throws Exception {
        Fragment prevFragment = mgr.findFragmentByTag(WhisperNoticeFragment.TAG);
        if (prevFragment == null) return;

        FragmentTransaction trn = mgr.beginTransaction();
        trn.remove(prevFragment);
        trn.commitAllowingStateLoss();
    }

    /**
     * conferenceEnded is set before leaving, so events that arrive while leaving are dropped and a
     * second call returns at once; isAccessCodeFlow is set even then. Without a controller the
     * screen finishes directly.
     */
    private void onLeaveRequested() {
        this.isAccessCodeFlow = true;
        if (this.conferenceEnded) {
            return;
        }
        this.conferenceEnded = true;
        ConferenceManager controller = this.conferenceController;
        if (controller != null) {
            controller.leaveConference();
        } else {
            this.finish();
        }
    }

    /**
     * Replaces the emoji popup container with a new popup, allowing state loss.
     */
    private static void showEmojiPopup(FragmentManager emojiPopupFragmentManager) throws Exception {
        EmojiPopUpFragment emojiPopUpFragment = new EmojiPopUpFragment();
        FragmentTransaction transaction = emojiPopupFragmentManager.beginTransaction();
        transaction.replace(R.id.conference_emoji_popup_layout, emojiPopUpFragment, EmojiPopUpFragment.Companion.getTag());
        transaction.commitAllowingStateLoss();
    }

    /**
     * When enabled, recording follows the sharing argument and the mic is on only with it. When
     * disabled, the mic is muted and media is stopped. The speaker is muted last unless enabled.
     */
    private void updateConferenceState(boolean enabled, boolean sharing) {
        // Nothing happens once the controller is released.
        if (this.isReleased()) {
            return;
        }
        if (enabled) {
            this.conferenceController.setRecordingEnabled(sharing);
            this.conferenceController.setMicMuted(!sharing);
        } else {
            this.conferenceController.setMicMuted(true);
            this.conferenceController.stopMedia();
        }
        this.conferenceController.setSpeakerMuted(!enabled);
    }

    /**
     * Posted with a one-second delay by removeTimeline; isAdded is checked when it runs, because
     * the fragment may be gone by then.
     */
    private static class ConferenceRunnable implements Runnable {
        private final ConferenceFragment fragmentRef;

        private ConferenceRunnable(ConferenceFragment fragment) {
            this.fragmentRef = fragment;
        }

        public void run() {
            if (this.fragmentRef.isAdded() && this.fragmentRef.pipManager != null) {
                this.fragmentRef.pipManager.setPipAvoidArea(true);
            }
        }
    }
  private static final String CONFERENCE_MINUTES_FRAGMENT_TAG = "MinutesFragment";
  private static final int RECONNECT_DELAY_MS = 10000;
  private static final int MSG_HEARTBEAT = 2049;
  private static final int MSG_NOTIFY_WS = 2055;
  private static final int MSG_NOTIFY_VC = 2056;
  private ImageView placeholderImage;
  private FrameLayout documentContainer;
  @Inject
PipController pictureInPicture;
  private StatusView audioMuteHelper;
  private boolean inviteShown;
  private boolean isAccessCodeSent;
  private TimelineViewModel eventLogger;
DocumentShareStorageViewModel audioSession;
  private ConferenceViewModel mediaController;
BackgroundCallback conferenceModel;
  private Handler workHandler;

  /**
   * Picks the message for a connection error. AMS_MAX_EXCEEDED returns its message alone and
   * unknown types return the generic join failure; every mapped type gets its message, a line
   * break and AppUtils.wrapWithCode of "6" followed by the type's error code.
   */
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
        return getString(R.string.max_exceeded);
      default:
        messageId = -1;
        break;
    }
    if (messageId == -1) {
      return getString(R.string.failed_to_join_the_meeting);
    }
    return getString(messageId) + "\n" + AppUtils.wrapWithCode("6" + errorType.getErrorCode());
  }

  /**
   * Shows the version info dialog with the given close listener; the caller catches a failed show.
   */
  private static void showEnterpriseVersionInfo(EnterpriseVersionInfoDialogFragment.OnCloseListener onCloseListener, FragmentManager fragmentManager) throws Exception {
    EnterpriseVersionInfoDialogFragment newInstance = EnterpriseVersionInfoDialogFragment.newInstance();
    newInstance.setListener(onCloseListener);
    newInstance.show(fragmentManager, EnterpriseVersionInfoDialogFragment.getFragmentTag());
  }

  /**
   * With getCount at 1, the main renderer follows the camera unless a whiteboard or screen share
   * holds it, and the status overlay is updated unless the channel info view is shown or a share
   * holds the screen. The PiP strip's camera state and the media views are updated in every case.
   */
  private void updateCameraState(boolean enabled) {
    if (conferenceController.getCount() == 1) {
      if (!audioSession.isWhiteBoardSharing() && !screenSharing) {
        setRendererVisible(enabled);
      }
      if (!AppUtils.isVisible(channelInfoView) && !audioSession.isWhiteBoardSharing() && !screenSharing) {
        audioMuteHelper.setCameraStatus(enabled, conferenceController.getSelfDisplayName(), conferenceController.isHostView(), conferenceController.isCameraOn());
      }
    }
    pipManager.updateMediaDeviceState(MediaDeviceType.Camera, new MediaDeviceState(null, DeviceStatus.fromEnabled(enabled), false));
    mediaController.refreshViews();
  }

  private void updateMenuFragment(int menuId) {
    // Badge updates are skipped while pictureInPicture is active.
    if (pictureInPicture.isPipAvailable()) {
      return;
    }
    runWithFragmentManager(fragmentManager -> updateMenuBadge(menuId, fragmentManager));
  }

  /**
   * Event 11: stores the conference start time once; a later call keeps the first value.
   */
  private void initStartTimeIfNeeded() {
    if (isNotReady()) {
      return;
    }

    if (lastEventTime == 0) {
      lastEventTime = this.conferenceController.getConference().getStartTime();
    }
  }

  /**
   * The invite panel slides in and is put on the back stack, so the back stack pops it. commit()
   * throws once state is saved, which the caller catches.
   */
  private void showInviteFragment(FragmentManager fragmentManager) throws Exception {
    InviteFragment newInstance = new InviteFragment();
    newInstance.setInviteInfo(conferenceController.getConferenceId(), conferenceController.getSelfDisplayName(), conferenceController.getRoomUrl());
    newInstance.setCallback(inviteListener);
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
    transaction.replace(R.id.conference_invite_fragment, newInstance);
    transaction.addToBackStack(null);
    transaction.commit();
  }

  /**
   * Adds the error to the call records when a controller exists and ends the meeting;
   * getFailureMessage does not run here.
   */
  private void applyConnectionFailure(ServerConfig.ErrorType errorType) {
    if (conferenceController != null) {
      conferenceController.addCdrEvent(errorType);
    }
    resetMediaState();
  }

  /**
   * Called when pins change. The mic is muted while waiting is true (a pin is set), and echo
   * cancelling, the rotation lock and, in the active-speaker layout, the chat all follow hasHost.
   * A screen share without an admin pin keeps zoom and the light background; an admin pin resets
   * the zoom.
   */
  private void applyRoomState(String displayName, boolean waiting, boolean hasHost, boolean active) {
    pipManager.updateRoomState(displayName, waiting, active);
    isOwnerReady = hasHost;

    conferenceController.setEchoCancel(isOwnerReady);
    setScreenRotationLock(isOwnerReady);
    conferenceController.setMicMuted(waiting);
    zoomLayout.setScaleEnabled(screenSharing && !adminPinSet);
    if (screenSharing && !adminPinSet) {
      videoRenderer.setBgColor(198, 198, 198);
    } else {
      videoRenderer.setBgColor(40, 40, 40);
    }
    if (adminPinSet) {
      zoomLayout.resetZoom();
    }

    pipManager.refreshLayout();

    // The whiteboard placeholder is hidden while waiting is true; setDocumentPlaceholderVisible
    // only acts during a whiteboard share.
    setDocumentPlaceholderVisible(!waiting);
    if (conferenceController.getLayoutMode() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
      conferenceController.setChatEnabled(!isOwnerReady);
    }
  }

  /**
   * Number of 176 by 99 tiles that fit after an 8-pixel margin. Example: 360 by 206 gives
   * round(352 / 176) = 2 and round(198 / 99) = 2, so 4.
   */
  private int getPipCountFromSize(int width, int heigth) {
    int widthCount = Math.round((width - 8F) / 176F);
    int heightCount = Math.round((heigth - 8F) / 99F);
    new StringBuilder().append("getPipCountFromSize widthCount : ").append(widthCount).append("heightCount : ").append(heightCount);
    return widthCount * heightCount;
  }

  /**
   * Observer of the screen-share renderer's visibility: while it shows, the main renderer's
   * background is light grey and the empty area stops taking clicks.
   */
  private void setDimmedState(Boolean state) {
    if (state) {
      videoRenderer.setBgColor(198, 198, 198);
    } else {
      videoRenderer.setBgColor(40, 40, 40);
    }
    documentContainer.setClickable(!state);
  }

  /**
   * Event 17: without an access code the reserved meeting is created by its reservation id; with
   * one it is joined by code, and isAccessCodeSent makes the server-sync retry rejoin by code.
   */
  private void onReservationShare(Object data) {
    if (conferenceEnded) {
      return;
    }
    ReservationShare reservationShare = (ReservationShare) data;
    if (reservationShare.getAccessCode() == null) {
      conferenceController.createReservedConference(reservationShare.getReservationDateID());
    } else {
      hasMinutes = false;
      conferenceController.joinByCode(reservationShare.getAccessCode());
      isAccessCodeSent = true;
    }
  }

  /**
   * A minutes panel already present under the tag is kept, so at most one is added.
   */
  private static void showMinutesFragment(FragmentManager fragmentManager) throws Exception {
    if (fragmentManager.findFragmentByTag(CONFERENCE_MINUTES_FRAGMENT_TAG) != null) {
      return;
    }
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.conference_minutes_fragment, new MinutesFragment(), CONFERENCE_MINUTES_FRAGMENT_TAG);
    transaction.commitAllowingStateLoss();
  }

  /**
   * Runs on event 205. Reloads the access code, type, title and recording state from the
   * conference and tells the menu whether H.264 hardware coding is present.
   */
  private void refreshConferenceInfo() {
    accessCode = conferenceController.getConference().getInviteCode();
    conferenceType = conferenceController.getConference().getConferenceType();
    if (conferenceId == null) {
      conferenceId = conferenceController.getConference().getStreamId();
    }
    conferenceName = conferenceController.getTitle();
    conferenceModel.onRecordingStateChanged(conferenceController.getLayoutProvider().isRecording());
    menuViewModel.setH264HardwareSupported(isH264HardwareSupported());
  }

  /**
   * Shows the recording indicator while the layout provider records, hides it otherwise.
   */
  private void updateRecordingAnimation() {
    if (conferenceController.getLayoutProvider().isRecording()) {
      recordingAnimationView.showRecordingIndicator();
    } else {
      recordingAnimationView.hideRecordingIndicator();
    }
  }

  /**
   * Observer of the share PiP visibility. The manager's PiP mode stays on while the share view or
   * picture-in-picture is active; the share bar is shown in active-speaker focus and hidden when
   * the share view goes away.
   */
  private void onShareStateChanged(Boolean shareActive) {
    if (isNotReady()) {
      return;
    }
    sharePipView.setPipVisible(shareActive, true);
    // The hand stays raised while either a share is active or pictureInPicture is active.
    conferenceController.setPipMode(shareActive || pictureInPicture.isPipAvailable());

    if (!isNotReady() && this.conferenceController.isActiveSpeakerFocused()) {
      if (shareActive) {
        AppUtils.setViewVisible(controlGroup, true);
      }
    }

    if (!isNotReady() && shareActive) {
      sharePipView.updateLayoutMode(conferenceController.getLayoutMode());
    }
    if (AppUtils.isVisible(controlGroup) && !shareActive) {
      hideShareBar();
    }
  }

  /**
   * The participants list slides in from the right into the container it shares with the custom
   * mode setting.
   */
  private static void showParticipantsList(FragmentManager fragmentManager) throws Exception {
    ParticipantsListFragment newInstance = new ParticipantsListFragment();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
    transaction.replace(R.id.conference_voice_request_list_layout, newInstance);
    transaction.commitAllowingStateLoss();
  }

  /**
   * Observers may fire after onDestroy cleared the renderer, so null is skipped.
   */
  private void setRendererVisible(boolean show) {
    if (videoRenderer == null) {
      return;
    }
    AppUtils.updateVisibility(videoRenderer, show);
  }

  /**
   * The timeline count goes to the menu view model as given, while the badge receives it plus
   * getMaxParticipants; example: 3 unread and 2 gives a badge of 5.
   */
  private void updateVoiceRequestCount(int baseParticipantCount) {
    conferenceModel.onTimelineCountChanged(baseParticipantCount);
    updateMenuFragment(baseParticipantCount + this.conferenceController.getMaxParticipants());
  }

  /**
   * Shows the pin setting panel for the current controller, allowing state loss.
   */
  private void showPinSetting(FragmentManager fragmentManager) throws Exception {
    fragmentManager.beginTransaction()
        .replace(R.id.pin_setting_fragment, new PinSettingFragment(conferenceController), PinSettingFragment.Companion.getTag())
        .commitAllowingStateLoss();
  }

  /**
   * Observer of the divide-mode visibility; the flag turns the manager's layout on or off.
   */
  private void updatePresenterFlag(Boolean recordingStarted) {
    if (isNotReady()) {
      return;
    }
    conferenceController.setLayoutEnabled(recordingStarted);
  }

  private void setChatVisibility(boolean flag) {
    // Left unchanged while pictureInPicture is active. Otherwise the timer and message count are shown
    // one at a time.
    if (pictureInPicture.isPipAvailable()) {
      return;
    }

    AppUtils.setViewVisible(timerText, flag);
    AppUtils.setViewVisible(messageCountView, !flag);
  }

  /**
   * The new timeline is kept in timelineFragment before the transaction commits.
   */
  private void showTimelineFragment(FragmentManager fragmentManager) throws Exception {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
    transaction.replace(R.id.conference_timeline_fragment, this.timelineFragment = new TimelineFragment());
    transaction.commitAllowingStateLoss();
  }

  /**
   * Hides the share bar and turns the manager's PiP mode off.
   */
  private void hideShareBar() {
    if (isNotReady()) {
      return;
    }
    AppUtils.setViewVisible(controlGroup, false);
    conferenceController.setPipMode(false);
  }

  /**
   * Removes any pending 2049 before posting a new one, so at most one timeout is queued. Example:
   * a 30-minute limit posts it 1,800,000 ms ahead.
   */
  private void scheduleHeartbeat() {
    removePendingMessage();
    uiHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT, getConferenceTimeoutMillis());
  }

  /**
   * Observer of the HD mark visibility: the HD area and the status view's HD mark follow it.
   */
  private void setControlsVisible(Boolean visible) {
    AppUtils.setViewVisible(contentView, visible);
    audioMuteHelper.setHdStatus(visible);
  }

  /**
   * Skips the notice while a message popup is visible, so the two do not show together.
   */
  private void showMessagePopup(String message, FragmentManager fragmentManager) throws Exception {
    Fragment popup = fragmentManager.findFragmentByTag(MessagePopupDialogFragment.getFactoryTag());
    if (popup == null || !popup.isVisible()) {
      sendMessage(message);
    }
  }

  /**
   * A notice already shown only gets the new name; otherwise a new one is added.
   */
  private static void showWhisperNotice(String displayName, FragmentManager fragmentManager) throws Exception {
    Fragment existing = fragmentManager.findFragmentByTag(WhisperNoticeFragment.TAG);
    if (existing != null) {
      ((WhisperNoticeFragment) existing).setDisplayName(displayName);
    } else {
      WhisperNoticeFragment whisperNoticeFragment = new WhisperNoticeFragment(displayName);
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.whisper_notice_layout, whisperNoticeFragment, WhisperNoticeFragment.TAG);
      transaction.commitAllowingStateLoss();
    }
  }

  /**
   * Sends the meeting link and access code through a share chooser; a failure to start it is
   * printed.
   */
  private void shareConferenceInfo() {
    String msg = buildShareMessage();
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    intent.putExtra("android.intent.extra.TEXT", msg);
    intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.share_default_subject));
    try {
      startActivity(Intent.createChooser(intent, "Share"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Draws the mic and camera status of the attendee in the main view. With no attendee the overlay
   * shows mic on and camera on, with no name.
   */
  private void applyStatus(kotlin.Pair<Boolean, unnamed.Attendee> status) {
    unnamed.Attendee participant = status.getSecond();
    if (participant != null) {
      audioMuteHelper.setMicStatus(participant.isAudioOn());
      // The camera flag is true while the camera runs (neither locked nor off): the overlay shows when it is false.
      audioMuteHelper.setCameraStatus(!participant.getMutedVideo() && participant.isVideoOn(), participant.getDisplayName(), participant.isOwner(), participant.isVideoOn());
    } else {
      audioMuteHelper.setMicStatus(true);
      audioMuteHelper.setCameraStatus(true, null, true, false);
    }
  }

  /**
   * Event 97 from the live-meeting bot. A message type that QuickChatType cannot parse ends the
   * handling, so the timeline, minutes and replay flags of that message are skipped too.
   */
  private void onLiveMeetingMessage(Object payload) {
    if (conferenceEnded || conferenceController == null) {
      return;
    }
    LiveMeetingMessageData data = (LiveMeetingMessageData) payload;
    QuickChatType quickChatData = null;
    try {
      quickChatData = QuickChatType.valueOf(data.getMessageType());
      if (quickChatData == null) return;
    } catch (Exception e) {
      return;
    }

    // A chat-type message is logged under the bot's name. While the timeline is closed it counts
    // as unread and shows as a notice; over the image viewer it shows as a notice only.
    if (quickChatData.isTimelineMessage()) {
      TimelineMessage.EventType eventType = quickChatData.isLinkUrl() ? TimelineMessage.EventType.LINKURL : TimelineMessage.EventType.CHAT;
      String message = getString(quickChatData.getMessageResId());
      String content = getString(quickChatData.getContentResId());
      conferenceController.getRoomUrl();
      eventLogger.sendTextMessage(getString(R.string.live_meeting_bot_name), content);
      final String detailPopupMessage = getString(R.string.live_meeting_bot_name) + " : " + AppUtils.unescapeHtml(message);
      if (!isTimelineShown()) {
        baseParticipantCount++;
        runWithFragmentManager((FragmentManager fragmentManager) -> showMessagePopup(detailPopupMessage, fragmentManager));
        updateVoiceRequestCount(baseParticipantCount);
        onEmptyAction();
      } else if (isImageViewerShown()) {
        sendMessage(detailPopupMessage);
      }
    }
    // The bot opens the timeline, and message 2055 removes it 10 s later; the minutes open the
    // same way and message 2056 removes them.
    if (data.isValideTimeLineOpen() && data.isTimelineOpen()) {
      showConferenceEnd();
      uiHandler.sendEmptyMessageDelayed(MSG_NOTIFY_WS, RECONNECT_DELAY_MS);
    }
    if (data.isValideMinuteOpen() && data.isMinutesOpen()) {
      showMinutes();
      uiHandler.sendEmptyMessageDelayed(MSG_NOTIFY_VC, RECONNECT_DELAY_MS);
    }
    // The replay layer changes only when the message marks its flag as valid.
    if (data.isValideReplayLayerOpen()) {
      AppUtils.setViewVisible(outroLayout, data.isReplayLayerOpen());
    }
  }

  /**
   * Shows the update info panel and observes its lifecycle through ConferenceLifecycleObserver.
   */
  private void showUpdateInfo(FragmentManager fragmentManager) throws Exception {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    Fragment updateInfoFragment = new ConferenceUpdateInfoFragment();
    transaction.replace(R.id.update_info_fragment, updateInfoFragment);
    transaction.commitAllowingStateLoss();
    updateInfoFragment.getLifecycle().addObserver(new ConferenceLifecycleObserver(this));
  }

  /**
   * Asks whether to end the room for all or to leave alone. In a live meeting FINISH is given
   * without asking; index 0 gives ROOM_FINISH, 1 gives FINISH, cancel gives CANCEL, and any other
   * index gives nothing.
   */
  private void showFinishDialog(ResultConsumer<MeetingEndReason> callback) {
    if (analyticsEnabled) {
      callback.onResult(MeetingEndReason.FINISH);
      return;
    }
    List asList = Arrays.asList(new String[]{getString(R.string.finish_conference_room), getString(R.string.finish_conference_alone)});
    SelectPopupDialogFragment dialogFragment = new SelectPopupDialogFragment(asList, new SelectPopupDialogFragment.Listener() {
      @Override
      public void onItemSelected(int index) {
        if (index != 0) {
          if (index == 1) {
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

  /**
   * Turns the manager's speaker mode off when a controller exists.
   */
  private void clearPendingState() {
    if (conferenceController != null) {
      conferenceController.setSpeakerMode(false);
    }
  }

  /**
   * The intro gets this fragment's own arguments and stays until the precondition result arrives.
   * commit() throws once state is saved, which the caller catches.
   */
  private void showIntroFragment(FragmentManager fragmentManager) throws Exception {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    Fragment conferenceIntroFragment = new ConferenceIntroFragment();
    conferenceIntroFragment.setArguments(getArguments());
    transaction.add(R.id.intro_conference, conferenceIntroFragment, "Intro");
    transaction.commit();
  }

  /**
   * Event 110. A gain of the voice admin role is logged and announced; then the pins are cleared
   * when the event targets this endpoint, the voice admin icon follows the paused state and the
   * render mode follows the participant count.
   */
  private void onVoiceAdminGain(Object payload) {
    if (isNotReady()) {
      return;
    }
    VoiceAdminGainData voiceAdminGainData = (VoiceAdminGainData) payload;
    if (voiceAdminGainData == null) {
      return;
    }
    if (voiceAdminGainData.type() instanceof AdminGainDataType.GAIN_ADMIN) {
      eventLogger.sendTypedMessage(voiceAdminGainData.getEndpointID(), RoomEventType.VOICE_ADMIN_GAIN);
      showMessageIfForeground(String.format(getString(R.string.timeline_voice_admin_gain), this.conferenceController.getDisplayName(voiceAdminGainData.getEndpointID())));
    } else if (!(voiceAdminGainData.type() instanceof AdminGainDataType.RELEASE_ADMIN)) {
      boolean optionChanged = voiceAdminGainData.type() instanceof AdminGainDataType.OPTION_CHANGED;
    }
    if (this.conferenceController.isVoiceGainTarget(voiceAdminGainData)) {
      resumeConference();
    }
    AppUtils.setViewVisible(placeholderImage, this.conferenceController.isPaused());
    this.offsetRenderMode(this.conferenceController.getMaxParticipants());
  }

  /**
   * Removes the intro and hides its container; the precondition observer calls this before the
   * arguments are read.
   */
  private void hideIntroFragment(FragmentManager fragmentManager) throws Exception {
    Fragment intro = fragmentManager.findFragmentByTag("Intro");
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.remove(intro);
    transaction.commit();
    // GONE rather than INVISIBLE, so the container also stops taking layout space.
    requireView().findViewById(R.id.intro_conference).setVisibility(View.GONE);
  }

  /**
   * Layout mode labels picked in the panel open a select popup; live meetings log the click first.
   */
  private void onPanelItemsSelected(List<String> seletedItemList) {
    if (analyticsEnabled) {
      conferenceController.sendEvent(EventKind.Click, ViewMode.Default, EventDetail.ScreenMode);
    }
    runWithFragmentManager((FragmentManager fragmentManager) -> showChangeModePopup(seletedItemList, fragmentManager));
  }

  /**
   * Asks the manager to redo the layout unless the meeting ended or no controller exists.
   */
  private void requestRefresh() {
    if (isNotReady()) {
      return;
    }
    conferenceController.refreshLayout();
  }

  /**
   * Event 111. The render mode is updated before the check, so even a disabled request changes it;
   * an enabled one also shows who asks to speak.
   */
  private void onVoiceRequest(Object payload) {
    VoiceRequestData voiceRequestData = (VoiceRequestData) payload;
    offsetRenderMode(conferenceController.getMaxParticipants());
    if (!voiceRequestData.getVoiceRequestEnabled()) {
      return;
    }
    sendMessage(String.format(getString(R.string.voice_request_user), conferenceController.getDisplayName(voiceRequestData.getEndpointID())));
  }

  /**
   * The second argument tells the count view whether the menu panel is absent.
   */
  private void updateMenuBadge(int count, FragmentManager fragmentManager) throws Exception {
    Fragment menuFragment = fragmentManager.findFragmentById(R.id.menu_fragment_layout);
    messageCountView.updateCount(count, menuFragment == null);
  }

  /**
   * Sets the window's rotation animation; setJumpCutRotation passes 2 or 0.
   */
  private void setRotationAnimation(int rotationAnimation) {
    Window window = requireActivity().getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.rotationAnimation = rotationAnimation;
    window.setAttributes(attributes);
  }

    private static final int UPDATE_DELAY_2000MS = 2000;
    private View pipView;
    private View overlayView;

    private LinearLayout contentLayout;

    /**
     * Needs the views from bindViews and the controller. It binds the menu button and progress
     * views, shows the progress, registers the broadcast receiver and attaches the three
     * renderers, which setupRenderers then initialises.
     */
    private void initConferenceViews() {
        badgeIcon = (ImageButton) requireView().findViewById(R.id.conference_menu);
        badgeIcon.setOnClickListener(clickListener);
        pipView = requireView().findViewById(R.id.progcircle_layout);
        bottomBarView = requireView().findViewById(R.id.loading_progress);
        progressBar = requireView().findViewById(R.id.progcircle_layout_progress);
        overlayView = requireView().findViewById(R.id.reconnect_loading_progress);
        setProgressAnimationEnabled(true);
        registerEventReceiver();

        conferenceController.attachRenderer(RendererType.Main, videoRenderer);
        conferenceController.attachRenderer(RendererType.SelfMain, remoteRenderer);
        conferenceController.attachRenderer(RendererType.ShareModeRender, sharePipView.getSharePipSurfaceView());
    }

    /**
     * Observer of the main speaker name's visibility; the name view is also told whether this is
     * the host or the signaling link is up.
     */
    private void onCustomModeNameChanged(Boolean visible) {
        if (isNotReady()) {
            return;
        }
        customModeNameView.setPipMode(visible, true, conferenceController.isHost() || conferenceController.isMqttConnectedCheck());
    }

    /**
     * Camera status changes apply only while the screen is resumed or PiP is enabled, and never
     * count as user actions.
     */
    private void onCameraStatusChanged(Object event) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) || pictureInPicture.isEnabled()) {
            setCameraEnabled(Boolean.parseBoolean(((CameraStatusChangedData) event).getCameraEnabled()), false);
        }
    }


    /**
     * Runs when PiP ends. It restores the badge, the paused icon and the PiP strip, and a consent
     * request deferred during PiP is asked now and then cleared.
     */
    private void resetConferenceUi() {
        if (isNotReady()) {
            return;
        }
        updateParticipantBadge();
        FileUtils.setViewVisible(placeholderImage, conferenceController.isPaused());
        pipManager.setPipEnabled(false);
        pipManager.setFullScreen(false);
        mediaController.setCameraOff(false);
        if (consentRequired) {
            applyPendingConsent();
            consentRequired = false;
        }
    }


    private void resetPendingState() {
        boolean connected = CallStateUtils.isInCall(requireContext());
        // Only a phone call going on at the start mutes (as the call handler's off-hook does);
        // without one nothing is reset, and canShowPopup keeps its value for a later call.
        if (connected) {
            // The mic is muted and media stopped, with recording set from canShowPopup;
            // canShowPopup is then cleared so the mic stays off after the call.
            updateConferenceState(false, canShowPopup);
            conferenceController.setMicMuted(true);
            canShowPopup = false;
        }
    }

    /**
     * Needs the controller from readConferenceArguments. mediaController is created here, and its
     * LiveData is observed with the fragment itself as owner, not the view lifecycle.
     */
    private void observeViewModel() {
        mediaController = factory.create(conferenceController);
        mediaController.getMainRendererVisible().observe(this, this::setRendererVisible);
        mediaController.getSelfMainRendererVisible().observe(this, this::onRemoteRendererVisibilityChanged);
        mediaController.getScreenShareRendererVisible().observe(this, this::setDimmedState);
        mediaController.getSharePipVisible().observe(this, this::onShareStateChanged);
        mediaController.getActivePipVisible().observe(this, ConferenceFragment::ignoreBooleanResult);
        mediaController.getDivideModeVisible().observe(this, this::updatePresenterFlag);
        mediaController.getRendererType().observe(this, this::onRendererTypeChanged);
        mediaController.getDocumentShareViewVisible().observe(this, this::applyPipState);
        mediaController.getDocumentShareMenuVisible().observe(this, ConferenceFragment::ignoreFlag);
        mediaController.getHdMarkIconVisible().observe(this, this::setControlsVisible);
        mediaController.getStateViewState().observe(this, this::applyStatus);
        mediaController.getSeminarEmptyVisible().observe(this, this::setSeminarEmptyVisible);
        mediaController.getParticipantInfo().observe(this, this::setSharePipState);
        mediaController.getPresenterInfo().observe(this, this::setCustomModeName);
        mediaController.getMainSpeakerNameVisible().observe(this, this::onCustomModeNameChanged);
        // The main speaker name may be absent, so its observer is added only when the LiveData
        // exists.
        if (mediaController.getMainSpeakerName() != null) {
            mediaController.getMainSpeakerName().observe(this, this::updateStatusMessage);
        }
    }


    /**
     * A null name removes the main speaker notice; any other name shows or updates it.
     */
    private void updateStatusMessage(String message) {
        if (message == null) {
            showSpeakerSelect();
        } else {
            showDocumentShare(message);
        }
    }

    /**
     * Event 115: the host removed an endpoint. When isCurrentConference holds for it, the reason
     * is recorded and the meeting ends as out of conference.
     */
    private void onOutOfConferenceUser(Object event) {
        OutOfConferenceUserData outOfConferenceUser = (OutOfConferenceUserData) event;
        if (conferenceController.isCurrentConference(outOfConferenceUser.getEndpointID())) {
            if (conferenceController != null) {
                conferenceController.addCdrEvent(ServerConfig.ErrorType.OutOfConference);
            }
            finishResult = new ConferenceFinishResult.OutOfConference();
            resetMediaState();
        }
    }

    /**
     * Shows the password-changed notice unless the timeline hides it, and logs it.
     */
    private void showPasswordChangedGuide() {
        showMessageUnlessHidden(getString(R.string.conference_password_changed_guide));
        eventLogger.sendTypedMessage("", RoomEventType.PASSWORD_CHANGED);
    }


    /**
     * Allowed returns true. Restricted, Blocked and Hidden each show their own popup and return
     * false; any other state returns false silently.
     */
    private boolean checkFeaturePermission(Conference.AccessLevel type) {
        Conference.ChatAccess permission = conferenceController.getSessionState(type);
        if (permission == Conference.ChatAccess.Allowed) {
            return true;
        }

        if (permission == Conference.ChatAccess.Restricted) {
            showMessagePopup(getString(R.string.admin_not_allow_other_group_guest));
        } else if (permission == Conference.ChatAccess.Blocked) {
            showMessagePopup(getString(R.string.admin_not_allow_feature));
        } else if (permission == Conference.ChatAccess.Hidden) {
            showMessagePopup(getString(R.string.admin_not_allow_other_group));
        }

        return false;
    }

    /**
     * Binds the views of the inflated layout and wires the click and view callbacks; onViewCreated
     * calls it before the arguments are read.
     */
    private void bindViews(View rootView) {
        contentLayout = rootView.findViewById(R.id.conference_status_layout);
        audioMuteHelper = new StatusView(requireContext(), contentLayout);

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
        contentContainer = requireView().findViewById(R.id.document_view_placeholder);

        panelView = rootView.findViewById(R.id.share_video_tool_tip_close);
        controlGroup = rootView.findViewById(R.id.share_video_tool_tip_group);

        View replayButton = rootView.findViewById(R.id.conference_live_meeting_outro_replay_button);
        replayButton.setOnClickListener(clickListener);


        // Binds the renderers, the zoom frame, the share PiP view and the custom mode name view.
        bindViews();
        // A tap on the status view opens the participants list.
        audioMuteHelper.setListener(ConferenceFragment.this::showErrorDialog);
        channelInfoView.setConferenceChannelInfoViewCallback(new ChannelInfoView.ConferenceChannelCallback() {
            @Override
            public void onGroupJoinClick() {
                // Guest-limited flows cannot open the invite panel from the group join button;
                // they get a notice instead.
                if (guestLimited) {
                    sendMessage(getString(R.string.live_meeting_limit_guest));
                    return;
                }
                showSettingsPopup();
            }

            @Override
            public void onClose(boolean logInvite) {
                // Closing clears the invite flag, so updateChannelInfo may dismiss the view again.
                inviteShown2 = false;
                if (logInvite) {
                    conferenceController.sendEvent(EventKind.Click, ViewMode.Default, EventDetail.InviteClose);
                }
            }

            @Override
            public void onOtherLinkClick() {
                shareConferenceInfo();
            }
        });
        seminarEmptyView = rootView.findViewById(R.id.conference_seminar_mode_owner_empty_view);

        messageCountView = rootView.findViewById(R.id.conference_messagecount);

        heartLayout = rootView.findViewById(R.id.conference_flying_reaction);

        // The close button of the share tip hides the share bar.
        panelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShareBar();
            }
        });
    }

    /**
     * Speech-to-text states from minutesViewModel become notices. EmptyAttendee turns translation
     * on unless not ready, and UpdateSTTItem does nothing.
     */
    private void handleSttResult(ConferenceManager conference, NonInstantiableBase event) {
        if (event instanceof NoOpState) {
            sendMessage(getString(R.string.stt_start_error));
        } else if (event instanceof EmptyAttendee) {
            if (isNotReady()) {
                return;
            }
            conference.setTranslation(true);
        } else if (event instanceof SttStoppedByOtherEvent) {
            sendMessage(getString(R.string.stt_stop_text, ((SttStoppedByOtherEvent) event).getPerson()));
        } else if (event instanceof STTLanguageChanged) {
            STTLanguageChanged language = (STTLanguageChanged) event;
            sendMessage(getString(R.string.stt_change_language_text, language.getDisplayName(), getString(STTLanguage.fromCode(language.getLanguage()).getLabelRes())));
        } else if (event instanceof SttLimited) {
            // Only the count limit has a notice; other limit types pass silently.
            if (((SttLimited) event).getType() == LimitType.COUNT_LIMIT) {
                sendMessage(getString(R.string.stt_count_limit_message));
            }
        } else if (event instanceof UpdateSTTItem) {

        }
    }

    /**
     * Event 113: every mic was turned on or off; logged and noticed unless the timeline is open.
     */
    private void onVoiceGroupChanged(Object event) {
        VoiceGroupChangedData state = (VoiceGroupChangedData) event;
        eventLogger.sendTypedMessage(state.getEndpointID(), state.getMicEnabled() ? RoomEventType.GROUP_MIC_ON : RoomEventType.GROUP_MIC_OFF);
        showMessageIfForeground(getString(state.getMicEnabled() ? R.string.timeline_group_voice_on : R.string.timeline_group_voice_off));
    }

    /**
     * The share text: the default message, a blank line, the room URL, a blank line, then the
     * access code label and the invite code.
     */
    private String buildShareMessage() {
        StringBuilder msgSb = new StringBuilder();
        msgSb.append(getString(R.string.share_default_message)).append("\n\n")
                .append(conferenceController.getRoomUrl()).append("\n\n")
                .append(getString(R.string.share_access_code)).append(conferenceController.getInviteCode());
        return msgSb.toString();
    }

    /**
     * Only while the screen is not started (in the background) does the service show the timeout
     * notification.
     */
    private void notifyTimeoutIfHidden() {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Intent serviceIntent = createNotificationIntent("com.raltetix.remotemeeting.notification.timeout.start");
            startNotificationService(serviceIntent);
        }
    }

    /**
     * Every renderer must be initialised with the manager's EGL context before frames reach it;
     * mirror is true only for the self view.
     */
    private void initRenderer(SurfaceViewRenderer render, RendererCommon.ScalingType type, boolean mirror) {
        render.init(conferenceController.getEglContext(), null);
        render.setScalingType(type);
        render.setMirror(mirror);
    }

    /**
     * Events from the quick menu. The finish popups complete the deferred the event carries, and
     * most events close the quick menu first.
     */
    private void onQuickMenuEvent(Event event) {
        ConferenceQuickMenuViewModel.ConferenceEvent conferenceEvent = (ConferenceQuickMenuViewModel.ConferenceEvent) event.getContent();
        if (conferenceEvent == null) {
            return;
        }
        if (conferenceEvent instanceof ConferenceQuickMenuViewModel.ConferenceEvent.ShowSettingsEvent) {
            closeQuickMenu();
        } else if (conferenceEvent instanceof ConferenceQuickMenuViewModel.ConferenceEvent.ShowFinishPopUpEvent) {
            closeQuickMenu();
            showFinishConferenceDialog(((ConferenceQuickMenuViewModel.ConferenceEvent.ShowFinishPopUpEvent) conferenceEvent).getDeferred()::complete);
        } else if (conferenceEvent instanceof ConferenceQuickMenuViewModel.ConferenceEvent.ShowAdminFinishPopUpEvent) {
            closeQuickMenu();
            showFinishDialog(((ConferenceQuickMenuViewModel.ConferenceEvent.ShowAdminFinishPopUpEvent) conferenceEvent).getDeferred()::complete);
        } else if (conferenceEvent instanceof ConferenceQuickMenuViewModel.ConferenceEvent.ShowHostAlertEvent) {
            showHostAlert();
        } else if (conferenceEvent instanceof ConferenceQuickMenuViewModel.ConferenceEvent.ShowMenuEvent) {
            closeQuickMenu();
            showConfirmPopup();
        }
    }

    /**
     * Event 116: every camera was turned on or off. The camera follows unless this endpoint is
     * paused, and the change is logged and noticed either way.
     */
    private void onCameraGroupChanged(Object event) {
        CameraGroupChangedData state = (CameraGroupChangedData) event;
        if (!conferenceController.isPaused()) {
            setCameraEnabled(Boolean.parseBoolean(state.getCameraEnabled()), false);
        }
        eventLogger.sendTypedMessage(state.getEndpointID(), Boolean.parseBoolean(state.getCameraEnabled()) ? RoomEventType.GROUP_CAMERA_ON : RoomEventType.GROUP_CAMERA_OFF);
        showMessageIfForeground(getString(Boolean.parseBoolean(state.getCameraEnabled()) ? R.string.timeline_group_camera_on : R.string.timeline_group_camera_off));
    }

    /**
     * Opens the document storage panel; the animate argument is not read.
     */
    private synchronized void dismissFragments(boolean animate) {
        runWithFragmentManager(ConferenceFragment::showDocumentStorage);
    }

    /**
     * Runs on event 95 once the meeting is ready. audioOnly makes the session start once until
     * requestLeave clears it, and with the camera argument off the media session resumes 2 s
     * later.
     */
    private synchronized void startConferenceIfReady() {
        if (audioOnly) {
            return;
        }
        if (isConferenceActive()) {
            audioOnly = true;
            startSession();

            if (!isEnabled) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The controller may have been cleared during the 2000 ms delay, so it is
                        // null-checked before resumeMediaSession.
                        if (conferenceController != null) {
                            conferenceController.resumeMediaSession();
                        }
                    }
                }, UPDATE_DELAY_2000MS);
            }
        }
    }

    /**
     * Main and share renderers are not mirrored and the self view is. The share surface gets
     * setZOrderMediaOverlay(true), so it draws above the main surface.
     */
    private void setupRenderers() {
        initRenderer(videoRenderer, RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        videoRenderer.setRenderFitLandscapeMode();
        videoRenderer.setBgColor(40, 40, 40);

        initRenderer(remoteRenderer, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
        remoteRenderer.setRenderFitLandscapeMode();
        remoteRenderer.setBgColor(40, 40, 40);

        initRenderer(sharePipView.getSharePipSurfaceView(), RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        sharePipView.getSharePipSurfaceView().setBgColor(40, 40, 40);
        sharePipView.getSharePipSurfaceView().setZOrderMediaOverlay(true);
    }


    /**
     * Document opener states. Opened removes the old renderer, makes the owner the main speaker,
     * logs and announces the document, and shows a new renderer. Closed logs the end; every
     * non-Opened state removes the renderer.
     */
    private void handleOpenerState(ConferenceManager conference, DocumentOpener.State state) {
        new StringBuilder().append("OpenerState: ").append(state);
        if (state instanceof DocumentOpener.State.Opened) {
            showRequestDialog();

            DocumentOpener.State.Opened openedState = (DocumentOpener.State.Opened) state;
            boolean pinNow = openedState.isMyOwned();

            if (pinNow) {
                showAllowDialog();
            }

            conference.changeMainSpeaker(openedState.getOwner());

            String documentUrl = openedState.getDocument().getUrl();
            try {
                // Each % is escaped to %25 before decoding, so only + turns into a space; example:
                // "a%20b+c" becomes "a%2520b+c", then "a%20b c".
                documentUrl = URLDecoder.decode(documentUrl.replace("%", "%25"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String DOCUMENT_SHARE_TYPE_WHITEBOARD = "white-board";
            if (DOCUMENT_SHARE_TYPE_WHITEBOARD.equals(openedState.getDocument().getType())) {
                documentUrl = getString(R.string.white_board);
            }

            String documentTitle = documentUrl;
            String owner = conferenceController.getDisplayName(openedState.getOwner());
            String msgText = String.format(getString(R.string.timeline_document_share_on_user), owner, documentTitle);
            // The notice is shown only when isCurrentConference is false for the owner.
            if (!conferenceController.isCurrentConference(openedState.getOwner())) {
                showMessageUnlessHidden(msgText);
            }

            eventLogger.sendTypedTextMessage(openedState.getOwner(), RoomEventType.DOCSHARESTART, documentTitle);

            // An own screen share is stopped when a document opens.
            if (conference.isSelfHost()) {
                conference.stopSharingEndSignal();
            }

            // A blocked state clears the pins before the document shows.
            if (conference.isBlockedCheck()) {
                resumeConference();
            }

            // Puts a new document renderer in the placeholder.
            showSettingsDialog();

            if (pinNow) {
                pipManager.setDocumentSharing(true);
            }
        } else {
            if (state instanceof DocumentOpener.State.Closed) {
                DocumentOpener.State.Closed closed = (DocumentOpener.State.Closed) state;
                String docShareUserId = closed.getOwner();
                // The closing user id can be null. The DOCSHAREEND entry is then skipped, but
                // isScreenOwnerRemoved is still called with null.
                if (docShareUserId != null) {
                    String name = conferenceController.getDisplayName(docShareUserId);
                    eventLogger.sendTypedMessage(name, RoomEventType.DOCSHAREEND);
                }

                conference.isScreenOwnerRemoved(docShareUserId);

                if (conference.isCurrentConference(closed.getOwner())) {
                    pipManager.setDocumentSharing(false);
                }
            }
            showRequestDialog();
        }
    }

    /**
     * Null ids and a released controller are skipped; otherwise a JOIN entry is logged.
     */
    private void onUserJoined(String userId) {
        if (userId == null) {
            return;
        }

        if (conferenceController == null) {
            return;
        }

        eventLogger.sendTypedMessage(userId, RoomEventType.JOIN);
    }

    /**
     * Only a whiteboard share uses the placeholder, so other shares leave it as is.
     */
    private void setDocumentPlaceholderVisible(boolean visible) {
        if (!audioSession.isWhiteBoardSharing()) {
            return;
        }
        FileUtils.updateVisibility(contentContainer, visible);
    }

    /**
     * Keeps the channel info view in line with the meeting: hidden in PiP, dismissed in a seminar,
     * shown when getCount is 1, and otherwise dismissed unless the invite action opened it.
     */
    final void updateChannelInfo() {
        if (isNotReady()) {
            return;
        }
        if (pictureInPicture.isEnabled()) {
            return;
        }
        if (conferenceController.isSeminar()) {
            channelInfoView.dismiss();
            return;
        }
        if (conferenceController != null && conferenceController.getCount() == 1) {
            updateChannelInfo(inviteShown2);
        } else {
            if (!inviteShown2) {
                channelInfoView.dismiss();
            }
        }
    }

    /**
     * The media request timed out: the error is recorded and the meeting ended with
     * isAccessCodeFlow set.
     */
    private void onMediaConnectionTimeout() {
        conferenceController.addCdrEvent(ServerConfig.ErrorType.AMS_MEDIA_REQUEST_CONNECTION_TIME_OUT);
        updateVoiceRequest(Boolean.TRUE);
    }

    /**
     * With getCount at 1 the 2049 meeting timeout is scheduled; otherwise the pending timeout and
     * its dialog are cancelled.
     */
    private void leaveConference() {
        if (conferenceEnded) {
            return;
        }

        if (conferenceController != null && conferenceController.getCount() == 1) {
            scheduleHeartbeat();
        } else {
            removePendingMessage();
            runWithFragmentManager(ConferenceFragment::dismissTimeOutDialog);
        }
    }

    /**
     * Reasons the menu refused a layout change become notices; the lock, access and password
     * events use their own notice and timeline entry.
     */
    private void onLayoutModeFailed(Event event) {
        ConferenceMenuViewModel.PopupNotice notice = (ConferenceMenuViewModel.PopupNotice) event.getContent();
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

    /**
     * The media server removed the endpoint: the error is recorded and the meeting ended with
     * isAccessCodeFlow set.
     */
    private void onEndpointRemoved() {
        conferenceController.addCdrEvent(ServerConfig.ErrorType.AMS_ENDPOINT_REMOVE);
        updateVoiceRequest(Boolean.TRUE);
    }
    /**
     * The default EventBus; onConfigurationChanged posts an OrientationEvent to it and onDestroy
     * unregisters this fragment from it.
     */
    private EventBus listenerRegistry;
    /**
     * Checks the update status given by onAttach; its terms link ends the meeting.
     */
    private UpdateChecker audioController;
    @Inject
IntentProvider mediaProjectionManager;

    /**
     * Static flag set true once the arguments are read and false in onDestroy.
     */
    public static boolean debugFlag;

    /**
     * Builds and wires this screen's view models. TimelineViewModel and DocumentShareStorageViewModel
     * come from a factory built with the conference manager, and the rest use the default factory.
     * The manager is given to menuViewModel before its callback and observers are attached.
     */
    private void initViewModels(final ConferenceManager pk) {
        final ConferenceViewModelFactory jVar = new ConferenceViewModelFactory(pk);

        // The participants list view model gets this fragment as its owner.
        this.participantsViewModel = new ViewModelProvider(this).get(ParticipantsListViewModel.class);
        this.participantsViewModel.initViewModel(this);

        // Taken from the activity, so external events such as push joins reach this screen through
        // it.
        this.eventHandler = new ViewModelProvider(requireActivity()).get(ExternalEventViewModel.class);

        this.eventLogger = new ViewModelProvider(this, jVar).get(TimelineViewModel.class);

        sttGptMinuteViewModel = new ViewModelProvider(this).get(SttGptMinuteViewModel.class);

        this.audioSession = new ViewModelProvider(this, jVar).get(DocumentShareStorageViewModel.class);
        // Document opener states are handled for the lifetime of the view.
        this.audioSession.getOpenerState().observe(getViewLifecycleOwner(), (bVar) -> { handleOpenerState(pk, bVar); });
        // The recent documents (DocumentShareFragment) take their view model from the activity: it is made here with the manager.
        new ViewModelProvider(requireActivity(), jVar).get(com.raltetix.remotemeeting.application.ui.documentviews.documentshare.viewmodel.DocumentShareViewModel.class);

        this.menuViewModel = new ViewModelProvider(this).get(ConferenceMenuViewModel.class);
        this.menuViewModel.conferenceMgr = pk;
        // The same menu view model serves as conferenceModel for recording and timeline updates.
        this.conferenceModel = this.menuViewModel;
        this.menuViewModel.setCallback(this);
        this.menuViewModel.initMenu(pk.isVideoEnabled());
        this.menuViewModel.getDismissEvent().observe(getViewLifecycleOwner(), (ev0) -> { onPipStateChanged(ev0); });
        this.menuViewModel.getLockPopupEvent().observe(this, (ev0) -> { onLayoutModeFailed(ev0); });

        ServerConfig.initSettings(requireContext());

        minutesViewModel = new ViewModelProvider(this).get(MinutesViewModel.class);
        minutesViewModel.getStateData().observe(getViewLifecycleOwner(), sttResult -> handleSttResult(pk, sttResult));

        final MinutesShareViewModel minutesShareViewModel = new ViewModelProvider(this).get(MinutesShareViewModel.class);
        final ConferenceInfoViewModel conferenceInfoViewModel = new ViewModelProvider(this).get(ConferenceInfoViewModel.class);
        // Created here so it exists in this fragment's scope; no reference is kept.
        new ViewModelProvider(this).get(ManualMinutesViewModel.class);

        this.quickMenuViewModel = new ViewModelProvider(this).get(ConferenceQuickMenuViewModel.class);
        this.quickMenuViewModel.getPopupEvents().observe(getViewLifecycleOwner(), (ev0) -> { onQuickMenuEvent(ev0); });

        // ViewModelProvider returns the instance already created above for this owner.
        this.sttGptMinuteViewModel = new ViewModelProvider(this).get(SttGptMinuteViewModel.class);

        this.lastEventMs = new Date().getTime();

        // Starts the meeting notification service with the access code.
        startNotificationService();
    }

    // ################################
    //
    // onEvent Methods
    //
    // ################################

    private void onDocumentShareDeleted(Object vp) {
        // Event 330: logs the deleted document's file name under the endpoint that deleted it.
        DocumentShareDeletedData bVar = (DocumentShareDeletedData) vp;
        eventLogger.sendTypedTextMessage(bVar.getEndpointID(), RoomEventType.DOCSHAREDELETED, bVar.getFileName());
    }

    /**
     * Hides the quick menu through its view model while the meeting runs.
     */
    private void refreshQuickMenu() {
        if (!isNotReady()) {
            this.quickMenuViewModel.dismissIfBound();
        }
    }

    /**
     * In a live meeting true is given without asking. The popup gives false for onPositive and
     * true for onNegative.
     */
    private void showFinishConferenceDialog(ResultConsumer<Boolean> bVar) {
        if (this.analyticsEnabled) {
            bVar.onResult(Boolean.TRUE);
            return;
        }

        MessagePopupDialogFragment message = MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.TwoButtonPopup,
                getString(com.raltetix.remotemeeting.application.R.string.finish_conference_popup_message));
        message.setListener(new MessagePopupDialogFragment.PopupListener() {
            @Override
            public void onPositive() {
                bVar.onResult(Boolean.FALSE);
            }

            @Override
            public void onNegative() {
                bVar.onResult(Boolean.TRUE);
            }
        });
        dialogHost.onDialogAction(message, MessagePopupDialogFragment.getFactoryTag());
    }

    /**
     * Event 204: the host's pins are applied to the view first and then stored in the manager.
     */
    private void onSetHostPins(Object vp) {
        if (isNotReady()) return;

        SetHostPins pins = (SetHostPins) vp;
        onAdminPinsChanged(pinIds(pins));
        this.conferenceController.setPins(pinIds(pins));
    }

    // Maps the finish result code to the message shown before the screen is closed
    private void showConferenceFinishError(ConferenceFinishResult result) {
        String message = null;
        try {
            int resultCode = result.getResultCode();
            switch (resultCode) {
                // These join failures share one message.
                case 400:
                case 401:
                case 408:
                case 1001:
                case 1002:
                    message = getString(com.raltetix.remotemeeting.application.R.string.failed_to_join_the_meeting);
                    break;
                case 409:
                    message = getString(com.raltetix.remotemeeting.application.R.string.duplicate_create_channel);
                    break;
                case 410:
                case 1000:
                    message = getString(com.raltetix.remotemeeting.application.R.string.network_error);
                    break;
                case 800:
                    // This code shows a notice but leaves message null, so the activity closes at
                    // once through the branch below.
                    sendMessage(getString(com.raltetix.remotemeeting.application.R.string.box_conference_error_access_free));
                    break;
                case 1005:
                    message = getString(com.raltetix.remotemeeting.application.R.string.session_terminate_new);
                    break;
                case 1006:
                    message = getString(com.raltetix.remotemeeting.application.R.string.already_finished);
                    break;
                case 1009:
                    message = getString(com.raltetix.remotemeeting.application.R.string.user_out_of_conference);
                    break;
                case 1010:
                    message = getString(com.raltetix.remotemeeting.application.R.string.user_out_of_conference_partner);
                    break;
                case 10001:
                    // These codes carry their own text in the result's subtype.
                    message = ((ConferenceFinishResult.ErrorMessage) result).getMessage();
                    break;
                case 10002:
                    message = ((ConferenceFinishResult.ConferenceFail) result).getMessage();
                    break;
                default:
                    break;
            }

            if (message != null) {
                final String finalMessage = message;
                // 별도의 쓰레드로 동작
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            new Handler(Looper.getMainLooper()).post(
                                    () -> showErrorMessage(finalMessage)
                            );

                            Thread.sleep(1500L);
                        } catch (InterruptedException e) {
                            // closing follows below
                        } finally {
                            if (appNavigator == null)
                                finish();
                            else
                                appNavigator.finishActivity(false);
                        }
                    }

                    private void showErrorMessage(String message) {
                        ConferenceFragment.this.sendMessage(message);
                    }
                }.start();
            } else {
                appNavigator.finishActivity(false);
            }
        } catch (Exception e) {
            // Any failure while choosing the message ends the process.
            System.exit(0);
        }
    }

    // Plays the heart reaction unless blocked; live meetings also log the click
    private void onHeartClick(@Nullable TCHeartLayout sendMessageView, int data) {
        if (sendMessageView == null)
            return;

        if (!pictureInPicture.isPipAvailable()) {
            if (this.analyticsEnabled) {
                this.conferenceController.sendEvent(EventKind.Click, ViewMode.Default, EventDetail.Reaction);
            }
            sendMessageView.addHearts(data);
        }
    }

    /**
     * Event 322. In the focus layout, a pin set by a user (not "AMS", not empty) that differs from
     * the stored pins is logged and announced. The pins are stored last, so the comparison sees
     * the previous list.
     */
    private void onLayoutDescriptionChanged(Object vp) {
        if (isNotReady()) return;

        LayoutDescriptionData bVar = (LayoutDescriptionData) vp;
        List<String> list = this.conferenceController.getPinList();
        if (bVar.getConferenceLayoutMode() == ConferenceLayoutMode.FOCUS_LAYOUT) {
            if (!"AMS".equals(bVar.getConferencePinOwnerID())) {
                if (!bVar.getConferencePinOwnerID().isEmpty()) {
                    if (list != null && !list.equals(bVar.getPinEndpointIDs())) {
                        this.eventLogger.sendTypedMessage("", RoomEventType.PINS_CHANGED);
                        showMessageUnlessHidden(getString(com.raltetix.remotemeeting.application.R.string.pin_has_been_changed_message));
                    }
                }
            }
        }

        // Outside the active-speaker layout, a blocked non-host goes back to the active-speaker
        // layout.
        if((bVar.getConferenceLayoutMode() != ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) && (this.conferenceController.isBlockedCheck() && !this.conferenceController.isHostMode())) {
            resetLayout();
        }

        // A change-pin description applies its main pins even when empty; otherwise only a
        // non-empty list is applied.
        if(bVar.isChangePinDescription()) {
            onAdminPinsChanged(bVar.getMainPinEndpointIDs());
        } else {
            if(!(bVar.getMainPinEndpointIDs().isEmpty())) {
                onAdminPinsChanged(bVar.getMainPinEndpointIDs());
            }
        }

        this.conferenceController.setPins(bVar.getPinEndpointIDs());
    }

    /**
     * The reconnect failed: the retry state and overlay are cleared and the meeting ends with
     * AMSReconnectFail recorded.
     */
    private void resetAfterReconnectFail() {
        this.isCameraOn = false;
        this.mediaController.setRecording(false);

        this.setProgressVisible(false);
        applyConnectionFailure(ServerConfig.ErrorType.AMSReconnectFail);
    }

    /**
     * Needs an access code of at least six characters, a room and a ready meeting. The code is
     * shown as two groups of three; example: "123456" becomes "123 456".
     */
    private void updateChannelInfo(boolean isInvite){
        if(this.accessCode != null && this.conferenceController != null && this.conferenceController.getConference() != null && this.conferenceController.getConference().getRoomInfo() != null && isConferenceActive()){
            this.inviteShown2 = isInvite;
            String code = this.accessCode.substring(0, 3) + " " + this.accessCode.substring(3, 6);
            channelInfoView.showDemo(code, this.conferenceType, this.conferenceId, this.conferenceName, this.demoMode, this.guestLimited, this.analyticsEnabled);
        }
    }

    /**
     * Resets the layout lock and mutes for a phone call already in progress.
     */
    private void finishSession() {
        if(isNotReady()) return;

        this.conferenceController.resetLayoutLocked();

        resetPendingState();
    }

    /**
     * Only a name change for which isCurrentConference holds is announced and logged.
     */
    private void onDisplayNameChanged(Object vp){
        DisplayNameChanged aVar = (DisplayNameChanged) vp;
        if(aVar != null && aVar.getEndpoint() != null && this.conferenceController.isCurrentConference(aVar.getEndpoint())) {
            showMessageUnlessHidden(getString(com.raltetix.remotemeeting.application.R.string.nickname_change_notice));

            this.eventLogger.sendTypedMessage("", RoomEventType.DISPLAY_NAME_CHANGED);
        }
    }

    /**
     * Reads the launch bundle from the precondition step. It fetches the controller, registers
     * this fragment as its listener, picks create or join by CHANNEL_CONNECT_TYPE, then builds
     * view models, views, renderers and observers in that order, and starts the 15 s join timeout.
     */
    private void readConferenceArguments(Bundle args) {
        int channelNumber = args.getInt("EXTRA_CHANNEL_NUMBER");
        String displayName = args.getString("EXTRA_DISPLAY_NAME");
        String customerId = args.getString("EXTRA_CUSTOMER_ID");
        String userId = args.getString("EXTRA_USER_ID");
        String validate = args.getString("CHANNEL_CONNECT_TYPE");
        String roomName = args.getString("ROOM_TITLE");
        String imageUrl = args.getString("EXTRA_IMAGE_URL");
        String email = args.getString("EXTRA_EMAIL");
        String emailCopy = args.getString("EXTRA_EMAIL");
        String conferencePw = args.getString("EXTRA_CONFERENCE_PASSWORD");
        String conferenceId = args.getString("CONFERENCE_ID");

        // dialogHost must exist before any popup, so it is created first.
        this.dialogHost = new FragmentDialogController(getSupportFragmentManager());

        // Camera argument; the default is on.
        this.isEnabled = args.getBoolean("EXTRA_USE_CONFERENCE_CAMERA", true);
        Boolean useMic = args.getBoolean("EXTRA_USE_CONFERENCE_MIC", true);
        // conferenceId comes from EXTRA_THEME_IMAGE_URL, while the local conferenceId above holds
        // CONFERENCE_ID for the join-by-id branches.
        this.conferenceId = args.getString("EXTRA_THEME_IMAGE_URL");

        this.accessCode = args.getString("ACCESS_CODE");

        boolean anonymousJwkRegister = false;
        // The connect type sets three flags: API types set hasPendingResult, anonymous, demo and
        // API types set guestLimited, and anonymous and demo types register an anonymous key.
        if (validate != null) {
            this.hasPendingResult = (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_API_CREATE")) ||
                                    (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_API_JOIN_CONFERENCE_ID"));

            this.guestLimited = (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_ACCESS_CODE")) ||
                                (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_DEMO_CREATE")) ||
                                (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_RESERVATION")) ||
                                (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_LIVE_MEETING")) ||
                                (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_API_CREATE")) ||
                                (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_API_JOIN_CONFERENCE_ID"));

            if((validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_ACCESS_CODE")) ||
               (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_RESERVATION")) ||
               (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_DEMO_CREATE")) ||
               (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_LIVE_MEETING"))) {
                anonymousJwkRegister = true;
            }
        }

        // The controller is set before any of its events can arrive, and asConferenceCallback
        // gives it this fragment as its callback.
        this.conferenceController = this.scopedConferenceManager.get();
        this.conferenceController.setEventListener(this, mediaProjectionManager, this::asConferenceCallback);
        this.conferenceController.setConnectionSettings(userId, customerId, displayName, ServerConfig.CachedValue, email, imageUrl, anonymousJwkRegister);
        this.conferenceController.setPasswordKey(conferencePw);
        // The mic starts muted when the mic argument is off.
        this.conferenceController.setMicMuted(!useMic);

        this.conferenceType = channelNumber;
        this.hasMinutes = false;

        this.dialogPending = false;

        // The PiP strip fragment is added before pipManager binds to it.
        this.pipFragment = ConferencePipFragment.newInstance();
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.add(com.raltetix.remotemeeting.application.R.id.conference_pip_main_fragment, pipFragment);
        ft.commit();

        this.pipManager = new ViewModelProvider(this).get(PipManagerOrigin.class);
        this.pipManager.pipFragment = pipFragment;
        this.pipManager.bindConference(this.conferenceController);

        getLifecycle().addObserver(ConferenceServiceLocator.INSTANCE);

        // judge creating conference or joining conference
        if (validate.equals("CONNECT_TYPE_CREATE")) {
            this.conferenceController.createConference(channelNumber, roomName);

            this.hasMinutes = true;

        } else if (validate.equals("CONNECT_TYPE_JOIN")) {
            this.conferenceController.participateByChannel(channelNumber);

        } else if (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_DEMO_CREATE")) {
            this.demoMode = true;
            this.hasMinutes = true;
            this.conferenceController.setLocalOnly(true);
            this.conferenceController.createUntitledConference();

        } else if (validate.equals("CONNECT_TYPE_QUICK_START")) {
            this.conferenceController.createQuickConference(roomName);
            this.hasMinutes = true;

        } else if (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_API_CREATE")) {
            this.conferenceController.createConferenceWithPassword(roomName, emailCopy);
            this.hasMinutes = true;
        } else if (validate.equals("CONNECT_TYPE_RESERVATION")) {
            this.hasMinutes = true;
            this.conferenceController.createReservedConference(emailCopy);

        } else if (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_RESERVATION")) {
            this.hasMinutes = true;
            this.conferenceController.createReservedConference(emailCopy);

        } else if (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_LIVE_MEETING")) {
            this.demoMode = true;
            this.hasMinutes = true;
            this.analyticsEnabled = true;
            this.conferenceController.setLocalOnly(true);
            this.conferenceController.createLiveMeeting(getString(com.raltetix.remotemeeting.application.R.string.live_meeting_conference_title));

        } else if (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_USER_LIVE_MEETING")) {
            this.hasMinutes = true;
            this.analyticsEnabled = true;
            this.conferenceController.createLiveMeeting(getString(com.raltetix.remotemeeting.application.R.string.live_meeting_conference_title));

        } else if (validate.equals("JOIN_CONFERENCE_ID")) {
            this.conferenceController.participateById(conferenceId);

        } else if (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_API_JOIN_CONFERENCE_ID")) {
            // An API join with no CONFERENCE_ID falls back to the access code.
            if (conferenceId != null) {
                this.conferenceController.participateById(conferenceId);
            } else {
                this.conferenceController.joinByCode(this.accessCode);
            }
        } else {
            this.conferenceController.joinByCode(this.accessCode);
            this.isAccessCodeSent = true;
        }

        // Join mode is on for joins and off for creates.
        this.conferenceController.getLayoutProvider().setJoinMode(!this.hasMinutes);

        // Without H.264 hardware support the camera stays off whatever the argument says.
        if (WebRTCUtils.isSupportH264HWCodec()) {
            this.audioOn = this.isEnabled;
            this.conferenceController.setVideoCapture(this.audioOn);
        } else {
            this.audioOn = false;
            this.conferenceController.setCameraState(false);
        }

        // The view models need the controller, so they are built after it.
        initViewModels(this.conferenceController);

        // The mic argument is kept for the phone-call handling.
        this.canShowPopup = useMic;

        this.audioRouter = ConnectivityWatcher.create(requireContext(), new Runnable() {
            @Override
            public void run() {
                onEmptyEvent();
            }
        });

        // Renderers are attached before they are initialised.
        initConferenceViews();
        setupRenderers();

        // An external event already waiting is consumed before the observer is added.
        if (this.eventHandler.getExternalEventLiveData().getValue() != null) {
            this.eventHandler.consumeExternalEvent();
        }

        this.eventHandler.getExternalEventLiveData().observe(getViewLifecycleOwner(), new ValueConsumer<ExternalEvent>() {
            @Override
            public void accept(ExternalEvent zp) {
                new StringBuilder().append("ConferenceFragment: ").append(zp);

                // A push event offers the join popup; a joinable event ends this meeting to start
                // the other one.
                if (zp != null) {
                    if (zp.isPushEvent()) {
                        showPushJoinDialog(zp);

                    } else if (zp.isJoinable()) {
                        finishForRestart(zp);
                    }
                }
            }
        });

        // The watcher starts with the current network state.
        if (this.audioRouter != null) {
            this.audioRouter.setDisconnected(!NetworkUtils.isConnected(requireContext()));
        }

        // Set for the anonymous access code, reservation and live meeting types.
        this.inviteShown = ((validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_ACCESS_CODE")) ||
                (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_RESERVATION")) ||
                (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_LIVE_MEETING")));

        this.listenerRegistry = EventBus.getDefault();

        // Opening the terms link also ends the meeting; the finish request does nothing here.
        this.audioController = new UpdateChecker(requireContext(), getSupportFragmentManager(), new ReleaseFlags.TermsListener() {
            @Override
            public void onTermsLinkClicked(String webPageUrl) {
                AppUtils.openLink(requireActivity(), webPageUrl);

                resetMediaState();
            }

            @Override
            public void onFinishRequested() {
            }
        });

        // Join timeout: if the session has not started after 15 s, message 2050 ends the meeting.
        this.uiHandler.sendEmptyMessageDelayed(2050, 15000L);

        debugFlag = true;

        this.gson = new GsonBuilder().excludeFieldsWithModifiers(128).create();

        // The menu's badge count drives the unread count and the badge.
        this.menuViewModel.getBadgeCount().observe(this.getViewLifecycleOwner(), (integer) -> { onCountChanged(integer); });
        registerJoinPushReceiver();
        // PiP is enabled once the meeting screen is set up.
        setSharingMode(true);
        observeViewModel();
        // The document processing state shows or hides the loading view.
        this.audioSession.getProcessingState().observe(getViewLifecycleOwner(), new ValueConsumer<Boolean>() {
            @Override
            public void accept(Boolean value) {
                setLoadingVisible(value);
            }
        });
    }
    /**
     * Main speaker endpoint id from event 214; updateMainSpeaker logs it.
     */
    private String conferenceTitle;

    /**
     * With no pinned index the PiP manager shows the main speaker; a pinned index leaves the view
     * as it is.
     */
    private void updateMainSpeaker() {
        if (this.isNotReady()) {
            return;
        }
        // log messages are built but not written anywhere
        new StringBuilder().append("mainSpeaker endpointID : ").append(this.conferenceTitle);
        int pinIndex = this.conferenceController.getPinnedNumber();
        if (pinIndex == -1) {
            pipManager.showMainSpeaker();
        } else {
            new StringBuilder().append("CE_MAIN_SPEAKER_CHANGED hasPinIndex = ").append(pinIndex);
        }
    }

    /**
     * In the access-code flow the records are uploaded and the screen finishes; otherwise the
     * manager leaves, or the screen finishes with no controller.
     */
    private void onCloseRequest() {
        if (this.isAccessCodeFlow) {
            checkCdrAndFinish();
        } else {
            final ConferenceManager conferenceManager = this.conferenceController;
            if (conferenceManager != null) {
                conferenceManager.leaveConference();
                return;
            }
            this.finish();
        }
    }

    /**
     * Own screen share start: logged under the conference id, sent to the peers, and the
     * notification and PiP state updated.
     */
    private void startScreenShare() {
        if (this.conferenceController.isSelfHost()) {
            this.screenSharing = false;
        }
        this.eventLogger.sendTypedMessage(this.conferenceController.getConferenceId(), RoomEventType.SCREENSHARESTART);
        this.conferenceController.sendScreenEvent();
        this.updateScreenShareState();
    }

    /**
     * Event 5: joins the meeting by the id in the loaded data; any failure, such as a wrong
     * payload type, is ignored.
     */
    private void onConferenceDataLoaded(final Object payload) {
        try {
            final RCDRepoData rcd = (RCDRepoData) payload;
            this.conferenceController.participateById(rcd.getConference().getConferenceID());
        } catch (Exception ex) {
        }
    }

    /**
     * Logs the end of the share, updates the notification and PiP state, and starts the timeout
     * notification when the screen is in the background.
     */
    private void stopScreenShare() {
        this.eventLogger.sendTypedMessage("", RoomEventType.SCREENSHAREEND);
        this.updateScreenShareState();
        this.notifyTimeoutIfHidden();
    }

    /**
     * Runs on host changes, events 104 and 402 and rejoins. An admin pin is released when the
     * connection is gone and cleared when one participant remains; with getCount at 2 and a pin on
     * an endpoint for which isCurrentConference holds, echo cancelling turns on and chat turns off
     * in the active-speaker layout.
     */
    private void refreshConferenceState() {
        if (this.conferenceEnded) {
            return;
        }
        final ConferenceManager conferenceManager = this.conferenceController;
        if (conferenceManager != null) {
            if (this.adminPinSet) {
                if (!conferenceManager.isConnected()) {
                    this.adminPinSet = false;
                    this.conferenceController.setMicMuted(false);
                    this.pipManager.releaseAdminPin();
                }
                if (this.conferenceController.getParticipants().size() == 1) {
                    this.resumeConference();
                }
            }
            this.updateChannelInfo();
            this.conferenceController.pauseAudio();
            if (this.conferenceController.getCount() == 2) {
                final int pinIndex = this.conferenceController.getPinnedNumber();
                if (pinIndex != -1) {
                    final String endpointID = this.conferenceController.getEndpointIdAt(pinIndex);
                    if (this.conferenceController.isCurrentConference(endpointID)) {
                        this.conferenceController.setEchoCancel(true);
                        this.isOwnerReady = true;
                        if (this.conferenceController.getLayoutMode() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
                            this.conferenceController.setChatEnabled(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes both minutes panels by tag.
     */
    private void removeMinutesFragments() {
        this.showPinPopup("MinutesShareFragment");
        this.showPinPopup("MinutesFragment");
    }

    /**
     * Only GAIN_ADMIN can give true, when the manager is in host mode or records automatically.
     */
    private boolean canHandleAdminGain(final VoiceAdminGainData gainData) {
        if (gainData.type() instanceof AdminGainDataType.GAIN_ADMIN) {
            return this.conferenceController.isHostMode() || this.conferenceController.getAutoRecording();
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
     * The server dropped the connection: DisconnectMQTT is recorded and the meeting ended.
     */
    private void onDisconnectByServer() {
        if (this.conferenceController != null) {
            this.applyConnectionFailure(ServerConfig.ErrorType.DisconnectMQTT);
        }
    }


    /**
     * The failure notice is skipped while a retry runs.
     */
    private void showScreenShareFail() {
        if (!this.isCameraOn) {
            this.sendMessage(this.getString(R.string.screen_share_fail));
        }
    }

    /**
     * Event 103 with the presenter's endpoint id, or null. The pending info refresh is cancelled
     * and the main speaker set at once, while the rest runs 300 ms later on the main thread and
     * checks readiness again.
     */
    private void applyConferenceSettings(final String s) {
        this.uiHandler.removeMessages(2052);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ConferenceFragment.this.isNotReady()) {
                    return;
                }
                if (s != null) {
                    // With the camera off, the new presenter receives the off state.
                    if (!ConferenceFragment.this.audioOn) {
                        ConferenceFragment.this.conferenceController.setCameraState(ConferenceFragment.this.audioOn, s);
                    }
                    // Mic status goes to the presenter when the network is available, or anyway
                    // when the mic argument was off.
                    if (NetworkUtils.isNetworkAvailable(ConferenceFragment.this.requireContext())) {
                        ConferenceFragment.this.conferenceController.sendMicStatus(s);
                    } else if (!ConferenceFragment.this.canShowPopup) {
                        ConferenceFragment.this.conferenceController.sendMicStatus(s);
                    }
                    ConferenceFragment.this.onUserJoined(s);
                    ConferenceFragment.this.conferenceController.getLayoutProvider().setJoined(true);
                    // An own whiteboard is synced to the new presenter.
                    if (ConferenceFragment.this.audioSession.isWhiteBoardSharing()) {
                        final DocumentOpener.State.Opened whiteBoardSharingState = ConferenceFragment.this.audioSession.getWhiteBoardState();
                        if (whiteBoardSharingState != null && whiteBoardSharingState.isMyOwned()) {
                            ConferenceFragment.this.conferenceController.enableDocumentSync(s);
                        }
                    }
                    if (ConferenceFragment.this.conferenceController.isSelfHost()) {
                        ConferenceFragment.this.conferenceController.refreshLayout();
                    }
                    // A paused endpoint keeps its camera off and its locks released for the
                    // presenter.
                    if (ConferenceFragment.this.conferenceController.isPaused()) {
                        ConferenceFragment.this.conferenceController.setCameraState(false, s);
                        if (ConferenceFragment.this.conferenceController.isSharing()) {
                            ConferenceFragment.this.conferenceController.setVideoLocked(false, s);
                        }
                        if (ConferenceFragment.this.conferenceController.isFullScreenSharing()) {
                            ConferenceFragment.this.conferenceController.setAudioLockedFlag(false, s);
                        }
                    }
                    // A live meeting whose layout provider is enabled but not started moves from
                    // peer-to-peer to the media server.
                    if (ConferenceFragment.this.analyticsEnabled && ConferenceFragment.this.conferenceController.getLayoutProvider().isEnabled()) {
                        if (!ConferenceFragment.this.conferenceController.getLayoutProvider().isStarted()) {
                            ConferenceFragment.this.conferenceController.forceP2pToAms();
                        }
                    }

                    if (NetworkUtils.isNetworkAvailable(ConferenceFragment.this.requireContext())) {
                        ConferenceFragment.this.isAdminGranted = true;
                    }
                } else {
                    if (!ConferenceFragment.this.audioOn) {
                        ConferenceFragment.this.conferenceController.setCameraState(ConferenceFragment.this.audioOn);
                    }
                    if (!ConferenceFragment.this.canShowPopup) {
                        ConferenceFragment.this.conferenceController.sendMicStatus(s);
                    }
                    // Non-video content redraws the layout 2 s later, unless the meeting ended
                    // first.
                    if (ConferenceFragment.this.contentType != Conference.ContentType.VIDEO) {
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
                        ConferenceFragment.this.conferenceController.setVoiceAdmin(true);
                    }
                    // The color index cycles through seven values; example: getCount 9 gives (9 -
                    // 1) % 7 = 1.
                    ConferenceFragment.this.audioSession.setCurrentIndex((ConferenceFragment.this.conferenceController.getCount() - 1) % 7);
                    new StringBuilder().append("colorIndex1 ").append(ConferenceFragment.this.audioSession.getCurrentIndex());
                    // A created and connected meeting opens the menu.
                    if (ConferenceFragment.this.conferenceController.isConnected()) {
                        if (ConferenceFragment.this.hasMinutes) {
                            ConferenceFragment.this.enterMenu2();
                        }
                    }
                }
            }
        }, 300L);
        this.conferenceController.changeMainSpeaker(s);
        if (this.lastEventTime == 0L) {
            this.conferenceController.refreshConferenceInfo();
        }
        // With getCount at 3 and a pin, all display names are set for the pinned endpoint 1 s
        // later.
        if (this.conferenceController.getCount() == 3) {
            final int pinIndex = this.conferenceController.getPinnedNumber();
            if (pinIndex != -1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new StringBuilder().append("hasPinIndex : ").append(pinIndex);
                        if (ConferenceFragment.this.conferenceController.getConference() != null) {
                            ConferenceFragment.this.conferenceController.setDisplayNameAll(ConferenceFragment.this.conferenceController.getEndpointIdAt(pinIndex), true);
                        }
                    }
                }, 1000L);
            }
        }
        // A retry in progress ends here: the flags and overlay are cleared, the camera stays off
        // if it was off, and with the mic argument off recording and playback stop.
        if (this.isCameraOn) {
            this.isCameraOn = false;
            this.mediaController.setRecording(false);
            this.setProgressVisible(false);
            if (!this.audioOn) {
                this.conferenceController.setCameraState(this.audioOn);
                this.conferenceController.resumeMediaSession();
            }
            if (!this.canShowPopup) {
                this.conferenceController.setRecordingEnabled(false);
                this.conferenceController.stopPlayback();
            }
        }
    }

    /**
     * Runs on the view's ON_START and from finishSafely. It acts only after finish and while state
     * is not saved and the fragment is not being removed, then removes itself as observer so it
     * runs once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void finishUI() {
        if (this.finishRequested && !this.isOtherStateActive()) {
            try {
                getViewLifecycleOwner().getLifecycle().removeObserver(this);
                final Bundle bundle = new Bundle();
                if (this.hasPendingResult) {
                    this.finishResult.setRequestCode(4);
                }
                bundle.putParcelable("ConferenceFinishResult", this.finishResult);
                // After a dropped connection the access code goes along, for the rejoin.
                if (this.isReconnecting) {
                    bundle.putString("SETTING_RECONNECT_ACCESSCODE", this.accessCode);
                }
                this.getParentFragmentManager().setFragmentResult("ConferenceRequestKey", bundle);
                // With a back stack the parent gets the result and this screen is popped;
                // otherwise the error message path closes the activity.
                if (this.getParentFragmentManager().getBackStackEntryCount() > 0) {
                    this.getParentFragmentManager().popBackStack();
                    this.hideBottomSheet();
                } else {
                    this.showConferenceFinishError(this.finishResult);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (ex.getMessage() != null) {
                    new StringBuilder().append("finishUI error: ").append(ex.getMessage());
                }
                // Any failure while handing back the result ends the process.
                System.exit(0);
            }
        }
    }

    private void releasePresenter() {
        // The manager is released before the field is cleared under dialogLock, and a pending
        // popup then keeps the finishing for itself.
        if (this.conferenceController != null) {
            this.conferenceController.release();
        }
        synchronized (this.dialogLock) {
            this.conferenceController = null;
            if (this.dialogPending) {
                return;
            }
            // A demo guest with a limit, who neither asked to end nor is hidden, and with
            // appNavigator off, sees the version info dialog instead of finishing.
            if (this.demoMode && this.guestLimited && !this.endRequested && !this.hidden) {
                if (!this.analyticsEnabled) {
                    this.showVersionInfo(new EnterpriseInfoListener(this));
                    return;
                }
            }
            // Uploads the call records and finishes.
            this.checkCdrAndFinish();
        }
    }

    /**
     * Shows the title-changed notice unless the timeline hides it, and logs it.
     */
    private void showTitleChanged() {
        this.showMessageUnlessHidden(this.getString(R.string.title_change_notice));
        this.eventLogger.sendTypedMessage("", RoomEventType.TITLE_CHANGED);
    }

    /**
     * The same list as stored does nothing. When updatePins accepts the list, every pin updates
     * the view and only new ones are logged and announced; otherwise the pins are cleared.
     * Example: stored [A], new [A, B] updates A and B but logs B only.
     */
    private void onAdminPinsChanged(final List<String> list) {
        if (this.isNotReady()) {
            return;
        }
        final List<String> endpointNamesList = this.conferenceController.getPinList();
        if (list != null && list.equals(endpointNamesList)) {
            return;
        }
        if (this.adminPinSet = this.conferenceController.updatePins(list)) {
            for (String s : list) {
                this.applyRoomState(s, true, this.conferenceController.isHostMode(), this.conferenceController.getAutoRecording());
                if (endpointNamesList.contains(s)) {
                    continue;
                }
                this.eventLogger.sendTypedMessage(s, RoomEventType.ADMIN_PIN_SET);
                this.showMessageUnlessHidden(this.getString(R.string.admin_pin_set, this.conferenceController.getDisplayName(s)));
            }
            return;
        }
        this.clearAdminPins();
    }

    /**
     * Leaves pin mode, turns speaker mode on and shows the main speaker.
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
        this.showMessageUnlessHidden(this.getString(R.string.conference_block_access_room_guide));
        this.eventLogger.sendTypedMessage("", RoomEventType.BLOCK_ACCESS);
    }

    /**
     * Any failure to look up the panel counts as not shown.
     */
    private boolean isQuickMenuShown() {
        try {
            return this.getSupportFragmentManager().findFragmentById(R.id.conference_quick_menu_fragment_layout) instanceof ConferenceQuickMenuFragment;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Event 103: enables the speaker view, applies the presenter settings, schedules or cancels
     * the timeout, and may show the update info.
     */
    private void onPresenterChanged(final Object payload) {
        if (this.isNotReady()) {
            return;
        }
        this.conferenceController.enableSpeakerView();
        this.applyConferenceSettings((String) payload);
        this.leaveConference();
        this.showPendingDialog();
    }

    /**
     * Logs a received whisper when it is on and names an endpoint.
     */
    private void onWhisperReceived(final Object payload) {
        final WhisperData whisperData = (WhisperData) payload;
        if (whisperData == null) {
            return;
        }
        if (whisperData.isOn()) {
            if (whisperData.getEndpointID() != null) {
                this.eventLogger.sendTypedMessage(whisperData.getEndpointID(), RoomEventType.RECEIVE_WHISPER);
            }
        }
    }

    /**
     * Runs when an own screen share starts or stops: the notification service is told which, and
     * PiP is disabled while this endpoint shares.
     */
    private void updateScreenShareState() {
        final Intent intent = new Intent(this.requireContext(), ConferenceNotificationService.class);
        intent.setAction(this.conferenceController.isSelfHost() ? "com.raltetix.remotemeeting.notification.screenshare.started" : "com.raltetix.remotemeeting.notification.screenshare.finished");
        this.requireContext().startService(intent);
        this.setSharingMode(!this.conferenceController.isSelfHost());
        this.pipManager.setScreenSharing(this.conferenceController.isSelfHost());
        this.startModeView.updateTexts(this.conferenceController.isSelfHost());
    }

    /**
     * Cancel and join both consume the external event; join also ends this meeting to start the
     * other one.
     */
    private void showPushJoinDialog(final ExternalEvent externalEvent) {
        final PushJoinDialogFragment pushJoinDialogFragment = PushJoinDialogFragment.newInstance(externalEvent);
        pushJoinDialogFragment.setListener(new PushJoinDialogFragment.PushJoinListener() {
            @Override
            public void onCancel() {
                if (ConferenceFragment.this.eventHandler != null) {
                    ConferenceFragment.this.eventHandler.consumeExternalEvent();
                }
            }

            @Override
            public void onJoin(@NonNull final ExternalEvent externalEvent) {
                if (ConferenceFragment.this.eventHandler != null) {
                    ConferenceFragment.this.eventHandler.consumeExternalEvent();
                }
                ConferenceFragment.this.finishForRestart(externalEvent);
            }
        });
        this.runWithFragmentManager(manager -> ConferenceFragment.showPushJoinDialog(pushJoinDialogFragment, manager));
    }

    /**
     * Shows the locked-room notice unless the timeline hides it, and logs it.
     */
    private void showRoomLocked() {
        this.showMessageUnlessHidden(this.getString(R.string.box_locked_room_guide));
        this.eventLogger.sendTypedMessage("", RoomEventType.LOCK);
    }

    /**
     * True only when a fragment is found and it is visible. Any exception gives false.
     */
    private boolean isImageViewerShown() {
        boolean shown = false;
        try {
            final Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.conference_timeline_imageviewer_fragment);
            if (fragment != null) {
                if (fragment.isVisible()) {
                    shown = true;
                }
            }
            return shown;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Event 104: the payload is the endpoint that left; the leave is logged, the timeout updated
     * and the meeting state refreshed.
     */
    private void onSpeakerStateChanged(final Object payload) {
        if (this.isNotReady()) {
            return;
        }
        this.handleParticipantLeft((String) payload);
        this.leaveConference();
        this.refreshConferenceState();
    }

    private void onUserReaction(final Object payload) {
        if (this.isNotReady()) {
            return;
        }
        final UserReaction userReaction = (UserReaction) payload;
        if (userReaction == null) {
            return;
        }
        // Reactions are dropped while the meeting is in PiP mode (setPipMode); they show only in full screen.
        if (!this.conferenceController.isFullScreen()) {
            return;
        }
        this.onHeartClick(this.heartLayout, userReaction.getEmojiId());
    }

    /**
     * Shows or hides the progress circle layout and its progress bar.
     */
    private void setProgressAnimationEnabled(final boolean enabled) {
        new StringBuilder().append("progressAnimation + enabled:").append(enabled);
        FileUtils.setViewVisible(this.pipView, enabled);
        FileUtils.setViewVisible(this.progressBar, enabled);
    }

    /**
     * Push join from the local broadcast. Cancel consumes the external event, while join only ends
     * this meeting to start the other one.
     */
    private void handleExternalEvent(final Intent intent) {
        final ExternalEvent fromParcelable = ExternalEvent.fromParcelable(intent.getParcelableExtra("EXTERNAL_EVENT_DATA"));
        if (fromParcelable == null) {
            return;
        }
        final PushJoinDialogFragment pushJoinDialogFragment = PushJoinDialogFragment.newInstance(fromParcelable);
        pushJoinDialogFragment.setListener(new PushJoinDialogFragment.PushJoinListener() {
            @Override
            public void onCancel() {
                if (ConferenceFragment.this.eventHandler != null) {
                    ConferenceFragment.this.eventHandler.consumeExternalEvent();
                }
            }

            @Override
            public void onJoin(@NonNull final ExternalEvent externalEvent) {
                ConferenceFragment.this.finishForRestart(externalEvent);
            }
        });
        this.runWithFragmentManager(manager -> ConferenceFragment.showPushJoinDialogAgain(pushJoinDialogFragment, manager));
    }

    /**
     * Shows the unlocked-room notice unless the timeline hides it, and logs it.
     */
    private void showRoomUnlocked() {
        this.showMessageUnlessHidden(this.getString(R.string.box_release_locked_room));
        this.eventLogger.sendTypedMessage("", RoomEventType.UNLOCK);
    }

    /**
     * Any failure to look up the panel counts as not shown.
     */
    private boolean isTimelineShown() {
        boolean shown = false;
        try {
            final Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.conference_timeline_fragment);
            if (fragment != null) {
                if (fragment.isVisible()) {
                    shown = true;
                }
            }
            return shown;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Event 453 carries the screen capture grant; the notification service is started before
     * capture begins.
     */
    private void onScreenShareIntent(final Object payload) {
        final Intent intent = new Intent(this.requireContext(), ConferenceNotificationService.class);
        intent.setAction("com.raltetix.remotemeeting.notification.screenshare.started");
        this.requireContext().startService(intent);
        this.conferenceController.startScreenCapture((Intent) payload);
    }

    /**
     * The change is posted to the main thread and does nothing when the loading view is absent.
     */
    private void setLoadingVisible(final boolean enabled) {
        new StringBuilder().append("progressLoadingAnimation + enabled:").append(enabled);
        this.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    if (ConferenceFragment.this.bottomBarView != null) {
                        ConferenceFragment.this.bottomBarView.setVisibility(View.VISIBLE);
                    }
                } else if (ConferenceFragment.this.bottomBarView != null) {
                    ConferenceFragment.this.bottomBarView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows a plain message popup through dialogHost.
     */
    private void showMessagePopup(final String s) {
        this.dialogHost.onDialogAction(MessagePopupDialogFragment.newInstance(s), MessagePopupDialogFragment.getFactoryTag());
    }

    private Intent createNotificationIntent(final String action) {
        final Intent intent = new Intent(this.requireContext(), ConferenceNotificationService.class);
        intent.setAction(action);
        return intent;
    }

    /**
     * Dismisses the timeout dialog if present, allowing state loss.
     */
    private static void dismissTimeOutDialog(final FragmentManager fragmentManager) throws Exception {
        final Fragment dialog = fragmentManager.findFragmentByTag(ConferenceTimeOutDialogFragment.getFragmentTag());
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /**
     * Ignored without a controller or after the end. A shared whiteboard is closed before
     * everything stops, and the file name is stored last.
     */
    private void onMinutesFileChanged(final Object payload) {
        if (this.conferenceController != null) {
            if (this.conferenceEnded) {
                return;
            }
            if (this.audioSession.isWhiteBoardSharing()) {
                this.audioSession.closeDocument();
            }
            this.conferenceController.stopAll();
            this.minutesFileName = (String) payload;
            return;
        }
    }

    /**
     * Starts a retry unless one already runs: the reconnect UI shows, audioOnly is cleared so the
     * session can start again, and the manager's retry timer starts.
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
        this.conferenceController.startRetryTimer(this.requireContext());
    }

    /**
     * Opens the timeline unless shown, closing the minutes first and clearing the unread count.
     */
    private void showConferenceEnd() {
        if (this.isTimelineShown()) {
            return;
        }
        this.removeMinutesFragments();
        this.baseParticipantCount = 0;
        this.updateVoiceRequestCount(0);
        this.runWithFragmentManager(manager -> this.showTimelineFragment(manager));
    }

    private void bindViews() {
        this.videoRenderer = requireView().findViewById(R.id.main_video_view);
        this.remoteRenderer = requireView().findViewById(R.id.main_self_video_view);
        this.zoomLayout = requireView().findViewById(R.id.main_video_layout);
        // A tap on the main video hides the quick menu while the meeting runs.
        this.zoomLayout.setZoomAbleFrameClickCallback(new ZoomAbleFrameLayout.ZoomClickListener() {
            @Override
            public void onFrameClick() {
                if (!ConferenceFragment.this.conferenceEnded) {
                    ConferenceFragment.this.refreshQuickMenu();
                }
            }
        });
        this.sharePipView = requireView().findViewById(R.id.share_video_conference_layout);
        this.customModeNameView = requireView().findViewById(R.id.custom_layout_name_view);
    }

    /**
     * The callback is cancelled before removal, so a waiting deferred receives CANCEL.
     */
    private static void dismissAdminFinishPopup(final FragmentManager fragmentManager) throws Exception {
        final Fragment popup = fragmentManager.findFragmentByTag("ADMIN_FINISH_POPUP");
        if (popup != null) {
            ((SelectPopupDialogFragment) popup).getCallback().onCancel();
            fragmentManager.beginTransaction().remove(popup).commitAllowingStateLoss();
        }
    }
    private boolean pendingRefresh;
    private boolean pendingLayout;
    /**
     * Own camera state recorded by onReconnected.
     */
    private boolean enabled;

    // Work that needs the fragment manager and may throw
    @FunctionalInterface
    interface FragmentAction {
        void apply(FragmentManager fragmentManager) throws Exception;
    }

    /**
     * A count of 0 also resets the PiP manager.
     */
    private void onCountChanged(Integer integer) {
        updateVoiceRequestCount(integer);
        if (integer.intValue() == 0) {
            resetPipManager();
        }

    }

    /**
     * Reconnect UI. Speaker mode goes off, the paused icon and recording indicator hide, media
     * stops when the status pair's first flag is true, an own share ends, and the overlay shows
     * with its text when the network is available.
     */
    private void onReconnected() {
        clearPendingState();
        AppUtils.setVisible(this.placeholderImage, false);
        this.recordingAnimationView.hideRecordingIndicator();
        if (this.mediaController.getStateViewState().getValue() != null && this.mediaController.getStateViewState().getValue().getFirst()) {
            this.mediaController.stop();
        }
        if (this.conferenceController.isSelfHost()) {
            this.conferenceController.stopSharingEndSignal();
        }
        ConferenceFragment.this.setProgressVisible(true);
        if (AppUtils.isNetworkAvailable(this.getContext())) {
            runOnMain(() -> showReconnectMessage());
        }

        enabled = this.conferenceController.isOwnCameraOn();
    }

    private void showTimelineMessage(String text) {
        // While hidden, granted or in appNavigator mode, the text goes through sendMessage. Otherwise
        // it is shown as a closable notice in the message view.
        if (this.hidden || this.pictureInPicture.isPipAvailable() || this.analyticsEnabled) {
            sendMessage(text);
        } else {
            this.messageView.showMessage(text, ConferenceMessageView.longDurationMs, (view) -> onCloseClick(view));
        }
    }

    /**
     * The version info dialog finishes the screen when closed; dialogPending keeps
     * releasePresenter from finishing first.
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

    /**
     * commit() throws once state is saved, which the caller catches.
     */
    private static void removeChangeModePopup(FragmentManager fragmentManager) throws Exception {
        if (fragmentManager.findFragmentByTag("CHANGE_MODE_POPUP") != null) {
            Fragment changeModePopup = fragmentManager.findFragmentByTag("CHANGE_MODE_POPUP");
            fragmentManager.beginTransaction().remove(changeModePopup).commit();
        }
    }

    /**
     * Ends the shown share: zoom off and reset, dark background, audio resumed. The SCREENSHAREEND
     * entry is logged unless the payload is the conference id object itself.
     */
    private void onScreenShareEnded(Object data) {
        if (this.conferenceController == null || this.conferenceEnded) {
            return;
        }
        this.zoomLayout.setScaleEnabled(false);
        this.videoRenderer.setBgColor(40, 40, 40);
        this.videoRenderer.setRenderFitLandscapeMode();
        this.zoomLayout.resetZoom();
        this.screenSharing = false;
        this.conferenceController.resumeAudio();
        if (data != this.conferenceController.getConferenceId()) {
            this.eventLogger.sendTypedMessage((String) data, RoomEventType.SCREENSHAREEND);
        }
    }

    /**
     * Reconnect overlay, changed on the main thread; a missing view is skipped.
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

    /**
     * A notice shows while the timeline is closed or the image viewer covers it.
     */
    private void showMessageUnlessHidden(String message) {
        if (!isTimelineShown() || isImageViewerShown()) {
            sendMessage(message);
        }
    }

    /**
     * commit() throws once state is saved, which the caller catches.
     */
    private static void removeCustomModeSetting(FragmentManager fragmentManager) throws Exception {
        Fragment customModeSetting = fragmentManager.findFragmentByTag(CustomModeSettingFragment.Companion.getFragmentTag());
        if (customModeSetting != null) {
            fragmentManager.beginTransaction().remove(customModeSetting).commit();
        }
    }

    /**
     * The shown share ended: the flag is cleared and every raised hand lowered.
     */
    private void endScreenShareState() {
        this.screenSharing = false;
        this.conferenceController.lowerAllHands();
    }

    /**
     * The first flag picks between the message naming label and the own stop message; the last
     * argument is logged with RECORDINGSTOP in both cases.
     */
    private void onRecordingStopped(boolean isOwner, String label, String owner) {
        if (this.conferenceController == null || this.conferenceEnded) {
            return;
        }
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
        // recordPopupTag is then messaged and the consent flag cleared.
        this.conferenceModel.onRecordingStateChanged(this.conferenceController.getLayoutProvider().getSelectedLayout());
        this.dialogHost.onMessage(this.recordPopupTag);
        this.consentRequired = false;
    }

    /**
     * Unregisters first, so the receiver is never registered twice; registration failures are
     * ignored.
     */
    private void registerJoinPushReceiver() {
        this.unregisterNetworkReceiver();
        IntentFilter filter = new IntentFilter("RECEIVE_PUSH_JOIN_MESSAGE");
        try {
            LocalBroadcastManager.getInstance(this.requireContext()).registerReceiver(this.connectivityReceiver, filter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike showMessageUnlessHidden, an image viewer over the timeline does not bring the notice
     * back.
     */
    private void showMessageIfForeground(String message) {
        if (this.isTimelineShown()) {
            return;
        }
        this.sendMessage(message);
    }

    /**
     * Holds both this fragment's monitor and menuLock while the menu is opened.
     */
    private synchronized void enterMenu2() {
        synchronized (this.menuLock) {
            if (this.isNotReady()) {
                return;
            }
            new StringBuilder().append("enterMenu() : progress is ").append(this.isPipViewVisible());
            runWithFragmentManager((fragmentManager) -> showConferenceMenu(fragmentManager));
        }
    }

    /**
     * The renderer removes itself, and the placeholder container is hidden.
     */
    private void hideDocumentRender(FragmentManager fragmentManager) throws Exception {
        Fragment fragment = fragmentManager.findFragmentByTag("document_render");
        if (fragment instanceof DocumentShareRenderFragment) {
            ((DocumentShareRenderFragment) fragment).removeSelf();
        }
        this.contentContainer.setVisibility(View.GONE);
    }

    /**
     * Event 224. A "chat" body shows as the sender's name and text, any other type as an image
     * notice; unread counting matches the live-meeting bot messages.
     */
    private void onChatMessage(Object data) {
        if (this.conferenceController == null || this.conferenceEnded) {
            return;
        }
        UserMessageReq dataControlServer = (UserMessageReq) data;
        String label = this.conferenceController.getDisplayName((String) dataControlServer.getSenderID());
        String bodyType = (String) dataControlServer.getType();
        this.conferenceController.getPinCode((String) dataControlServer.getSenderID());
        String originalBody = (String) dataControlServer.getBody();
        TimelineMessage.EventType eventType = bodyType.equals("chat") ? TimelineMessage.EventType.CHAT : TimelineMessage.EventType.IMAGE;
        String body = eventType == TimelineMessage.EventType.IMAGE ? String.format(this.getString(R.string.box_timeline_send_image), label) : label + " : " + AppUtils.unescapeHtml(originalBody);

        if (!this.isTimelineShown()) {
            this.baseParticipantCount++;
            this.showTimelineMessage(body);
            this.updateVoiceRequestCount(this.baseParticipantCount);
            this.onEmptyAction();
        } else if (this.isImageViewerShown()) {
            this.showTimelineMessage(body);
        }
    }

    /**
     * Announces and logs a started recording and redraws its indicator. When the last flag is set,
     * consent is asked for; in PiP the request waits in consentRequired and a notice is shown
     * instead.
     */
    private void onRecordingStarted(boolean isOwner, String label, String recordedObject, boolean remoteIndicated) {
        if (this.conferenceController == null || this.conferenceEnded) {
            return;
        }
        if (!isOwner) {
            String message = String.format(this.getString(R.string.recording_user_start), label);
            this.showMessageIfForeground(message);
            this.eventLogger.sendTypedMessage(recordedObject, RoomEventType.RECORDINGSTART);
        } else {
            this.conferenceController.refreshToken();
            this.showMessageIfForeground(getString(R.string.recording_start));
            this.eventLogger.sendTypedMessage(recordedObject, RoomEventType.RECORDINGSTART);
        }
        this.updateRecordingAnimation();
        this.conferenceModel.onRecordingStateChanged(this.conferenceController.getLayoutProvider().getSelectedLayout());
        if (remoteIndicated) {
            if (this.pictureInPicture.isPipAvailable()) {
                this.consentRequired = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    this.noticeMessenger.show(Gravity.TOP, getString(R.string.recording_consent_notify));
                } else {
                    this.sendMessage(getString(R.string.recording_consent_notify));
                }
            } else {
                this.requestConsent();
            }
        }
    }

    /**
     * Registers the receiver for the share, finish and orientation notifications and for phone
     * state, connectivity and screen-off; on Android O and later it is not exported. Nothing is
     * registered once the meeting has ended.
     */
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
                if (ConferenceFragment.this.conferenceEnded) {
                    return;
                }
                if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                    // Ringing only pauses sharing. Off-hook also mutes the mic and publishes the
                    // muted state.
                    if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                        ConferenceFragment.this.setSharingMode(false);
                        ConferenceFragment.this.pictureInPicture.dismiss();
                    } else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                        ConferenceFragment.this.updateConferenceState(false, ConferenceFragment.this.canShowPopup);
                        ConferenceFragment.this.pipManager.setDeviceStatus(MediaDeviceType.Mic, DeviceStatus.NONE);
                        EventBus.getDefault().post(new SelfMicDeviceStatusChangedEvent(DeviceStatus.NONE));
                        if (ConferenceFragment.this.conferenceController != null) {
                            ConferenceFragment.this.conferenceController.setMicMuted(true);
                        }
                        ConferenceFragment.this.setSharingMode(false);
                        ConferenceFragment.this.pictureInPicture.dismiss();
                    } else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                        // On idle the mic state is published at once and again after 3000 ms. The
                        // delayed run also resumes audio routing, sets the mic again, carries out a
                        // pending leave, and re-enables sharing.
                        ConferenceFragment.this.updateConferenceState(true, ConferenceFragment.this.canShowPopup);
                        ConferenceFragment.this.pipManager.setDeviceStatus(MediaDeviceType.Mic, DeviceStatus.fromBoolean(ConferenceFragment.this.canShowPopup));
                        EventBus.getDefault().post(new SelfMicDeviceStatusChangedEvent(DeviceStatus.fromBoolean(ConferenceFragment.this.canShowPopup)));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ConferenceFragment.this.audioRouter != null) {
                                    ConferenceFragment.this.audioRouter.resume();
                                }
                                if (ConferenceFragment.this.conferenceController != null) {
                                    ConferenceFragment.this.conferenceController.setMicMuted(!ConferenceFragment.this.canShowPopup);
                                    if (ConferenceFragment.this.isAdminGranted) {
                                        ConferenceFragment.this.requestLeave();
                                        ConferenceFragment.this.isAdminGranted = false;
                                    }
                                }
                                ConferenceFragment.this.pipManager.setDeviceStatus(MediaDeviceType.Mic, DeviceStatus.fromBoolean(ConferenceFragment.this.canShowPopup));
                                EventBus.getDefault().post(new SelfMicDeviceStatusChangedEvent(DeviceStatus.fromBoolean(ConferenceFragment.this.canShowPopup)));
                                ConferenceFragment.this.setSharingMode(true);
                            }
                        }, 3000L);
                    }
                } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    // A resolved type of -1 is ignored; a type different from the one stored in
                    // startSession starts a retry. Example: stored 1, now 0 calls requestLeave.
                    if (PositionResolver.INSTANCE.resolve(ConferenceFragment.this.getContext()) != -1 && ConferenceFragment.this.networkType != 8 && PositionResolver.INSTANCE.resolve(ConferenceFragment.this.getContext()) != ConferenceFragment.this.networkType) {
                        ConferenceFragment.this.requestLeave();
                    }
                } else if (intent.getAction().equals("com.raltetix.remotemeeting.notification.finish")) {
                    // The notification's finish action stops the service and ends the meeting
                    // through resumeSession.
                    ConferenceFragment.this.stopNotificationService();
                    ConferenceFragment.this.resumeSession();
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    // The screen turned off: the meeting ends when getCount is 1.
                    ConferenceFragment.this.finishIfAlone();
                } else if (intent.getAction().equals("com.raltetix.remotemeeting.notification.screenshare.finish")) {
                    if (ConferenceFragment.this.isNotReady()) {
                        return;
                    }
                    ConferenceFragment.this.conferenceController.stopSharingEndSignal();
                } else if (intent.getAction().equals("com.raltetix.remotemeeting.notification.screenshare.orientation")) {
                    // Only an own share reacts to the orientation notice.
                    if (!ConferenceFragment.this.conferenceController.isSelfHost()) {
                        return;
                    }
                    ConferenceFragment.this.conferenceController.stopSharingEndSignal();
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireContext().registerReceiver(this.connectivityReceiver2, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(this.connectivityReceiver2, filter);
        }
    }

    /**
     * Shows the main speaker notice with the name unless picture-in-picture is active.
     */
    private void showDocumentShare(String fileName) {
        if (this.pictureInPicture.isPipAvailable()) {
            return;
        }
        runWithFragmentManager((fragmentManager) -> showWhisperNotice(fileName, fragmentManager));
    }

    /**
     * Runs when PiP begins: closes panels, menus, popups and dialogs, resets zoom and hides the
     * counters, unless finish has started. An open consent popup is messaged and the request
     * deferred until PiP ends.
     */
    private void initConference() {
        if (this.finishRequested) {
            return;
        }
        resetPendingViews();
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
        mediaController.setCameraOff(true);
        showSpeakerSelect();
        stopHeartAnimation(heartLayout);
        showAdminFragment();
        if (this.dialogHost.isDialogShowing(this.recordPopupTag)) {
            this.dialogHost.onMessage(this.recordPopupTag);
            this.consentRequired = true;
        }
    }

    /**
     * Lets the storage panel close itself.
     */
    private static void removeDocumentStorage(FragmentManager fragmentManager) throws Exception {
        Fragment fragment = fragmentManager.findFragmentByTag("document_storage");
        if (fragment instanceof DocumentShareStorageFragment) {
            ((DocumentShareStorageFragment) fragment).close();
        }
    }

    /**
     * Announces shared meeting notes and opens the minutes, unless they need no opening or the
     * screen is hidden.
     */
    private void onMeetingNotesShared(Object data) {
        if (this.conferenceController == null || this.conferenceEnded) {
            return;
        }
        MeetingNotesDataControlServer dataControlServer = (MeetingNotesDataControlServer) data;
        if (dataControlServer == null || !dataControlServer.isNeedOpen() || this.hidden) {
            return;
        }
        this.sendMessage(String.format(this.getString(R.string.minute_shared_user), this.conferenceController.getDisplayName(dataControlServer.getSenderID())));
        this.showWarningDialog();
    }

    /**
     * Called with the PiP state: entering clears the screen, leaving restores it, and the screen
     * stays on while in PiP.
     */
    private void setConferenceActive(boolean active) {
        if (active) {
            this.initConference();
        } else {
            this.resetConferenceUi();
        }
        if (this.conferenceController != null) {
            this.conferenceController.setKeepScreenOn(active);
        }
    }

    /**
     * Runs the action on the child fragment manager; any exception is printed, not thrown.
     */
    private void runWithFragmentManager(FragmentAction action) {
        try {
            action.apply(this.getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * commit() throws once state is saved, which the caller catches.
     */
    private static void removeFragmentByTag(String tag, FragmentManager fragmentManager) throws Exception {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Ignored once the meeting has ended; otherwise the PiP change is applied on the main thread.
     */
    private void postConferenceActive(boolean active) {
        if (this.conferenceEnded) {
            return;
        }
        runOnMain(() -> setConferenceActive(active));
    }

    /**
     * On Android O and later the service starts in the foreground; a failure to start is printed.
     */
    private void startNotificationService() {
        try {
            Intent intent = new Intent(getContext(), ConferenceNotificationService.class);
            intent.putExtra("ACCESS_CODE", this.accessCode);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.getContext().startForegroundService(intent);
            } else {
                this.getContext().startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user left the app: PiP is entered when possible, otherwise the callback is dropped.
     */
    private Unit cancelPopup() {
        if (this.pictureInPicture.canEnterPip()) {
            this.pictureInPicture.enterPip(null);
        } else {
            this.userLeaveHintSupport.setCallback(null);
        }
        return null;
    }

    /**
     * A resolved type of 0 shows the mobile data text; any other value shows the reconnect text.
     */
    private void showReconnectMessage() {
        TextView reconnectMessage = (TextView) this.getView().findViewById(R.id.reconnect_loading_message);
        StringBuffer message = new StringBuffer();
        if (PositionResolver.INSTANCE.resolve(getContext()) == 0) {
            message.append(getString(R.string.mobile_data_use));
        } else {
            message.append(getString(R.string.network_reconnect_message));
        }
        reconnectMessage.setText(message.toString());
    }

    /**
     * Clears the pins and admin pin. Owner state is undone if set, the mic unmuted, the PiP
     * manager reset, and the whiteboard placeholder shown when full screen was on.
     */
    private void resumeConference() {
        conferenceController.clearPins();
        adminPinSet = false;
        if (isOwnerReady) {
            isOwnerReady = false;
            setScreenRotationLock(false);
            this.conferenceController.setEchoCancel(this.isOwnerReady);
            if (this.conferenceController.getLayoutMode() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
                this.conferenceController.setChatEnabled(true);
            }
        }
        this.conferenceController.setMicMuted(false);
        pipManager.reset();
        if (this.hasStarted) {
            setDocumentPlaceholderVisible(true);
        }
    }

    /**
     * Runs its teardown once: stops the service and receivers, clears the keep-screen flag,
     * disables PiP, stops media, then closes on the main thread.
     */
    private void finish() {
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
        if (this.mediaController != null) {
            this.mediaController.stop();
        }
        runOnMain(() -> finishSafely());
    }

    /**
     * The timer text shows while the menu is open and the badge hides; commit() throws once state
     * is saved.
     */
    private void showConferenceMenu(FragmentManager fragmentManager) throws Exception {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
        this.setChatVisibility(true);
        hidePipThumbnail();
        transaction.replace(R.id.menu_fragment_layout, new ConferenceMenu());
        transaction.commit();
    }

    /**
     * In picture-in-picture, PiP is disabled and the window dismissed or restarted.
     */
    private void handlePopupState() {
        if (this.pictureInPicture.isPipAvailable()) {
            hideBottomSheet();
        }
    }

    /**
     * The share view is unsuppressed even when no quick menu is found.
     */
    private void removeQuickMenu(FragmentManager fragmentManager) throws Exception {
        Fragment fragment = fragmentManager.findFragmentById(R.id.conference_quick_menu_fragment_layout);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        this.sharePipView.setSuppressed(false);
        if (fragment == null) {
            return;
        }
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }

    /**
     * The badge is updated after the menu closes.
     */
    private void removeMenuFragment(FragmentManager fragmentManager) throws Exception {
        Fragment fragment = fragmentManager.findFragmentById(R.id.menu_fragment_layout);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
            this.updateParticipantBadge();
        }
    }

    /**
     * Message 2064: the limit popup names the minutes and ends the meeting; example: 40 minutes
     * gives the text with 40.
     */
    private void showTimeLimit() {
        if (this.conferenceController == null) {
            return;
        }
        String message = String.format(getString(this.analyticsEnabled ? R.string.conference_live_meeting_limit_time : R.string.conference_limit_time), this.conferenceController.getTimeLimitMinutes());
        this.showMessagePopupAndFinish(message);
    }

    /**
     * Recreates an open menu so it reloads its layout after rotation.
     */
    private void refreshMenu(FragmentManager fragmentManager) throws Exception {
        if (fragmentManager.findFragmentById(R.id.menu_fragment_layout) instanceof ConferenceMenu) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.menu_fragment_layout, new ConferenceMenu());
            setChatVisibility(true);
            AppUtils.setVisible(this.badgeIcon, false);
            transaction.commit();
        }
    }

    /**
     * A remote share began: zoom on, light background, fit mode, pins cleared if blocked, own
     * camera paused, and the start logged and announced.
     */
    private void startScreenShare2() {
        if (this.isNotReady()) {
            return;
        }
        this.zoomLayout.setScaleEnabled(true);
        this.videoRenderer.setBgColor(198, 198, 198);
        this.videoRenderer.setRenderFitMode();
        this.screenSharing = true;
        if (this.conferenceController.isBlockedCheck()) {
            resumeConference();
        }
        this.conferenceController.pauseCamera();
        this.eventLogger.sendTypedMessage(this.minutesFileName, RoomEventType.SCREENSHARESTART);
        showMessageUnlessHidden(String.format(this.getString(R.string.timeline_screen_share_on_user), this.conferenceController.getDisplayName(this.minutesFileName)));
    }
	private boolean isPending;
	private boolean finishPending;
	private boolean isOnConference;
	private boolean isAudioEnabled;

	/**
	 * Starts the session once the meeting is ready: progress hides after 300 ms, the 15 s join
	 * timeout (2050) is cancelled, the info refresh (2052) posted for 10 s later, and the network
	 * type stored for the connectivity check.
	 */
	private void startSession() {
		if (finishPending) {
			resetMediaState();
			return;
		}
		resetPendingState();
		updateChannelInfo();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setProgressAnimationEnabled(false);
			}
		}, 300L);
		uiHandler.removeMessages(2050);
		uiHandler.sendEmptyMessageDelayed(2052, 10000L);
		conferenceController.participateConference();
		networkType = PositionResolver.INSTANCE.resolve(requireContext());
		if (isCameraOn && joinReady) {
			resumeMainSpeaker();
		}
	}

	/**
	 * The voice request list is removed even when the meeting already ended. On the first call it
	 * stops recording, posts a final finish (2057) 10 s later, closes an own whiteboard, ends
	 * sharing, and takes the call records before asking the manager to close.
	 */
	private synchronized void endConference(Boolean closeByMe, Boolean closeByServer) {
		showRecordingPopup();
		if (conferenceEnded) return;

		conferenceEnded = true;

		if (conferenceController != null) {
			if (conferenceController.getLayoutProvider() != null) {
				conferenceController.getLayoutProvider().stop();
			}
			uiHandler.sendEmptyMessageDelayed(2057, 10000L);

			if (audioSession.isWhiteBoardSharing()) {
				audioSession.closeDocument();
			}
			if (conferenceController.isMqttConnectedCheck()) {
				conferenceController.stopSharingEndSignal();
			}
			channelInfoView.dismiss();
			setRendererVisible(false);
			uiHandler.removeMessages(32771);

			// While isPaused holds, the admin role is given up before the close.
			if (conferenceController.isPaused()) {
				conferenceController.setVoiceAdmin(false);
			}
			setProgressAnimationEnabled(true);
			setSharingMode(false);

			callDetailRecord = conferenceController.getCdr();
			conferenceController.closeConference(closeByMe, closeByServer);
		} else {
			finish();
		}
	}

	/**
	 * Started: the result goes to the parent through finishUI; otherwise the error message path
	 * closes the activity.
	 */
	private void finishSafely() {
		try {
			if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
				finishUI();
			} else {
				showConferenceFinishError(finishResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String msg = e.getMessage();
			if (msg != null) {
				StringBuilder builder = new StringBuilder();
				builder.append("finishActivity error: ").append(msg);
			}
		}
	}

	/**
	 * Event 91: the same account joined elsewhere; the meeting ends with that result.
	 */
	private void finishForOtherJoin() {
		finishResult = new ConferenceFinishResult.OtherJoinConference();
		resetMediaState();
	}

	/**
	 * The camera (audioOn) stays on only if it was already on and the type is neither DOCUMENT nor SCREEN.
	 * Example: camera on with SCREEN gives camera off, and a later switch back cannot turn it on
	 * again.
	 */
	private void switchContentMode(Conference.ContentType type) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (audioOn && type != Conference.ContentType.DOCUMENT && type != Conference.ContentType.SCREEN) {
					isAudioEnabled = true;
				} else {
					isAudioEnabled = false;
				}
				audioOn = isAudioEnabled;
				try {
					conferenceController.startCamera(conferenceController.getEglContext(), isAudioEnabled);
					conferenceController.connect();
					bindStartModeClick(type);
				} catch (Exception e) {
					e.printStackTrace();
					resetMediaState();
				}
				// Sets LiveData values, so it runs here on the main thread; it runs whether or not
				// camera and MQTT start succeed.
				quickMenuViewModel.initialize(conferenceController, ConferenceFragment.this);
			}
		});
		// Runs on the caller's thread, before the posted camera start.
		pipManager.setConferenceId(conferenceController.getConferenceId());
	}

	/**
	 * Dismisses the background setting's select popup when that panel is present.
	 */
	private static void hideBackgroundSetting(FragmentManager manager) throws Exception {
		Fragment fragment = manager.findFragmentByTag(BackgroundSettingFragment.getFragmentTag());
		if (fragment != null) {
			if (fragment instanceof BackgroundSettingFragment) {
				BackgroundSettingFragment backgroundFragment = (BackgroundSettingFragment) fragment;
				backgroundFragment.dismissSelectPopup();
			}
		}
	}

	/**
	 * Event 92: the partner ended the session; the meeting ends with that result.
	 */
	private void finishForPartnerLeft() {
		finishResult = new ConferenceFinishResult.OutOfConferencePartner();
		resetMediaState();
	}

	/**
	 * The background setting slides in from the right, allowing state loss.
	 */
	private void showBackgroundSetting(FragmentManager manager) throws Exception {
		BackgroundSettingFragment backgroundFragment = new BackgroundSettingFragment(conferenceController);
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
		transaction.replace(R.id.conference_background_setting_fragment, backgroundFragment, BackgroundSettingFragment.getFragmentTag());
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Holds menuLock while the menu is recreated; nothing happens without a controller.
	 */
	private void replaceMenu() {
		StringBuilder builder = new StringBuilder();
		builder.append("replaceMenu() : progress is ").append(isPipViewVisible());
		synchronized (menuLock) {
			if (conferenceController == null) {
				return;
			}
			ConferenceFragment fragment = this;
			runWithFragmentManager(manager -> fragment.refreshMenu(manager));
		}
	}

	/**
	 * Stores the content type, tells the PiP manager and restarts the camera for it.
	 */
	private void setContentType(Conference.ContentType type) {
		contentType = type;
		pipManager.setContentType(type);
		switchContentMode(type);
	}

	/**
	 * The info panel removes itself when present.
	 */
	private static void closeConferenceInfo(FragmentManager manager) throws Exception {
		Fragment fragment = manager.findFragmentByTag("conferenceInfo");
		if (fragment != null) {
			if (fragment instanceof ConferenceInfoFragment) {
				ConferenceInfoFragment infoFragment = (ConferenceInfoFragment) fragment;
				infoFragment.removeSelf();
			}
		}
	}

	/**
	 * Event 108: the endpoint was put out of the meeting, unless not ready.
	 */
	private void finishForOutOfConference() {
		if (isNotReady()) {
			return;
		}
		finishResult = new ConferenceFinishResult.OutOfConference();

		resetMediaState();
	}

	/**
	 * SelectPopupListener receives the chosen mode.
	 */
	private void showChangeModePopup(List dataList, FragmentManager manager) throws Exception {
		SelectPopupDialogFragment popupFragment = new SelectPopupDialogFragment(dataList, new SelectPopupListener(this), false);
		popupFragment.show(manager, "CHANGE_MODE_POPUP");
	}

	/**
	 * Service commands are skipped once finishing has started; failures are printed.
	 */
	private void startNotificationService(Intent intent) {
		if (!finishRequested && !conferenceEnded) {
			try {
				requireContext().startService(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Ends the meeting, with the flag deciding whether the close uploads records and finishes or
	 * leaves.
	 */
	private void updateVoiceRequest(Boolean value) {
		if (isNotReady()) {
			return;
		}

		isAccessCodeFlow = value;
		resetMediaState();
	}

	private static void removeEmojiPopUp(FragmentManager manager) throws Exception {
		Fragment fragment = manager.findFragmentByTag(EmojiPopUpFragment.Companion.getTag());
		if (fragment != null) {
			manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
	}

	/**
	 * The info panel slides in from the right under the tag that closeConferenceInfo looks for.
	 */
	private static void showConferenceInfo(FragmentManager manager) throws Exception {
		ConferenceInfoFragment infoFragment = new ConferenceInfoFragment();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
		transaction.replace(R.id.conference_info_fragment, infoFragment, "conferenceInfo");
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Called from onStart. Coming back from the background, the PiP strip hides 1.2 s later and a
	 * camera that was on is restarted; the render mode follows the orientation and the
	 * elapsed-time timer starts.
	 */
	private void handleOrientationChange() {
		if (hidden) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pipManager.setPipVisible(false);
				}
			}, 1200L);
		}

		if (conferenceController != null && hidden) {
			if (!isFirstRun) {
				conferenceController.resumeCamera();
				conferenceController.setCameraState(true);
				updateCameraState(true);
				audioOn = true;
				mediaController.updateViews();
			}
			hidden = false;
		}

		// Any value other than portrait, including undefined, is treated as landscape.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (renderMode != RenderMode.RENDER_MODE_PORTRAIT) {
				renderMode = RenderMode.RENDER_MODE_PORTRAIT;
			}
		} else {
			if (renderMode != RenderMode.RENDER_MODE_LANDSCAPE) {
				renderMode = RenderMode.RENDER_MODE_LANDSCAPE;
			}
		}
		setRenderMode(renderMode);
		startTimeoutTimer();
	}

	/**
	 * Stops the notification service; failures are printed.
	 */
	private void stopNotificationService() {
		try {
			requireContext().stopService(new Intent(requireContext(), ConferenceNotificationService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the meeting when getCount is 1.
	 */
	private void finishIfAlone() {
		if (isNotReady()) {
			return;
		}
		if (conferenceController.getCount() == 1) {
			resetMediaState();
		}
	}

	/**
	 * commit() throws once state is saved, which the caller catches.
	 */
	private static void removeInviteFragment(FragmentManager manager) throws Exception {
		Fragment fragment = manager.findFragmentById(R.id.conference_invite_fragment);
		if (fragment != null) {
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.remove(fragment);
			transaction.commit();
		}
	}

	// Maps the media server error codes to their connection failure types.
	private void handleServerError(Object code) {
		// Example: 502 gives AMS_ERROR2; any other code is ignored.
		int intValue = (Integer) code;
		if (intValue == 501) {
			applyConnectionFailure(ServerConfig.ErrorType.AMS_ERROR1);
		} else if (intValue == 502) {
			applyConnectionFailure(ServerConfig.ErrorType.AMS_ERROR2);
		} else if (intValue == 503) {
			applyConnectionFailure(ServerConfig.ErrorType.AMS_ERROR3);
		}
	}

	/**
	 * The share view is suppressed while the quick menu shows; removeQuickMenu undoes it.
	 */
	private void showQuickMenu(FragmentManager manager) throws Exception {
		ConferenceQuickMenuFragment quickMenuFragment = new ConferenceQuickMenuFragment();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.conference_quick_menu_fragment_layout, quickMenuFragment);
		transaction.commitAllowingStateLoss();
		sharePipView.setSuppressed(true);
	}

	/**
	 * PiP is disabled first; an active PiP window is dismissed when the network is available and
	 * restarted otherwise.
	 */
	private void hideBottomSheet() {
		setSharingMode(false);
		if (pictureInPicture.isPipAvailable()) {
			if (NetworkUtils.isAvailable(requireContext())) {
				pictureInPicture.dismiss();
			} else {
				pictureInPicture.onPipStarted();
			}
		}
	}

	/**
	 * An external event asks for another meeting: the result carries its model and this meeting
	 * ends.
	 */
	private void finishForRestart(ExternalEvent event) {
		finishResult = new ConferenceFinishResult.ConferenceRestart(event.getModel());
		resetMediaState();
	}

	/**
	 * Closes the menu, hides the timer text and the badge.
	 */
	private void removeMenuFragmentAndHideTimer(FragmentManager manager) throws Exception {
		Fragment fragment = manager.findFragmentById(R.id.menu_fragment_layout);
		if (fragment != null) {
			manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
		FileUtils.setViewVisible(timerText, false);
		hidePipThumbnail();
	}

	/**
	 * Ends the meeting so that the close leaves rather than finishing directly.
	 */
	private void finishAfterVoiceRequest() {
		isAccessCodeFlow = false;
		resetMediaState();
	}

	/**
	 * Uses the container of the participants list, so one replaces the other.
	 */
	private void showCustomModeSetting(FragmentManager manager) throws Exception {
		FragmentTransaction transaction = manager.beginTransaction();
		CustomModeSettingFragment customFragment = new CustomModeSettingFragment();
		customFragment.setListener(new CustomModeListener(this));
		transaction.replace(R.id.conference_voice_request_list_layout, customFragment, CustomModeSettingFragment.Companion.getFragmentTag());
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Drops both the system and the local broadcast receivers.
	 */
	private void releaseResources() {
		unregisterPhoneStateReceiver();
		unregisterNetworkReceiver();
	}

	/**
	 * Stops the one-second tick; the field is cleared in either case.
	 */
	public void cancelTimeoutTimer() {
		if (timer != null) {
			timer.cancel();
		}
		this.timer = null;
	}

	/**
	 * PiP mode and the raised hand follow the flag; joining hides a visible share bar in
	 * active-speaker focus.
	 */
	@Override
	public void updatePipEnabled(boolean join) {
		if (isNotReady()) {
			return;
		}

		conferenceController.setPipMode(join);
		mediaController.setHandRaised(join);
		if (join && conferenceController.isActiveSpeakerFocused() && FileUtils.isVisible(controlGroup)) {
			hideShareBar();
		}
	}

	/**
	 * Voice mode is on only while the view is visible and the screen is not hidden.
	 */
	@Override
	public void setSelfPipVisible(boolean visible) {
		if (isNotReady()) {
			return;
		}

		conferenceController.setVoiceMode(visible && !hidden);
	}

	@Override
	public void notifyEvent(int partnerCount, Object peerId, Object status) {
		if (isNotReady()) {
			return;
		}
		// A null peer id becomes the empty string.
		pipManager.updateNetworkState(partnerCount, peerId == null ? "" : peerId.toString(), status);

		NetworkState networkState = (NetworkState) status;
	}

	/**
	 * Closes the change-mode popup, pin setting and custom mode setting.
	 */
	@Override
	public void refreshLayout() {
		showVideoDialog();
		showPinSetting();
		showLoadingDialog();
	}

	/**
	 * Opens the minutes panel; live meetings log the click.
	 */
	@Override
	public void showMinutes() {
		if (conferenceController == null) return;

		if (analyticsEnabled) {
			conferenceController.sendEvent(EventKind.Click, ViewMode.Default, EventDetail.Minute);
		}
		showWarningDialog();
	}

	/**
	 * Opens the custom mode setting; live meetings log the click.
	 */
	@Override
	public void showCustomModes() {
		if (analyticsEnabled) {
			conferenceController.sendEvent(EventKind.Click, ViewMode.CustomMode, EventDetail.ModeChanged);
		}
		showLeaveConfirm();
	}

	/**
	 * Start needs no recording yet, a layout that allows it and the feature permission, then a
	 * confirm popup whose onNegative starts it. Stop tells who records when someone else does,
	 * otherwise stops; stop failures are printed.
	 */
	@Override
	public void setRecordingState(boolean start) {
		if (isNotReady()) {
			return;
		}

		if (start) {
			if (analyticsEnabled) {
				conferenceController.sendEvent(EventKind.Click, ViewMode.Default, EventDetail.Record);
			}
			if (conferenceController.getLayoutProvider().isRecording()) {
				return;
			}

			if (!conferenceController.getLayoutProvider().canRecord()) {
				sendMessage(getString(R.string.not_recording_alone_message));
				return;
			}

			if (!canAcceptRemoteInput()) {
				return;
			}

			MessagePopupDialogFragment popupFragment = MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.TwoButtonPopup, getString(R.string.recoding_message));
			popupFragment.setListener(new MessagePopupDialogFragment.PopupListener() {
				@Override
				public void onPositive() {
				}

				@Override
				public void onNegative() {
					conferenceController.getLayoutProvider().start();
				}
			});
			// The menu is closed before the popup opens.
			showAudioDialog();
			dialogHost.onDialogAction(popupFragment, MessagePopupDialogFragment.getFactoryTag());
		} else {
			if (conferenceController.getLayoutProvider().isRecordedByOther()) {
				String pattern = getString(R.string.toast_record_noti_close_guide);
				String userName = conferenceController.getDisplayName(conferenceController.getLayoutProvider().getRecordingUserId());
				String message = String.format(pattern, userName);
				sendMessage(message);
			} else {
				try {
					conferenceController.getLayoutProvider().stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Changes the layout, then, when asked, announces it: with a display name the message names
	 * the user, otherwise a generic message. Custom layouts are announced only with a name, and
	 * the active-speaker layout turns chat on.
	 */
	@Override
	public void onLayoutChanged(@NonNull ConferenceLayoutMode mode, @Nullable String userId, boolean needsPopup) {
		if (isNotReady()) {
			return;
		}

		conferenceController.changeLayoutMode(mode);
		if (!needsPopup) {
			return;
		}

		String displayName = conferenceController.getDisplayName(userId);
		if (displayName != null && displayName.length() > 0) {
			switch (mode) {
				case TILE_LAYOUT:
					showMessageUnlessHidden(getString(R.string.pip_change_tile_mode_user, displayName));
					eventLogger.sendTypedMessage(userId, RoomEventType.PIP_MODE_TILE_CHANGED_USER);
					break;
				case ACTIVE_SPEAKER_LAYOUT:
					showMessageUnlessHidden(getString(R.string.pip_change_active_main_mode_user, displayName));
					eventLogger.sendTypedMessage(userId, RoomEventType.PIP_MODE_MAIN_ACTIVE_CHANGED_USER);
					break;
				case FOCUS_LAYOUT:
					showMessageUnlessHidden(getString(R.string.pip_change_focus_mode_user, displayName));
					eventLogger.sendTypedMessage(userId, RoomEventType.PIP_MODE_FOCUS_CHANGED_USER);
					break;
				case CUSTOM_LAYOUT:
					showMessageUnlessHidden(getString(R.string.custom_mode_changed_toast, displayName));
					eventLogger.sendTypedMessage(userId, RoomEventType.PIP_MODE_CUSTOM_CHANGED_USER);
					break;
				default:
					break;
			}
		} else {
			switch (mode) {
				case TILE_LAYOUT:
					showMessageUnlessHidden(getString(R.string.pip_change_tile_mode));
					eventLogger.sendTypedMessage("", RoomEventType.PIP_MODE_TILE_CHANGED);
					break;
				case ACTIVE_SPEAKER_LAYOUT:
					showMessageUnlessHidden(getString(R.string.pip_change_active_main_mode));
					eventLogger.sendTypedMessage("", RoomEventType.PIP_MODE_MAIN_ACTIVE_CHANGED);
					break;
				case FOCUS_LAYOUT:
					showMessageUnlessHidden(getString(R.string.pip_change_focus_mode));
					eventLogger.sendTypedMessage("", RoomEventType.PIP_MODE_FOCUS_CHANGED);
					break;
				default:
					break;
			}
		}

		if (mode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
			conferenceController.setChatEnabled(true);
		}
	}

	/**
	 * Web service errors. The result is replaced when fromWebError gives one, then the code picks
	 * the action: finish, leave, a sync-error popup for 40230, or a notice for 22.
	 */
	@Override
	public void showMessage(int what, int errorCode, String message) {
		ConferenceFinishResult result = ConferenceFinishResult.fromWebError(requireContext(), what, errorCode, message, conferenceType);
		if (result != null) {
			finishResult = result;
		}
		switch (what) {
			case 1:
				conferenceEnded = true;
				finish();
				break;
			case 2:
				// 40230 stops the join timeout and asks: onNegative restarts the timeout and
				// rejoins by code or by channel, onPositive finishes.
				if (errorCode == 40230) {
					uiHandler.removeMessages(2050);
					MessagePopupDialogFragment popupFragment = MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.TwoButtonPopup, getString(R.string.server_sync_error_message));
					popupFragment.setListener(new MessagePopupDialogFragment.PopupListener() {
						@Override
						public void onNegative() {
							uiHandler.sendEmptyMessageDelayed(2050, 15000L);
							if (isAccessCodeSent) {
								conferenceController.joinByCode(accessCode);
							} else {
								conferenceController.participateByChannel(conferenceType);
							}
						}

						@Override
						public void onPositive() {
							finish();
						}
					});
					dialogHost.onDialogAction(popupFragment, MessagePopupDialogFragment.getFactoryTag());
					break;
				}
				conferenceEnded = true;
				finish();
				break;
			case 4:
				runOnMain(new Runnable() {
					@Override
					public void run() {
						if (conferenceController != null) {
							conferenceController.leaveConference();
						} else {
							finish();
						}
					}
				});
				break;
			case 6:
				// 40230 asks: onPositive finishes, onNegative leaves.
				if (errorCode == 40230) {
					uiHandler.removeMessages(2050);
					MessagePopupDialogFragment popupFragment = MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.TwoButtonPopup, getString(R.string.server_sync_error_message));
					popupFragment.setListener(new MessagePopupDialogFragment.PopupListener() {
						@Override
						public void onPositive() {
							finish();
						}

						@Override
						public void onNegative() {
							conferenceController.leaveConference();
						}
					});
					dialogHost.onDialogAction(popupFragment, MessagePopupDialogFragment.getFactoryTag());
					break;
				}
				// Marks an asked end and leaves only once.
				endRequested = true;
				if (conferenceEnded) {
					break;
				}
				conferenceEnded = true;
				conferenceController.leaveConference();
				break;
			case 17:
				finish();
				break;
			case 22:
				sendMessage(getString(R.string.document_delete_failed));
				break;
			case 101:
			case 314:
				finish();
				// these codes also finish again on the main thread
			case 5:
				runOnMain(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * Logs the pause to Crashlytics.
	 */
	@Override
	public void onPause() {
		super.onPause();
		FirebaseCrashlytics.getInstance().log("RM_OnPause");
	}

	/**
	 * Forwards PiP mode changes to the PiP controller.
	 */
	@Override
	public void onPictureInPictureModeChanged(boolean enabled) {
		super.onPictureInPictureModeChanged(enabled);
		pictureInPicture.onPipModeChanged(enabled);
	}

	/**
	 * Shows the channel info view as opened from the invite action.
	 */
	@Override
	public void invite() {
		if (analyticsEnabled) {
			conferenceController.sendEvent(EventKind.Click, ViewMode.Default, EventDetail.Invite);
		}
		updateChannelInfo(true);
	}
    /**
     * Camera state last set by onVideoStateChanged; recoverCamera acts only while it is true.
     */
    private boolean videoOn;
    /**
     * Mic state last set by onMicStateChanged.
     */
    private boolean micOn;

    /**
     * HTTP errors: the result is replaced when fromHttpError gives one; codes 1, 2, 5 and 17
     * finish, 4 and 6 leave (or finish without a controller), 22 shows a notice.
     */
    @Override
    public void setState(final int state, int code) {
        final ConferenceFinishResult aFailure = ConferenceFinishResult.fromHttpError(requireContext(), state, code, conferenceType);
        if(aFailure != null)
            finishResult = aFailure;

        switch (state){
            case 1:
            case 2:
            case 5:
            case 17:
                conferenceEnded = true;
                finish();
                break;
            case 4:
            case 6:
                if (conferenceController != null)
                    conferenceController.leaveConference();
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

    /**
     * Guests get a notice; others lock or unlock the meeting. Live meetings log the click first.
     */
    @Override
    public void setLocked(boolean lock) {
        if(isNotReady()) return;
        if(analyticsEnabled)
            conferenceController.sendEvent(EventKind.Click, ViewMode.Default, EventDetail.Lock);

        if(conferenceController.isGuest())
            sendMessage(getString(R.string.limit_lock_setting_conference));
        else
            conferenceController.setConferenceLocked(lock);
    }

    /**
     * Logs the resume to Crashlytics.
     */
    @Override
    public void onResume() {
        super.onResume();
        FirebaseCrashlytics.getInstance().log("RM_OnResume");
    }

    /**
     * Coming back restores the camera and timer, keeps the screen on and stops the timeout
     * notification, unless the meeting ended.
     */
    @Override
    public void onStart() {
        super.onStart();

        FirebaseCrashlytics.getInstance().log("RM_OnStart");
        if(conferenceEnded) return;

        handleOrientationChange();
        if(conferenceController != null)
            conferenceController.setKeepScreenOn(true);

        startNotificationService(createNotificationIntent("com.raltetix.remotemeeting.notification.timeout.stop"));
    }

    /**
     * Going to the background turns the own camera off and hides the screen, starts the timeout
     * notification when the endpoint is not sharing, and stops the elapsed-time timer; nothing
     * after the end.
     */
    @Override
    public void onStop() {
        super.onStop();

        if(conferenceEnded) return;

        if(conferenceController != null){
            // The assignment stores the inverse of the camera's state in isFirstRun, so this block
            // runs only while the camera is on. It is switched off and videoOn cleared before
            // going to the background.
            if(!(isFirstRun = !conferenceController.isOwnCameraOn())) {
                conferenceController.setCameraState( false );
                conferenceController.pauseCamera();
                videoOn = false;
                updateCameraState( false );
            }

            hidden = true;
            conferenceController.setKeepScreenOn( false );
        }

        if(conferenceController != null && !conferenceController.isSelfHost()){
            if(!isNotReady())
                startNotificationService(createNotificationIntent("com.raltetix.remotemeeting.notification.timeout.start"));
        }

        cancelTimeoutTimer();
    }

    /**
     * On restore it returns at once, so everything below runs only on a fresh start. Without
     * arguments the screen fails and finishes; otherwise the intro shows until the precondition
     * view model delivers the bundle.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        if(bundle != null)
            return;

        // PiP state changes become setConferenceActive calls on the main thread.
        pictureInPicture.setListener(enabled -> this.postConferenceActive(enabled));
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bindViews(view);
        Bundle arguments = getArguments();
        if(arguments == null) {
            finishResult = new ConferenceFinishResult.ConferenceFail("arguments null");
            hasInvalidArguments = true;
            finish();
            return;
        }

        ViewTracer.logDebug("conference fragment enter");
        // The bundle read later comes from this view model, not from getArguments.
        preConditionViewModel= new ViewModelProvider(this).get(ConferencePreConditionViewModel.class);
        preConditionViewModel.getBundleEvent().observe(getViewLifecycleOwner(), new ValueConsumer<Event<Bundle>>() {
            @Override
            public void accept(Event<Bundle> event) {
                // Handle the precondition result only once.
                preConditionViewModel.getBundleEvent().removeObserver(this);

                showRetryDialog();
                readConferenceArguments((Bundle) event.getContent());
            }
        });

        showSharePopup();
        // The view lifecycle drives finishUI on ON_START.
        getViewLifecycleOwner().getLifecycle().addObserver(this);
    }

    /**
     * Stores the full-screen flag in hasStarted and passes it to the layout and the mic view.
     */
    @Override
    public void setFullScreenState(boolean enabled)
    {
        if(isNotReady()) return;
        conferenceController.setLayoutEnabled(enabled);

        this.hasStarted = enabled;
        mediaController.setMicrophoneMuted(enabled);
    }

    @Override
    public void setAdminMode(boolean enabled) {
        if(analyticsEnabled)
            conferenceController.sendEvent(EventKind.Click, ViewMode.Default, EventDetail.ModeratorMode);
        // Enabling asks for confirmation first. The titled variant, used when the room is open,
        // also shows the session key. Confirming runs endVoiceAdmin if isCameraOn, otherwise it
        // takes the admin role. Disabling gives the role up.
        if(enabled){
            MessagePopupDialogFragment aPopup;
            if(conferenceController.isHostMode()){
                aPopup = MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.TitleTwoButtonPopup,

                        String.format(getString(R.string.voice_admin_get_warning_message), conferenceController.getTitle()),
                        String.format(getString(R.string.voice_admin_user), conferenceController.findDisplayName(conferenceController.getHostId())));
            } else
                aPopup = MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.TwoButtonPopup,

                        String.format(getString(R.string.voice_admin_get_warning_message), conferenceController.getTitle()), null);

            aPopup.setListener(new MessagePopupDialogFragment.PopupListener() {
                @Override
                public void onPositive() {
                }
                @Override
                public void onNegative() {
                    if(conferenceController.isCameraOn()) {
                        endVoiceAdmin();
                    }
                    else {
                        conferenceController.setVoiceAdmin(true);
                    }
                }

            });
            dialogHost.onDialogAction(aPopup, MessagePopupDialogFragment.getFactoryTag());
        } else
            conferenceController.setVoiceAdmin(enabled);
    }

    /**
     * Ends the meeting unless the progress circle shows, and drops the system receiver either way.
     */
    public void resumeSession() {
        if (conferenceController != null && !isPipViewVisible()) {
            resetMediaState();
            setProgressAnimationEnabled(true);
        }

        unregisterPhoneStateReceiver();
    }

    @Override
    public void toggleScreenShareMode() {
        // The sharer stops sharing directly (and the screen takes the end back: stopScreenShare). Others need
        // active audio, and a presenter is refused while live; then the screen capture is asked for (its grant
        // starts the share, code 453).
        if (conferenceController.isSelfHost()) {
            conferenceController.stopSharingEndSignal();
            stopScreenShare();
        } else {
            if(!isAudioActive())
                return;

            if (conferenceController.isMqttConnectedCheck() && conferenceController.isLiveMeeting()) {
                sendMessage(getString(R.string.admin_control_limit_message));
                return;
            }

            // PiP is disabled before the capture permission dialog opens.
            setSharingMode( false );
            conferenceController.getScreenShareController().startScreenSharePermission(null);
        }
    }

    /**
     * Events are dispatched to the PiP manager first; some codes then run their handler on the
     * main thread. Nothing after the end.
     */
    @Override
    public void dispatch(int aCode, Object data, Object payload) {
        new StringBuilder().append("onConferenceEvent drawing eventCode =  ").append(aCode);

        if(conferenceEnded) return;

        pipManager.handleConferenceEvent(aCode, (String) data, payload);
        // 147: a participant's reaction flies up the screen.
        if (aCode == 147) runOnMain(() -> onUserReaction(payload));
        // 111: a participant asks this endpoint, the voice admin, to let it speak.
        if (aCode == 111) runOnMain(() -> onVoiceRequest(payload));
        // 110: someone took (or released) the voice admin role.
        if (aCode == 110) runOnMain(() -> onVoiceAdminGain(payload));
        // 115: the host removed an endpoint from the meeting; if it is this one, its meeting ends.
        if (aCode == 115) runOnMain(() -> onOutOfConferenceUser(payload));
        // 113, 116: the admin turned every mic (every camera) on or off.
        if (aCode == 113) runOnMain(() -> onVoiceGroupChanged(payload));
        if (aCode == 116) runOnMain(() -> onCameraGroupChanged(payload));
        // 97: the live meeting's bot sends a message (a chat line, the timeline, the minutes, the replay layer).
        if (aCode == 97) runOnMain(() -> onLiveMeetingMessage(payload));
        // 331: a document was uploaded for sharing.
        if(aCode == 331) {

            runOnMain( new Runnable() {
                @Override
                public void run() {
                    // The timeline logs the first document's file name.
                    final DocumentShareElements info = (DocumentShareElements) payload;
                    eventLogger.sendTypedTextMessage(info.getEndpointID(),
                            RoomEventType.DOCUMENT_UPLOAD, info.getDocuments().get(0).getFileName());
                }
            });

        }
    }

    /**
     * The same permission check as isAudioActive and isVideoActive.
     */
    public boolean canAcceptRemoteInput() {
        return checkFeaturePermission(conferenceController.getConferenceDataRepository().getConnectionState());
    }

    public void handleNetworkState(int what) {
        new StringBuilder().append("onNetworkStateChanged, set=").append( what);
        isNotReady();
    }

    @Override
    public void showTimeline() {
        showConferenceEnd();
        if(analyticsEnabled)
            conferenceController.sendEvent(EventKind.Click, ViewMode.Default, EventDetail.TimeLine);
    }

    /**
     * False without a controller, else the manager's ready flag.
     */
    public boolean isConferenceActive(){
        if(conferenceController == null)
            return false;
        return conferenceController.isMeetingReady();
    }

    /**
     * Shows the badge and hides the timer text; the count is the unread messages plus
     * getMaxParticipants. Skipped in picture-in-picture.
     */
    public void updateParticipantBadge() {
        if(isNotReady())
            return;

        if( pictureInPicture.isPipAvailable()) {
            return;
        }

        if(messageCountView != null) {
            AppUtils.setViewVisible(badgeIcon, true);
            AppUtils.setViewVisible(timerText, false);
            int count = baseParticipantCount + conferenceController.getMaxParticipants();
            messageCountView.setCount(count);
        }
    }

    /**
     * Sharing is enabled or disabled in the manager and the PiP manager together.
     */
    @Override
    public void onSharingEnabledChanged(boolean enabled) {
        conferenceController.setSharingEnabled( enabled );
        pipManager.setSharingEnabled(enabled);
    }

    /**
     * A tap on a participant toggles its pin. It needs a ready meeting with state not saved, pins
     * enabled in host mode, a known endpoint and permission; taps within 800 ms of the last
     * accepted one are ignored. Example: accepted at 1000, ignored at 1500, accepted at 1900.
     */
    @Override
    public void onAttendeeClick(int session) {
        if(isNotReady()) return;
        if(isOtherStateActive()) return;

        if(conferenceController.isHostMode() && !conferenceController.isPinEnabled()) {
            sendMessage(getString(R.string.pin_not_set));
            return;
        }

        if(!conferenceController.hasEndpoint(session)) return;
        if(!conferenceController.isAllowed()){
            sendMessage(getString(R.string.pin_not_set_remote_control));
            return;
        }

        final Date currentTime = new Date();
        final long time = currentTime.getTime();

        // Ignore repeated taps within 800 ms.
        if ((time - lastPinTime) < 800) return;

        lastPinTime = time;

        // The release guide shows before a first pin is set.
        if (!adminPinSet)
            sendMessage(getString(R.string.pip_release_guide_message));

        // The toggle's result becomes the admin pin flag and drives applyRoomState.
        this.adminPinSet = conferenceController.togglePin(session);

        if (analyticsEnabled && adminPinSet)
            conferenceController.sendEvent(EventKind.Click, session,EventDetail.Pin);

        final String endpointID = conferenceController.getEndpointIdAt(session);
        applyRoomState(endpointID, adminPinSet, (conferenceController.isHostMode()),
                conferenceController.getAutoRecording());
        mediaController.updateViews();
    }

    @Override
    public void switchCamera() {
        if(isNotReady()) return;
        // The self view and PiP strip mirror only the front camera.
        conferenceController.switchCamera(new LocalCaptureStream.StateListener() {
            @Override
            public void onStateChanged(boolean frontCamera) {
                remoteRenderer.setMirror(frontCamera);
                pipManager.setMirror(frontCamera);
            }
        });

        sendMessage(getString(R.string.camera_changed));
    }

    /**
     * Consent popup for a recording, shown under recordPopupTag so other methods can find it;
     * onPositive ends the meeting, onNegative stays.
     */
    @Override
    public void onFinishMeetingClick() {
        final MessagePopupDialogFragment.PopupType popupType = MessagePopupDialogFragment.PopupType.TwoButtonPopup;
        final String message = getString(R.string.recording_consent_popup_message);
        final int[] actionTexts = new int[]{R.string.finish_meeting, R.string.ok};

        final MessagePopupDialogFragment aPopup = MessagePopupDialogFragment.newInstance(popupType,message, actionTexts[0], actionTexts[1], null);
        aPopup.setListener(new MessagePopupDialogFragment.PopupListener() {
            @Override
            public void onPositive() {
                endMeeting();
            }
            @Override
            public void onNegative() {
                stayInMeeting();
            }
        });

        dialogHost.onDialogAction(aPopup, recordPopupTag);
    }

    /**
     * The camera is turned on or off and the views follow. A user change in a non-seminar meeting
     * shows a notice, the menus and participants list are updated, and live meetings log it. The
     * flag is stored even when not ready.
     */
    @Override
    public void onVideoStateChanged(boolean enabled, boolean fromUser) {
        new StringBuilder().append("onVideoStateChanged, set=").append(enabled);

        this.videoOn = enabled;
        if(isNotReady()) return;

        conferenceController.setCameraState( videoOn );
        if (videoOn) {
            conferenceController.resumeCamera();
        } else {
            conferenceController.pauseCamera();
        }

        updateCameraState(videoOn);

        if(!conferenceController.isSeminar() && fromUser){
            final String message;
            if(enabled)
                message = getString( R.string.box_set_turn_on_camera_message);
            else
                message = getString(R.string.box_set_turn_off_camera_message);

            showMessageIfForeground(message);
        }

        conferenceModel.onStop();
        // The quick menu's micAdminOn is its camera button's state (its binding draws the camera from it).
        quickMenuViewModel.refreshMicAdminState();
        participantsViewModel.setCameraEnabled(enabled);
        if(analyticsEnabled) {
            if (videoOn)
                conferenceController.sendEvent(EventKind.Click,  ViewMode.On,EventDetail.Camera);
            else
                conferenceController.sendEvent(EventKind.Click,  ViewMode.Off,EventDetail.Camera);
        }
    }

    /**
     * An active meeting ends for everyone; otherwise the request is only recorded.
     */
    @Override
    public void onRoomFinished() {
        if(isNotReady()) return;
        // An active conference ends for everyone. Otherwise the request is just recorded in
        // finishRequested2.
        if (isConferenceActive())
            endConferenceWithSecondOption();
        else
            finishRequested2 = true;
    }

    @Override
    public void onFinished() {
        if(conferenceEnded) return;
        // With appNavigator enabled, exiting needs confirmation, and only the second popup button
        // resets media. In that path an inactive conference sets no flag. Without appNavigator, an
        // active conference is reset immediately, and an inactive one only records the request in
        // finishRequested2.
        if (analyticsEnabled) {
            conferenceController.sendEvent(EventKind.Click,  ViewMode.Default,EventDetail.Exit);

            MessagePopupDialogFragment aPopup =
            MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.TwoButtonPopup,
                    getString(R.string.live_meeting_finish_confirm),
                    R.string.cancel, R.string.exit,null);
            aPopup.setListener(new MessagePopupDialogFragment.PopupListener() {
                @Override
                public void onPositive() {
                }
                @Override
                public void onNegative() {
                    if (isConferenceActive())
                        resetMediaState();
                }
            });
            dialogHost.onDialogAction(aPopup, MessagePopupDialogFragment.getFactoryTag());
            return;
        }

        if (isConferenceActive())
            resetMediaState();
        else
            finishRequested2 = true;
    }

    /**
     * Opens the participants list; live meetings log the click.
     */
    @Override
    public void showParticipants() {
        showErrorDialog();
        if(analyticsEnabled)
            conferenceController.sendEvent(EventKind.Click, ViewMode.Default, EventDetail.ParticipateList);
    }

    public void setSharingMode(final boolean enabled) {
        // Returns when picture-in-picture is already in that state, so the callback is not
        // re-registered. The callback is set before the state changes.
        if(pictureInPicture.isEnabled() == enabled)
            return;

        if(enabled)
            userLeaveHintSupport.setCallback( this::cancelPopup);
        else
            userLeaveHintSupport.setCallback(null);
        pictureInPicture.setEnabled(enabled);
    }

    /**
     * Admin camera and mic controls are logged as on or off; other controls are ignored.
     */
    @Override
    public void onControlEvent(final ControlEvent event) {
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

    /**
     * Only ORIENTATION_LANDSCAPE maps to landscape here, so an undefined orientation counts as
     * portrait, while handleOrientationChange counts it as landscape. On a change, orientation
     * observers are notified, the menu redrawn outside PiP and the overlays repositioned.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        ViewTracer.logVerbose("onConfigurationChanged: "+config);
        super.onConfigurationChanged(config);

        RenderMode mode = RenderMode.RENDER_MODE_PORTRAIT;
        final int orientationNumber = config.orientation;
        if (orientationNumber == Configuration.ORIENTATION_LANDSCAPE)
            mode = RenderMode.RENDER_MODE_LANDSCAPE;

        if (mode != this.renderMode) {
            renderMode = mode;

            // Notify observer.
            if(listenerRegistry != null)
                listenerRegistry.post(new OrientationEvent(orientationNumber));

            if( !pictureInPicture.isPipAvailable()){
                setRenderMode(this.renderMode);
                replaceMenu();
            }
            sharePipView.resetPosition();
            customModeNameView.resetTranslation();
        }
        stopHeartAnimation(heartLayout);
    }

    /**
     * Opens the document storage when the permission check passes; live meetings log the click.
     */
    @Override
    public void toggleDocumentShare() {
        if(analyticsEnabled)
            conferenceController.sendEvent(EventKind.Click, ViewMode.Default, EventDetail.DocumentShare);

        if(!isVideoActive())
            return;

        dismissFragments( false );
    }

    /**
     * Shows the update info panel only when the settings repository says so.
     */
    public void showPendingDialog() {
        if( menuViewModel.getSettingRepository().isUpdateInfoVisible()) {
            runWithFragmentManager(manager -> showUpdateInfo( manager ));
        }
    }

    /**
     * Chat follows the flag, but stays off while the owner is ready.
     */
    @Override
    public void setBlinkVisible(boolean enabled) {
        if(isNotReady()) return;
        conferenceController.setChatEnabled( enabled && !isOwnerReady);
    }

    /**
     * A Timer thread sends message 0 to timerHandler every second, starting after one second; each
     * call replaces the timer.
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

    /**
     * Creates the injected component only on a fresh start.
     */
    @Override
    public void onCreate(@Nullable Bundle bnd) {
        super.onCreate(bnd);

        // componentManager.create() runs only on a fresh creation, not on restore.
        if(bnd != null)
            return;
        componentManager.create();
    }

    /**
     * Turns the mic on or off and updates the views. The status overlay changes only with getCount
     * at 1, a user change shows a notice, and live meetings log it.
     */
    @Override
    public void onMicStateChanged(boolean enabled, boolean fromUser) {
        new StringBuilder().append("onMicStateChanged, set=").append(enabled);
        if (isNotReady()) return;

        micOn = enabled;

        conferenceController.setMicEnabled( enabled );
        if (micOn) {
            conferenceController.resumeAudio();
        } else {
            conferenceController.pauseAudio();
        }

        if(conferenceController.getCount() == 1)
            audioMuteHelper.setMicStatus(micOn);

        pipManager.updateDeviceState(MediaDeviceType.Mic, DeviceStatus.fromEnabled(enabled));
        if(fromUser) {
            final String message;
            if(enabled)
                message = getString(R.string.box_set_turn_on_mic_message);
            else
                message = getString(R.string.box_set_turn_off_mic_message);

            showMessageIfForeground(message);
        }

        // Menu view model and quick menu are told after the mic change.
        conferenceModel.onStart();
        // The quick menu's cameraOn is its mic button's state (its binding draws the mic from it).
        quickMenuViewModel.refreshCameraState();
        participantsViewModel.setMicEnabled(enabled);

        if(analyticsEnabled) {
            if (micOn)
                conferenceController.sendEvent(EventKind.Click, ViewMode.On, EventDetail.Mic);
            else
                conferenceController.sendEvent(EventKind.Click, ViewMode.Off, EventDetail.Mic);
        }
    }
    private ImageView backgroundImageView;
    private boolean viewInitialized;
    private int currentLevel;
    private boolean layoutChanged;
    private boolean locked;
    /**
     * Meeting lock state from event 112.
     */
    private Object pendingEventData;
    /**
     * Set with reconnectCompleted cleared when a reconnect starts (event 430).
     */
    private boolean reconnecting;
    private boolean pipRequested;
    private boolean reconnectCompleted;

    /**
     * Main event table of the manager. The finish result is updated first, the PiP manager gets
     * each event, and most cases post their handler to the main thread; cases without runOnMain
     * run on the caller's thread. Dropped when not added or without a controller.
     */
    @Override
    public void update(int eventCode, Object data) {
        new StringBuilder().append("onConferenceEvent eventCode =  ").append(eventCode);
        if (isFragmentInvalid()) {
            return;
        }
        ConferenceFinishResult fromConferenceEvent = ConferenceFinishResult.fromConferenceEvent(requireContext(), eventCode, data, conferenceType);
        if (fromConferenceEvent != null) {
            finishResult = fromConferenceEvent;
        }

        this.pipManager.dispatchEvent(eventCode, data == null ? "" : data.toString(), data);
        switch (eventCode) {
            case 1:
                // Event 1: restarts the camera for video content.
                switchContentMode(Conference.ContentType.VIDEO);
                break;
            case 2:
            case 18:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (ConferenceFragment.this.conferenceController != null) {
                            // Demo mode and live meeting flags are refreshed from the manager
                            // before the demo notice is decided.
                            ConferenceFragment.this.demoMode = ConferenceFragment.this.conferenceController.getConferenceDataRepository().isConnected();
                            ConferenceFragment.this.analyticsEnabled = ConferenceFragment.this.conferenceController.isLiveMeeting();
                            // The demo-mode notice appears only in a demo (the store's demo mode,
                            // its isConnected), the camera off and not a live meeting. The frozen state only
                            // chooses which message text is shown.
                            if (ConferenceFragment.this.demoMode && !ConferenceFragment.this.conferenceController.isCameraOn() && !ConferenceFragment.this.analyticsEnabled) {
                                MessagePopupDialogFragment newInstance = MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.TitleOneButtonPopup,
                                        ConferenceFragment.this.getString(ConferenceFragment.this.conferenceController.isGuest()
                                                ? com.raltetix.remotemeeting.application.R.string.demo_mode_info_promotion
                                                : com.raltetix.remotemeeting.application.R.string.demo_mode_info),
                                        ConferenceFragment.this.getString(com.raltetix.remotemeeting.application.R.string.demo_mode_info_title));
                                ConferenceFragment.this.dialogHost.onDialogAction(newInstance, MessagePopupDialogFragment.getFactoryTag());
                            }
                            ConferenceFragment.this.pipManager.setConferenceId(ConferenceFragment.this.conferenceController.getConferenceId());
                        }
                    }
                });
                // Events 2 and 18 restart the camera for video content.
                setContentType(Conference.ContentType.VIDEO);
                break;
            case 3:
                setContentType(Conference.ContentType.DOCUMENT);
                break;
            case 4:
                // Event 4 uploads the call records and finishes.
                runOnMain(() -> checkCdrAndFinish());
                break;
            case 5:
                runOnMain(() -> onConferenceDataLoaded(data));
                break;
            case 7:
                setContentType(Conference.ContentType.SCREEN);
                break;
            case 9:
                runOnMain(() -> onAccessCodeLocked());
                break;
            case 10:
                runOnMain(() -> onScreenShareStopped());
                break;
            case 11:
                runOnMain(() -> initStartTimeIfNeeded());
                break;
            case 17:
                runOnMain(() -> onReservationShare(data));
                break;
            case 20:
                runOnMain(() -> onAccessCodeReady());
                break;
            case 21:
                setContentType(Conference.ContentType.SEMINAR);
                break;
            case 95:
                // The media server is ready: once the meeting is active, the session starts (it stops the join's 15 s timeout).
                runOnMain(() -> stopTimerOnEnd());
                break;
            case 103:
                runOnMain(() -> onPresenterChanged(data));
                break;
            case 104:
                runOnMain(() -> onSpeakerStateChanged(data));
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
            case 91:
                // The session ended: the same account joined from another device (newSession).
                runOnMain(() -> finishForOtherJoin());
                break;
            case 92:
                // The session ended: the partner ended it (endSessionByPartner).
                runOnMain(() -> finishForPartnerLeft());
                break;
            case 110:
                if (!conferenceEnded) {
                    runOnMain(() -> onNetworkUnstable());
                }
                break;
            case 112:
                runOnMain(() -> onLockStateChanged(data));
                break;
            case 113:
            case 116:
                runOnMain(() -> onRecordingStateChanged());
                break;
            case 114:
                runOnMain(() -> onMicMuteRequested());
                break;
            case 201:
                runOnMain(() -> onLayoutChanged(data));
                break;
            case 202:
                runOnMain(() -> onMainViewChanged(data));
                break;
            case 203:
                runOnMain(() -> onSpeakerChanged(data));
                break;
            case 204:
                runOnMain(() -> onSetHostPins(data));
                break;
            case 205:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (ConferenceFragment.this.isNotReady()) {
                            return;
                        }
                        // Event 205 restarts media and camera, reloads the conference info and
                        // updates the timeout.
                        ConferenceFragment.this.conferenceController.startMedia();
                        ConferenceFragment.this.conferenceController.startCamera(ConferenceFragment.this.conferenceController.getEglContext(), ConferenceFragment.this.audioOn);
                        ConferenceFragment.this.reloadState();
                        ConferenceFragment.this.leaveConference();
                    }
                });
                break;
            case 214:
                // The handler posts itself to the main thread.
                onMainSpeakerChanged((MainSpeakerStateRes) data);
                break;
            case 215:
                runOnMain(() -> onVideoStateChanged(data));
                break;
            case 216:
                runOnMain(() -> onVideoPaused());
                break;
            case 217:
                runOnMain(() -> onVideoResumed());
                break;
            case 224:
                runOnMain(() -> onChatMessage(data));
                break;
            case 226:
                break;
            case 228:
                if (!conferenceEnded) {
                    // Asks the manager for the endpoint list on the caller's thread.
                    conferenceController.refreshEndpointList();
                }
                break;
            case 229:
                runOnMain(() -> onPollStarted(data));
                break;
            case 230:
                runOnMain(() -> onPollEnded());
                break;
            case 231:
                runOnMain(() -> onPollUpdated(data));
                break;
            case 232:
                runOnMain(() -> onPollResult(data));
                break;
            case 234:
                runOnMain(() -> onQuestionAdded(data));
                break;
            case 235:
                runOnMain(() -> onQuestionsCleared());
                break;
            case 236:
                runOnMain(() -> onQuestionAnswered(data));
                break;
            case 237:
                runOnMain(() -> onQuestionRemoved(data));
                break;
            case 238:
                runOnMain(() -> onQuestionUpdated(data));
                break;
            case 244:
                // The meeting was ended for this endpoint: the end counts as asked for, and it
                // leaves only once.
                endRequested = true;
                if (!conferenceEnded) {
                    conferenceEnded = true;
                    conferenceController.leaveConference();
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
                runOnMain(() -> onBluetoothStateUpdated());
                break;
            case 313:
                runOnMain(() -> onAudioRouteChanged(data));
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
                runOnMain(() -> onVolumeChanged(data));
                break;
            case 322:
                runOnMain(() -> onLayoutDescriptionChanged(data));
                break;
            case 323:
                runOnMain(() -> onHeadsetPlugged());
                break;
            case 324:
                runOnMain(() -> onHeadsetUnplugged());
                break;
            case 325:
                runOnMain(() -> onDeviceInfoReceived(data));
                break;
            case 326:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // The host's mic hold is announced only while audio is locked and the
                        // endpoint paused.
                        if (!ConferenceFragment.this.isNotReady() && ConferenceFragment.this.conferenceController.isAudioLocked() && ConferenceFragment.this.conferenceController.isPaused()) {
                            ConferenceFragment.this.showAudioBlockedNotice();
                        }
                    }
                });
                break;
            case 327:
                runOnMain(() -> onPermissionResult(data));
                break;
            case 329:
                runOnMain(() -> onPermissionDenied(data));
                break;
            case 330:
                runOnMain(() -> onDocumentShareDeleted(data));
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
                        // Event 401: the channel info is updated and the layout lock reset.
                        ConferenceFragment.this.updateChannelInfo();
                        ConferenceFragment.this.conferenceController.resetLayoutLocked();
                    }
                });
                break;
            case 402:
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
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
                // A reconnect began: the join timeout restarts for 15 s and the recording flag is
                // set.
                reconnecting = true;
                reconnectCompleted = false;
                uiHandler.sendEmptyMessageDelayed(2050, 15000L);
                mediaController.setRecording(true);
                break;
            case 431:
                runOnMain(() -> onReconnected());
                break;
            case 452:
                // Event 452: PiP is enabled again.
                setSharingMode(true);
                break;
            case 453:
                runOnMain(() -> onShareRequestReceived(data));
                break;
            default:
                break;
        }
    }

    /**
     * The back callback is tied to the view lifecycle, so the back key does nothing while the view
     * exists.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
        return inflater.inflate(com.raltetix.remotemeeting.application.R.layout.conference_screen, container, false);
    }

    /**
     * Recomputes whether PiP is allowed and restarts the meeting timeout.
     */
    @Override
    public void onConfirm() {
        updateFullScreenState();
        scheduleHeartbeat();
    }

    /**
     * Tears down in order: receivers, timer, dialogs, controller, handler messages and device
     * state. With invalid arguments it stops there; otherwise the audio router, renderers,
     * keep-screen flag, event bus registration and notification service are released, and the
     * component last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
        cancelTimeoutTimer();
        if (dialogHost != null) {
            dialogHost.onDismiss();
            dialogHost = null;
        }
        appNavigator = null;
        if (conferenceController != null) {
            conferenceController.stopAll();
            conferenceController.setCameraState(false);
            conferenceController.resumeMediaSession();
            conferenceController.release();
            conferenceController = null;
        }
        // Drops every queued message and callback of uiHandler.
        uiHandler.removeCallbacksAndMessages(null);
        DeviceStateManager.getInstance(requireContext()).release();
        unregisterPhoneStateReceiver();
        // With invalid arguments, teardown stops here. The audio router, renderers, window flag,
        // listener registry, notification service and componentManager are left as they are.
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
        videoRenderer = null;
        remoteRenderer = null;
        // Clears flag 128, which is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, the flag
        // onViewCreated added.
        requireActivity().getWindow().clearFlags(128);
        setProgressAnimationEnabled(false);
        if (listenerRegistry != null) {
            listenerRegistry.unregister(this);
        }
        uiHandler.removeMessages(2050);
        uiHandler.removeMessages(2052);
        uiHandler.removeMessages(32771);
        debugFlag = false;
        stopNotificationService();
        // componentManager is released last, after every step above that might still use it.
        componentManager.release();
    }

    /**
     * Failures to unregister are ignored.
     */
    private void unregisterNetworkReceiver() {
        try {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(connectivityReceiver);
        } catch (Exception ignore) {
        }
    }

    /**
     * All panels are children of this fragment, so the child manager is used throughout.
     */
    private FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    private void onEmptyAction() {
    }

    private void onControlsVisibilityChanged(Boolean visible) {
        setControlsVisible(visible);
    }

    private void onLockStateChanged(Object state) {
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
        int minutes = conferenceController.getTimeLimitMinutes();
        // Example: a 45-minute limit gives 2,700,000 ms.
        return minutes > 0 ? minutes * 60 * 1000L : 600000L;
    }

    private static void ignoreBooleanResult(Boolean result) {
    }

    private static void ignoreEvent() {
    }

    private void setJumpCutRotation(boolean jumpCut) {
        // Passes 2 when jumpCut is true, else 0, as the rotation animation.
        setRotationAnimation(jumpCut ? 2 : 0);
    }

    private void changeLevel(int delta) {
        // Example: level 3 and delta -1 set 2.
        applyLevel(currentLevel + delta);
    }

    private void requestClearChildDialogs() {
        runWithFragmentManager(manager -> clearChildDialogs(manager));
    }

    private void onRejoinRequested() {
        rejoinConference();
    }

    private static void showPushJoinDialog(PushJoinDialogFragment fragment, FragmentManager manager) throws Exception {
        fragment.show(manager, PushJoinDialogFragment.getFactoryTag());
    }

    private void requestClearPopupDialogs() {
        runWithFragmentManager(manager -> clearPopupDialogs(manager));
    }

    /**
     * The start mode view shows the views for the renderer type.
     */
    private void onRendererTypeChanged(ScreenRendererType type) {
        startModeView.setConferenceViews(type);
    }

    private void onMqttDisconnected() {
        // The meeting's connection dropped: its end offers the user to join again.
        isReconnecting = true;
        applyConnectionFailure(ServerConfig.ErrorType.DisconnectMQTT);
    }

    private static void showPushJoinDialogAgain(PushJoinDialogFragment fragment, FragmentManager manager) throws Exception {
        fragment.show(manager, PushJoinDialogFragment.getFactoryTag());
    }

    @FunctionalInterface
    interface FragmentManagerTask {
        void run(FragmentManager manager) throws Exception;
    }

    private void setRenderMode(RenderMode mode) {
        RenderMode portrait = RenderMode.RENDER_MODE_PORTRAIT;
    }

    /**
     * This screen asks for full-screen system UI.
     */
    @Override
    @Nullable
    protected DisplayMode getSystemUiMode() {
        return DisplayMode.FULL;
    }

    /**
     * Ends the meeting.
     */
    @Override
    public void onEndRequested() {
        resetMediaState();
    }

    /**
     * Delegates to dialogHost, which holds the child manager.
     */
    @Override
    public boolean isDialogShowing(String tag) {
        return dialogHost.isDialogShowing(tag);
    }

    @Override
    public void onDismiss() {
        dialogHost.onDismiss();
    }

    @Override
    public void onMessage(@NonNull String message) {
        dialogHost.onMessage(message);
    }

    @Override
    public void onDialogAction(@NonNull DialogFragment fragment, @NonNull String tag) {
        dialogHost.onDialogAction(fragment, tag);
    }

    /**
     * The payload is a string resource id shown as a notice.
     */
    @Override
    public void attachView(Object data) {
        runOnMain(() -> showNotice((Integer) data));
    }

    /**
     * The payload text shows in a popup whose onPositive ends the meeting.
     */
    @Override
    public void onDetach(Object data) {
        runOnMain(() -> {
            MessagePopupDialogFragment messagePopupDialogFragment = MessagePopupDialogFragment.newInstance((String) data);
            messagePopupDialogFragment.setListener(new MessagePopupDialogFragment.PopupListener() {
                @Override
                public void onPositive() {
                    resetMediaState();
                }

                @Override
                public void onNegative() {
                }
            });

            dialogHost.onDialogAction(messagePopupDialogFragment, MessagePopupDialogFragment.getFactoryTag());
        });
    }

    @Override
    public void onAttach(Object data) {
        // The update check runs on the main thread.
        runOnMain(() -> audioController.checkForUpdate(data));
    }

    /**
     * Ends the meeting.
     */
    @Override
    public void onTimeout() {
        resetMediaState();
    }

    @Override
    public void requestCloseConfirmation(@NonNull CompletableDeferred<Boolean> deferred) {
        // Completes the deferred with the finish popup's answer.
        showFinishConferenceDialog(deferred::complete);
    }

    @Override
    public void requestEndReason(@NonNull CompletableDeferred<MeetingEndReason> deferred) {
        // Completes the deferred with the chosen end reason.
        showFinishDialog(deferred::complete);
    }

    @Override
    public void registerRenderer(@NonNull RendererType type, @NonNull SurfaceViewRenderer videoView) {
        // Attaches the renderer to the manager under the given type.
        conferenceController.attachRenderer(type, videoView);
    }

    @Override
    public void showPinSettings() {
        // Opens the pin setting panel.
        showKickDialog();
    }

    @Override
    @NonNull
    public String getViewTag() {
        return "ConferenceFragment";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Removes the emoji popup.
     */
    private void showAdminFragment() {
        runWithFragmentManager(fragmentManager -> removeEmojiPopUp(fragmentManager));
    }

    private void applyPipState(Boolean enabled) {
        setDualModeVisible(enabled);
    }

    private void onRetry() {
        requestRefresh();
    }

    /**
     * Removes the invite panel.
     */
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

    /**
     * Removes the menu panel.
     */
    private void showStartFragment() {
        runWithFragmentManager(fragmentManager -> removeMenuFragment(fragmentManager));
    }

    /**
     * Removes the voice request list.
     */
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
     * The id is stored and the main speaker updated on the main thread; a null id is skipped and
     * failures are ignored.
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

    /**
     * Removes the timeline panel.
     */
    private void showWaitingPopup() {
        runWithFragmentManager(fragmentManager -> removeTimeline(fragmentManager));
    }

    private void setSharePipState(ParticipantInfo model) {
        sharePipView.bindItem(model);
    }

    /**
     * Removes the main speaker notice.
     */
    private void showSpeakerSelect() {
        runWithFragmentManager(fragmentManager -> removeWhisperNotice(fragmentManager));
    }

    private void setCustomModeName(ParticipantInfo model) {
        customModeNameView.bindParticipant(model);
    }

    /**
     * Opens the conference info panel.
     */
    private void showNoticeDialog() {
        runWithFragmentManager(fragmentManager -> showConferenceInfo(fragmentManager));
    }

    /**
     * Opens the quick menu.
     */
    private void showExitDialog() {
        runWithFragmentManager(fragmentManager -> showQuickMenu(fragmentManager));
    }

    /**
     * Opens the custom mode setting.
     */
    private void showLeaveConfirm() {
        runWithFragmentManager(fragmentManager -> showCustomModeSetting(fragmentManager));
    }

    /**
     * Puts a new document renderer in the placeholder.
     */
    private void showSettingsDialog() {
        runWithFragmentManager(fragmentManager -> showDocumentRender(fragmentManager));
    }

    /**
     * Null ids are skipped; otherwise a LEAVE entry is logged.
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

    /**
     * The share button stops a running share. Otherwise document content closes any storage panel
     * and opens a new one, and other content starts a screen share.
     */
    private void bindStartModeClick(Conference.ContentType contentType) {
        startModeView.setShareButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNotReady()) {
                    return;
                }

                if (conferenceController.isSharing()) {
                    conferenceController.stopSharingEndSignal();
                    return;
                }

                if (contentType == Conference.ContentType.DOCUMENT) {
                    showAllowDialog();
                    startDocumentShare();
                } else {
                    startScreenShare();
                }
            }
        });
    }

    /**
     * True closes the menu at once; false schedules menuHide 3000 ms later, replacing any earlier
     * schedule.
     */
    private void onPipStateChanged(Event event) {
        if (Boolean.TRUE.equals(event.peekContent())) {
            showAudioDialog();
        } else {
            // A row that opens no page: the menu hides itself a few seconds later.
            cancelMenuHide();
            uiHandler.postDelayed(menuHide, 3000L);
        }
    }

    private void onEmptyEvent() {
    }

    private void showConfirmPopup() {
        runWithFragmentManager(fragmentManager -> showEmojiPopup(fragmentManager));
    }

    /**
     * Reloads the conference info.
     */
    private void reloadState() {
        refreshConferenceInfo();
    }

    /**
     * Shows the version info dialog with the listener.
     */
    private void showVersionInfo(EnterpriseVersionInfoDialogFragment.OnCloseListener listener) {
        runWithFragmentManager(fragmentManager -> showEnterpriseVersionInfo(listener, fragmentManager));
    }

    /**
     * Removes every flying heart; null is skipped.
     */
    private void stopHeartAnimation(@Nullable TCHeartLayout layout) {
        if (layout == null) return;
        layout.removeAllHearts();

    }

    /**
     * Starts the session once the meeting is ready.
     */
    private void stopTimerOnEnd() {
        startConferenceIfReady();
    }

    /**
     * Cancels and removes the admin finish popup.
     */
    private void showMessagePopup() {
        runWithFragmentManager(fragmentManager -> dismissAdminFinishPopup(fragmentManager));
    }

    /**
     * Removes the change-mode popup.
     */
    final void showVideoDialog() {
        runWithFragmentManager(fragmentManager -> removeChangeModePopup(fragmentManager));
    }

    private void stopTimerOnBack() {
        startConferenceIfReady();
    }

    /**
     * Opens the invite panel.
     */
    private void showSettingsPopup() {
        runWithFragmentManager(fragmentManager -> showInviteFragment(fragmentManager));
    }

    private void stopTimerOnLeave() {
        startConferenceIfReady();
    }

    /**
     * Removes the custom mode setting.
     */
    final void showLoadingDialog() {
        runWithFragmentManager(fragmentManager -> removeCustomModeSetting(fragmentManager));
    }

    private void cancelPendingWork() {
        requestLeave();
    }

    /**
     * Shows the text as a notice at the top of the screen.
     */
    final void sendMessage(String message) {
        noticeMessenger.show(Gravity.TOP, message);
    }

    /**
     * Removes the intro.
     */
    private void showRetryDialog() {
        runWithFragmentManager(fragmentManager -> hideIntroFragment(fragmentManager));
    }

    /**
     * Always posts, even on the main thread, so the runnable runs after the current work returns.
     */
    private void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Removes the document renderer and hides its placeholder.
     */
    private void showRequestDialog() {
        runWithFragmentManager(fragmentManager -> hideDocumentRender(fragmentManager));
    }

    /**
     * Lets the storage panel close itself.
     */
    private void showAllowDialog() {
        runWithFragmentManager(fragmentManager -> removeDocumentStorage(fragmentManager));
    }

    /**
     * True once state is saved or the fragment is being removed, when transactions and results
     * must wait.
     */
    private boolean isOtherStateActive() {
        return isStateSaved() || isRemoving();
    }

    /**
     * Opens the minutes panel.
     */
    private void showWarningDialog() {
        runWithFragmentManager(fragmentManager -> showMinutesFragment(fragmentManager));
    }

    /**
     * Removes the fragment with the tag.
     */
    private void showPinPopup(@NonNull String tag) {
        runWithFragmentManager(fragmentManager -> removeFragmentByTag(tag, fragmentManager));
    }

    /**
     * True after the end or without a controller; most handlers return on it.
     */
    final boolean isNotReady() {
        return conferenceEnded || conferenceController == null;
    }

    /**
     * Opens the participants list.
     */
    private void showErrorDialog() {
        runWithFragmentManager(fragmentManager -> showParticipantsList(fragmentManager));
    }

    /**
     * Opens the pin setting panel.
     */
    private void showKickDialog() {
        runWithFragmentManager(fragmentManager -> showPinSetting(fragmentManager));
    }

    private ConferenceListener asConferenceCallback() {
        return this;
    }

    @Override
    public void notifyRecordingStopped(@Nullable String filePath, @Nullable String fileName, boolean showToastOnAction) {
        // Passes the recording stop to the main thread; the flag comes first, then the file name
        // and path.
        runOnMain(() -> onRecordingStopped(showToastOnAction, fileName, filePath));
    }

    @Override
    public void notifyRecordingStarted(@Nullable String filePath, @Nullable String fileName, boolean rPodRecordRunning, boolean isScheduled) {
        // Passes the recording start to the main thread.
        runOnMain(() -> onRecordingStarted(rPodRecordRunning, fileName, filePath, isScheduled));
    }

    @Override
    public void notifyRecordingFailed(@Nullable Exception e) {
        // Shows the recording failure notice on the main thread.
        runOnMain(() -> sendRecordingFailedMessage());
    }

    /**
     * Removes the pin setting panel by its tag.
     */
    private void showPinSettingPopup() {
        showPinPopup(PinSettingFragment.Companion.getTag());
    }

    private void onUnusedEvent() {
    }

    private void sendRecordingFailedMessage() {
        sendMessage(getString(com.raltetix.remotemeeting.application.R.string.box_failed_recording));
    }

    /**
     * Releases the screen-capture permission helper.
     */
    private void releasePermissionHelper() {
        mediaProjectionManager.release();
    }

    private void markResumed() {
        screenSharing = false;
    }

    /**
     * PiP is allowed only with a controller, no running share and an unrestricted network.
     */
    private void updateFullScreenState() {
        pictureInPicture.setEnabled(conferenceController != null && !conferenceController.isSharing() && !NetworkUtils.isRestricted(requireContext()));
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
     * Ends the meeting with neither side named as the closer.
     */
    private void resetMediaState() {
        endConference(false, false);
    }

    /**
     * Removes the quick menu.
     */
    private void showInviteDialog() {
        runWithFragmentManager(fragmentManager -> removeQuickMenu(fragmentManager));
    }

    private static void showAdminFinishPopup(SelectPopupDialogFragment fragment, FragmentManager manager) throws Exception {
        fragment.show(manager, "ADMIN_FINISH_POPUP");
    }

    private void removePendingMessage() {
        // Drops queued handler messages with what == 2049
        uiHandler.removeMessages(2049);
    }

    /**
     * Cancels a pending menuHide.
     */
    private void cancelMenuHide() {
        uiHandler.removeCallbacks(menuHide);
    }

    /**
     * Ends the meeting as closed by the server.
     */
    private void endConferenceWithSecondOption() {
        endConference(Boolean.FALSE, Boolean.TRUE);
    }

    /**
     * Ends the meeting as closed by this user.
     */
    private void endConferenceWithFirstOption() {
        endConference(Boolean.TRUE, Boolean.FALSE);
    }

    /**
     * The notice is shown on the main thread only while a controller exists.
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
    public void showEnterpriseDialog() {
        // Shows the version info dialog with no listener.
        showVersionInfo(null);
    }

    @Override
    public void showInformation() {
        // Opens the conference info panel.
        showNoticeDialog();
    }

    /**
     * While pictureInPicture is active the renderer stays visible, even when visible is false.
     */
    @Override
    public void onRendererVisibilityChanged(boolean visible) {
        setRendererVisible(visible || pictureInPicture.isPipAvailable());
    }

    /**
     * A camera turned off hides the quick menu while the meeting runs.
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
     * The document viewer's page reported its layout: in picture-in-picture the share PiP view is hidden.
     * The check runs on the main thread, so the PiP view is hidden only if pictureInPicture is still
     * active at that moment.
     */
    @Override
    public void onDocumentMessageReceived() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (pictureInPicture.isPipAvailable()) {
                    setPipVisible(false, false);
                }

            }
        });
    }

    @Override
    public void showBackground() {
        // Opens the background setting panel.
        showPopupFragment();
    }

    @Override
    public void onPipViewClicked() {
        // Opens the quick menu.
        showExitDialog();
    }

    @Override
    public void onOptionEnabled() {
        // Enables the speaker view in the manager.
        conferenceController.enableSpeakerView();
    }

    @Override
    public void setAttendeeVisible(boolean active) {
        // The media view's speaker mute follows the flag.
        mediaController.setSpeakerMuted(active);
    }

    @Override
    public void onStopPolling() {
        // Stops the share with the end signal.
        conferenceController.stopSharingEndSignal();
    }

    @Override
    public void stopProgressAnimation() {
        // Hides the progress circle.
        setProgressAnimationEnabled(false);
    }

    @Override
    public void onPinSettingRequested() {
        showPinSettingPopup();
    }

    @Override
    public void setVideoEnabled(boolean camOn) {
        // The quick menu's mic button (its camera button goes to onVideoStateChanged).
        onMicStateChanged(camOn, true);
    }

    /**
     * Tells the user the voice request was allowed.
     */
    @Override
    public void showVoiceResponse() {
        sendMessage(getString(com.raltetix.remotemeeting.application.R.string.voice_request_allow));
    }

    /**
     * Cancels and removes the admin finish popup.
     */
    @Override
    public void refreshAdminState() {
        showMessagePopup();
    }

    /**
     * Shows or hides the whiteboard placeholder.
     */
    @Override
    public void setDualModeVisible(boolean visible) {
        setDocumentPlaceholderVisible(visible);
    }

    @Override
    public void showLayoutModes(List<String> items) {
        // Offers the layout mode labels in a select popup.
        updateItems(items);
    }

    @Override
    public void onStartModeChanged(int mode) {
        // Passes the visibility value to the start mode view.
        startModeView.setVisibility(mode);
    }

    @Override
    public void onDismissRequested() {
        handleDismissRequest();
    }

    /**
     * The same permission check as canAcceptRemoteInput.
     */
    public boolean isAudioActive() {
        return checkFeaturePermission(conferenceController.getConferenceDataRepository().getConnectionState());
    }

    public boolean isVideoActive() {
        return checkFeaturePermission(conferenceController.getConferenceDataRepository().getConnectionState());
    }

    public void hidePipThumbnail() {
        AppUtils.setViewVisible(badgeIcon, false);
    }

    /**
     * True while the progress circle layout is visible.
     */
    public boolean isPipViewVisible() {
        return pipView != null && pipView.getVisibility() == View.VISIBLE;
    }

    public void resetPipManager() {
        pipManager.reset();
    }

    /**
     * Converts with the Gson built in readConferenceArguments, which skips transient fields.
     */
    public String toJson(Object object) {
        return gson.toJson(object);
    }

    @Override
    @NonNull
    public EglBase.Context getEglContext() {
        // The EGL context the renderers share with the manager.
        return conferenceController.getEglContext();
    }

    // ################################
    //
    // Members the fragment's own lines call, written from those calls
    //
    // ################################

    /** Clicks are dropped while the screen finishes or shows in PiP. */
    private boolean isClickBlocked() {
        return finishRequested || pictureInPicture.isPipAvailable();
    }


    /** A tap on the empty area opens the quick menu, or closes it when it is open. */
    private void onEmptyAreaClick() {
        if (isQuickMenuShown()) {
            closeQuickMenu();
        } else {
            runWithFragmentManager(manager -> showQuickMenu(manager));
        }
    }

    /** A tap on the shown document (its viewer covers the empty area) is taken as a tap on the empty area. */
    @Override
    public void onDocumentFlagChanged(boolean flag) {
        clickListener.onClick(documentContainer);
    }

    /**
     * Removes the quick menu.
     */
    private void closeQuickMenu() {
        runWithFragmentManager(manager -> removeQuickMenu(manager));
    }

    private void handleDismissRequest() {
        closeQuickMenu();
    }

    /**
     * True once finish has started.
     */
    private boolean isClosing() {
        return finishRequested;
    }

    /**
     * True once the controller is null.
     */
    private boolean isReleased() {
        return conferenceController == null;
    }

    /**
     * True when not added or without a controller; update drops events then.
     */
    private boolean isFragmentInvalid() {
        return !isAdded() || conferenceController == null;
    }

    /** connectivityReceiver hears the push join message (RECEIVE_PUSH_JOIN_MESSAGE). */
    private void onBroadcastReceived(Intent intent) {
        handleExternalEvent(intent);
    }

    /** The minutes that a live-meeting message opened close again (MSG_NOTIFY_VC, 10 s later). */
    private void onJoinTimeout() {
        removeMinutesFragments();
    }

    /**
     * Shows the limit popup and ends the meeting.
     */
    private void onRecordLimitReached() {
        showTimeLimit();
    }

    /**
     * A resolved type of -1 shows the reconnect text.
     */
    private void onNetworkCheck() {
        if (PositionResolver.INSTANCE.resolve(requireContext()) == -1) {
            showReconnectMessage();
        }
    }

    /** A failed connection ends the meeting, told to the user as closed by the server. */
    private void finishConference(Boolean closeByServer) {
        endConference(false, closeByServer);
    }

    /** The menu ends the meeting for this user once it was confirmed. */
    @Override
    public void finishConference() {
        onLeaveRequested();
    }

    /** The menu's admin choice: the room ends for everyone. */
    @Override
    public void finishRoom() {
        endConferenceWithSecondOption();
    }

    @Override
    public void setVoiceRequest(boolean enable) {
        // Sends the speaker request with the admin name.
        conferenceController.setSpeakerRequest(enable, conferenceController.getAdminDataManager().getAdminName());
    }

    @Override
    public void notifyStateChanged() {
        // Recreates an open menu.
        replaceMenu();
    }

    @Override
    public void onPipModeChanged(boolean isInPipMode) {
        // Applies the PiP state unless the meeting ended.
        postConferenceActive(isInPipMode);
    }

    /** The host's rotation lock: the screen keeps its orientation while it holds. */
    private void setScreenRotationLock(boolean lock) {
        // Locks the current orientation while true, releases it otherwise.
        requireActivity().setRequestedOrientation(lock ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Large meetings render in landscape tiles, small ones in portrait. */
    private void offsetRenderMode(int maxParticipants) {
        // Example: 5 participants is more than 4, so landscape; 4 gives portrait.
        renderMode = maxParticipants > LAYOUT_MODE_4 ? RenderMode.RENDER_MODE_LANDSCAPE : RenderMode.RENDER_MODE_PORTRAIT;
    }

    private void applyPendingConsent() {
        requestConsent();
    }

    /** Asks this user to consent to the recording (finish the meeting or stay). */
    private void requestConsent() {
        onFinishMeetingClick();
    }

    private void endMeeting() {
        // Ends the meeting.
        resetMediaState();
    }

    private void stayInMeeting() {
        // Clears the pending consent request.
        consentRequired = false;
    }

    /** Leaves the admin's voice control by turning the own camera off. */
    private void endVoiceAdmin() {
        onVideoStateChanged(false, true);
    }

    /** The host lifted the mute of every mic (the quick menu saw muteAll go from on to off). */
    private void showHostAlert() {
        sendMessage(getString(R.string.admin_control_notice_msg_mic_on, conferenceController.findDisplayName(conferenceController.getHostId())));
    }

    /** The host holds every mic (audio blocked while this endpoint is paused). */
    private void showAudioBlockedNotice() {
        sendMessage(getString(R.string.admin_control_notice_msg_mic_off, conferenceController.findDisplayName(conferenceController.getHostId())));
    }

    /**
     * Shows the string resource as a notice.
     */
    private void showNotice(Integer messageId) {
        sendMessage(getString(messageId));
    }

    /** The layout-mode labels from the menu, offered in a select popup. */
    private void updateItems(List<String> items) {
        runWithFragmentManager(manager -> showChangeModePopup(items, manager));
    }

    /** This screen goes back to the active-speaker layout (its own view, as the menu's choice). */
    private void resetLayout() {
        // Sets the active-speaker layout in the manager.
        conferenceController.setLayout(ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT);
    }

    /**
     * Clears the pins in the manager.
     */
    private void clearAdminPins() {
        conferenceController.clearPins();
    }

    /**
     * Logs the leave and updates the badge.
     */
    private void handleParticipantLeft(String endpointId) {
        eventLogger.sendTypedMessage(endpointId, RoomEventType.LEAVE);
        updateParticipantBadge();
    }

    /**
     * The animate argument is not read.
     */
    private void refreshVideoLayout(boolean fullScreen, boolean animate) {
        setFullScreenState(fullScreen);
        mediaController.refreshViews();
    }

    /** Opens the document storage to pick the document to share. */
    private void startDocumentShare() {
        runWithFragmentManager(ConferenceFragment::showDocumentStorage);
    }

    /** The share PiP view (resetState puts it back in place). */
    private void setPipVisible(boolean visible, boolean resetState) {
        sharePipView.setPipVisible(visible, resetState);
    }

    /**
     * A camera error restarts the camera while it is wanted on.
     */
    private void recoverCamera() {
        if (isNotReady() || !videoOn) {
            return;
        }
        conferenceController.pauseCamera();
        conferenceController.resumeCamera();
    }

    private void rejoinConference() {
        refreshConferenceState();
    }

    /**
     * Clears the keep-screen-on flag.
     */
    private void releaseWakeLock() {
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Stores the level.
     */
    private void applyLevel(int level) {
        currentLevel = level;
    }

    /** Dismisses every dialog the manager shows. */
    private static void clearChildDialogs(FragmentManager manager) throws Exception {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Removes the message popup by its tag.
     */
    private static void clearPopupDialogs(FragmentManager manager) throws Exception {
        removeFragmentByTag(MessagePopupDialogFragment.getFactoryTag(), manager);
    }

    // The side panels that initConference clears.
    private void resetPendingViews() {
        runWithFragmentManager(manager -> closeConferenceInfo(manager));
    }

    /**
     * Dismisses the background setting's select popup.
     */
    private void hidePendingPopup() {
        runWithFragmentManager(manager -> hideBackgroundSetting(manager));
    }

    /**
     * Closes the menu and hides the timer text and badge.
     */
    private void hideAllowDialog() {
        runWithFragmentManager(manager -> removeMenuFragmentAndHideTimer(manager));
    }

    /**
     * Removes the quick menu.
     */
    private void resetDefaults() {
        runWithFragmentManager(manager -> removeQuickMenu(manager));
    }

    /**
     * Removes the voice request list.
     */
    private void showSecondaryDialog() {
        runWithFragmentManager(manager -> removeVoiceRequestList(manager));
    }

    /**
     * Removes the document renderer and hides its placeholder.
     */
    private void showDialogFragment() {
        runWithFragmentManager(manager -> hideDocumentRender(manager));
    }

    /** A custom mode was applied (CustomModeListener): the menu closes; the layout follows the host's description. */
    void applyLayoutMode() {
        // Removes the menu panel.
        runWithFragmentManager(manager -> removeMenuFragment(manager));
    }

    /** The quick menu asks to be hidden. */
    @Override
    public void onHide() {
        closeQuickMenu();
    }

    /** The host (or the camera group) turned this user's camera on or off. */
    private void setCameraEnabled(boolean enabled, boolean fromUser) {
        onVideoStateChanged(enabled, fromUser);
    }

    // ConferencePipFragment.ConferencePipFragmentCallback members the class lacked.
    /** The share view's controls show while the PiP views are in full screen over a share or a pin. */
    public void setFullScreenVisible(boolean visible) {
        sharePipView.setSuppressed(!visible);
    }

    /** The start-mode popup stays above the PiP strip. */
    public void setPipHeight(int height) {
        startModeView.applyBottomMargin(height);
    }

    /** The menu button opens the meeting menu. */
    private void showConferenceMenu() {
        runWithFragmentManager(manager -> showConferenceMenu(manager));
    }

    /** Closes the pin setting panel (its callers close the meeting's panels). */
    private void showPinSetting() {
        // Removes the pin setting panel.
        showPinSettingPopup();
    }

    /** The endpoints that the host pinned, in the order of the host's list. */
    private static List<String> pinIds(SetHostPins pins) {
        // A null pin list gives an empty list.
        List<String> ids = new java.util.ArrayList<>();
        if (pins.getPinList() != null) {
            for (com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Pin pin : pins.getPinList()) {
                ids.add(pin.getEndpointID());
            }
        }
        return ids;
    }

    /** StatusCodes: the conference asks the screen to reset its in-call views. */
    @Override
    public void reset() {
        runOnMain(() -> resetConferenceUi());
    }

    /** StatusCodes: the conference lets go of the screen; its controller is released with it. */
    @Override
    public void release() {
        releasePresenter();
    }

    // Conference events (update's table).
    private void onVideoStateChanged(Object enabled) {
        // The payload is a Boolean, and the change does not count as a user action.
        onVideoStateChanged((Boolean) enabled, false);
    }

    private void onLayoutChanged(Object mode) {
        // No user id is given, so the announcement uses the generic text.
        onLayoutChanged((ConferenceLayoutMode) mode, null, true);
    }

    private void onParticipantListChanged() {
        // Updates the badge.
        updateParticipantBadge();
    }

    private void onHostChanged() {
        // Refreshes the meeting state.
        refreshConferenceState();
    }

    private void onConferenceClosed() {
        // Ends the meeting.
        resetMediaState();
    }

    private void onKickedOut() {
        // Ends the meeting as out of conference.
        finishForOutOfConference();
    }

    private void onNetworkUnstable() {
        // Shows the reconnect text.
        showReconnectMessage();
    }

    private void onRecordingStateChanged() {
        // Redraws the recording indicator.
        updateRecordingAnimation();
    }

    private void onMicMuteRequested() {
        // Turns the mic off, not as a user action.
        onMicStateChanged(false, false);
    }

    private void onMainViewChanged(Object data) {
        // Shows the main speaker.
        updateMainSpeaker();
    }

    private void onSpeakerChanged(Object data) {
        // Shows the main speaker.
        updateMainSpeaker();
    }

    private void onVideoPaused() {
        // Hides the main renderer.
        setRendererVisible(false);
    }

    private void onVideoResumed() {
        // Shows the main renderer.
        setRendererVisible(true);
    }

    private void onScreenShareStopped() {
        // Clears the share flag and lowers every hand.
        endScreenShareState();
    }

    private void onShareRequestReceived(Object data) {
        // Starts the screen capture with the grant.
        onScreenShareIntent(data);
    }

    private void onCameraStarted() {
        // Redraws the camera state.
        updateCameraState(videoOn);
    }

    private void onCallInterrupted() {
        // Disables PiP.
        setSharingMode(false);
    }

    private void onHostRequestReceived() {
        // Ends the meeting with isAccessCodeFlow set.
        updateVoiceRequest(Boolean.TRUE);
    }

    // Audio route: the speaker is off while a headset or Bluetooth device takes the sound.
    private void onSpeakerOn() {
        isSpeakerOn = true;
    }

    private void onSpeakerOff() {
        isSpeakerOn = false;
    }

    private void onHeadsetPlugged() {
        isSpeakerOn = false;
    }

    private void onHeadsetUnplugged() {
        isSpeakerOn = true;
    }

    private void onBluetoothConnected() {
        isSpeakerOn = false;
    }

    private void onBluetoothStateUpdated() {
        refreshQuickMenu();
    }

    private void onAudioDeviceChanged() {
        refreshQuickMenu();
    }

    private void onAudioDeviceRemoved() {
        isSpeakerOn = true;
    }

    private void onAudioRouteChanged(Object route) {
        refreshQuickMenu();
    }

    private void onVolumeChanged(Object volume) {
        refreshQuickMenu();
    }

    private void onDeviceInfoReceived(Object info) {
        refreshQuickMenu();
    }

    private void onPermissionResult(Object result) {
        refreshQuickMenu();
    }

    private void onPermissionDenied(Object permission) {
        refreshQuickMenu();
    }

    // Session state.
    private void onSessionResumed() {
        // Ends the meeting unless the progress circle shows.
        resumeSession();
    }

    private void onSessionPaused() {
        // Shows the reconnect overlay.
        setProgressVisible(true);
    }

    private void onSessionExpiring() {
        // Starts the timeout notification when in the background.
        notifyTimeoutIfHidden();
    }

    private void onSessionExtended() {
        // Stops the elapsed-time timer.
        cancelTimeoutTimer();
    }

    private void onSessionTerminated() {
        // Ends the meeting as closed by the server.
        endConference(false, true);
    }

    // Polls and questions: the meeting's data is asked for again.
    private void onPollStarted(Object poll) {
        requestRefresh();
    }

    private void onPollEnded() {
        requestRefresh();
    }

    private void onPollUpdated(Object poll) {
        requestRefresh();
    }

    private void onPollResult(Object result) {
        requestRefresh();
    }

    private void onQuestionAdded(Object question) {
        requestRefresh();
    }

    private void onQuestionsCleared() {
        requestRefresh();
    }

    private void onQuestionAnswered(Object question) {
        requestRefresh();
    }

    private void onQuestionRemoved(Object question) {
        requestRefresh();
    }

    private void onQuestionUpdated(Object question) {
        requestRefresh();
    }
}
