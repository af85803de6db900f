/*
 * Decides which permission prompt the intro screen should show, and stores the user's answers.
 * checkAppStartProcess waits for the security check to pass. Then decideAskState reads three
 * stored flags and the current grant state, and posts one AskState to askState. Which permission
 * list is checked depends on the SDK level. onPermissionAnswered writes the flags that later
 * decisions read.
 */
package com.raltetix.remotemeeting.application.presenter.viewmodel

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppUtils
import unnamed.Constants
import unnamed.Preferences
import unnamed.SecurityManager
import unnamed.SecurityCheckResult

@HiltViewModel
class IntroViewModel @Inject constructor(
    val settingRepository: Preferences,
    val securityManager: SecurityManager
) : ViewModel() {
    /**
     * The coroutine is launched on Main because decideAskState sets LiveData.value, which must
     * happen on the main thread. If the security check fails, askState is left unchanged.
     */
    fun checkAppStartProcess(context: Context) {
        viewModelScope.launch(Dispatchers.Main) {
            if (securityManager.isSecurityPassed()) {
                decideAskState(context)
            }
        }
    }

    fun observeSecurityState(): LiveData<SecurityCheckResult?> {
        return securityManager.observeState().asLiveData()
    }

    fun hasMissingPermissions(context: Context): Boolean = getMissingPermissions(context).isNotEmpty()

    fun getMissingPermissions(context: Context): List<String> {
        return getRequiredPermissions().filter { permission ->
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
        }
    }

    fun hasSpecialAccess(context: Context): Boolean = AppUtils.isNetworkAvailable(context)

    fun markIntroShown() {
        settingRepository.setBluetoothPermissionPopupVisible(true)
    }

    /**
     * Sets all three flags that decideAskState reads, so its first two branches stop matching.
     * When granted is true, the notification branch also stops matching, which gives IGNORE.
     */
    fun onPermissionAnswered(granted: Boolean) {
        settingRepository.setTarget33PermissionPopupVisible(granted)
        settingRepository.setExtraApplicationTerms(true)
        markIntroShown()
    }

    private val _askState = MutableLiveData<AskState>()
    val askState: LiveData<AskState> = _askState

    private fun decideAskState(context: Context) {
        val introUnanswered = !settingRepository.isExtraApplicationTerms()
        val bleUnanswered = !settingRepository.isBluetoothPermissionPopupVisible()
        val noticeMissing = isNotificationPermissionMissing(context)
        // Branches are tried in order, so an unanswered intro wins at any SDK level. For example,
        // SDK 31 with the intro answered but the Bluetooth flag false gives ASK_ONLY_BT. SDK 30
        // with the same flags gives IGNORE.
        _askState.value = when {
            introUnanswered -> AskState.ASK_ALL
            bleUnanswered && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> AskState.ASK_ONLY_BT
            noticeMissing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> AskState.ASK_ALL
            else -> AskState.IGNORE
        }
    }

    /**
     * True only when the missing permissions are exactly new_permission_33 and the stored
     * target-33 flag is false. Sorting makes order irrelevant, and any other missing permission
     * makes this false.
     */
    private fun isNotificationPermissionMissing(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        val missing = getMissingPermissions(context).sorted()
        val expected = Constants.new_permission_33.sorted()
        return missing == expected && !settingRepository.isTarget33PermissionPopupVisible()
    }

    private fun getRequiredPermissions(): Array<String> {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Constants.permissionList_33
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> Constants.permissionList_31
            else -> Constants.permissionList
        }
    }

    enum class AskState { IGNORE, ASK_ALL, ASK_ONLY_BT }
}
