/*
 * Drives the two-factor screen. On creation it asks the manager whether a check is needed for the
 * saved response, and if so starts the countdown and fills in a masked-email description.
 * Countdown ticks overwrite the state's input text. The code setter derives submitEnabled from
 * that text. Regenerating restarts the countdown before requesting a new code.
 */
package com.raltetix.remotemeeting.application.ui.login

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import com.raltetix.remotemeeting.application.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.TwoFactorAuthManager
import unnamed.FileUtils
import unnamed.formatDuration

@HiltViewModel
class TwoFactorAuthViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext context: Context,
    private val twoFactorAuthManager: TwoFactorAuthManager,
) : ViewModel() {
    companion object {
        private const val EMPTY = ""
        /**
         * This is the countdown text for zero seconds; while input equals it, submit stays
         * disabled.
         */
        private val ZERO_TEXT = 0.formatDuration()
    }

    /**
     * Missing extras fall back to an empty string instead of null.
     */
    private val userId = savedStateHandle.get<String>("EXTRA_USER_ID") ?: EMPTY
    private val response =
        savedStateHandle.get<String>("EXTRA_RESPONSE") ?: EMPTY

    val state = TwoFactorAuthState()

    val resultFlow get() = twoFactorAuthManager.resultFlow()

    private var timerJob: Job? = null

    init {
        viewModelScope.launch {
            if (twoFactorAuthManager.checkTwoFactorRequired(response)) {
                startTimer()
                // On tablet screens each newline in the description is replaced by a space.
                context.getString(R.string.two_factor_auth_description2, maskEmail(userId))
                    .let { desc ->
                        state.description =
                            if (FileUtils.isTabletScreen(context)) desc.split("\n").joinToString(" ")
                            else desc
                    }
            }
        }
    }

    fun onClickClose() {
        viewModelScope.launch { twoFactorAuthManager.closeTwoFactorAuth() }
    }

    fun processTwoFactorAuth() =
        viewModelScope.launch(Dispatchers.IO) {
            twoFactorAuthManager.verifyTwoFactorCode(state.code)
        }

    fun regenerateTwoFactorAuthCode() = viewModelScope.launch(Dispatchers.IO) {
        startTimer()
        twoFactorAuthManager.regenerateTwoFactorCode()
    }

    private fun startTimer() {
        // Cancelling the previous collector stops two countdowns from writing input at once.
        timerJob?.cancel()
        timerJob = twoFactorAuthManager.countdownFlow()
            .map { seconds -> state.input = seconds.formatDuration() }
            .launchIn(viewModelScope)
    }

    private fun maskEmail(email: String): String {
        val index = email.lastIndexOf('@')
        // An address with no '@', or with '@' first, is returned unmasked.
        if (index < 1) return email
        return "${email.substring(0, 1)}${buildString { for (i in 0 until index - 1) append("*") }}${email.substring(index)}"
    }

    // Property ids passed to notifyPropertyChanged are the generated data-binding ids.
    class TwoFactorAuthState : BaseObservable() {
        @get:Bindable
        var input: String = EMPTY
            set(value) {
                field = value
                notifyPropertyChanged(1)
            }

        @get:Bindable
        var code: String = ""
            set(value) {
                field = value
                // Reads input as last set by the countdown, so a code typed once it reads
                // ZERO_TEXT cannot be submitted; a later change to input alone does not recompute
                // this.
                submitEnabled = input != ZERO_TEXT && value.isNotEmpty()
                notifyPropertyChanged(3)
            }

        @get:Bindable
        var submitEnabled: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(2)
            }

        @get:Bindable
        var description: String = ""
            set(value) {
                field = value
                notifyPropertyChanged(18)
            }

        fun clearInput() {
            // Empty input differs from ZERO_TEXT, so a code entered afterwards can enable submit.
            input = EMPTY
        }
    }
}
