package unnamed

import android.content.Context

/** Picks a file or takes a picture and reports the result to the callback (FileTakerImpl). */
interface FileTaker {
    fun takeFile(inputType: String, mineTypes: Array<String>, takeFileCallback: FileTakeCallback)
    fun takePicture(context: Context, takeFileCallback: FileTakeCallback)
    fun release()
}
