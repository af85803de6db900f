package com.raltetix.remotemeeting.application.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.ixreren.TCHeartLayout;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.CDR;
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;
import com.raltetix.remotemeeting.application.model.ConferenceFinishResult;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.SeminarModeOwnerEmptyView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.WhisperNoticeFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin;
import com.raltetix.remotemeeting.application.ui.document.DocumentShareRenderFragment;
import com.raltetix.remotemeeting.application.ui.document.DocumentShareStorageFragment;
import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpFragment;
import com.raltetix.remotemeeting.application.ui.invite.InviteFragment;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.MinutesViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel;
import com.raltetix.remotemeeting.application.ui.popup.ConferenceTimeOutDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.precondition.ConferencePreConditionViewModel;
import com.raltetix.remotemeeting.application.ui.timeline.TimelineFragment;
import com.raltetix.remotemeeting.application.ui.views.ChannelInfoView;
import com.raltetix.remotemeeting.application.ui.views.ConferenceMessageView;
import com.raltetix.remotemeeting.application.ui.views.ConferenceStartModeView;
import com.raltetix.remotemeeting.application.ui.views.CustomModeNameView;
import com.raltetix.remotemeeting.application.ui.views.MessageCountView;
import com.raltetix.remotemeeting.application.ui.views.RecordingAnimationView;
import com.raltetix.remotemeeting.application.ui.views.SharePipView;
import com.raltetix.remotemeeting.application.ui.views.ZoomAbleFrameLayout;
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel;
import java.util.Date;
import java.util.Timer;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

import unnamed.AndroidEntryPoint;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.AudioRouter;
import unnamed.CaptureSession;
import unnamed.Conference;
import unnamed.ConferenceComponentHolder;
import unnamed.ConferenceEventHandler;
import unnamed.ConferenceLayoutController;
import unnamed.ConferenceListener;
import unnamed.ConferenceManager;
import unnamed.ConferenceProvider;
import unnamed.ConferenceQualifier;
import unnamed.ConferenceStatus;
import unnamed.ConferenceTimeout;
import unnamed.ConferenceUiController;
import unnamed.ConferenceViewModel;
import unnamed.DialogCallback;
import unnamed.DialogCoordinator;
import unnamed.DisplayMode;
import unnamed.DocumentShareViewModel2;
import unnamed.ErrorMessageFormatter;
import unnamed.FragmentDialogController;
import unnamed.Inject;
import unnamed.LifecycleCallback;
import unnamed.LiveMeetingVideoType;
import unnamed.MediaHelper;
import unnamed.MediaStateListener;
import unnamed.Navigator;
import unnamed.NotificationBuilderFactory;
import unnamed.PermissionListener;
import unnamed.PipListener;
import unnamed.ResultListener2;
import unnamed.ShareController;
import unnamed.SoundEffectPlayer;
import unnamed.StatusCodes;
import unnamed.WebServiceManager;

/**
 * Conference screen. The fragment itself is registered as the listener for menu, PIP, timeout
 * dialog, dialog, permission, media, lifecycle and conference events. Injected fields are not yet
 * set while the constructor runs, so the constructor only assigns plain defaults.
 */
