/*
 * A Hilt view model for picking a profile image. On creation it fetches the default image lists
 * from the server, making up to three attempts, and splits them by type into four tab lists, each
 * paired with an untouched original list used to clear selection flags. The UI observes the
 * visible list, the tab index, a has-selection flag and one-shot events, while selectItem and
 * refreshTab republish a tab through publishList. A single selectedItem is tracked, so choosing a
 * new item rebuilds the previous item's tab from its original list. validateFile separately checks
 * a gallery file before upload.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.transactions.User.UserProfileDefaultListItem
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.ErrorResult
import unnamed.Event
import unnamed.FileDataStream
import unnamed.OnFail
import unnamed.OnSuccess
import unnamed.OnUpdateRequest
import unnamed.ProfileImageItem
import unnamed.RegexUtils
import unnamed.RemoteMeetingApi
import unnamed.ServerConfig
import unnamed.UploadRequestFactory

@HiltViewModel
class EditProfileImageViewModel @Inject constructor(
    private val retrofitManager: RemoteMeetingApi
) : ViewModel() {

    /**
     * Returns Empty when the factory gives null or a zero-byte file. Size is checked before the
     * name, so a 3 MB file with a bad name reports TooLarge, not BadType.
     */
    fun validateFile(uri: Uri): ValidateResult {
        val file = UploadRequestFactory.create(RmApplication.context, uri)
        if (file != null && file.size != 0L) {
            if (file.size > maxFileSize) {
                return ValidateResult.TooLarge
            }
            if (!RegexUtils.matches2(ServerConfig.STRING_LIMIT_REGEX, file.fileName)) {
                return ValidateResult.BadType
            }
            return ValidateResult.Validate(file)
        }
        return ValidateResult.Empty
    }

    sealed class ValidateResult {
        object Empty : ValidateResult()
        object TooLarge : ValidateResult()
        object BadType : ValidateResult()
        data class Validate(val validateFile: FileDataStream) : ValidateResult() {
            override fun toString(): String {
                return "VALIDATE(validateFile=$validateFile)"
            }
        }
    }

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes; the Int widens to Long when compared with file.size.
     */
    private val maxFileSize = 2 * 1024 * 1024
    private val fileType = "image/*"
    /**
     * Sent with fileType in the MoveGallery event from requestFilePick.
     */
    private val mimeTypes = arrayOf("image/jpeg", "image/png", "image/jpg")
    /**
     * Header callbacks only post events. The right-text click sends the selected item's URL, or an
     * empty string when nothing is selected.
     */
    private val headerListener: HeaderView.HeaderViewCallback = object : HeaderView.HeaderViewCallback {
        override fun onBackClick() {
            eventLiveData.postValue(Event(UiEvent.Cancel))
        }

        override fun onRightTextClick() {
            eventLiveData.postValue(Event(UiEvent.SelectDone(selectedItem?.url ?: "")))
        }

        override fun onRightImageClick() {
            // no-op
        }
    }

    /**
     * Holds the same object as an entry in one of the items lists, not a copy, so its selected
     * flag is the one the list shows.
     */
    private var selectedItem:ProfileImageItem? = null

    private val visibleList = MutableLiveData<ArrayList<ProfileImageItem>>()
    /**
     * Working lists for tabs 0 to 3, whose selected flags change; selectItem and refreshTab index
     * into them by type or tab.
     */
    private val itemsA = ArrayList<ProfileImageItem>()
    private val itemsB = ArrayList<ProfileImageItem>()
    private val itemsC = ArrayList<ProfileImageItem>()
    private val itemsD = ArrayList<ProfileImageItem>()

    /**
     * Assigned only in distributeItems. The working lists hold copy() results, so setting flags on
     * them leaves these originals as they were. A type must be loaded before selectItem resets
     * that tab.
     */
    private lateinit var originListA:List<ProfileImageItem>
    private lateinit var originListB:List<ProfileImageItem>
    private lateinit var originListC:List<ProfileImageItem>
    private lateinit var originListD:List<ProfileImageItem>

    private val maxRetryCount: Int = 3
    /**
     * Counts failed load attempts; setRetryCount lets callers overwrite it.
     */
    private var retryCount: Int = 0
    fun getMaxRetryCount() = maxRetryCount
    fun getRetryCount() = retryCount

    private val tabIndexLiveData = MutableLiveData<Int>()
    fun getTabIndexLiveData(): LiveData<Int> = tabIndexLiveData

    private val hasSelection = MutableLiveData<Boolean>()
    fun getHasSelection(): LiveData<Boolean> = hasSelection

    private val eventLiveData = MutableLiveData<Event<UiEvent>>()
    fun getEventLiveData(): LiveData<Event<UiEvent>> = eventLiveData

    init {
        visibleList.setValue(ArrayList())
        tabIndexLiveData.setValue(0)
        // Unlike the two lines above, this value is posted, so it reaches observers after the
        // current main-thread work.
        hasSelection.postValue(false)

        // Each failure increments retryCount, and the third failure posts LoadDone and ends the
        // loop. A successful load breaks out without sending any event.
        viewModelScope.launch {
            // Retries the load until it succeeds or maxRetryCount attempts have failed
            while (true) {
                try {
                    distributeItems(fetchDefaultProfileList())
                    break
                }
                catch (e:Exception){
                    e.printStackTrace()
                    retryCount++
                    if(retryCount == maxRetryCount){
                        eventLiveData.setValue(Event(UiEvent.LoadDone))
                        break
                    }
                }
            }
        }
    }


    /**
     * Every non-success result is turned into an exception, so the retry loop in init treats them
     * all alike. The OnSuccess data is cast without a check.
     */
    private suspend fun fetchDefaultProfileList(): List<UserProfileDefaultListItem> {
        val rs = retrofitManager.getProfileDefaultList()
        return when (rs) {
            is OnFail -> throw Exception(rs.errMessage)
            is ErrorResult -> throw Exception(rs.message)
            is OnSuccess -> rs.data as List<UserProfileDefaultListItem>
            is OnUpdateRequest -> throw Exception()
        }
    }

    /**
     * The type string picks a tab: "A" to "D" map to types 0 to 3, and other strings are skipped.
     * If a type appears twice, its origin list is replaced while its working list keeps growing.
     * itemsA is published after every entry, so tab 0 shows first.
     */
    private fun distributeItems(list:List<UserProfileDefaultListItem>) {
        list.forEach {
            when (it.type) {
                "A" -> {
                    originListA = it.urls.map { url -> ProfileImageItem(ServerConfig.getDomainAttachedURL(url), type = 0) }
                    itemsA.addAll(originListA.map { item -> item.copy() })
                }
                "B" -> {
                    originListB = it.urls.map { url -> ProfileImageItem(ServerConfig.getDomainAttachedURL(url), type = 1) }
                    itemsB.addAll(originListB.map { item -> item.copy() })
                }
                "C" -> {
                    originListC = it.urls.map { url -> ProfileImageItem(ServerConfig.getDomainAttachedURL(url), type = 2) }
                    itemsC.addAll(originListC.map { item -> item.copy() })
                }
                "D" -> {
                    originListD = it.urls.map { url -> ProfileImageItem(ServerConfig.getDomainAttachedURL(url), type = 3) }
                    itemsD.addAll(originListD.map { item -> item.copy() })
                }
            }
            visibleList.setValue(itemsA)
        }
    }

    /**
     * Keeps hasSelection in step with selectedItem: true when set, false when cleared.
     */
    private fun setSelectedItem(value:ProfileImageItem?){
        selectedItem = value
        if(selectedItem == null){
            hasSelection.postValue(false)
        }
        else {
            hasSelection.postValue(true)
        }
    }

    /**
     * index must be the item's position in the list for item.type. Tapping a selected item clears
     * it and returns. Otherwise the previous selection's tab is reset and the new item is flagged.
     * Example: with A[2] selected, tapping B[0] rebuilds itemsA with no flags, then sets B[0] and
     * publishes itemsB.
     */
    fun selectItem(index: Int, item: ProfileImageItem) {
        if (item.selected) {
            setSelectedItem(null)
            // The when yields Unit, so this return ends the call after deselecting.
            return when (item.type) {
                0 -> {
                    itemsA[index].selected = false
                    publishList(itemsA)
                }

                1 -> {
                    itemsB[index].selected = false
                    publishList(itemsB)
                }

                2 -> {
                    itemsC[index].selected = false
                    publishList(itemsC)
                }

                3 -> {
                    itemsD[index].selected = false
                    publishList(itemsD)
                }

                else -> {}
            }
        }

        // If the previous selection is in the same tab, this replaces that list's objects, so the
        // itemsX[index] below refers to a fresh copy.
        selectedItem?.let {
            when (it.type) {
                0 -> {
                    itemsA.clear()
                    itemsA.addAll(originListA.map { selected -> selected.copy() })
                }

                1 -> {
                    itemsB.clear()
                    itemsB.addAll(originListB.map { selected -> selected.copy() })
                }

                2 -> {
                    itemsC.clear()
                    itemsC.addAll(originListC.map { selected -> selected.copy() })
                }

                3 -> {
                    itemsD.clear()
                    itemsD.addAll(originListD.map { selected -> selected.copy() })
                }

                else -> {}
            }
        }

        when (item.type) {
            0 -> {
                itemsA[index].selected = true
                setSelectedItem(itemsA[index])
                publishList(itemsA)
            }
            1 -> {
                itemsB[index].selected = true
                setSelectedItem(itemsB[index])
                publishList(itemsB)
            }

            2 -> {
                itemsC[index].selected = true
                setSelectedItem(itemsC[index])
                publishList(itemsC)
            }

            3 -> {
                itemsD[index].selected = true
                setSelectedItem(itemsD[index])
                publishList(itemsD)
            }

            else -> {}
        }
    }

    /**
     * Tab indices other than 0 to 3 publish nothing.
     */
    fun refreshTab(tabIndex:Int){
        when (tabIndex) {
            0 -> {
                publishList(itemsA)
            }

            1 -> {
                publishList(itemsB)
            }

            2 -> {
                publishList(itemsC)
            }

            3 -> {
                publishList(itemsD)
            }
        }
    }

    fun copyVisibleList() {
        val list = visibleList.value ?: ArrayList()
        // distinct keeps the first of any items that are equal under ProfileImageItem's equals.
        val unique = list.distinct()
        publishList(unique)
    }

    fun getVisibleList(): LiveData<ArrayList<ProfileImageItem>> = visibleList

    fun getHeaderListener() = headerListener

    fun requestFilePick() {
        eventLiveData.postValue(Event(UiEvent.MoveGallery(fileType, mimeTypes)))
    }

    fun requestDismiss() {
        eventLiveData.postValue(Event(UiEvent.Reset))
    }

    /**
     * Posts a new ArrayList, so observers never hold the working list itself. If several posts
     * happen before dispatch, only the last one is delivered.
     */
    private fun publishList(list: List<ProfileImageItem>) {
        visibleList.postValue(ArrayList(list))
    }

    fun setRetryCount(value: Int){
        retryCount = value
    }

    /**
     * Each event is wrapped in Event before it is posted to eventLiveData.
     */
    sealed class UiEvent {
        object LoadDone:UiEvent()
        data class MoveGallery(val fileType: String, val mineTypes: Array<String>) :
            UiEvent() {
            override fun toString(): String {
                // contentToString prints the array's elements, not its identity.
                return "MoveGalleryEvent(fileType=$fileType, mineTypes=${mineTypes.contentToString()})"
            }
        }

        data class SelectDone(val url: String) : UiEvent() {
            override fun toString(): String {
                return "SelectDone(url=$url)"
            }
        }

        object Cancel : UiEvent()

        object Reset : UiEvent()
    }
}
