package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentScrollChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingPosElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingStartedElements
import kotlinx.coroutines.flow.Flow

/**
 * The viewer of the opened document: what the other endpoints draw, point at, page and scroll to
 * (pointerFlow), and what this endpoint does there (the on* calls, sent to them).
 * ConferenceDocumentRender is the conference's; ConferenceManager.createDocumentRender makes one.
 */
interface DocumentRender {
    val constraint: DocumentConstraint
    /** The opened document's preview is on. */
    val isReady: Boolean
    /** This endpoint opened the document. */
    val isStarted: Boolean
    /** The page the owner shows, if one was announced. */
    val documentInfo: DocumentPageTemporaryData?
    /** The document server. */
    val title: String?
    /** The endpoint that opened the document. */
    val endpointName: String?
    val documentRef: DocumentInfo?
    val pointerFlow: Flow<DocumentEvent>
    /** This endpoint's id. */
    val sessionId: String

    fun closeOpener()
    fun onReset()
    fun onPageChanged(endpointId: String?, page: Int)
    fun onPointerUpdated(endpointId: String?, event: PointerEvent?)
    fun onDocumentScrolled(text: String?, width: Int, height: Int, scrollLeft: Int, scrollTop: Int, page: Int)
    fun onDrawingUpdated(endpointId: String?, drawing: DrawingToolState?)
    fun release()

    // The viewer's names for these members.
    fun clear() = onReset()
    fun getPageInfo(): DocumentPageTemporaryData? = documentInfo
    fun getDocument(): DocumentInfo? = documentRef
    /** This endpoint's id (the sharer of what it announces). */
    fun getFileId(): String = sessionId
    fun isPreviewEnabled(): Boolean = isReady
    fun getDocumentsServer(): String? = title
    fun getDocumentName(): String? = endpointName
    fun isDocumentOwner(): Boolean = isStarted
    fun moveToPage(endpointId: String?, page: Int) = onPageChanged(endpointId, page)
    /** The viewer's visible region of a page: its size and scroll position. */
    fun drawShape(text: String?, width: Int, height: Int, scrollLeft: Int, scrollTop: Int, page: Int) =
        onDocumentScrolled(text, width, height, scrollLeft, scrollTop, page)
    fun setBrush(endpointId: String?, drawing: DrawingToolState?) = onDrawingUpdated(endpointId, drawing)
    fun setStrokeStyle(endpointId: String?, event: PointerEvent?) = onPointerUpdated(endpointId, event)
}

/** What limits a document viewer (nothing reads it yet). */
interface DocumentConstraint

/** What another endpoint did on the opened document. */
sealed class DocumentEvent {
    class DrawingStart(val endpointId: String, val data: DrawingStartedElements) : DocumentEvent()
    class PointerMove(val endpointId: String, val data: DrawingPosElements) : DocumentEvent()
    /** A stroke ended. */
    class Empty(val endpointId: String) : DocumentEvent()
    class UndoAll(val page: Int) : DocumentEvent()
    class PageChanged(val endpointId: String, val page: Int) : DocumentEvent()
    class ScrollChanged(val data: DocumentScrollChanged) : DocumentEvent()
    class PointerStarted(val pointerEvent: PointerEvent?, val endpointId: String) : DocumentEvent()
    class PointerMoving(val pointerEvent: PointerEvent, val endpointId: String) : DocumentEvent()
    class PointerFinished(val endpointId: String) : DocumentEvent()
}

/** The viewer's names for the render's events. */
typealias DocumentRenderState = DocumentEvent
typealias DocumentRenderEvent = DocumentEvent
