/*
 * Runs a short countdown before a conference starts, then returns the caller's Bundle with camera
 * and mic choices added. processBundle loads those choices from conferenceRepository and starts
 * the countdown as a child job. Once that job finishes or is cancelled, it writes the flags into
 * the bundle and emits it as a one-shot event. The toggle methods may flip the choices in between.
 */
package com.raltetix.remotemeeting.application.ui.precondition

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.webrtc.WebRTCUtils
import unnamed.ChannelInfo
import unnamed.Event

@HiltViewModel
class ConferencePreConditionViewModel @Inject constructor(
    val conferenceRepository: ChannelInfo
) : ViewModel() {
    private val countDownSeconds = 3
    private val countDownData = MutableLiveData<Int>()
    val countDown: LiveData<Int>
        get() = countDownData

    private val intentEventData = MutableLiveData<Event<Intent>>()
    val intentEvent: LiveData<Event<Intent>>
        get() = intentEventData

    private val bundleEventData = MutableLiveData<Event<Bundle>>()
    val bundleEvent: LiveData<Event<Bundle>>
        get() = bundleEventData

    private val micEnabledData = MutableLiveData<Boolean>()
    val micEnabled: LiveData<Boolean>
        get() = micEnabledData

    private val cameraEnabledData = MutableLiveData<Boolean>()
    val cameraEnabled: LiveData<Boolean>
        get() = cameraEnabledData

    /**
     * Computed once, when the view model is built.
     */
    private val h264SupportedData = MutableLiveData(WebRTCUtils.isSupportH264HWCodec())

    val h264Supported = h264SupportedData as LiveData<Boolean>

    private var job: Job? = null

    private fun putConferenceSettings(bundle: Bundle) {
        bundle.run {
            // A flag that was never loaded is written as true.
            putBoolean("EXTRA_USE_CONFERENCE_CAMERA", cameraEnabledData.value?: true)
            putBoolean("EXTRA_USE_CONFERENCE_MIC", micEnabledData.value?: true)
        }
        bundleEventData.value = Event(bundle)
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    fun processBundle(bundle: Bundle) {
        cameraEnabledData.value = conferenceRepository.useConferenceCamera()
        micEnabledData.value = conferenceRepository.useConferenceMic()
        viewModelScope.launch {
            // Stored so cancelCountDown and onCleared can stop it; with 3, the values 3, 2 and 1
            // appear over about three seconds.
            job = countDownSecond(second = countDownSeconds)
            // join also returns when job is cancelled, so cancelCountDown makes the bundle go out
            // at once instead of after the full countdown.
            job?.join()
            putConferenceSettings(bundle)
        }
    }

    // Publishes second, second - 1, ..., 1 with a one-second pause after each value.
    private fun countDownSecond(second: Int) = viewModelScope.launch {
        (second downTo 1).forEach {
            countDownData.value = it
            delay(1000)
        }
    }

    fun toggleCameraEnabled() {
        // Stays null until processBundle has loaded a value.
        cameraEnabledData.value = cameraEnabledData.value?.not()
    }

    fun toggleMicEnabled() {
        micEnabledData.value = micEnabledData.value?.not()
    }

    fun cancelCountDown() {
        job?.cancel()
    }
}
