/*
 * Backs a screen for choosing a custom mode. initView loads the modes, builds their images through
 * a loader the caller passes in, and publishes the list. selectMode marks one item as selected.
 * onClickApply sends the stored choice to the mode source, and known failures come back as
 * one-shot dialog events. Whether the guide is shown starts from a stored preference and is kept
 * in a state flow.
 */
package com.raltetix.remotemeeting.application.ui.customsetting

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.CustomModeResult
import dagger.hilt.android.lifecycle.HiltViewModel
import unnamed.ConferenceQualifier
import unnamed.CustomModeSource
import unnamed.DialogEvent
import unnamed.Event
import javax.inject.Inject
import unnamed.ModeItem
import unnamed.Preferences

@HiltViewModel
class CustomModeSettingViewModel @Inject constructor(
    @ConferenceQualifier private val customModeManager: CustomModeSource,
    private val settingRepository: Preferences
): ViewModel() {

    private var selectedMode: String? = null

    val modeList = MutableLiveData<List<ModeItem>>()

    private val dialogEvent = MutableLiveData<Event<DialogEvent>>()
    /**
     * Events are wrapped in Event so that each dialog request is delivered as a single occurrence.
     */
    val dialogEvents: MutableLiveData<Event<DialogEvent>>
        get() = dialogEvent

    val headerListener = object : HeaderView.HeaderViewCallback {
        override fun onRightTextClick() {
        }

        override fun onBackClick() {
        }

        // This is the only header action that does anything; it asks the view to go back through a
        // dialog event.
        override fun onRightImageClick() {
            dialogEvent.value = Event(DialogEvent.Back)
        }

    }

    /**
     * The guide starts visible only when the stored flag is false; onClickHideGuide stores true.
     */
    private val guideVisibleState = MutableStateFlow(!isRepositoryEnabled())
    private val loadingState = MutableStateFlow(false)

    private fun isRepositoryEnabled() = settingRepository.isCustomModeGuideVisible()

    /**
     * Each read builds a new LiveData from the flow, so an observer should read this once.
     */
    val guideVisible: LiveData<Boolean>
        get() = guideVisibleState.asLiveData()

    val loading: LiveData<Boolean>
        get() = loadingState.asLiveData()

    fun selectMode(selectedMode: String) {
        this.selectedMode = selectedMode
        // If the list has not loaded yet, only selectedMode is stored and no item is marked.
        modeList.value = modeList.value?.map {
            it.copy(
                selected = it.mode.id == selectedMode
            )
        }
    }

    fun initView(drawableLoader: suspend (url: String?) -> Drawable?) {
        viewModelScope.launch {
            loadingState.emit(true)
            val modeList =
                customModeManager.loadCustomModes()?.getOrNull().orEmpty().map(::ModeItem).map {
                    val stateList = StateListDrawable()
                    // The pressed state is added before the wildcard because the drawable uses the
                    // first state that matches. Since the wildcard matches every state, adding it
                    // first would hide the pressed image.
                    drawableLoader(it.mode.imageUrl.pressed)?.let { drawable ->
                        stateList.addState(
                            intArrayOf(android.R.attr.state_pressed),
                            drawable
                        )
                    }
                    drawableLoader(it.mode.imageUrl.normal)?.let { drawable ->
                        stateList.addState(
                            StateSet.WILD_CARD,
                            drawable
                        )
                    }
                    val cornerCrop = drawableLoader(it.mode.imageUrl.selected)
                    it.copy(drawable = stateList, selectedDrawable = cornerCrop)
                }

            this@CustomModeSettingViewModel.modeList.value = modeList

            loadingState.emit(false)

            // A choice the user made before loading finished is kept; otherwise the source's
            // current mode is used, without marking any item.
            selectedMode = selectedMode ?: customModeManager.modeId
        }
    }

    fun onClickApply() {
        viewModelScope.launch {
            // Nothing happens until a mode has been selected or loaded.
            val mode = selectedMode ?: return@launch

            when(customModeManager.applyCustomMode(mode)) {
                CustomModeResult.FAIL_GUEST_LIMIT -> dialogEvent.value = Event(DialogEvent.GuestLimit)
                // Any other result, including success, shows no dialog.
                CustomModeResult.FAIL_CURRENT_MODE -> dialogEvent.value = Event(DialogEvent.CurrentMode)
                else -> {}
            }
        }
    }

    fun onClickHideGuide() {
        viewModelScope.launch {
            guideVisibleState.emit(false)
            if(!isRepositoryEnabled()) {
                settingRepository.setCustomModeGuideVisible(true)
            }
        }
    }

    fun onClickShowGuide() {
        viewModelScope.launch {
            guideVisibleState.emit(true)
        }
    }
}
