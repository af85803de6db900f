package unnamed

/**
 * What MinutesEditorWebView reports from the minutes editor page.
 */
interface MinutesEditorListener {
    /** The page sent its first message: the editor is ready for setData. */
    fun onEditorLoaded()

    /** The page asked the app to save the minutes. */
    fun onEditorFinished()

    /** The page handed back the editor contents (the answer to editor.getData()). */
    fun onEditorMessage(data: String?)
}
