/*
 * Backs the in-conference quick menu by copying conference state from a ConferenceManager into
 * LiveData flags the view observes, and by passing user actions on to a ConferenceMenuCallback.
 * State arrives three ways: initialize reads the manager once, an Rx bus of conference events
 * refreshes single flags by event code on the main looper, and a default EventBus subscription
 * relays mic device status. One-shot UI requests travel as Event-wrapped ConferenceEvent values on
 * popupEvents. The finish popups carry a CompletableDeferred that the view completes to resume
 * onClickFinish. onCleared tears down both bus registrations.
 */
package com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.webrtc.WebRTCUtils
import unnamed.ConferenceEvent as BusEvent
import unnamed.ConferenceManager
import unnamed.DeviceStatus
import unnamed.Event
import unnamed.MeetingEndReason
import unnamed.RxEventBus
import unnamed.SelfMicDeviceStatusChangedEvent

class ConferenceQuickMenuViewModel : ViewModel(), LifecycleObserver {
	/**
	 * Implemented by the host view; each call through it is skipped while eventCallback is still
	 * null, that is before initialize.
	 */
	interface ConferenceMenuCallback {
		fun onRoomFinished()

		fun onFinished()

		fun onDismissRequested()

		fun setVideoEnabled(enabled: Boolean)

		fun onVideoStateChanged(enabled: Boolean, notify: Boolean = true)

		fun onHide()
	}

