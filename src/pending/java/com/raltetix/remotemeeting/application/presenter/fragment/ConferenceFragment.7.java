package com.raltetix.remotemeeting.application.presenter.fragment;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.NetworkState;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.CDR;
import com.raltetix.remotemeeting.application.model.ConferenceFinishResult;
import com.raltetix.remotemeeting.application.ui.ConferenceNotificationService;
import com.raltetix.remotemeeting.application.ui.background.view.BackgroundSettingFragment;
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin;
import com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingFragment;
import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpFragment;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuFragment;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;
import com.raltetix.remotemeeting.application.ui.popup.ConferenceTimeOutDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment;
import com.raltetix.remotemeeting.application.ui.views.ChannelInfoView;
import com.raltetix.remotemeeting.application.ui.views.SharePipView;
import java.util.List;
import java.util.Timer;
import unnamed.Conference;
import unnamed.ConferenceErrorCallback;
import unnamed.ConferenceEventCallback;
import unnamed.ConferenceLayoutMode;
import unnamed.ConferenceManager;
import unnamed.ConferenceNetworkCallback;
import unnamed.ConferenceStateCallback;
import unnamed.ConferenceViewCallback;
import unnamed.ConferenceViewModel;
import unnamed.DialogCallback;
import unnamed.DocumentShareViewModel;
import unnamed.EventKind;
import unnamed.EventLabel;
import unnamed.ExternalEvent;
import unnamed.FileUtils;
import unnamed.FragmentDialogController;
import unnamed.NetworkTypeUtils;
import unnamed.NetworkUtils;
import unnamed.PipController;
import unnamed.RoomEventType;
import unnamed.ServerConfig;
import unnamed.StatusCodes;
import unnamed.TimelineViewModel;
import unnamed.UiState;
import unnamed.au2;
import unnamed.b8;
import unnamed.g34;
import unnamed.w14;

