/*
 * Holds the fields of a change-password form, enables its submit button once the needed fields are
 * filled, and hands the inputs to ChangePasswordManager. initData must run first: it starts the
 * manager with the change type and user ID, then keeps collecting the fields for as long as the
 * view model's scope lives. Results and the change type come back from the manager's flows as
 * LiveData.
 */
package com.raltetix.remotemeeting.application.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResult
import unnamed.ChangePasswordManager
import unnamed.PasswordChangeType

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(private val changePasswordManager: ChangePasswordManager) : ViewModel() {
    //새 비밀번호
    var newPassword = MutableLiveData<String>()

    //새 비밀번호 확인
    var repeatPassword = MutableLiveData<String>()

    // 현재 비밀번호
    var currentPassword = MutableLiveData<String>()

    val closeEnabled: LiveData<Boolean> = MutableLiveData(true)

    private val addButtonEnableData = MutableLiveData(false)
    val addButtonEnable: LiveData<Boolean>
        get() = addButtonEnableData


    //password 형식 비밀번호 정책
    val passwordPolicy: LiveData<ApiResult>
        get() = changePasswordManager.resultEvents.asLiveData()

    /**
     * Each read of this getter, like passwordPolicy, builds a new LiveData from the manager's
     * flow, so an observer should keep the instance it got.
     */
    val passwordType: LiveData<PasswordChangeType?>
        get() = changePasswordManager.changeType.asLiveData()


    private suspend fun collectButtonEnable(type: PasswordChangeType) {
        // combine emits only after both fields have been set at least once, because an unset
        // MutableLiveData emits nothing. Until then the button stays disabled.
        var flow = repeatPassword.asFlow().combine(newPassword.asFlow()) { pw, rpw ->
            (pw.isNotEmpty() and rpw.isNotEmpty())
        }
        // For EXPIRE_TIME the current password must also be non-empty, so filled new and repeat
        // fields with an empty current field give false.
        if (type == PasswordChangeType.EXPIRE_TIME) {
            flow =
                flow.combine(currentPassword.asFlow()) { enable, current ->
                    enable.and(current.isNotEmpty())
                }
        }
        flow.collect {
            addButtonEnableData.value = it
        }
    }

    fun changePassword() {
        // The values are read when the coroutine runs and may be null; they go to the manager
        // unchecked.
        viewModelScope.launch(Dispatchers.IO) {
            val current = currentPassword.value
            val new = newPassword.value
            val repeat = repeatPassword.value
            changePasswordManager.processChangePassword(current, new, repeat)
        }
    }

    fun initData(type: PasswordChangeType, userID: String) {
        viewModelScope.launch() {
            changePasswordManager.initData(type, userID)
            // This call does not return while the fields are observed, so each initData call adds
            // another collector.
            collectButtonEnable(type)
        }
    }

    fun onClickClose() {
        viewModelScope.launch {
            changePasswordManager.clearState()
        }
    }
}