@AndroidEntryPoint
public class ConferenceFragment extends Hilt_ConferenceFragment implements StatusCodes, ConferenceMenuViewModel.MenuEvents,
        ConferenceTimeOutDialogFragment.Listener, ConferencePipFragment.ConferencePipFragmentCallback, ConferenceListener,
        ConferenceQuickMenuViewModel.ConferenceMenuCallback, MediaStateListener, DialogCallback, PermissionListener,
        PipListener, LifecycleCallback {

    public enum RenderMode {
        RENDER_MODE_UNKNOWN,
        RENDER_MODE_PORTRAIT,
        RENDER_MODE_LANDSCAPE
    }

    public static boolean isRunning;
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

    private String conferenceId;
    private String conferenceName;
    private Gson gson;
    private RelativeLayout outroLayout;
    private View panelView;
    private TCHeartLayout heartLayout;
    ParticipantsListViewModel participantsViewModel;
    DocumentShareViewModel2 documentShareViewModel;
    private ConferencePipFragment pipFragment;
    private int conferenceType;
    PipManagerOrigin pipManager;
    private SeminarModeOwnerEmptyView seminarEmptyView;
    private String dialogTag;
    private ConferenceMessageView messageView;
    ConferenceMenuViewModel menuViewModel;
    private ImageView badgeIcon;
    private ConferenceLayoutController layoutController;
    ChannelInfoView channelInfoView;
    private ConferenceViewModel conferenceViewModel;
    private TextView timerText;
    private SoundEffectPlayer soundPlayer;
    private View contentView;
    private Group controlGroup;
    private ProgressBar progressBar;
    private TimelineFragment timelineFragment;
    @Inject
    ConferenceComponentHolder appConfig;
    @Inject
    @ConferenceQualifier
    ConferenceProvider<ConferenceManager> conferenceProvider;
    private MessageCountView messageCountView;
    @Inject
    Navigator navigator;
    private EglBase eglBase;
    @Inject
    ConferenceTimeout conferenceTimeout;
    private SurfaceViewRenderer remoteRenderer;
    @Inject
    CaptureSession captureSession;
    private SurfaceViewRenderer videoRenderer;
    public MinutesViewModel minutesViewModel;
    @Inject
    DialogCoordinator dialogCoordinator;
    private ZoomAbleFrameLayout zoomLayout;
    public SttGptMinuteViewModel sttGptMinuteViewModel;
    @Inject
    AnalyticsTracker analyticsTracker;
    private SharePipView sharePipView;
    @Inject
    ConferenceViewModel.ConferenceViewModelFactory conferenceViewModelFactory;
    private CustomModeNameView customModeNameView;
    private String minutesFileName;
    ConferencePreConditionViewModel preConditionViewModel;
    private ConferenceManager conferenceController;
    private ConferenceEventHandler eventHandler;
    private ConferenceUiController uiController;
    private FragmentDialogController dialogHost;
    private String conferenceCode;
    private MediaHelper mediaHelper;
    private boolean isHandshaking;
    private View clickAreaView;
    private View bottomBarView;
    private View topBarView;
    private ShareController shareController;
    private LinearLayout buttonLayout;
    private FrameLayout pipContainer;
    private CDR callDetailRecord;
    private ConferenceStartModeView startModeView;
    private ConferenceQuickMenuViewModel quickMenuViewModel;
    private FrameLayout contentContainer;
    private ImageView recordIcon;
    private RecordingAnimationView recordingAnimationView;
    /**
     * Intervals in milliseconds, fixed in the constructor: retry 2000, poll 1000, tick 1000.
     */
    public final int retryIntervalMs;
    private final int pollIntervalMs;
    private final int tickIntervalMs;
    private String accessCode;
    private boolean audioOn;
    private boolean canShowPopup;
    private boolean screenSharing;
    private boolean hidden;
    /**
     * Stays RENDER_MODE_UNKNOWN until a portrait or landscape mode is assigned.
     */
    private RenderMode renderMode;
    private AudioRouter audioRouter;
    private BroadcastReceiver connectivityReceiver2;
    private boolean isHostMode;
    private boolean hasStarted;
    private int reconnectCount;
    private int maxReconnect;
    private boolean isMuted;
    private boolean isSpeakerOn;
    private boolean isRetryEnabled;
    private Timer timer;
    private boolean joinReady;
    private boolean conferenceEnded;
    private boolean finishRequested;
    private Conference.ContentType contentType;
    private long lastPinTime;
    private boolean hasMinutes;
    private boolean dialogPending;
    /**
     * Guards dialogPending between the message popup and its positive callback.
     */
    private Object dialogLock;
    private int baseParticipantCount;
    private boolean isFirstRun;
    private boolean isAccessCodeFlow;
    private boolean hasInvalidArguments;
    private long lastEventTime;
    private boolean isTimerRunning;
    private Object menuLock;
    public boolean adminPinSet;
    public boolean isOwnerReady;
    public boolean demoMode;
    public boolean guestLimited;
    private boolean hasPendingResult;
    private boolean endRequested;
    private boolean finishRequested2;
    private boolean isReconnecting;
    private int networkType;
    private boolean isCameraOn;
    private boolean inviteShown2;
    private boolean audioOnly;
    private boolean analyticsEnabled;
    private boolean isEnabled;
    boolean consentRequired;
    private long lastEventMs;
    private boolean isAdminGranted;
    private ConferenceFinishResult finishResult;
    private OnBackPressedCallback backPressedCallback;
    private View.OnClickListener clickListener;
    private Handler timerHandler;
    private BroadcastReceiver connectivityReceiver;
    private final Handler uiHandler;
    private InviteFragment.InviteListener inviteListener;
    private String recordPopupTag;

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
        // Starts true, so the delayed PIP avoid-area update after removing the timeline runs
        // unless this is cleared.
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
        networkType = 8;
        isCameraOn = false;
        inviteShown2 = false;
        audioOnly = false;
        analyticsEnabled = false;
        isEnabled = true;
        consentRequired = false;
        lastEventMs = 0L;
        isAdminGranted = false;
        // Defaults to ResultOK, so finishing without any recorded failure reports success.
        finishResult = new ConferenceFinishResult.ResultOK();
        // Consumes back presses while the fragment is shown
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {}
        };
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocked clicks are dropped before the view id is checked.
                if (ConferenceFragment.this.isClickBlocked()) {
                    return;
                }
                int id = view.getId();
                // Clicks on the empty area and on the replay button are ignored once the
                // conference has ended. A menu click cancels any pending menu hide first, so the
                // menu is not hidden right after being shown.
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
                        // Replaying starts the intro video and hides the outro layout.
                        ConferenceFragment.this.conferenceController.playLiveMeetingVideo(LiveMeetingVideoType.TYPE_INTRO.getValue());
                        AppUtils.setViewVisible(ConferenceFragment.this.outroLayout, false);
                    }
                } else {
                    if (ConferenceFragment.this.conferenceEnded) {
                        return;
                    }
                    ConferenceFragment.this.onEmptyAreaClick();
                }
            }
        };
        // Updates the elapsed conference time shown in the timer text
        timerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (ConferenceFragment.this.conferenceController != null
                        && ConferenceFragment.this.conferenceController.getConference() != null
                        && !ConferenceFragment.this.isClosing()) {
                    long startTime;
                    if (ConferenceFragment.this.hasMinutes) {
                        if (ConferenceFragment.this.lastEventTime == 0L) {
                            ConferenceFragment.this.timerText.setText(R.string.waiting);
                            startTime = 0L;
                        } else {
                            startTime = ConferenceFragment.this.lastEventTime;
                        }
                    } else {
                        startTime = ConferenceFragment.this.conferenceController.getConference().getStartTime();
                    }
                    // A start time of zero or less means the clock has not started, so the text is
                    // left unchanged. For example, a start 90000 ms before now passes 90000 to
                    // formatDuration.
                    if (startTime <= 0L) {
                        return;
                    }
                    String elapsed = AppUtils.formatDuration(new Date().getTime() - startTime);
                    ConferenceFragment.this.timerText.setText(elapsed);
                    super.handleMessage(message);
                }
            }
        };
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConferenceFragment.this.onBroadcastReceived(intent);
            }
        };
        uiHandler = new Handler(Looper.getMainLooper()) {
            private void showTimeoutDialog(FragmentManager manager) throws Exception {
                ConferenceTimeOutDialogFragment.newInstance().K6(manager, ConferenceTimeOutDialogFragment.getDialogTag());
            }

            // Handles delayed UI messages on the main looper. Nothing runs once the fragment is
            // released or closing, and in that case super.handleMessage is not reached either.
            // Codes not listed fall through to the default branch and do nothing.
            @Override
            public void handleMessage(Message message) {
                if (ConferenceFragment.this.isReleased()) {
                    return;
                }
                if (ConferenceFragment.this.isClosing()) {
                    return;
                }
                int what = message.what;
                // For message 2049, handling stops while analyticsEnabled is set. If the timeout
                // has expired, media state is reset. Otherwise the notified flag is cleared before
                // the timeout dialog is shown.
                if (what != 2049) {
                    if (what != 2050) {
                        if (what != 2052) {
                            if (what != 2053) {
                                if (what != 2064) {
                                    if (what != 32771) {
                                        switch (what) {
                                            case 2055:
                                                ConferenceFragment.this.onConnectTimeout();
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
                                        // The DocumentLoadFail finish reason is recorded before
                                        // its message is sent, so both refer to the same error.
                                        ConferenceManager manager = ConferenceFragment.this.conferenceController;
                                        ConferenceStatus.ErrorCode error = ConferenceStatus.ErrorCode.DocumentLoadFail;
                                        manager.setFinishReason(error);
                                        ConferenceFragment fragment = ConferenceFragment.this;
                                        fragment.sendMessage(fragment.getErrorMessage(error));
                                    }
                                } else {
                                    ConferenceFragment.this.onRecordLimitReached();
                                }
                            } else {
                                ConferenceFragment.this.onNetworkCheck();
                            }
                        } else if (ConferenceFragment.this.conferenceController != null) {
                            ConferenceFragment.this.conferenceController.refreshConference();
                        }
                    } else {
                        // With no recorded error the finish result is NetworkError; otherwise it
                        // carries the error formatted for display. The finish reason is copied
                        // from getLastError in either case, so it may be null.
                        if (ConferenceFragment.this.conferenceController.getLastError() == null) {
                            ConferenceFragment.this.finishResult = new ConferenceFinishResult.NetworkError();
                        } else {
                            ConferenceFragment.this.finishResult = new ConferenceFinishResult.ConferenceFail(
                                    ErrorMessageFormatter.format(ConferenceFragment.this.A5(),
                                            ConferenceFragment.this.conferenceController.getLastError()));
                        }
                        ConferenceFragment.this.conferenceController.setFinishReason(
                                ConferenceFragment.this.conferenceController.getLastError());
                        ConferenceFragment.this.finishConference(Boolean.TRUE);
                    }
                } else {
                    if (ConferenceFragment.this.analyticsEnabled) {
                        return;
                    }
                    if (ConferenceFragment.this.conferenceTimeout.isExpired()) {
                        ConferenceFragment.this.resetMediaState();
                    } else {
                        ConferenceFragment.this.conferenceTimeout.setNotified(false);
                        ConferenceFragment.this.runWithFragmentManager(manager -> showTimeoutDialog(manager));
                    }
                }
                super.handleMessage(message);
            }
        };
        // Errors are shown in a message popup and successes are forwarded as a message. Closing
        // the invite shows the speaker popup, and response headers go to the
        // onAttach(ResponseHeader) overload.
        inviteListener = new InviteFragment.InviteListener() {
            @Override
            public void onError(String msg) {
                MessagePopupDialogFragment df = MessagePopupDialogFragment.newInstance(msg);
                ConferenceFragment.this.dialogHost.showDialog(df, MessagePopupDialogFragment.getDialogTag());
            }

            @Override
            public void onSuccess(String response) {
                ConferenceFragment.this.sendMessage(response);
            }

            @Override
            public void onClose() {
                ConferenceFragment.this.showSpeakerPopup();
            }

            @Override
            public void onResponse(ResponseHeader responseHeader) {
                ConferenceFragment.this.onAttach(responseHeader);
            }
        };
        recordPopupTag = "RECORD_POPUP_TAG";
    }

    /**
     * Does nothing when no fragment is in the voice request list container.
     */
    private static void removeVoiceRequestList(FragmentManager manager) throws Exception {
        Fragment fragment = manager.findFragmentById(R.id.conference_voice_request_list_layout);
        if (fragment != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.B(fragment);
            transaction.q();
        }
    }

    /**
     * Records the lock result before resetting media. This differs from onAccessCodeReady only in
     * the result type.
     */
    private void onAccessCodeLocked() {
        this.isAccessCodeFlow = true;
        this.finishResult = new ConferenceFinishResult.AccessCodeLock();
        this.resetMediaState();
    }

    /**
     * The new renderer starts at the share view model's current document index and receives the
     * quick-menu state flow. The document container is made visible after the transaction is set
     * up.
     */
    private void showDocumentRender(FragmentManager manager) throws Exception {
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment preFragment = manager.findFragmentByTag("document_render");
        if (preFragment != null) {
            transaction.B(preFragment);
        }
        transaction.D(R.id.document_view_placeholder, new DocumentShareRenderFragment(this.conferenceController,
                this.documentShareViewModel.getCurrentIndex(), this.quickMenuViewModel.getStateFlow()), "document_render").r();
        this.contentContainer.setVisibility(View.VISIBLE);
    }

    // Uploads pending call detail records before finishing
    final void checkCdrAndFinish() {
        CDR record = this.callDetailRecord;
        // Uploads only when the record exists and holds at least one entry; otherwise this
        // finishes straight away.
        if (record != null && record.getDataList().size() >= 1) {
            new WebServiceManager(A5(), new ResultListener2() {
                // Only the error, cancel and failure callbacks call finish(); the response and
                // complete callbacks do nothing here.
                @Override
                public void onResponse(ResponseHeader responseHeader) {}

                @Override
                public void onComplete(Object data) {}

                @Override
                public void onError(int id, int state, Object object) {
                    ConferenceFragment.this.finish();
                }

                @Override
                public void onCancel(int id, int state) {
                    ConferenceFragment.this.finish();
                }

                @Override
                public void onFailure(int id, int state, String message) {
                    ConferenceFragment.this.finish();
                }
            }).sendRecords(this.callDetailRecord);
            return;
        }
        finish();
    }

    private void removeTimeline(FragmentManager manager) throws Exception {
        Fragment fragment = manager.findFragmentById(R.id.conference_timeline_fragment);
        if (fragment == null) {
            return;
        }
        manager.beginTransaction()
                .B(fragment)
                .r();
        systemUiVisibilityManager.setDisplayMode(DisplayMode.FULL);
        // The PIP avoid area is applied one second after the timeline is removed, and only while
        // joinReady is set. new Handler() binds to the calling thread's looper, so this must be
        // called on a thread that has one.
        if (joinReady) {
            new Handler().postDelayed(new ConferenceRunnable(this), 1000L);
        }
    }

    private void onAccessCodeReady() {
        this.isAccessCodeFlow = true;
        this.finishResult = new ConferenceFinishResult.AccessCodeReady();
        this.resetMediaState();
    }

    /**
     * Any existing fragment tagged document_storage is looked up before a new storage fragment is
     * placed under the same tag.
     */
    private static void showDocumentStorage(FragmentManager mgr) throws Exception {
        FragmentTransaction trn = mgr.beginTransaction();
        Fragment f = mgr.findFragmentByTag("document_storage");
        if (f != null) {
            trn.B(f);
        }
        trn.D(R.id.conference_document_share_fragment, new DocumentShareStorageFragment(), "document_storage").r();
    }

    /**
     * If the conference has already ended, this finishes at once without a popup. Otherwise
     * dialogPending is set under dialogLock after the popup is shown, and media is reset while the
     * popup waits for the user.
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
                    // finishes. Without one, demo mode with a guest limit and analytics off shows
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
            this.dialogHost.showDialog(df, MessagePopupDialogFragment.getDialogTag());
            synchronized (this.dialogLock) {
                this.dialogPending = true;
            }
            this.resetMediaState();
        } else {
            this.finish();
        }
    }

    /**
     * The field is cleared after unregistering so a second call does nothing. Unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    private void unregisterPhoneStateReceiver() {
        if (this.connectivityReceiver2 != null) {
            this.y5().unregisterReceiver(this.connectivityReceiver2);
            this.connectivityReceiver2 = null;
        }
    }

    /**
     * Every notification built here uses the app icon as its small icon.
     */
    private NotificationBuilderFactory.Builder createNotificationBuilder() {
        NotificationBuilderFactory.Builder builder = new NotificationBuilderFactory.Builder(this.A5());
        builder.setSmallIcon(R.drawable.android_icon);
        return builder;
    }

    /**
     * Does nothing when no whisper notice is showing.
     */
    private static void removeWhisperNotice(FragmentManager mgr) throws Exception {
        Fragment prevFragment = mgr.findFragmentByTag(WhisperNoticeFragment.TAG);
        if (prevFragment == null) return;

        FragmentTransaction trn = mgr.beginTransaction();
        trn.B(prevFragment);
        trn.r();
    }

    /**
     * The access-code flag is set even on a repeat call. The conferenceEnded check makes the rest
     * run only once. With a controller the session is stopped asynchronously; without one the
     * fragment finishes directly.
     */
    private void onLeaveRequested() {
        this.isAccessCodeFlow = true;
        if (this.conferenceEnded) {
            return;
        }
        this.conferenceEnded = true;
        ConferenceManager controller = this.conferenceController;
        if (controller != null) {
            controller.stopSessionAsync();
        } else {
            this.finish();
        }
    }

    private static void showEmojiPopup(FragmentManager emojiPopupFragmentManager) throws Exception {
        EmojiPopUpFragment emojiPopUpFragment = new EmojiPopUpFragment();
        FragmentTransaction transaction = emojiPopupFragmentManager.beginTransaction();
        transaction.D(R.id.conference_emoji_popup_layout, emojiPopUpFragment, EmojiPopUpFragment.Companion.getTag());
        transaction.r();
    }

    /**
     * When enabled, recording and camera sharing both follow the sharing argument. When disabled,
     * the title is cleared and media is stopped. The screen-sharing flag is always set last, to
     * the value of enabled.
     */
    private void updateConferenceState(boolean enabled, boolean sharing) {
        if (this.isReleased()) {
            return;
        }
        if (enabled) {
            this.conferenceController.setRecordingEnabled(sharing);
            this.conferenceController.setCameraSharing(sharing);
        } else {
            this.conferenceController.setTitle(null);
            this.conferenceController.stopMedia();
        }
        this.conferenceController.setScreenSharing(enabled);
    }

    /**
     * Holds the fragment directly. It runs a second after being posted, so it checks isAdded and a
     * non-null pipManager before touching the PIP area.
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
}
