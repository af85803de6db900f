/*
 * Translates between the control session's raw topic messages and typed EndpointMessage values, in
 * both directions. Incoming, eventFlow waits for a receiver and then maps each TopicMessage
 * through toEndpointMessage. That method picks the first matching type from DOCUMENT_TYPES, parses
 * the JSON body with the shared Gson and builds the EndpointMessage. Messages of other types, or
 * ones that fail to parse, are dropped. Outgoing, deliver and publish both go through send, which
 * turns each EndpointMessage into one or more calls on the SignalSender. Because sender and
 * receiver are functions, each call reads whichever session exists at that moment.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentPageChangedElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentPreviewEnableData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentScrollChangedElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeletedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingPosElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingStartedElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingUndoElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PointerPosElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PointerStartedElements
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * The conference's document messages over its control session (the session of [sender] and
 * [receiver], once it runs): the document, drawing and pointer messages of the other endpoints as
 * EndpointMessages, and this endpoint's EndpointMessages sent as theirs.
 */
class ConferenceDocumentDelivery(
    private val sender: () -> SignalSender?,
    private val receiver: () -> MessageReceiver?
) : DocumentEventDelivery {
    /**
     * Shared by every body parse in toEndpointMessage.
     */
    private val gson = Gson()

    /** A collector that starts before the control session runs waits for it (the screen follows the documents from the start). */
    override fun eventFlow(): Flow<EndpointMessage> =
        flow { while (receiver() == null) delay(100); emitAll(receiver()!!.messages) }.mapNotNull { message ->
            try {
                // A null result, from a type outside DOCUMENT_TYPES or a share start with no
                // documents, is skipped by mapNotNull.
                toEndpointMessage(message)
            } catch (e: RuntimeException) {
                // A payload that throws while being parsed or converted drops only that message.
                // The catch sits inside the transform, so the flow keeps collecting.
                null
            }
        }

    /**
     * deliver and publish both end in send, so here the two calls behave the same.
     */
    override fun deliver(event: EndpointMessage) = send(event)

    override fun publish(event: EndpointMessage) = send(event)

    private fun send(event: EndpointMessage) {
        // sender is read on every send. With no session yet, the message is dropped without an
        // error.
        val service = sender() ?: return
        // A message that carries no endpoint id passes null as the target.
        val target = event.endpointID
        // FileShare and FileOpen, which are parsed from the delete-ready and delete-failed
        // messages, lead to no send.
        when (event) {
            // The sender's builder takes the document as (fileId, fileName, resultDirPath).
            is EndpointMessage.DocumentList -> event.documents.forEach {
                // Makes one upload call per document: a list of three gives three calls, and an
                // empty list gives none.
                service.documentShareUpload(target, it.fileId, it.fileName, it.resultDirPath, it.totalPageCount)
            }
            is EndpointMessage.PreviewDocuments -> event.documents.lastOrNull()?.let {
                // Only the last document is announced as started, together with the message's
                // previewEnable. An empty list sends nothing.
                service.documentShareStarted(target, it.fileId, it.fileName, it.resultDirPath, it.totalPageCount, event.previewEnable)
            }
            is EndpointMessage.AdminStop -> service.documentShareFinished(event.adminStop)
            is EndpointMessage.FileTransfer -> service.documentShareDeletedByName(event.fileID, event.fileName.orEmpty())
            is EndpointMessage.Toggle -> service.documentPreview(event.enabled)
            is EndpointMessage.PageChange -> service.documentPage(target, event.page)
            // The sender's builder takes the region as (height, page, scrollLeft, scrollTop, width).
            is EndpointMessage.ViewportChange ->
                service.documentScroll(target, event.height, event.page, event.scrollLeft, event.scrollTop, event.width)
            is EndpointMessage.DrawingStroke -> service.drawingEvent(
                DrawingToolState(event.color, event.thickness, event.screenWidth, event.screenHeight, event.x, event.y, event.page).apply {
                    // The tool is set from the drawing type's name before the event marks the
                    // stroke as started.
                    setToolByName(event.drawingType)
                    setEvent(DrawingToolState.DrawingEvent.DRAWING_STARTED)
                })
            is EndpointMessage.PointerPosition -> service.drawingEvent(DrawingToolState().apply {
                // PointerPosition, parsed from DRAWING_POS, goes back out through drawingEvent as
                // a moving event with only its coordinates set.
                setTo(event.x, event.y)
                setEvent(DrawingToolState.DrawingEvent.DRAWING_MOVING)
            })
            is EndpointMessage.EmptyMessage -> service.drawingEvent(DrawingToolState().apply {
                // EmptyMessage, parsed from DRAWING_FINISHED, is sent as a drawing state that
                // carries only the finished event.
                setEvent(DrawingToolState.DrawingEvent.DRAWING_FINISHED)
            })
            is EndpointMessage.UndoAction -> service.drawingEvent(DrawingToolState(null, 0, 0, 0, 0, 0, event.page).apply {
                // Sent as an undo-all for the message's page, with color null and the other
                // numbers zero.
                setEvent(DrawingToolState.DrawingEvent.DRAWING_UNDO_ALL)
            })
            is EndpointMessage.EraserStroke -> service.pointerEvent(
                PointerEvent(event.color, event.radius, event.screenWidth, event.screenHeight, event.x, event.y, event.page))
            is EndpointMessage.Coordinates -> service.pointerEvent(PointerEvent(x = event.x, y = event.y).apply {
                // Coordinates, parsed from POINTER_POS, becomes a pointer moving event with only x
                // and y set.
                setEventType(PointerEvent.PointerEventType.POINTER_MOVING)
            })
            is EndpointMessage.ResetMessage -> service.pointerEvent(PointerEvent().apply {
                // ResetMessage, parsed from POINTER_FINISHED, sends a pointer event that carries
                // only the finished type.
                setEventType(PointerEvent.PointerEventType.POINTER_FINISHED)
            })
            is EndpointMessage.FileShare, is EndpointMessage.FileOpen -> {}
        }
    }

    /** The message's type is its first key; its body, that key's object. Other messages give null. */
    private fun toEndpointMessage(message: TopicMessage): EndpointMessage? {
        // DOCUMENT_TYPES is checked in order and the first type the matcher accepts wins. A
        // message that matches none gives null before any JSON is parsed.
        val type = DOCUMENT_TYPES.firstOrNull { TopicMessageMatcher.matchesEnumType(message, it) } ?: return null
        // The payload must be a JSON object that holds the type's key. Otherwise asJsonObject
        // throws, or the missing object fails the non-null JsonObject declaration. Either way the
        // exception is caught in eventFlow and the message is dropped.
        val body: JsonObject = JsonParser.parseString(message.payload).asJsonObject.getAsJsonObject(type.toString())
        // endpointId is null both when the key is missing and when it holds JSON null, so later
        // checks such as the admin test see the same value in either case.
        val endpointId = if (body.has("endpointID") && !body.get("endpointID").isJsonNull) body.get("endpointID").asString else null
        return when (type) {
            MessageType.DRAWING_STARTED -> gson.fromJson(body, DrawingStartedElements::class.java).run {
                // A missing color array becomes an empty IntArray, and a missing drawing type
                // becomes an empty string.
                EndpointMessage.DrawingStroke(color ?: IntArray(0), drawingType.orEmpty(), thickness, screenWidth, screenHeight, x, y, page, endpointId)
            }
            MessageType.DRAWING_POS -> gson.fromJson(body, DrawingPosElements::class.java).let {
                EndpointMessage.PointerPosition(it.x, it.y, endpointId)
            }
            // No body fields are read for the finished types; only the endpoint id is carried.
            MessageType.DRAWING_FINISHED -> EndpointMessage.EmptyMessage(endpointId)
            MessageType.DRAWING_UNDO -> gson.fromJson(body, DrawingUndoElements::class.java).let {
                EndpointMessage.UndoAction(it.undoType.orEmpty(), it.page, endpointId)
            }
            MessageType.POINTER_STARTED -> gson.fromJson(body, PointerStartedElements::class.java).run {
                EndpointMessage.EraserStroke(color ?: IntArray(0), radius, screenWidth, screenHeight, x, y, page, endpointId)
            }
            MessageType.POINTER_POS -> gson.fromJson(body, PointerPosElements::class.java).let {
                EndpointMessage.Coordinates(it.x, it.y, endpointId)
            }
            MessageType.POINTER_FINISHED -> EndpointMessage.ResetMessage(endpointId)
            MessageType.DOCUMENT_PAGE_CHANGED -> gson.fromJson(body, DocumentPageChangedElements::class.java).let {
                EndpointMessage.PageChange(it.page, endpointId)
            }
            MessageType.DOCUMENT_SCROLL_CHANGED -> gson.fromJson(body, DocumentScrollChangedElements::class.java).let {
                // The scroll offsets are narrowed to Int with toInt before they are stored.
                EndpointMessage.ViewportChange(it.width, it.height, it.scrollLeft.toInt(), it.scrollTop.toInt(), it.page, endpointId)
            }
            MessageType.DOCUMENT_SHARE_STARTED -> gson.fromJson(body, DocumentShareElements::class.java).let {
                val documents = it.documents.orEmpty()
                // A share start with an empty or null document list gives null, so the message is
                // dropped. previewEnable defaults to true when it is absent.
                if (documents.isEmpty()) null
                else EndpointMessage.PreviewDocuments(documents, it.previewEnable ?: true, it.documentsServer, endpointId)
            }
            MessageType.DOCUMENT_SHARE_UPLOAD -> gson.fromJson(body, DocumentShareElements::class.java).let {
                // Unlike a share start, an upload with an empty or missing list still produces a
                // DocumentList, which send then turns into zero upload calls.
                EndpointMessage.DocumentList(it.documentsServer, it.documents.orEmpty(), endpointId)
            }
            // The host's forced stop comes from "admin".
            MessageType.DOCUMENT_SHARE_FINISHED -> EndpointMessage.AdminStop(endpointId == "admin", endpointId)
            MessageType.DOCUMENT_SHARE_DELETED -> gson.fromJson(body, DocumentShareDeletedData::class.java).let {
                // The three delete messages share one data class. A missing file id becomes an
                // empty string, while fileName stays nullable until send applies orEmpty.
                EndpointMessage.FileTransfer(it.fileId.orEmpty(), it.fileName, endpointId)
            }
            MessageType.DOCUMENT_SHARE_DELETE_READY -> gson.fromJson(body, DocumentShareDeletedData::class.java).let {
                EndpointMessage.FileShare(it.fileId.orEmpty(), it.fileName, endpointId)
            }
            MessageType.DOCUMENT_SHARE_DELETE_FAILED -> gson.fromJson(body, DocumentShareDeletedData::class.java).let {
                EndpointMessage.FileOpen(it.fileId.orEmpty(), it.fileName, endpointId)
            }
            MessageType.DOCUMENT_PREVIEW_CONTROL_ENABLE -> gson.fromJson(body, DocumentPreviewEnableData::class.java).let {
                EndpointMessage.Toggle(it.previewEnable, endpointId)
            }
            else -> null
        }
    }

    private companion object {
        /**
         * The order of this list is the order in which toEndpointMessage tries the types, and each
         * type in it has its own branch in that method's when.
         */
        val DOCUMENT_TYPES = listOf(
            MessageType.DRAWING_STARTED, MessageType.DRAWING_POS, MessageType.DRAWING_FINISHED, MessageType.DRAWING_UNDO,
            MessageType.POINTER_STARTED, MessageType.POINTER_POS, MessageType.POINTER_FINISHED,
            MessageType.DOCUMENT_PAGE_CHANGED, MessageType.DOCUMENT_SCROLL_CHANGED, MessageType.DOCUMENT_SHARE_STARTED,
            MessageType.DOCUMENT_SHARE_UPLOAD, MessageType.DOCUMENT_SHARE_FINISHED, MessageType.DOCUMENT_SHARE_DELETED,
            MessageType.DOCUMENT_SHARE_DELETE_READY, MessageType.DOCUMENT_SHARE_DELETE_FAILED,
            MessageType.DOCUMENT_PREVIEW_CONTROL_ENABLE
        )
    }
}
