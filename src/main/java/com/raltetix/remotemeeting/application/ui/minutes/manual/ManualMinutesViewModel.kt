/*
 * Exposes the meeting notes stream from the injected MinutesManager as LiveData, so the manual
 * minutes fragment can observe it with its view lifecycle.
 */
package com.raltetix.remotemeeting.application.ui.minutes.manual

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import unnamed.MinutesManager
import unnamed.ConferenceQualifier
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * 회의록 수동 work 처리 ViewModel
 */
@HiltViewModel
public class ManualMinutesViewModel @Inject constructor(@ConferenceQualifier private val minutesManager : MinutesManager) : ViewModel() {
    /**
     * asLiveData collects the stream only while the LiveData has active observers; the declared
     * type is nullable, but this assignment is never null.
     */
    val meetingNotesLiveData: LiveData<MeetingNotesDataControlServer>? = minutesManager.observeScreenshotRecording().asLiveData()
}
