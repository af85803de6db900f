package com.raltetix.remotemeeting.application.presenter.fragment;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixreren.TCHeartLayout;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeletedData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SetHostPins;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.DisplayNameChanged;
import com.raltetix.remotemeeting.application.model.ConferenceFinishResult;
import com.raltetix.remotemeeting.application.repository.conference.ConferenceServiceLocator;
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.MinutesViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.manual.ManualMinutesViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareViewModel;
import com.raltetix.remotemeeting.application.ui.popup.ConferenceTimeOutDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.views.ChannelInfoView;
import com.raltetix.remotemeeting.application.ui.views.ConferenceStartModeView;
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel;
import java.util.Date;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.WebRTCUtils;
import unnamed.ServerConfig;
import unnamed.au2;
import unnamed.b8;
import unnamed.UpdateChecker;
import unnamed.ConferenceViewHost;
import unnamed.StatusCodes;
import unnamed.ConferenceEventHandler;
import unnamed.DialogCallback;
import unnamed.PipController;
import unnamed.g34;
import unnamed.TimelineViewModel;
import unnamed.ConferenceStateListener;
import unnamed.l53;
import unnamed.FragmentDialogController;
import unnamed.ConferenceLayoutMode;
import unnamed.EventBus2;
import unnamed.nm0;
import unnamed.NetworkUtils;
import unnamed.IntentProvider;
import unnamed.ConferenceManager;
import unnamed.ConnectivityWatcher;
import unnamed.ValueConsumer;
import unnamed.Navigator;
import unnamed.ConferenceViewModelFactory;
import unnamed.RoomEventType;
import unnamed.ExternalEventViewModel;
import unnamed.ConferenceViewModel;
import unnamed.ConferenceCallback;
import unnamed.RoomEventCallback;
import unnamed.ResultCallback3;
import unnamed.BackgroundCallback;
import unnamed.AppUtils;
import unnamed.DocumentShareViewModel2;
import unnamed.EventAction;
import unnamed.UiState;
import unnamed.ReleaseFlags;
import unnamed.EventKind;
import unnamed.ExternalEvent;

/**
 * Conference screen fragment. It reads launch arguments, creates or joins the meeting through
 * ConferenceManager, and reacts to signaling, menu and popup callbacks.
 */
