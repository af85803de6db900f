/*
 * Bridges a shared document view and the meeting's endpoint messaging in both directions. Local
 * drawing, pointer, scroll and page changes reach the overridden callbacks, are mapped to
 * EndpointMessage values and published through documentEventDelivery. Messages from other
 * endpoints arrive through subscribeMessage in the init block, become DocumentEvent values and are
 * emitted on eventFlow, which callers read as pointerFlow. The pointers map keeps one PointerEvent
 * per remote endpoint, so a Coordinates message can move a pointer opened earlier by an
 * EraserStroke, and a ResetMessage removes it. release clears this state and disposes the
 * template.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentScrollChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentScrollChangedElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingPosElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingStartedElements
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.DrawingToolState.DrawingEvent

internal class ConferenceDocumentRender(
    private val opener: DocumentOpener,
    override val constraint: DocumentConstraint,
    private val displayNameFinder: DisplayNameFinder,
    preset: DocumentPreset,
    webService: RemoteMeetingApi,
    documentEventDelivery: DocumentEventDelivery,
) : DocumentTemplate(webService, documentEventDelivery), DocumentRender {
    /**
     * Keyed by endpoint id. An entry is added or replaced on EraserStroke, mutated on Coordinates
     * and removed on ResetMessage or release.
     */
    private val pointers = HashMap<String, PointerEvent>()
    /**
     * Built with default arguments, so it has no replay and no buffer. An emit waits until every
     * current collector has taken the event, and events emitted while nobody collects are lost.
     */
    private var eventFlow = MutableSharedFlow<DocumentEvent>()

    /**
     * Taken from the opener once, at construction. If it is null, init disposes the render without
     * subscribing, and release sets it back to null.
     */
    private var document: DocumentInfo? = null

    /**
     * Maps local drawing state to an outgoing message by event. A started drawing sends the full
     * stroke, finishing sends an EmptyMessage, undo-all sends scopeLabel and thickness, and moving
     * sends only the toX/toY end point. Any other event value throws NoWhenBranchMatchedException.
     */
    private fun toDrawingEvent(drawing: DrawingToolState, endpointId: String?) = when (drawing.event) {
        DrawingEvent.DRAWING_STARTED -> {
            EndpointMessage.DrawingStroke(
                drawing.colors,
                drawing.toolName,
                drawing.brushSize,
                drawing.fromX,
                drawing.fromY,
                drawing.toX,
                drawing.toY,
                drawing.thickness,
                endpointId
            )
        }

        DrawingEvent.DRAWING_FINISHED -> {
            EndpointMessage.EmptyMessage(endpointId)
        }

        DrawingEvent.DRAWING_UNDO_ALL -> {
            EndpointMessage.UndoAction(drawing.scopeLabel, drawing.thickness, endpointId)
        }

        DrawingEvent.DRAWING_MOVING -> {
            EndpointMessage.PointerPosition(drawing.toX, drawing.toY, endpointId)
        }
        else -> { throw NoWhenBranchMatchedException() }
    }

    /**
     * The pointer counterpart of toDrawingEvent. A started pointer sends colors, radius, screen
     * size, position and page, so receivers can rebuild it in the EraserStroke branch below.
     * Moving sends only x and y, finishing sends a ResetMessage, and any other type throws.
     */
    private fun toPointerEvent(pointer: PointerEvent, endpointId: String?) = when (pointer.type) {
        PointerEvent.PointerEventType.POINTER_STARTED -> {
            EndpointMessage.EraserStroke(
                pointer.colors,
                pointer.radius,
                pointer.screenWidth,
                pointer.screenHeight,
                pointer.x,
                pointer.y,
                pointer.page,
                endpointId
            )
        }

        PointerEvent.PointerEventType.POINTER_MOVING -> {
            EndpointMessage.Coordinates(pointer.x, pointer.y, endpointId)
        }

        PointerEvent.PointerEventType.POINTER_FINISHED -> {
            EndpointMessage.ResetMessage(endpointId)
        }
        else -> { throw NoWhenBranchMatchedException() }
    }

    init {
        document = opener.document

        // The preset is loaded and remote messages are listened to only when the opener gave a
        // document.
        if(document != null) {
            initialize(preset)

            subscribeMessage {
                // Skips messages whose endpoint id equals this session's presetName, so this
                // session's own published messages are not turned back into events here.
                if(it.endpointID == this.presetName)
                    return@subscribeMessage

                // Each branch builds its payload and then emits inside a launched coroutine, so
                // the callback returns without waiting for collectors. The branches marked with !!
                // require a non-null endpoint id.
                if (it is EndpointMessage.PointerPosition) {
                    val message = DrawingPosElements()
                    message.x = it.x
                    message.y = it.y
                    launch {
                        eventFlow.emit(DocumentEvent.PointerMove(it.endpointID!!, message))
                    }
                } else if (it is EndpointMessage.DrawingStroke) {
                    val message = DrawingStartedElements()
                    message.color = it.color
                    message.x = it.x
                    message.y = it.y
                    message.drawingType = it.drawingType
                    message.page = it.page
                    message.screenHeight = it.screenHeight
                    message.screenWidth = it.screenWidth
                    message.thickness = it.thickness
                    launch {
                        eventFlow.emit(DocumentEvent.DrawingStart(it.endpointID!!, message))
                    }
                } else if (it is EndpointMessage.EmptyMessage) {
                    launch {
                        eventFlow.emit(DocumentEvent.Empty(it.endpointID!!))
                    }
                } else if (it is EndpointMessage.UndoAction) {
                    // UndoAll carries only the page from the message.
                    launch {
                        eventFlow.emit(DocumentEvent.UndoAll(it.page))
                    }
                } else if (it is EndpointMessage.PageChange) {
                    launch {
                        eventFlow.emit(DocumentEvent.PageChanged(it.endpointID!!, it.page))
                    }
                } else if (it is EndpointMessage.ViewportChange) {
                    // The scroll payload is filled inside the coroutine. Here endpointID is copied
                    // as it is, without the non-null assertion used in other branches.
                    launch {
                        val message = DocumentScrollChangedElements()
                        message.endpointID = it.endpointID;
                        message.height = it.height;
                        message.width = it.width;
                        message.page = it.page;
                        message.setScrollLeft(it.scrollLeft)
                        message.setScrollTop(it.scrollTop)

                        val scrollChanged = DocumentScrollChanged(message)

                        eventFlow.emit(DocumentEvent.ScrollChanged(scrollChanged))
                    }
                } else if (it is EndpointMessage.ResetMessage) {
                    // The pointer is removed before PointerFinished is emitted. Later Coordinates
                    // from the same endpoint find no pointer and are ignored until a new
                    // EraserStroke arrives.
                    val endpointId = it.endpointID!!
                    removePointer(endpointId)
                    launch {
                        eventFlow.emit(DocumentEvent.PointerFinished(endpointId))
                    }
                } else if (it is EndpointMessage.Coordinates) {
                    // Coordinates only update an existing pointer. With a null endpoint id or no
                    // stored pointer, nothing is emitted. The stored object itself is mutated and
                    // emitted, so collectors receive the same instance the map holds.
                    it.endpointID?.let { endpointId ->
                        findPointer(endpointId)?.let { pointerEvent ->
                            pointerEvent.setTo(it.x, it.y)
                            pointerEvent.type = PointerEvent.PointerEventType.POINTER_MOVING

                            launch {
                                eventFlow.emit(DocumentEvent.PointerMoving(pointerEvent, endpointId))
                            }
                        }
                    }
                } else if (it is EndpointMessage.EraserStroke) {
                    // Builds a fresh pointer that replaces any earlier one under this id. The
                    // sender's display name is resolved through displayNameFinder.
                    val endpointId = it.endpointID!!
                    val pointerEvent = PointerEvent()
                    pointerEvent.colors = it.color
                    pointerEvent.radius = it.radius
                    pointerEvent.setTo(it.x, it.y)
                    pointerEvent.page = it.page
                    pointerEvent.setScreen(it.screenWidth, it.screenHeight)
                    pointerEvent.type = PointerEvent.PointerEventType.POINTER_STARTED
                    pointerEvent.endpointName = displayNameFinder.getDisplayName(it.endpointID!!)

                    storePointer(endpointId, pointerEvent)
                    // Read back right after storing, so this is the object just built.
                    val pointer = findPointer(endpointId)

                    launch {
                        eventFlow.emit(DocumentEvent.PointerStarted(pointer, endpointId))
                    }
                }
            }
        } else {
            dispose()
        }
    }

    private fun findPointer(endpointId: String) = pointers[endpointId]

    private fun storePointer(s: String, tl: PointerEvent) {
        pointers[s] = tl
    }

    private fun removePointer(endpointId: String) {
        pointers.remove(endpointId)
    }

    override fun closeOpener() {
        opener.close()
    }

    override val isReady
        get() = opener.isReady()

    override val isStarted
        get() = opener.isStarted()

    override fun onReset() { }

    /**
     * Local page changes go out as PageChange. Remote ones come back through the PageChanged
     * branch in init.
     */
    override fun onPageChanged(endpointId: String?, page: Int) {
        documentEventDelivery.publish(EndpointMessage.PageChange(page, endpointId))
    }

    override val documentInfo: DocumentPageTemporaryData?
        get() = opener.getTemporaryData()

    /**
     * Returns the template's serverAddress, not a value from the document.
     */
    override val title: String?
        get() = this.serverAddress

    override val endpointName: String?
        get() = opener.getEndpointName()

    override val documentRef: DocumentInfo?
        get() = document

    override val pointerFlow: Flow<DocumentEvent>
        get() = eventFlow

    /**
     * The same presetName that init uses to drop this session's own messages.
     */
    override val sessionId: String
        get() = this.presetName

    /**
     * A null event publishes nothing. Otherwise toPointerEvent chooses the message by pointer
     * type.
     */
    override fun onPointerUpdated(
        endpointId: String?,
        event: PointerEvent?
    ) {
        event?.let {
            documentEventDelivery.publish(
                toPointerEvent(it, endpointId)
            )
        }
    }

    /**
     * Publishes the local viewport size, scroll offsets and page, with text as the last
     * ViewportChange argument. Receivers rebuild these into a DocumentScrollChanged in the
     * ViewportChange branch in init.
     */
    override fun onDocumentScrolled(
        text: String?,
        width: Int,
        height: Int,
        scrollLeft: Int,
        scrollTop: Int,
        page: Int
    ) {
        documentEventDelivery.publish(
            EndpointMessage.ViewportChange(width, height, scrollLeft, scrollTop, page, text)
        )
    }

    /**
     * A null drawing publishes nothing. Otherwise toDrawingEvent chooses the message by drawing
     * event.
     */
    override fun onDrawingUpdated(endpointId: String?, drawing: DrawingToolState?) {
        drawing?.let {
            documentEventDelivery.publish(
                toDrawingEvent(it, endpointId)
            )
        }
    }

    /**
     * Drops the document reference and every tracked pointer before disposing, so documentRef
     * reads null afterwards. eventFlow itself is kept.
     */
    override fun release() {
        document = null
        pointers.clear()
        this.dispose()
    }

    companion object {
        const val TAG = "DocumentRender"
    }
}
