/*
 * Connects the UI to a DocumentRender: page, file and ownership queries, drawing and paging
 * commands, and the renderer's pointer state as LiveData. It also holds a flag that shows or hides
 * the drawing menu. buildDocumentShareJson turns the current document and share settings into a
 * DocumentShareStarted message and serialises it with Gson. Every drawing and paging call passes
 * null to the renderer as its first argument. onCleared releases the renderer, while release()
 * only clears it.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareStarted
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Documents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DocumentRenderViewModel(private val documentRender: DocumentRender) : ViewModel() {

    /**
     * Starts as true, so the menu counts as visible until invisibleDrawingMenu runs.
     */
    private val drawingMenuFlag: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val drawingMenuFlagFlow: Flow<Boolean> = drawingMenuFlag

    /**
     * asLiveData collects pointerFlow only while the LiveData has active observers.
     */
    val documentState: LiveData<DocumentRenderState> = documentRender.pointerFlow.asLiveData()

    override fun onCleared() {
        super.onCleared()
        documentRender.release()
    }

    fun release() {
        documentRender.clear()
    }

    fun getPageInfo() = documentRender.getPageInfo()

    fun getDocument() = documentRender.getDocument()

    fun getFileId() = documentRender.getFileId()

    fun buildDocumentShareJson(context: Context, documentPreview: Boolean, pageBtn: Boolean): String? {
        val gson = Gson()
        val fileId = getFileId()
        // With no current document the message still goes out, carrying an empty documents list.
        val documents = getDocument()?.let { document ->
            val doc = Documents()
            doc.fileId = document.fileId
            doc.fileName = document.fileName
            doc.fileType = document.fileType
            doc.resultDirPath = document.resultDirPath
            doc.totalPageCount = document.totalPageCount

            // The white-board pseudo-document gets localised guide text in place of file content.
            if (document.fileId == "white-board") {
                doc.whiteBoardText =
                    context.getString(R.string.white_board_document_guide)
            }

            listOf(doc)
        } ?: emptyList()

        val elements = DocumentShareElements(fileId, documents)
        // These flags are read from the renderer each time the message is built, so they reflect
        // its state at that moment.
        elements.isPreviewEnable = isPreviewEnabled()
        elements.isDocumentOwner = isDocumentOwner()
        elements.documentsServer = documentRender.getDocumentsServer()
        elements.isDocumentPreview = documentPreview
        elements.isDocumentPagingBtn = pageBtn
        val shareStarted = DocumentShareStarted(elements)
        return gson.toJson(shareStarted)
    }

    fun isPreviewEnabled() = documentRender.isPreviewEnabled()

    fun getDocumentName() = documentRender.getDocumentName()

    fun isDocumentOwner() = documentRender.isDocumentOwner()

    fun goToPage(pageNumber: Int) {
        documentRender.moveToPage(null, pageNumber)
    }

    fun drawShape(x1: Int, y1: Int, x2: Int, y2: Int, strokeStyleId: Int) {
        documentRender.drawShape(null, strokeStyleId, x1, x2, y2, y1)
    }

    fun setBrush(brush: DrawingToolState?) {
        documentRender.setBrush(null, brush)
    }

    fun setStrokeStyle(style: PointerEvent?) {
        documentRender.setStrokeStyle(null, style)
    }

    fun visibleDrawingMenu() {
        viewModelScope.launch {
            // A StateFlow ignores a value equal to its current one, so repeated calls reach
            // collectors only once.
            drawingMenuFlag.emit(true)
        }
    }

    fun invisibleDrawingMenu() {
        viewModelScope.launch {
            drawingMenuFlag.emit(false)
        }
    }
}