@b8
public class ConferenceFragment extends Hilt_ConferenceFragment implements StatusCodes, ConferenceMenuViewModel.MenuEvents,
        ConferenceTimeOutDialogFragment.Listener, ConferencePipFragment.ConferencePipFragmentCallback, ConferenceViewHost,
        ConferenceQuickMenuViewModel.ConferenceMenuCallback, RoomEventCallback, DialogCallback, ConferenceCallback,
        ConferenceStateListener, ConferenceEventHandler {
    private static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final int ACTIVE_STATE = 1;
    @au2
    @nm0
    l53<ConferenceManager> conferenceProvider;
    private BackgroundCallback conferenceModel;
    @au2
    Navigator analytics;
    private EventBus2 listenerRegistry;
    private ConferenceManager conferenceController;
    ConferenceMenuViewModel menuViewModel;
    DocumentShareViewModel2 audioSession;
    ParticipantsListViewModel participantsViewModel;
    public MinutesViewModel minutesViewModel;
    public SttGptMinuteViewModel sttGptMinuteViewModel;
    private ConferenceViewModel mediaController;
    private ExternalEventViewModel eventHandler;
    private ConferenceQuickMenuViewModel quickMenuViewModel;
    private FragmentDialogController dialogHost;
    private TimelineViewModel eventLogger;
    PipManagerOrigin pipManager;
    private ConferencePipFragment pipFragment;
    private View overlayView;
    private UpdateChecker audioController;
    private ConferenceStartModeView startModeView;
    private ConnectivityWatcher audioRouter;
    ChannelInfoView channelInfoView;
    private BroadcastReceiver connectivityReceiver2;
    private final Handler uiHandler;
    private EglBase eglBase;
    private String conferenceId;
    private String conferenceName;
    private String accessCode;
    private int conferenceType;
    private boolean hasMinutes;
    private boolean isEnabled;
    private boolean isCameraOn;
    private boolean audioOn;
    private boolean audioOnly;
    private boolean isHostMode;
    public boolean guestLimited;
    public boolean demoMode;
    private boolean dialogPending;
    private boolean inviteShown;
    private boolean inviteShown2;
    private boolean isAccessCodeSent;
    private boolean canShowPopup;
    private boolean analyticsEnabled;
    private long lastEventMs;
    private boolean hasPendingResult;
    @au2
    IntentProvider permissionHelper;
    @au2
    PipController accessGuard;
    private Gson gson;

    public static boolean debugFlag;

    /**
     * Builds and wires this screen's view models. TimelineViewModel and DocumentShareViewModel2
     * come from a factory built with the conference manager, and the rest use the default factory.
     * The manager is given to menuViewModel before its callback and observers are attached.
     */
    private void initViewModels(final ConferenceManager pk) {
        final ConferenceViewModelFactory jVar = new ConferenceViewModelFactory(pk);

        this.participantsViewModel = new ViewModelProvider(this).get(ParticipantsListViewModel.class);
        this.participantsViewModel.initViewModel(this);

        this.eventHandler = getViewModel();

        this.eventLogger = new ViewModelProvider(this, jVar).get(TimelineViewModel.class);

        sttGptMinuteViewModel = new ViewModelProvider(this).get(SttGptMinuteViewModel.class);

        this.audioSession = new ViewModelProvider(this, jVar).get(DocumentShareViewModel2.class);
        this.audioSession.getShareState().j(S3(), (bVar) -> { handleOpenerState(pk, bVar); });

        this.menuViewModel = new ViewModelProvider(this).get(ConferenceMenuViewModel.class);
        this.menuViewModel.conferenceManager = pk;
        // conferenceModel is the same object as menuViewModel, seen through BackgroundCallback.
        this.conferenceModel = this.menuViewModel;
        this.menuViewModel.setCallback(this);
        this.menuViewModel.getPipState().j(S3(), (ev0) -> { onPipStateChanged(ev0); });
        this.menuViewModel.getLayoutModeFailed().j(this, (ev0) -> { onLayoutModeFailed(ev0); });

        ServerConfig.initSettings(A5());

        minutesViewModel = new ViewModelProvider(this).get(MinutesViewModel.class);
        minutesViewModel.getMinutesState().j(S3(), sttResult -> handleSttResult(pk, sttResult));

        final MinutesShareViewModel minutesShareViewModel = new ViewModelProvider(this).get(MinutesShareViewModel.class);
        final ConferenceInfoViewModel conferenceInfoViewModel = new ViewModelProvider(this).get(ConferenceInfoViewModel.class);
        // No reference is kept. The call only creates the instance in this fragment's
        // ViewModelStore, and later lookups from the same owner get that same instance.
        new ViewModelProvider(this).get(ManualMinutesViewModel.class);

        this.quickMenuViewModel = new ViewModelProvider(this).get(ConferenceQuickMenuViewModel.class);
        this.quickMenuViewModel.getQuickMenuEvent().j(S3(), (ev0) -> { onQuickMenuEvent(ev0); });

        this.sttGptMinuteViewModel = new ViewModelProvider(this).get(SttGptMinuteViewModel.class);

        this.lastEventMs = new Date().getTime();

        startNotificationService();
    }

    // ################################
    //
    // onEvent Methods
    //
    // ################################

    private void onDocumentShareDeleted(Object vp) {
        DocumentShareDeletedData bVar = (DocumentShareDeletedData) vp;
        eventLogger.sendTypedTextMessage(bVar.getEndpointID(), RoomEventType.DOCSHAREDELETED, bVar.getFileName());
    }

    private void refreshQuickMenu() {
        if (!isNotReady()) {
            this.quickMenuViewModel.dismissIfBound();
        }
    }

    /**
     * The callback gets TRUE when no popup is needed (analyticsEnabled, set for live meetings) or
     * when the negative button is pressed. It gets FALSE for the positive button.
     */
    private void showFinishConferenceDialog(ResultCallback3<Boolean> bVar) {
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
        dialogHost.onDialogAction(message, MessagePopupDialogFragment.dialogTag());
    }

    private void onSetHostPins(Object vp) {
        // Pin updates that arrive before the screen is ready are dropped.
        if (isNotReady()) return;

        SetHostPins pins = (SetHostPins) vp;
        onAdminPinsChanged(pins.getMainPins());
        this.conferenceController.setBlockedEndpoints(pins.getPinEndPoints());
    }

    // Maps the finish result code to the message shown before the screen is closed
    private void showConferenceFinishError(ConferenceFinishResult result) {
        String message = null;
        try {
            int resultCode = result.getResultCode();
            switch (resultCode) {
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
                // Code 800 shows its message directly and leaves message null. The screen
                // therefore closes at once through the else branch, with no 1.5 s delay.
                case 800:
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
                    // Codes 10001 and 10002 cast the result to ErrorMessage or ConferenceFail. A
                    // result of any other type throws ClassCastException, which the outer catch
                    // turns into System.exit(0).
                    message = ((ConferenceFinishResult.ErrorMessage) result).getErrorMessage();
                    break;
                case 10002:
                    message = ((ConferenceFinishResult.ConferenceFail) result).getFailMessage();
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
                            if (analytics == null)
                                finish();
                            else
                                analytics.finishActivity(false);
                        }
                    }

                    private void showErrorMessage(String message) {
                        ConferenceFragment.this.sendMessage(message);
                    }
                }.start();
            } else {
                analytics.finishActivity(false);
            }
        } catch (Exception e) {
            // Any exception while mapping the code or closing ends the whole process with status
            // 0, not just this screen.
            System.exit(0);
        }
    }

    // Plays the heart reaction unless blocked; live meetings also log the click
    private void onHeartClick(@g34 TCHeartLayout sendMessageView, int data) {
        // A missing layout makes the click a no-op.
        if (sendMessageView == null)
            return;

        // While the guard is blocked, neither the animation nor the log entry happens.
        if (!accessGuard.isBlocked()) {
            if (this.analyticsEnabled) {
                this.conferenceController.logEvent(EventKind.Click, UiState.Default, EventAction.Reaction);
            }
            sendMessageView.c(data);
        }
    }

    private void onLayoutDescriptionChanged(Object vp) {
        if (isNotReady()) return;

        LayoutDescriptionData bVar = (LayoutDescriptionData) vp;
        List<String> list = this.conferenceController.getEndpointIds();
        // The pins-changed notice needs all of these: focus layout, a pin owner that is a
        // non-empty ID other than "AMS", and a current endpoint list that differs from the
        // incoming pin list.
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

        // Outside active-speaker layout, a blocked endpoint in a room that is not open forces a
        // layout reset.
        if((bVar.getConferenceLayoutMode() != ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) && (this.conferenceController.isBlockedEndpoint() && !this.conferenceController.isRoomOpen())) {
            resetLayout();
        }

        // When the pin description changed, the main pins are applied even if the list is empty,
        // which clears them. Otherwise an empty list leaves the current main pins in place.
        if(bVar.isChangePinDescription()) {
            onAdminPinsChanged(bVar.getMainPinEndpointIDs());
        } else {
            if(!(bVar.getMainPinEndpointIDs().isEmpty())) {
                onAdminPinsChanged(bVar.getMainPinEndpointIDs());
            }
        }

        this.conferenceController.setBlockedEndpoints(bVar.getPinEndpointIDs());
    }

    private void resetAfterReconnectFail() {
        this.isCameraOn = false;
        this.mediaController.setRecording(false);

        this.setProgressVisible(false);
        applyConnectionFailure(ServerConfig.ErrorType.AMSReconnectFail);
    }

    private void updateChannelInfo(boolean isInvite){
        if(this.accessCode != null && this.conferenceController != null && this.conferenceController.getSession() != null && this.conferenceController.getSession().getRoomInfo() != null && isConferenceActive()){
            this.inviteShown2 = isInvite;
            // Splits the first six characters of the access code into two groups of three, so
            // "123456" becomes "123 456". The code must be at least six characters long or
            // substring throws. Characters past the sixth are dropped.
            String code = this.accessCode.substring(0, 3) + " " + this.accessCode.substring(3, 6);
            channelInfoView.showDemo(code, this.conferenceType, this.conferenceId, this.conferenceName, this.demoMode, this.guestLimited, this.analyticsEnabled);
        }
    }

    private void finishSession() {
        if(isNotReady()) return;

        this.conferenceController.stopLayout();

        resetPendingState();
    }

    private void onDisplayNameChanged(Object vp){
        DisplayNameChanged aVar = (DisplayNameChanged) vp;
        // The notice is shown and logged only when the controller reports the changed endpoint as
        // the current one.
        if(aVar != null && aVar.getEndpoint() != null && this.conferenceController.isCurrentConference(aVar.getEndpoint())) {
            showMessageUnlessHidden(getString(com.raltetix.remotemeeting.application.R.string.nickname_change_notice));

            this.eventLogger.sendTypedMessage("", RoomEventType.DISPLAY_NAME_CHANGED);
        }
    }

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

        this.dialogHost = new FragmentDialogController(getSupportFragmentManager());

        this.isEnabled = args.getBoolean("EXTRA_USE_CONFERENCE_CAMERA", true);
        Boolean useMic = args.getBoolean("EXTRA_USE_CONFERENCE_MIC", true);
        // The field conferenceId comes from EXTRA_THEME_IMAGE_URL. The local conferenceId read
        // from CONFERENCE_ID shadows it in this method, so the participateById calls below use the
        // CONFERENCE_ID value, not this field.
        this.conferenceId = args.getString("EXTRA_THEME_IMAGE_URL");

        this.accessCode = args.getString("ACCESS_CODE");

        boolean anonymousJwkRegister = false;
        if (validate != null) {
            // Only the two API connect types set a pending result.
            this.hasPendingResult = (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_API_CREATE")) ||
                                    (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_API_JOIN_CONFERENCE_ID"));

            // Guest limits apply to the four anonymous or demo types and to both API types.
            // anonymousJwkRegister below uses the same list without the API types.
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

        // The controller is obtained and its session initialised before any create or join call
        // below. initViewModels later relies on it being set.
        this.conferenceController = this.conferenceProvider.get();
        this.conferenceController.initSession(this, permissionHelper, this::asConferenceCallback);
        this.conferenceController.createConferenceWithOptions(userId, customerId, displayName, ServerConfig.CachedValue, email, imageUrl, anonymousJwkRegister);
        this.conferenceController.setMeetingId(conferencePw);
        this.conferenceController.setCameraPaused(useMic);

        this.conferenceType = channelNumber;
        this.hasMinutes = false;

        this.dialogPending = false;

        this.pipFragment = ConferencePipFragment.newInstance();
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.f(com.raltetix.remotemeeting.application.R.id.conference_pip_main_fragment, pipFragment);
        ft.q();

        this.pipManager = new ViewModelProvider(this).get(PipManagerOrigin.class);
        this.pipManager.pipFragment = pipFragment;
        this.pipManager.bindConference(this.conferenceController);

        e().a(ConferenceServiceLocator.INSTANCE);

        // judge creating conference or joining conference
        if (validate.equals("CONNECT_TYPE_CREATE")) {
            this.conferenceController.createConference(channelNumber, roomName);

            this.hasMinutes = true;

        } else if (validate.equals("CONNECT_TYPE_JOIN")) {
            this.conferenceController.participateByChannel(channelNumber);

        } else if (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_DEMO_CREATE")) {
            this.demoMode = true;
            this.hasMinutes = true;
            this.conferenceController.stopBroadcast();
            this.conferenceController.createQuickConferenceNoTitle();

        } else if (validate.equals("CONNECT_TYPE_QUICK_START")) {
            this.conferenceController.createQuickConference(roomName);
            this.hasMinutes = true;

        } else if (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_API_CREATE")) {
            this.conferenceController.createConferenceWithPassword(roomName, emailCopy);
            this.hasMinutes = true;
        } else if (validate.equals("CONNECT_TYPE_RESERVATION")) {
            this.hasMinutes = true;
            this.conferenceController.joinWithKey(emailCopy);

        } else if (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_RESERVATION")) {
            this.hasMinutes = true;
            this.conferenceController.joinWithKey(emailCopy);

        } else if (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_LIVE_MEETING")) {
            this.demoMode = true;
            this.hasMinutes = true;
            this.analyticsEnabled = true;
            this.conferenceController.stopBroadcast();
            this.conferenceController.createLiveMeeting(getString(com.raltetix.remotemeeting.application.R.string.live_meeting_conference_title));

        } else if (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_USER_LIVE_MEETING")) {
            this.hasMinutes = true;
            this.analyticsEnabled = true;
            this.conferenceController.createLiveMeeting(getString(com.raltetix.remotemeeting.application.R.string.live_meeting_conference_title));

        } else if (validate.equals("JOIN_CONFERENCE_ID")) {
            this.conferenceController.participateById(conferenceId);

        } else if (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_API_JOIN_CONFERENCE_ID")) {
            if (conferenceId != null) {
                this.conferenceController.participateById(conferenceId);
            } else {
                this.conferenceController.joinRoom(this.accessCode);
            }
        } else {
            this.conferenceController.joinRoom(this.accessCode);
            this.isAccessCodeSent = true;
        }

        // Must come after the connect-type branches, which decide hasMinutes.
        this.conferenceController.getLayoutProvider().setJoinMode(!this.hasMinutes);

        // Without H.264 hardware codec support, audioOn is forced off and setVideoCapture is not
        // called.
        if (WebRTCUtils.isSupportH264HWCodec()) {
            this.audioOn = this.isEnabled;
            this.conferenceController.setVideoCapture(this.audioOn);
        } else {
            this.audioOn = false;
            this.conferenceController.setMicPaused(false);
        }

        // Runs after the connect-type branch, so the view models bind to a controller that already
        // holds the session and the create or join request.
        initViewModels(this.conferenceController);

        this.canShowPopup = useMic;

        this.audioRouter = ConnectivityWatcher.create(A5(), new Runnable() {
            @Override
            public void run() {
                onEmptyEvent();
            }
        });

        initConferenceViews();
        setupRenderers();

        // Any pending event left over from before is cleared before the observer below is
        // attached.
        if (this.eventHandler.getPendingEventLive().f() != null) {
            this.eventHandler.clearEvent();
        }

        this.eventHandler.getPendingEventLive().j(S3(), new ValueConsumer<ExternalEvent>() {
            @Override
            public void accept(ExternalEvent zp) {
                new StringBuilder().append("ConferenceFragment: ").append(zp);

                if (zp != null) {
                    // Push events open the join dialog, and other joinable events finish this
                    // screen for a restart. Anything else is ignored.
                    if (zp.isPushEvent()) {
                        showPushJoinDialog(zp);

                    } else if (zp.isJoinable()) {
                        finishForRestart(zp);
                    }
                }
            }
        });

        if (this.audioRouter != null) {
            this.audioRouter.setDisconnected(!NetworkUtils.isConnected(A5()));
        }

        // The invite flag is set only for the three anonymous connect types.
        this.inviteShown = ((validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_ACCESS_CODE")) ||
                (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_RESERVATION")) ||
                (validate.equals("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_LIVE_MEETING")));

        this.listenerRegistry = EventBus2.getInstance();

        this.audioController = new UpdateChecker(A5(), getSupportFragmentManager(), new ReleaseFlags.Listener() {
            @Override
            public void onLinkClicked(String webPageUrl) {
                AppUtils.openLink(y5(), webPageUrl);

                resetMediaState();
            }

            @Override
            public void onCancel() {
            }
        });

        this.uiHandler.sendEmptyMessageDelayed(2050, 15000L);

        debugFlag = true;

        // 128 is java.lang.reflect.Modifier.TRANSIENT. Passing it replaces Gson's default
        // exclusion of transient and static fields, so only transient fields are skipped and
        // static fields get serialized.
        this.gson = new GsonBuilder().excludeFieldsWithModifiers(128).create();

        this.menuViewModel.getCountState().j(this.S3(), (integer) -> { onCountChanged(integer); });
        registerJoinPushReceiver();
        setSharingMode(true);
        observeViewModel();
        this.audioSession.getProcessingState().j(S3(), new ValueConsumer<Boolean>() {
            @Override
            public void accept(Boolean value) {
                setLoadingVisible(value);
            }
        });
    }

}
