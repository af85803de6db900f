/*
 * ViewModel for a settings screen that exposes a network toggle, three conference flags and the
 * user's profile as LiveData. initLayout reads the toggles straight from the injected
 * repositories. When asked to refresh, it also runs a login-contact web sync in a coroutine,
 * turning the listener callbacks into a CompletableDeferred, and stores the returned profile in
 * the user repository. The update methods only write to the repositories, so the toggle LiveData
 * show new values only after initLayout runs again.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.LoginSyncTransactionData
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.ChannelInfo
import unnamed.Preferences
import unnamed.WebServiceListener
import unnamed.ServerConfig
import unnamed.WebServiceManager

@HiltViewModel
class SettingFragmentViewModel @Inject constructor(
    val settingRepository: unnamed.Preferences,
    val conferenceRepository: unnamed.ChannelInfo,
    val userRepository: unnamed.AppSettings
) : ViewModel() {

    private val _settingEnabled = MutableLiveData<Boolean>()
    private val _conferenceRecording = MutableLiveData<Boolean>()
    private val _conferenceLocked = MutableLiveData<Boolean>()
    private val _conferenceShared = MutableLiveData<Boolean>()
    private val _userName = MutableLiveData<String>()
    private val _userEmail = MutableLiveData<String>()
    private val _profileSquare = MutableLiveData<Boolean>()
    private val _userAvatar = MutableLiveData<String>()

    val settingEnabled: LiveData<Boolean>
        get() = _settingEnabled

    val conferenceRecording: LiveData<Boolean>
        get() = _conferenceRecording

    val conferenceLocked: LiveData<Boolean>
        get() = _conferenceLocked

    val conferenceShared: LiveData<Boolean>
        get() = _conferenceShared

    val userName: LiveData<String>
        get() = _userName

    val userEmail: LiveData<String>
        get() = _userEmail

    val profileSquare: LiveData<Boolean>
        get() = _profileSquare

    val userAvatar: LiveData<String>
        get() = _userAvatar

    /**
     * Suspends until LoginSyncCallback completes the deferred. Either failure callback makes await
     * throw, which initLayout catches, and if no callback fires it stays suspended until
     * viewModelScope is cancelled.
     */
    private suspend fun fetchLoginSync(): LoginSyncTransactionData {
        val deferred = CompletableDeferred<LoginSyncTransactionData>()
        val service = WebServiceManager(LoginSyncCallback(deferred))
        // The result arrives through LoginSyncCallback, which completes the deferred
        service.syncLoginContacts(ServerConfig.CachedValue)
        return deferred.await()
    }

    /**
     * Five fields are stored, but refreshLiveData republishes only four; isCustomProfile is never
     * exposed here.
     */
    private fun applyLoginSync(data: LoginSyncTransactionData) {
        userRepository.userName = data.displayName
        userRepository.userEmail = data.email
        userRepository.userImage = data.profileImageURL
        userRepository.isSquareImage = data.profileImageSquare
        userRepository.isCustomProfile = data.profileCustomImage
    }

    /**
     * Reads back from the repository rather than from the sync result, so after a failed sync the
     * last stored profile is published. postValue allows calls from any thread.
     */
    private fun refreshLiveData() {
        _userName.postValue(userRepository.userName)
        _userEmail.postValue(userRepository.userEmail)
        _profileSquare.postValue(userRepository.isSquareImage)
        _userAvatar.postValue(userRepository.userImage)
    }

    fun initLayout(refresh: Boolean) {
        if (refresh) {
            // Dispatchers.Main dispatches rather than running inline, so the synchronous toggle
            // assignments below complete before the sync starts.
            viewModelScope.launch(Dispatchers.Main) {
                try {
                    applyLoginSync(fetchLoginSync())
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Runs on success, failure and cancellation, so the profile fields are always
                    // filled from the repository, even when the network call fails.
                    refreshLiveData()
                }
            }
        }

        // Assigning value directly requires the main thread, unlike the postValue calls used for
        // the profile fields.
        _settingEnabled.value = settingRepository.isSettingNetwork()
        _conferenceRecording.value = conferenceRepository.isConferenceRecording()
        _conferenceLocked.value = conferenceRepository.isConferenceLocked()
        _conferenceShared.value = conferenceRepository.isConferenceShared()
    }

    /**
     * settingEnabled keeps its old value until initLayout reloads it; the same holds for the three
     * conference updates below.
     */
    fun updateSettingEnabled(enabled: Boolean) {
        settingRepository.setSettingNetwork(enabled)
    }

    fun updateConferenceRecording(enabled: Boolean) {
        conferenceRepository.setConferenceRecording(enabled)
    }

    fun updateConferenceLocked(enabled: Boolean) {
        conferenceRepository.setConferenceLocked(enabled)
    }

    fun updateConferenceShared(enabled: Boolean) {
        conferenceRepository.setConferenceShared(enabled)
    }

    /**
     * Adapts the web service listener to a deferred. Only the first completion takes effect,
     * because later complete calls on an already-finished deferred are ignored.
     */
    private class LoginSyncCallback(
        private val deferred: CompletableDeferred<LoginSyncTransactionData>
    ) : unnamed.WebServiceListener {
        /**
         * Header and raw data callbacks are ignored; only a result or a failure ends the wait.
         */
        override fun onHeader(header: ResponseHeader?) {}

        override fun onFailureMessage(requestCode: Int, resultCode: Int, result: String?) {
            // A null result gives an exception with a null message.
            deferred.completeExceptionally(Exception(result))
        }

        override fun onFailure(requestCode: Int, resultCode: Int) {
            deferred.completeExceptionally(Exception())
        }

        override fun onResult(requestCode: Int, resultCode: Int, data: Any?) {
            // requestCode and resultCode are not checked; any result completes the wait, with data
            // cast to LoginSyncTransactionData.
            deferred.complete(data as LoginSyncTransactionData)
        }

        override fun onData(value: Any?) {}
    }
}
