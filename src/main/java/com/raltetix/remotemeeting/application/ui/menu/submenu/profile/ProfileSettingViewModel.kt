/*
 * Backs a profile settings screen: it seeds the name, image, visibility and custom-image flags
 * from AppSettings, lets the UI change them, and saves them through RemoteMeetingApi. UI actions
 * arrive through the header callback and the public setters. Results go back as one-shot
 * ProfileEvent values on event. Saving runs in a background coroutine that sends either a picked
 * file or an existing image URL, while upload progress arrives separately from the default
 * EventBus on the main thread, with registration in init paired with unregistering in onCleared.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.transactions.User.UserProfileSettingData
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSettings
import unnamed.Event
import unnamed.ProgressEvent
import unnamed.FileDataStream
import unnamed.OnSuccess
import unnamed.RemoteMeetingApi
import unnamed.UploadRequestFactory

@HiltViewModel
class ProfileSettingViewModel @Inject constructor(
    private val userRepository: AppSettings,
    val webServiceManager: RemoteMeetingApi
) : ViewModel() {

    private val eventLiveData = MutableLiveData<Event<ProfileEvent>>()
    val event: LiveData<Event<ProfileEvent>> get() = eventLiveData


    /**
     * Back navigates away, the right text action triggers a save after name validation, and the
     * right image action does nothing.
     */
    val headerListener = object : HeaderView.HeaderViewCallback {
        override fun onBackClick() {
            eventLiveData.value = Event(ProfileEvent.NavigateBack)
        }

        override fun onRightTextClick() {
            validateAndSave()
        }

        override fun onRightImageClick() {
        }
    }

    private val imageLiveData = MutableLiveData<ProfileImageType>()
    private val uploadProgressLiveData = MutableLiveData<Int>()
    private val isSavingLiveData = MutableLiveData<Boolean>(false)
    private val nameLiveData = MutableLiveData<String>()
    private val isImageSetLiveData = MutableLiveData<Boolean>(true)
    private val isPublicLiveData = MutableLiveData<Boolean>(false)
    /**
     * File to upload with the profile. The URI setters set it and the URL setter clears it, and
     * only the ImageURI branch of sendUserProfile sends it.
     */
    private var selectedFile: FileDataStream? = null


    init {
        EventBus.getDefault().register(this)

        nameLiveData.value = userRepository.userName
        // A missing stored image becomes an empty URL, so image is not null after construction and
        // a save without a new pick takes the URL branch.
        imageLiveData.value = ProfileImageType.ImageURL(userRepository.userImage ?: "")
        isPublicLiveData.value = userRepository.isSquareImage
        isImageSetLiveData.value = userRepository.isCustomProfile
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    fun setPublicFalse() {
        isPublicLiveData.value = false
    }

    fun setPublicTrue() {
        isPublicLiveData.value = true
    }

    fun showImagePicker() {
        eventLiveData.value = Event(ProfileEvent.ShowImagePicker)
    }

    fun validateAndSave() {
        // A null, empty or whitespace-only name stops here with ShowNameRequired and makes no
        // network call.
        if (!nameLiveData.value.isNullOrBlank()) {
            saveUserProfile()
        } else {
            eventLiveData.value = Event(ProfileEvent.ShowNameRequired)
        }
    }

    private fun saveUserProfile() {
        // The coroutine runs off the main thread, so every LiveData write inside it uses
        // postValue, since setValue would throw there.
        viewModelScope.launch(Dispatchers.Default) {
            if (this@ProfileSettingViewModel.isSaving.value == false) {
                isSavingLiveData.postValue(true)
            }

            // sendUserProfile returns true exactly when the API result is OnSuccess, so true posts
            // SaveSuccess and false posts SaveFailure.
            val isError: Boolean = sendUserProfile()
            if (isError) {
                eventLiveData.postValue(Event(ProfileEvent.SaveSuccess))
            } else {
                eventLiveData.postValue(Event(ProfileEvent.SaveFailure))
            }

            // Reset whether the request succeeded or failed, so the saving state ends once the
            // call returns.
            isSavingLiveData.postValue(false)
        }
    }

    // A newly picked image is sent along as a file; an existing image is sent by its URL.
    private suspend fun sendUserProfile(): Boolean {
        var errMsg = false

        // A null image falls to the empty else branch, so the result stays false and a SaveFailure
        // follows.
        when (val imageType = imageLiveData.value) {
            is ProfileImageType.ImageURI -> {
                // The image URL field is sent empty because the image travels as selectedFile.
                val userProfileData = UserProfileSettingData(
                    userRepository.getUserId(),
                    nameLiveData.value ?: "",
                    "",
                    isPublicLiveData.value ?: false,
                    isImageSetLiveData.value ?: true,
                )
                webServiceManager.updateProfileWithImage(userProfileData, selectedFile).apply {
                    errMsg = this is OnSuccess
                }
            }

            is ProfileImageType.ImageURL -> {
                val userProfileData = UserProfileSettingData(
                    userRepository.getUserId(),
                    nameLiveData.value ?: "",
                    imageType.url,
                    isPublicLiveData.value ?: false,
                    isImageSetLiveData.value ?: false,
                )

                webServiceManager.updateProfileWithImage(
                    userProfileData,
                    null,
                ).apply {
                    errMsg = this is OnSuccess
                }
            }

            else -> {}
        }

        return errMsg
    }

    fun setImageUri(uri: Uri) {
        imageLiveData.value = ProfileImageType.ImageURI(uri)
        isImageSetLiveData.value = true
        // Builds the upload stream from the URI with the application context, replacing any
        // earlier selection. setImageUriAndFile does the same with a stream the caller already
        // has.
        selectedFile = UploadRequestFactory.create(RmApplication.context, uri)
    }

    fun setImageUriAndFile(uri: Uri, file: FileDataStream) {
        imageLiveData.value = ProfileImageType.ImageURI(uri)
        isImageSetLiveData.value = true
        selectedFile = file
    }

    fun setImageUrl(url: String) {
        imageLiveData.value = ProfileImageType.ImageURL(url)
        // A URL image is marked as not custom and drops any picked file, so the next save sends
        // only the URL.
        isImageSetLiveData.value = false
        selectedFile = null
    }

    /**
     * Delivered on the main thread, so setValue can be used directly. The first progress event
     * also switches the saving flag on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadProgressEvent(event: ProgressEvent) {
        if (this.isSaving.value == false) {
            isSavingLiveData.setValue(true)
        }

        // Percentage of bytes sent: 512 of 2048 gives 51200 / 2048 = 25. The division is floating
        // point, so a zero totalSize gives Infinity or NaN, which toInt turns into Int.MAX_VALUE
        // or 0.
        val progress = (event.uploadedSize * 100f / event.totalSize).toInt()
        uploadProgressLiveData.setValue(progress)
    }

    val uploadProgress: LiveData<Int> get() = uploadProgressLiveData
    /**
     * Exposed as MutableLiveData so the UI can write the name directly, and validateAndSave reads
     * whatever was written.
     */
    val name: MutableLiveData<String> get() = nameLiveData
    val image: LiveData<ProfileImageType> get() = imageLiveData
    val isSaving: LiveData<Boolean> get() = isSavingLiveData
    val isImageSet: LiveData<Boolean> get() = isImageSetLiveData
    val isPublic: LiveData<Boolean> get() = isPublicLiveData

    /**
     * One-shot signals to the screen, each wrapped in Event when set or posted.
     */
    sealed class ProfileEvent {
        object NavigateBack : ProfileEvent()
        object ShowImagePicker : ProfileEvent()
        object SaveFailure : ProfileEvent()
        object SaveSuccess : ProfileEvent()
        object ShowNameRequired : ProfileEvent()
    }

    /**
     * ImageURI is a locally picked image to upload, and ImageURL is an image already held by its
     * URL.
     */
    sealed class ProfileImageType {
        data class ImageURI(val uri: Uri) : ProfileImageType()
        data class ImageURL(val url: String) : ProfileImageType()
    }
}