@b8
public class ConferenceFragment extends Hilt_ConferenceFragment
		implements StatusCodes, ConferenceMenuViewModel.MenuEvents,
		ConferenceTimeOutDialogFragment.Listener, ConferencePipFragment.Callback, ConferenceViewCallback,
		ConferenceQuickMenuViewModel.ConferenceMenuCallback, ConferenceEventCallback, DialogCallback,
		ConferenceStateCallback, ConferenceErrorCallback, ConferenceNetworkCallback {

	DocumentShareViewModel audioSession;
	private int conferenceType;
	PipManagerOrigin pipManager;
	ChannelInfoView channelInfoView;
	private ConferenceViewModel mediaController;
	private TextView timerText;
	private TimelineViewModel eventLogger;
	private Group controlGroup;
	@au2
	PipController accessGuard;
	private SharePipView sharePipView;
	private ConferenceManager conferenceController;
	private FragmentDialogController dialogHost;
	private CDR callDetailRecord;
	private ConferenceQuickMenuViewModel quickMenuViewModel;
	private String accessCode;
	private boolean audioOn;
	private boolean hidden;
	private RenderMode renderMode;
	private boolean isPending;
	private Timer timer;
	private boolean joinReady;
	/**
	 * Set once a close or finish begins. It guards endConference and blocks the notification
	 * service from starting.
	 */
	private boolean conferenceEnded;
	private boolean finishRequested;
	private Conference.ContentType contentType;
	private boolean isFirstRun;
	private boolean isAccessCodeFlow;
	private Object menuLock;
	private boolean endRequested;
	private boolean finishPending;
	private boolean isAccessCodeSent;
	private int networkType;
	private boolean isCameraOn;
	private boolean isOnConference;
	private boolean analyticsEnabled;
	private boolean isAudioEnabled;
	private ConferenceFinishResult finishResult;
	private Handler timerHandler;
	private final Handler uiHandler;

	/**
	 * handleOrientationChange only ever assigns PORTRAIT or LANDSCAPE.
	 */
	public enum RenderMode {
		RENDER_MODE_UNKNOWN, RENDER_MODE_PORTRAIT, RENDER_MODE_LANDSCAPE
	}

	/**
	 * A pending finish wins: media state is reset and the rest of startup is skipped.
	 */
	private void startSession() {
		if (finishPending) {
			resetMediaState();
			return;
		}
		resetPendingState();
		updateChannelInfo();
		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// thread that has one. The progress animation stops 300 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setProgressAnimationEnabled(false);
			}
		}, 300L);
		// Any queued 2050 on uiHandler is dropped and 2052 is queued for 10,000 ms later.
		uiHandler.removeMessages(2050);
		uiHandler.sendEmptyMessageDelayed(2052, 10000L);
		conferenceController.leaveConference();
		networkType = NetworkTypeUtils.getNetworkType(A5());
		// The main speaker resumes only when the camera is on and the join is ready.
		if (isCameraOn && joinReady) {
			resumeMainSpeaker();
		}
	}

	/**
	 * synchronized plus the conferenceEnded flag make the teardown run only once.
	 * showRecordingPopup sits before the guard, so it runs on repeated calls too. With no
	 * controller the fragment finishes directly.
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

			if (audioSession.isWhiteBoardShared()) {
				audioSession.openDocument();
			}
			if (conferenceController.isMqttConnected()) {
				conferenceController.stopShare();
			}
			channelInfoView.dismiss();
			setRendererVisible(false);
			uiHandler.removeMessages(32771);

			// A paused video is unmuted before the close.
			if (conferenceController.isPaused()) {
				conferenceController.setVideoMuted(false);
			}
			setProgressAnimationEnabled(true);
			setSharingMode(false);

			// The CDR is read before closeConference, so it holds the session state as it was
			// before closing.
			callDetailRecord = conferenceController.getCdr();
			conferenceController.closeConference(closeByMe, closeByServer);
		} else {
			finish();
		}
	}

	/**
	 * finishUI runs only when the lifecycle is at least STARTED. Otherwise the finish result is
	 * shown as an error. Exceptions are printed and swallowed.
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
	 * Each finish reason is stored before resetMediaState, so the reason is in place when the
	 * reset runs.
	 */
	private void finishForOtherJoin() {
		finishResult = new ConferenceFinishResult.OtherJoinConference();
		resetMediaState();
	}

	/**
	 * Audio stays on only if it was already on and the type is neither DOCUMENT nor SCREEN.
	 * Example: audio on with SCREEN gives audio off, and a later switch back cannot turn it on
	 * again.
	 */
	private void switchContentMode(Conference.ContentType type) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (isAudioEnabled && type != Conference.ContentType.DOCUMENT && type != Conference.ContentType.SCREEN) {
					isAudioEnabled = true;
				} else {
					isAudioEnabled = false;
				}
				audioOn = isAudioEnabled;
				try {
					conferenceController.startCamera(conferenceController.getEglContext(), isAudioEnabled);
					conferenceController.startMqtt();
					bindStartModeClick(type);
				} catch (Exception e) {
					e.printStackTrace();
					resetMediaState();
				}
			}
		});
		// These two calls sit outside the posted block, so they run whether or not camera and MQTT
		// start succeed.
		pipManager.setConferenceId(conferenceController.getCurrentConferenceId());
		quickMenuViewModel.initialize(conferenceController, this);
	}

	private static void hideBackgroundSetting(FragmentManager manager) throws Exception {
		Fragment fragment = manager.findFragmentByTag(BackgroundSettingFragment.getFragmentTag());
		if (fragment != null) {
			if (fragment instanceof BackgroundSettingFragment) {
				BackgroundSettingFragment backgroundFragment = (BackgroundSettingFragment) fragment;
				backgroundFragment.dismissSelectPopup();
			}
		}
	}

	private void finishForPartnerLeft() {
		finishResult = new ConferenceFinishResult.OutOfConferencePartner();
		resetMediaState();
	}

	private void showBackgroundSetting(FragmentManager manager) throws Exception {
		BackgroundSettingFragment backgroundFragment = new BackgroundSettingFragment(conferenceController);
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
		transaction.D(R.id.conference_background_setting_fragment, backgroundFragment, BackgroundSettingFragment.getFragmentTag());
		transaction.r();
	}

	/**
	 * Serialized on menuLock. Nothing happens before a controller exists.
	 */
	private void replaceMenu() {
		StringBuilder builder = new StringBuilder();
		builder.append("replaceMenu() : progress is ").append(isPipViewVisible());
		synchronized (menuLock) {
			if (conferenceController == null) {
				return;
			}
			ConferenceFragment fragment = this;
			runFragmentAction(manager -> fragment.refreshMenu(manager));
		}
	}

	/**
	 * The type is stored and pushed to pipManager before the mode switch runs.
	 */
	private void setContentType(Conference.ContentType type) {
		contentType = type;
		pipManager.setContentType(type);
		switchContentMode(type);
	}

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
	 * Skipped entirely when not ready, leaving finishResult unchanged.
	 */
	private void finishForOutOfConference() {
		if (isNotReady()) {
			return;
		}
		finishResult = new ConferenceFinishResult.OutOfConference();

		resetMediaState();
	}

	private void showChangeModePopup(List dataList, FragmentManager manager) throws Exception {
		SelectPopupDialogFragment popupFragment = new SelectPopupDialogFragment(dataList, new SelectPopupListener(this), false);
		popupFragment.K6(manager, "CHANGE_MODE_POPUP");
	}

	/**
	 * The service is not started once a finish was requested or the conference ended. A start
	 * failure is only printed.
	 */
	private void startNotificationService(Intent intent) {
		if (!finishRequested && !conferenceEnded) {
			try {
				A5().startService(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void updateVoiceRequest(Boolean value) {
		if (isNotReady()) {
			return;
		}

		isAccessCodeFlow = value;
		resetMediaState();
	}

	private static void removeEmojiPopUp(FragmentManager manager) throws Exception {
		Fragment fragment = manager.findFragmentByTag(EmojiPopUpFragment.Companion.getFragmentTag());
		if (fragment != null) {
			manager.beginTransaction().B(fragment).r();
		}
	}

	private static void showConferenceInfo(FragmentManager manager) throws Exception {
		ConferenceInfoFragment infoFragment = new ConferenceInfoFragment();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
		transaction.D(R.id.conference_info_fragment, infoFragment, "conferenceInfo");
		transaction.r();
	}

	/**
	 * While hidden, the pip is hidden 1200 ms later. The restore steps are skipped on the first
	 * run. hidden is cleared only when a controller exists.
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
				conferenceController.stopRecordingAudio();
				conferenceController.setFullScreenSharing(true);
				updateCameraState(true);
				audioOn = true;
				mediaController.updateViews();
			}
			hidden = false;
		}

		// 1 is Configuration.ORIENTATION_PORTRAIT. Any other value, including undefined, is
		// treated as landscape.
		if (getResources().getConfiguration().orientation == 1) {
			if (renderMode != RenderMode.RENDER_MODE_PORTRAIT) {
				renderMode = RenderMode.RENDER_MODE_PORTRAIT;
			}
		} else {
			if (renderMode != RenderMode.RENDER_MODE_LANDSCAPE) {
				renderMode = RenderMode.RENDER_MODE_LANDSCAPE;
			}
		}
		// The render mode is reapplied and the timeout timer restarted on every call, even when
		// the orientation is unchanged.
		setRenderMode(renderMode);
		startTimeoutTimer();
	}

	private void stopNotificationService() {
		try {
			A5().stopService(new Intent(A5(), ConferenceNotificationService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends only when the count is exactly 1. Zero or more than one leaves the session running.
	 */
	private void finishIfAlone() {
		if (isNotReady()) {
			return;
		}
		if (conferenceController.getCount() == 1) {
			resetMediaState();
		}
	}

	private static void removeInviteFragment(FragmentManager manager) throws Exception {
		Fragment fragment = manager.findFragmentById(R.id.conference_invite_fragment);
		if (fragment != null) {
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.B(fragment);
			transaction.q();
		}
	}

	// Maps the media server error codes to their connection failure types.
	private void handleServerError(Object code) {
		int intValue = (Integer) code;
		// Codes other than 501, 502 and 503 are ignored.
		if (intValue == 501) {
			applyConnectionFailure(ServerConfig.ErrorType.AMS_ERROR1);
		} else if (intValue == 502) {
			applyConnectionFailure(ServerConfig.ErrorType.AMS_ERROR2);
		} else if (intValue == 503) {
			applyConnectionFailure(ServerConfig.ErrorType.AMS_ERROR3);
		}
	}

	private void showQuickMenu(FragmentManager manager) throws Exception {
		ConferenceQuickMenuFragment quickMenuFragment = new ConferenceQuickMenuFragment();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.C(R.id.conference_quick_menu_fragment_layout, quickMenuFragment);
		transaction.r();
		sharePipView.setQuickMenuVisible(true);
	}

	/**
	 * With a network the guard is dismissed. Without one it is only collapsed.
	 */
	private void hideBottomSheet() {
		setSharingMode(false);
		if (accessGuard.isShowing()) {
			if (NetworkUtils.isAvailable(A5())) {
				accessGuard.dismiss();
			} else {
				accessGuard.collapse();
			}
		}
	}

	private void finishForRestart(ExternalEvent event) {
		finishResult = new ConferenceFinishResult.ConferenceRestart(event.getModel());
		resetMediaState();
	}

	private void removeMenuFragment(FragmentManager manager) throws Exception {
		Fragment fragment = manager.findFragmentById(R.id.menu_fragment_layout);
		if (fragment != null) {
			manager.beginTransaction().B(fragment).r();
		}
		FileUtils.setViewVisible(timerText, false);
		hidePipThumbnail();
	}

	private void finishAfterVoiceRequest() {
		isAccessCodeFlow = false;
		resetMediaState();
	}

	private void showCustomModeSetting(FragmentManager manager) throws Exception {
		FragmentTransaction transaction = manager.beginTransaction();
		CustomModeSettingFragment customFragment = new CustomModeSettingFragment();
		customFragment.setListener(new CustomModeListener(this));
		transaction.D(R.id.conference_voice_request_list_layout, customFragment, CustomModeSettingFragment.Companion.getFragmentTag());
		transaction.r();
	}

	private void releaseResources() {
		unregisterPhoneStateReceiver();
		unregisterNetworkReceiver();
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again, so the field is cleared. Calling this
	 * with no timer is harmless.
	 */
	public void cancelTimeoutTimer() {
		if (timer != null) {
			timer.cancel();
		}
		this.timer = null;
	}

	/**
	 * The share bar is hidden only when enabling, in active speaker layout, and while the control
	 * group is visible.
	 */
	@Override
	public void setPipEnabled(boolean join) {
		if (isNotReady()) {
			return;
		}

		conferenceController.setShareEnabled(join);
		mediaController.setHandRaised(join);
		if (join && conferenceController.isActiveSpeakerLayout() && FileUtils.isVisible(controlGroup)) {
			hideShareBar();
		}
	}

	@Override
	public void setSelfPipVisible(boolean visible) {
		if (isNotReady()) {
			return;
		}

		// Voice mode stays off while the fragment is hidden, whatever visible says.
		conferenceController.setVoiceMode(visible && !hidden);
	}

	@Override
	public void notifyEvent(int partnerCount, Object peerId, Object status) {
		if (isNotReady()) {
			return;
		}
		// A null peerId is passed as an empty string.
		pipManager.updateNetworkState(partnerCount, peerId == null ? "" : peerId.toString(), status);

		NetworkState networkState = (NetworkState) status;
	}

	@Override
	public void onCloseMenus() {
		showVideoDialog();
		showPinSetting();
		showLoadingDialog();
	}

	@Override
	public void onTimeClick() {
		if (conferenceController == null) return;

		if (analyticsEnabled) {
			conferenceController.logEvent(EventKind.Click, UiState.Default, EventLabel.Minute);
		}
		showWarningDialog();
	}

	@Override
	public void onCustomModeClick() {
		if (analyticsEnabled) {
			conferenceController.logEvent(EventKind.Click, UiState.CustomMode, EventLabel.ModeChanged);
		}
		showLeaveConfirm();
	}

	/**
	 * Analytics are logged before the checks, so a click counts even when recording is refused or
	 * already running.
	 */
	@Override
	public void onRecordClick(boolean start) {
		if (isNotReady()) {
			return;
		}

		if (start) {
			if (analyticsEnabled) {
				conferenceController.logEvent(EventKind.Click, UiState.Default, EventLabel.Record);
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
			// Recording starts from onNegative. onPositive leaves recording off.
			popupFragment.setListener(new MessagePopupDialogFragment.PopupListener() {
				@Override
				public void onPositive() {
				}

				@Override
				public void onNegative() {
					conferenceController.getLayoutProvider().start();
				}
			});
			showAudioDialog();
			dialogHost.onDialogAction(popupFragment, MessagePopupDialogFragment.getPopupTag());
		} else {
			// A recording started by another user is not stopped; the user is told whose it is. A
			// failed local stop is only printed.
			if (conferenceController.getLayoutProvider().isRecordedByOther()) {
				String pattern = getString(R.string.toast_record_noti_close_guide);
				String userName = conferenceController.getLabel(conferenceController.getLayoutProvider().getRecordingUserId());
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
	 * The layout mode is applied before the popup check, so it takes effect even when needsPopup
	 * is false.
	 */
	@Override
	public void onLayoutChanged(@w14 ConferenceLayoutMode mode, @g34 String userId, boolean needsPopup) {
		if (isNotReady()) {
			return;
		}

		conferenceController.setLayoutMode(mode);
		if (!needsPopup) {
			return;
		}

		String displayName = conferenceController.getLabel(userId);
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
			// Without a display name CUSTOM_LAYOUT falls to default, so it shows no message and
			// sends no event.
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

		// Reached only when needsPopup is true, so a silent switch to active speaker leaves chat
		// untouched.
		if (mode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
			conferenceController.setChatEnabled(true);
		}
	}

	/**
	 * finishResult is replaced only when fromWebError returns a result, so an earlier finish
	 * reason survives unmapped messages. Each case then decides whether the session ends now, ends
	 * on the main thread, or offers a retry.
	 */
	@Override
	public void showMessage(int what, int errorCode, String message) {
		ConferenceFinishResult result = ConferenceFinishResult.fromWebError(A5(), what, errorCode, message, conferenceType);
		if (result != null) {
			finishResult = result;
		}
		switch (what) {
			case 1:
				conferenceEnded = true;
				finish();
				break;
			case 2:
				// For error 40230 the 2050 timeout is cancelled while the user chooses. Negative
				// retries, rejoining by access code if one was sent and by channel otherwise, and
				// re-arms 2050 for 15,000 ms. Positive finishes.
				if (errorCode == 40230) {
					timerHandler.removeMessages(2050);
					MessagePopupDialogFragment popupFragment = MessagePopupDialogFragment.newInstance(MessagePopupDialogFragment.PopupType.TwoButtonPopup, getString(R.string.server_sync_error_message));
					popupFragment.setListener(new MessagePopupDialogFragment.PopupListener() {
						@Override
						public void onNegative() {
							timerHandler.sendEmptyMessageDelayed(2050, 15000L);
							if (isAccessCodeSent) {
								conferenceController.joinRoom(accessCode);
							} else {
								conferenceController.participateByChannel(conferenceType);
							}
						}

						@Override
						public void onPositive() {
							finish();
						}
					});
					dialogHost.onDialogAction(popupFragment, MessagePopupDialogFragment.getPopupTag());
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
							conferenceController.finishConference();
						} else {
							finish();
						}
					}
				});
				break;
			case 6:
				// The same 40230 popup, but here negative leaves the conference instead of
				// rejoining.
				if (errorCode == 40230) {
					timerHandler.removeMessages(2050);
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
					dialogHost.onDialogAction(popupFragment, MessagePopupDialogFragment.getPopupTag());
					break;
				}
				// endRequested is set on every pass. conferenceEnded makes finishConference run at
				// most once.
				endRequested = true;
				if (conferenceEnded) {
					break;
				}
				conferenceEnded = true;
				conferenceController.finishConference();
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

	@Override
	public void onPause() {
		super.onPause();
		FirebaseCrashlytics.getInstance().log("RM_OnPause");
	}

	@Override
	public void K4(boolean enabled) {
		super.K4(enabled);
		accessGuard.setHidden(enabled);
	}

	@Override
	public void onInviteClick() {
		if (analyticsEnabled) {
			conferenceController.logEvent(EventKind.Click, UiState.Default, EventLabel.Invite);
		}
		updateChannelInfo(true);
	}
}
