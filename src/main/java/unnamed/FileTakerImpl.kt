/*
 * Starts the system document picker or the camera app and hands the chosen or captured content URI
 * to a callback supplied by the caller. Both launchers are registered once, in a constructor that
 * throws if the owner has already reached CREATED. Both result callbacks read the shared callback
 * field, so the callback from the latest takeFile or takePicture call receives whichever result
 * comes next. release clears that callback and unregisters both launchers.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

/**
 * Picks a document or takes a picture through the activity result API.
 * Must be created before the owning activity or fragment reaches the CREATED state.
 */
internal class FileTakerImpl : FileTaker {

    /**
     * Content URI the camera was asked to write to. takePicture sets it, and it is read only when
     * a capture succeeds.
     */
    var pendingUri: Uri? = null
    /**
     * Shared by both result callbacks and overwritten by each take call. After release sets it to
     * null, results are dropped.
     */
    var callback: FileTakeCallback? = null

    /**
     * TakePicture reports only success or failure, so on true the URI given at launch is taken
     * from pendingUri.
     */
    private val pictureSavedCallback = ActivityResultCallback<Boolean> { isSuccess ->
        if (isSuccess) {
            callback?.invoke(PickerResult.Success(pendingUri!!))
        } else {
            callback?.invoke(PickerResult.Cancelled)
        }
    }
    /**
     * Success needs RESULT_OK and a non-null data URI. A cancelled picker and an OK result without
     * a URI both become Cancelled.
     */
    private val documentResultCallback = ActivityResultCallback<ActivityResult> { result ->
        if (result?.resultCode == Activity.RESULT_OK && result.data?.data != null) {
            callback?.invoke(PickerResult.Success(result.data?.data!!))
        } else
            callback?.invoke(PickerResult.Cancelled)
    }

    val pictureUriLauncher: ActivityResultLauncher<Uri>
    val documentLauncher: ActivityResultLauncher<Intent>

    @Throws(Exception::class)
    constructor(activity: ComponentActivity) {
        // isAtLeast(CREATED) is also true for STARTED and RESUMED, so only an owner still in
        // INITIALIZED gets past this check.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
            throw Exception("this call Must be create by life cycle")
        pictureUriLauncher = activity.registerForActivityResult(
            ActivityResultContracts.TakePicture(),
            pictureSavedCallback
        )
        documentLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            documentResultCallback
        )
    }

    @Throws(Exception::class)
    constructor(fragment: Fragment) {
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
            throw Exception("this call Must be create by life cycle: ${fragment.lifecycle.currentState.name}")
        pictureUriLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.TakePicture(),
            pictureSavedCallback
        )
        documentLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            documentResultCallback
        )
    }

    override fun takeFile(
        inputType: String,
        mineTypes: Array<String>,
        takeFileCallback: FileTakeCallback
    ) {
        val intent: Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(inputType)
            .putExtra(Intent.EXTRA_MIME_TYPES, mineTypes)
            .putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        // Stored before launching so the result callback can find it.
        callback = takeFileCallback

        // If launch throws, for example when no app handles the intent, the caller gets Cancelled
        // directly instead of waiting for a result.
        try {
            documentLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            takeFileCallback(PickerResult.Cancelled)
        }
    }

    override fun takePicture(context: Context, takeFileCallback: FileTakeCallback) {
        val tempPictureFile = TempFiles.create("IMG_", ".jpg")

        // The authority is the package name plus ".fileprovider", so a FileProvider with that
        // authority must cover the temp file's folder, or this call throws.
        val outputUri = FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            tempPictureFile
        )

        pendingUri = outputUri
        callback = takeFileCallback
        try {
            pictureUriLauncher.launch(outputUri)
        } catch (e: Exception) {
            e.printStackTrace()
            takeFileCallback(PickerResult.Cancelled)
        }
    }

    override fun release() {
        callback = null
        unregisterLaunchers()
    }

    private fun unregisterLaunchers() {
        pictureUriLauncher.unregister()
        documentLauncher.unregister()
    }
}
