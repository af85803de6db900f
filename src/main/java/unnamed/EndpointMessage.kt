/*
 * Models the messages tied to an endpoint as one sealed hierarchy, so a when over EndpointMessage
 * can be checked for exhaustiveness by the compiler. Every subclass hands its endpoint ID up to
 * the base class, whose endpointID is a var and can be reassigned after construction.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Documents

/**
 * Messages tagged with an endpoint ID.
 */
sealed class EndpointMessage(var endpointID: String?) {
    class Toggle(val enabled: Boolean, endpointID: String?) : EndpointMessage(endpointID)
    class ResetMessage(endpointID: String?) : EndpointMessage(endpointID)

    /**
     * Each stroke point carries the screen size it was captured on, along with its x, y and page.
     */
    class DrawingStroke(
        val color: IntArray,
        val drawingType: String,
        val thickness: Int,
        val screenWidth: Int,
        val screenHeight: Int,
        val x: Int,
        val y: Int,
        val page: Int,
        endpointID: String?
    ) : EndpointMessage(endpointID)

    /**
     * Unlike DrawingStroke, color is a var here, and the stroke is sized by radius instead of by
     * thickness and type.
     */
    class EraserStroke(
        var color: IntArray,
        val radius: Int,
        val screenWidth: Int,
        val screenHeight: Int,
        val x: Int,
        val y: Int,
        val page: Int,
        endpointID: String?
    ) : EndpointMessage(endpointID)

    class UndoAction(val undoType: String, val page: Int, endpointID: String?) :
        EndpointMessage(endpointID)

    class DocumentList(
        val documentServer: String?,
        val documents: List<Documents>,
        endpointID: String? = null
    ) : EndpointMessage(endpointID)

    /**
     * The constructor parameter is named targetEndpointID but is stored in the inherited
     * endpointID.
     */
    class PreviewDocuments(
        val documents: List<Documents>,
        val previewEnable: Boolean,
        var documentServer: String? = null,
        targetEndpointID: String?
    ) : EndpointMessage(targetEndpointID)

    class ViewportChange(
        val width: Int,
        val height: Int,
        val scrollLeft: Int,
        val scrollTop: Int,
        val page: Int,
        endpointID: String?
    ) : EndpointMessage(endpointID)

    class PageChange(val page: Int, endpointID: String?) : EndpointMessage(endpointID)
    /**
     * adminStop defaults to false when omitted.
     */
    class AdminStop(val adminStop: Boolean = false, endpointID: String?) : EndpointMessage(endpointID)
    class PointerPosition(val x: Int, val y: Int, endpointID: String?) : EndpointMessage(endpointID)

    class Coordinates(val x: Int, val y: Int, endpointID: String?) :
        EndpointMessage(endpointID)

    class EmptyMessage(endpointID: String?) : EndpointMessage(endpointID)

    /**
     * These three share one shape: fileName and endpointID default to null, so only fileID is
     * required.
     */
    class FileTransfer(val fileID: String, val fileName: String? = null, endpointID: String? = null) : EndpointMessage(endpointID)
    class FileShare(val fileID: String, val fileName: String?=null, endpointID: String? = null) : EndpointMessage(endpointID)
    class FileOpen(val fileID: String, val fileName: String?=null, endpointID: String? = null) : EndpointMessage(endpointID)
}