	private var conferenceManager: ConferenceManager? = null
	private var eventCallback: ConferenceMenuCallback? = null
	/**
	 * Each task is posted to the main looper, so the handlers may use setValue. The initializer
	 * runs before init and before initialize, so events can arrive while conferenceManager is
	 * null; the handlers then use their fallback values.
	 */
	private val busSubscription = RxEventBus.eventsOfType(BusEvent::class.java).observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) }).subscribe({ event -> handleBusEvent(this@ConferenceQuickMenuViewModel, event) }, { error -> handleBusError(error) })
	private val _popupEvents: MutableLiveData<Event<ConferenceEvent>> = MutableLiveData()
	private val _h264Supported: MutableLiveData<Boolean> = MutableLiveData()
	private val _micAdminOn: MutableLiveData<Boolean> = MutableLiveData()
	private val _cameraOn: MutableLiveData<Boolean> = MutableLiveData()
	private val _micStatusEvents: MutableLiveData<DeviceStatus> = MutableLiveData()
	private val _muteAllState: MutableLiveData<Boolean> = MutableLiveData()
	private val _hostMode: MutableLiveData<Boolean> = MutableLiveData()
	private val _micAllowed: MutableLiveData<Boolean> = MutableLiveData()
	private val _screenShareAllowed: MutableLiveData<Boolean> = MutableLiveData()
	/**
	 * Starts false and then follows the observed lifecycle: true on resume, false on pause.
	 */
	private val _stateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

	init {
		// Paired with the unregister in onCleared, so each instance is undone exactly once.
		EventBus.getDefault().register(this)
		// Defaults shown until initialize, which overwrites all seven. They also ensure
		// toggleVideo and toggleMicAdmin find a non-null value to cast.
		_h264Supported.setValue(true)
		_micAdminOn.setValue(true)
		_cameraOn.setValue(true)
		_muteAllState.setValue(false)
		_hostMode.setValue(true)
		_micAllowed.setValue(true)
		_screenShareAllowed.setValue(false)
	}

	override fun onCleared() {
		if (!busSubscription.isDisposed) {
			busSubscription.dispose()
		}
		EventBus.getDefault().unregister(this)
		super.onCleared()
	}

	/**
	 * The manager is stored first because updateVideoState reaches isMicAllowed, which reads
	 * conferenceManager. The callback is stored last, so nothing in this method calls it.
	 */
	fun initialize(conferenceManager: ConferenceManager, eventCallback: ConferenceMenuCallback) {
		this.conferenceManager = conferenceManager
		_micAdminOn.setValue(conferenceManager.isOwnCameraOn())
		updateVideoState(conferenceManager.isMediaConnected())
		_muteAllState.setValue(conferenceManager.isPaused())
		_hostMode.setValue(conferenceManager.isAudioMuted())
		_h264Supported.setValue(WebRTCUtils.isSupportH264HWCodec())
		_screenShareAllowed.setValue(conferenceManager.isSeminar())
		this.eventCallback = eventCallback
	}

	fun dismissIfBound() {
		if (conferenceManager != null) {
			val callback = eventCallback
			if (callback != null) {
				callback.onDismissRequested()
			}
		}
	}

	private fun updateVideoState(enabled: Boolean) {
		_cameraOn.setValue(enabled)
		updateMicAllowed(enabled)
	}

	/**
	 * Suspends until the view completes the deferred carried in the popup event; if it never does,
	 * the coroutine waits until viewModelScope is cancelled on clear.
	 */
	private suspend fun awaitAdminFinishPopup(): MeetingEndReason {
		val deferred = CompletableDeferred<MeetingEndReason>()
		_popupEvents.setValue(Event(ConferenceEvent.ShowAdminFinishPopUpEvent(deferred)))
		return deferred.await()
	}

	private suspend fun awaitFinishPopup(): Boolean {
		val deferred = CompletableDeferred<Boolean>()
		_popupEvents.setValue(Event(ConferenceEvent.ShowFinishPopUpEvent(deferred)))
		return deferred.await()
	}

	/**
	 * Checks run in order: no manager gives false, not host mode gives true, paused gives true,
	 * otherwise canSpeakCheck must pass and audio must be unmuted unless isMicOn. Example: host
	 * mode, not paused, canSpeakCheck true, audio muted and isMicOn false gives false.
	 */
	private fun isMicAllowed(isMicOn: Boolean): Boolean {
		val conferenceMgr = conferenceManager
		return if (conferenceMgr == null) {
			false
		} else if (!conferenceMgr.isHostMode()) {
			true
		} else if (conferenceMgr.isPaused()) {
			true
		} else {
			val otherVoiceAdminMode = conferenceMgr.canSpeakCheck()
			otherVoiceAdminMode && (!conferenceMgr.isAudioMuted() || isMicOn)
		}
	}

	/**
	 * The host alert fires only when the stored state goes from true to not paused, so it is
	 * checked before the new value is stored. A null manager counts as not paused.
	 */
	private fun updateMuteAllState() {
		val manager = conferenceManager
		var paused = manager?.isPaused() ?: false
		if (muteAllState.value == true && !paused) {
			_popupEvents.setValue(Event(ConferenceEvent.ShowHostAlertEvent))
		}
		_muteAllState.setValue(paused)
	}

	/**
	 * Only the Y and N statuses refresh the camera state, and through it micAllowed; every status
	 * is then published to micStatus.
	 */
	private fun onMicStatusChanged(status: DeviceStatus) {
		when (status) {
			DeviceStatus.Y -> updateVideoState(status.isOn())
			DeviceStatus.N -> updateVideoState(status.isOn())
			else -> Unit
		}
		_micStatusEvents.setValue(status)
	}

	private fun updateMicAllowed(enabled: Boolean) {
		_micAllowed.setValue(isMicAllowed(enabled))
	}

	private fun updateMicAdmin(enabled: Boolean) {
		_micAdminOn.setValue(enabled)
	}

	fun refreshCameraState() {
		val manager = conferenceManager
		val enabled = manager != null && manager.isMediaConnected()
		updateVideoState(enabled)
	}

	fun refreshMicAdminState() {
		val manager = conferenceManager
		val enabled = manager != null && manager.isOwnCameraOn()
		updateMicAdmin(enabled)
	}

	private fun notifyFinish() {
		val callback = eventCallback
		if (callback != null) {
			callback.onFinished()
		}
	}

	private fun notifyRoomFinish() {
		val callback = eventCallback
		if (callback != null) {
			callback.onRoomFinished()
		}
	}

	/**
	 * True only when muteAllState is true, getCount is above 1 and the meeting is not live. A null
	 * manager gives a count of 0 and so false. Example: muteAllState true, count 3 and not live
	 * gives true, which sends onClickFinish to the admin popup.
	 */
	private fun isFinishAllowed(): Boolean {
		return if (muteAllState.value == true) {
			val manager = conferenceManager
			val count = manager?.getCount() ?: 0
			count > 1 && (manager == null || !manager.isLiveMeeting())
		} else {
			false
		}
	}

	val hostMode: LiveData<Boolean>
		get() = _hostMode
	val micStatus: LiveData<DeviceStatus>
		get() = _micStatusEvents
	val popupEvents: LiveData<Event<ConferenceEvent>>
		get() = _popupEvents
	val stateFlow: Flow<Boolean>
		get() = _stateFlow
	val micAllowed: LiveData<Boolean>
		get() = _micAllowed
	val micAdminOn: LiveData<Boolean>
		get() = _micAdminOn
	val screenShareAllowed: LiveData<Boolean>
		get() = _screenShareAllowed
	val cameraOn: LiveData<Boolean>
		get() = _cameraOn
	val muteAllState: LiveData<Boolean>
		get() = _muteAllState
	val h264Supported: LiveData<Boolean>
		get() = _h264Supported

	/**
	 * Does not change micAdminOn itself; it only passes the negated value to onVideoStateChanged,
	 * with notify left at its default of true.
	 */
	fun toggleMicAdmin() {
		val callback = eventCallback
		if (callback != null) {
			val current = micAdminOn.value
			callback.onVideoStateChanged(!(current as Boolean))
		}
	}

	fun showMenu() {
		// postValue lets this run off the main thread; the event is delivered on a later main-loop
		// pass.
		_popupEvents.postValue(Event(ConferenceEvent.ShowMenuEvent))
	}

	/**
	 * Delivered by the default EventBus, where init registered this instance.
	 */
	@Subscribe
	fun onChangeSelfMicDeviceStatus(event: SelfMicDeviceStatusChangedEvent) {
		onMicStatusChanged(event.component1())
	}

	/**
	 * isFinishAllowed chooses the popup. The plain popup yields a Boolean that gates onFinished;
	 * the admin popup yields a MeetingEndReason, and CANCEL does nothing.
	 */
	fun onClickFinish() {
		viewModelScope.launch {
			if (!isFinishAllowed()) {
				if (awaitFinishPopup()) {
					notifyFinish()
				}
			} else {
				val meetingEndReason = awaitAdminFinishPopup()
				when (meetingEndReason) {
					MeetingEndReason.ROOM_FINISH -> notifyRoomFinish()
					MeetingEndReason.FINISH -> notifyFinish()
					MeetingEndReason.CANCEL -> Unit
				}
			}
		}
	}

	fun hideMenu() {
		eventCallback?.onHide()
	}

	/**
	 * Takes effect only while a LifecycleOwner has added this ViewModel as an observer.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	fun quickMenuHideEvent() {
		viewModelScope.launch { _stateFlow.emit(false) }
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun quickMenuShowEvent() {
		viewModelScope.launch { _stateFlow.emit(true) }
	}

	/**
	 * Like toggleMicAdmin, this only requests the change; cameraOn is updated later by
	 * refreshCameraState or a bus event.
	 */
	fun toggleVideo() {
		val callback = eventCallback
		if (callback != null) {
			val current = cameraOn.value
			callback.setVideoEnabled(!(current as Boolean))
		}
	}

	fun showSettings() {
		_popupEvents.postValue(Event(ConferenceEvent.ShowSettingsEvent))
	}

	/**
	 * The two finish events carry the deferred the view must complete, and data-class equality
	 * includes that deferred.
	 */
	sealed class ConferenceEvent {
		data class ShowFinishPopUpEvent(val deferred: CompletableDeferred<Boolean>) : ConferenceEvent()

		data class ShowAdminFinishPopUpEvent(val deferred: CompletableDeferred<MeetingEndReason>) : ConferenceEvent()

		object ShowHostAlertEvent : ConferenceEvent()

		object ShowSettingsEvent : ConferenceEvent()

		object ShowMenuEvent : ConferenceEvent()
	}

	companion object {

		/**
		 * Codes not listed are ignored. Exceptions from a handler are printed instead of reaching
		 * Rx, so one bad event does not end the subscription. Fallbacks for a null manager differ
		 * by code: 231 and 233 assume true, while 234 and 238 assume false.
		 */
		private fun handleBusEvent(model: ConferenceQuickMenuViewModel, event: BusEvent) {
			try {
				when (event.code) {
					203, 206 -> model._popupEvents.postValue(Event(ConferenceEvent.ShowSettingsEvent))
					231 -> {
						val manager = model.conferenceManager
						model.updateMicAllowed(manager?.isMediaConnected() ?: true)
						model.updateMuteAllState()
					}
					238 -> {
						val manager = model.conferenceManager
						model.updateMicAdmin(manager?.isOwnCameraOn() ?: false)
					}
					234 -> {
						val manager = model.conferenceManager
						model.updateVideoState(manager?.isMediaConnected() ?: false)
					}
					233 -> {
						val manager = model.conferenceManager
						model.updateVideoState(manager?.isMediaConnected() ?: true)
					}
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		/**
		 * Runs only when the Rx stream itself errors, which ends the subscription; the error is
		 * just printed.
		 */
		private fun handleBusError(error: Throwable) {
			error.printStackTrace()
		}
	}
}
