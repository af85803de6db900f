/*
 * Drives background selection. reset and reload build a BackgroundDataRepositoryImpl from guest or
 * user settings and the stored background list, and selection lists and client events then go out
 * on two shared flows. moveTo either emits the list for a chosen index or, for index 0, asks the
 * UI through a popup whose reply comes back in a CompletableDeferred. Depending on that reply, it
 * may then fetch an image by camera or by another pick and upload it. The events are the only link
 * to the UI, so a collector of observeStatus must complete each deferred it receives, or the
 * waiting call stays suspended.
 */
package unnamed

import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class BackgroundManagerImpl @Inject constructor(
    val userBackgroundRepository: UserBackgroundRepository,
    val userRepository: AppSettings,
) : PlaybackController {

    /**
     * Set only by initBackgroundDataRepository. reset builds it when it is absent and reload
     * rebuilds it on every call, while moveTo and the upload path read it without checking, so one
     * of those two must run first.
     */
    lateinit var backgroundDataRepository: BackgroundDataRepository

    /**
     * Neither flow has replay or a buffer, so each emit waits for current collectors, and a value
     * emitted while nobody collects is dropped.
     */
    private val backgroundListChannel = MutableSharedFlow<List<BackgroundItem>>()
    private val eventChannel = MutableSharedFlow<ClientEvent>()


    // Shows the selection popup and waits for the chosen option, -1 if none was chosen
    private suspend fun getSelectPopupResult(userBackground: String?): Int {
        // The deferred travels with the event; whoever handles the popup completes it with an
        // option index or null, and null becomes -1.
        val deferred = CompletableDeferred<Int?>()
        val type = if (userBackground.isNullOrEmpty())
            SettingSelectPopupType.TYPE2
        else 
            SettingSelectPopupType.TYPE1
        eventChannel.emit(ClientEvent.SettingSelectPopup(type, deferred))
        return deferred.await() ?: -1
    }

    private suspend fun initBackgroundDataRepository() {
        // True for a guest; the values then come from the guest settings, and the stored user
        // background is skipped.
        val rememberMe = !userRepository.isLoggedIn
        // Each value takes the guest or user branch from the same flag, and null URLs become empty
        // strings.
        val backgroundIndex = if (rememberMe) {
            userRepository.guestBackgroundType
        } else {
            userRepository.backgroundType
        }
        val backgroundUrl = if (rememberMe) {
            userRepository.guestBackgroundUrl ?: ""
        } else {
            userRepository.backgroundUrl ?: ""
        }
        val userBackground = if (rememberMe) {
            ""
        } else {
            userBackgroundRepository.getUserBackground() ?: ""
        }
        // A null list from the repository gives an empty list rather than a failure.
        val backgroundList = userBackgroundRepository.getBackgroundList() 
            ?: ArrayList<BackgroundItem>()

        backgroundDataRepository = BackgroundDataRepositoryImpl(
            backgroundIndex,
            backgroundUrl,
            userBackground,
            backgroundList
        )
    }

    private suspend fun processGetExternalImage(useCamera: Boolean) {
        val deferred = CompletableDeferred<FileDataStream?>()
        // Camera requests go out as DeferredResult and other picks as DeferredCompletion, both
        // carrying the same deferred for the image data.
        if (useCamera)
            eventChannel.emit(ClientEvent.DeferredResult(deferred))
        else
            eventChannel.emit(ClientEvent.DeferredCompletion(deferred)) 
        // A null result means no image was supplied, and nothing is emitted, not even a
        // loading state. A cancelled pick fails the await, which moveTo ignores.
        val requestBody = deferred.await() ?: return
        try { 
            // The limit is 30 × 1,048,576 = 31,457,280 bytes; a larger file reports UploadLimit
            // before any loading state is shown.
            if (requestBody.size > MAX_SIZE_MB * BYTES_PER_MB) {
                eventChannel.emit(ClientEvent.ErrorMessage(UploadFailure.UploadLimit))
                return
            }

            eventChannel.emit(ClientEvent.LoadingState(true))
            val url = userBackgroundRepository.uploadBackground(requestBody)

            // A non-empty URL yields the list from getListByUrl; a null or empty one is reported
            // as UploadFail, and in both cases loading is switched off afterwards.
            if (!url.isNullOrEmpty()) {
                val list = backgroundDataRepository.getListByUrl(url)
                backgroundListChannel.emit(list)
            } else {
                eventChannel.emit(ClientEvent.ErrorMessage(UploadFailure.UploadFail))
            }

            eventChannel.emit(ClientEvent.LoadingState(false))
        } catch (e: Exception) {
            // failures clear the loading state and report an upload error
            eventChannel.emit(ClientEvent.LoadingState(false))
            eventChannel.emit(ClientEvent.ErrorMessage(UploadFailure.UploadFail))
        }
    }

    override suspend fun reset() {
        // Only the first reset builds the repository; later resets keep its current selection
        // instead of rereading the settings.
        if (!this::backgroundDataRepository.isInitialized) {
            initBackgroundDataRepository()
        }
        val bgData = backgroundDataRepository.getCurrent()

        // The current item is written back to whichever settings set matches the login state, the
        // same split used when reading them.
        if (userRepository.isLoggedIn) {
            userRepository.backgroundType = bgData.id
            userRepository.backgroundUrl = bgData.url
        } else {
            userRepository.guestBackgroundType = bgData.id
            userRepository.guestBackgroundUrl = bgData.url
        }

        // The flag is false only when the current id is 1; Idle is emitted after the update.
        eventChannel.emit(ClientEvent.UpdateBackgroundSetting(
            bgData.id != 1,
            bgData.url
        ))
        eventChannel.emit(ClientEvent.Idle)
    }

    override suspend fun reload() {
        initBackgroundDataRepository()
        val list = backgroundDataRepository.getList()
        backgroundListChannel.emit(list)
    }

    override suspend fun moveTo(index: Int) {
        // Any index other than 0 just emits the list for that index, outside the try block.
        if (index != DEFAULT_INDEX) {
            emitItem(index)
            return
        } 
        
        if (!userRepository.isLoggedIn) {
            eventChannel.emit(ClientEvent.ErrorMessage(UploadFailure.GuestLimit))
            return
        }

        val userBackground = userBackgroundRepository.getUserBackground()
        try {
            var resultIndex = getSelectPopupResult(userBackground)
            // without a stored user background the popup lacks the first option
            if (resultIndex != -1 && userBackground.isNullOrEmpty()) {
                resultIndex++
            }
            // Any value outside 0 to 2 does nothing.
            when (resultIndex) {
                0 -> emitItem(index)
                1 -> processGetExternalImage(true)
                2 -> processGetExternalImage(false)
            }
        } catch (e: Exception) {
            // failures are ignored
        }
    }

    /**
     * Both observers hand out the shared flows directly, so every collector sees the same
     * emissions.
     */
    override fun observeItems(): Flow<List<BackgroundItem>> = backgroundListChannel

    override fun observeStatus(): Flow<ClientEvent> = eventChannel

    /**
     * Emits whatever getListByIndex returns for the index, with no range check here.
     */
    private suspend fun emitItem(index: Int) {
        backgroundDataRepository.getListByIndex(index).let {
            backgroundListChannel.emit(it)
        }
    }

    companion object {
        /**
         * Index 0 is the one that starts the popup path in moveTo.
         */
        val DEFAULT_INDEX = 0
        val MAX_SIZE_MB = 30
        val BYTES_PER_MB = 1024 * 1024
    }
}
