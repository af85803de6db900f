/*
 * Turns mailto link spans into a comma-separated address list and sends it through MinutesManager
 * on an IO coroutine. Each stage is reported on result as an Event<ShareResult>. EmailInvalid and
 * Sending are set synchronously on the calling thread, and the send outcome is posted from the
 * coroutine.
 */
package com.raltetix.remotemeeting.application.ui.minutes.share

import android.text.style.URLSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ApiFailure
import dagger.hilt.android.lifecycle.HiltViewModel
import unnamed.Event
import unnamed.MinutesManager
import unnamed.OnFail

@HiltViewModel
class MinutesShareViewModel @Inject internal constructor(
    private val minutesManager: MinutesManager
) : ViewModel() {

    sealed class ShareResult {
        object Success: ShareResult()
        object EmailInvalid: ShareResult()
        object Sending: ShareResult()
        /**
         * Both fields default to null for outcomes with no details and are exposed read-only as
         * errorText and errorCode.
         */
        data class SendFailEvent(private val message: String? = null,
                                 private val error: Int? = null): ShareResult() {
            val errorText get() = message
            val errorCode get() = error
        }
    }

    private val mutableResult: MutableLiveData<Event<ShareResult>> = MutableLiveData()

    val result: LiveData<Event<ShareResult>>
        get() = mutableResult

    // Comma-separated addresses of all mailto: links
    private fun extractEmails(urls: Array<URLSpan>): String {
        val stringBuilder = StringBuilder()
        for (span in urls) {
            val urlString = span.url
            if (urlString.startsWith("mailto:")) {
                stringBuilder.append(urlString.substring(7)).append(",")
            }
        }
        return stringBuilder.toString()
    }

    fun shareEmailMinutes(urls: Array<URLSpan>) {
        val emails = extractEmails(urls)
        // An empty result means no mailto spans were found.
        if (emails.isEmpty()) {
            // The value is set directly on the calling thread, while the coroutine below must use
            // postValue.
            mutableResult.value = Event(ShareResult.EmailInvalid)
        } else {
            mutableResult.value = Event(ShareResult.Sending)
            // viewModelScope cancels the send if the view model is cleared.
            viewModelScope.launch(Dispatchers.IO) {
                when(val result = minutesManager.sendMinutesEmail(emails)){
                    is ApiFailure -> mutableResult.postValue(Event(ShareResult.Success))
                    is OnFail -> {
                        mutableResult.postValue(Event(
                            ShareResult.SendFailEvent(
                                result.errMessage,
                                result.errCode
                            )
                        ))
                    }
                    else -> {
                        // Unrecognized results become a failure with no message, which the
                        // fragment shows as a generic notice.
                        mutableResult.postValue(Event(ShareResult.SendFailEvent()))
                    }
                }
            }
        }
    }
}
