package unnamed

/**
 * What the document viewer (DocumentShareRenderFragment) tells the screen that holds it (its
 * activity or parent fragment, if that implements this): a single tap on the viewer landed on the
 * document's content (true) or beside it (false).
 */
interface ActivityCallback {
    fun onDocumentFlagChanged(flag: Boolean)
}
