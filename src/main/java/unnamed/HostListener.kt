package unnamed

/**
 * What the document viewer (DocumentShareRenderFragment) tells the screen that holds it (its
 * activity or parent fragment, if that implements this): the viewer page reported its layout.
 */
interface HostListener {
    fun onDocumentMessageReceived()
}
