/*
 * Tracks upload tasks by file id, along with the current document, page index, upload status and
 * step size. syncDocuments merges a server document list into the stored list, while addDocument
 * and removeDocument edit it directly.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Documents

class DocumentTracker {
    enum class UploadStatus { STARTED, FINISHED }

    var status: UploadStatus? = null
    var pageIndex: Int = 0
    var currentDocument: UploadTask? = null
    private var stepSize: Int = 1

    var documents: MutableList<UploadTask>? = ArrayList()

    /**
     * Returns the first task whose non-null fileId equals the document's file id, or null if the
     * list is null or nothing matches. A task with a null fileId never matches.
     */
    private fun findDocument(document: Documents): UploadTask? {
        return if (documents != null) {
            for (task in documents!!) {
                if (task.fileId != null && task.fileId == document.getFileId()) {
                    return task
                }
            }
            null
        } else {
            null
        }
    }

    fun addDocument(
        serverUrl: String?,
        resultDirPath: String?,
        fileName: String?,
        fileId: String?,
        totalPageCount: Int
    ) {
        // The !! casts throw NullPointerException when resultDirPath, fileName or fileId is null.
        // The list is not checked for the fileId first, so adding the same id twice stores two
        // tasks.
        val doc = UploadTask(
            resultDirPath!!,
            fileName!!,
            fileId!!,
            totalPageCount
        )
        doc.serverUrl = serverUrl
        documents!!.add(doc)
    }


    fun getStepSize(): Int {
        return stepSize
    }

    fun setStepSize(value: Int) {
        stepSize = value
    }

    fun removeDocument(fileId: String?) {
        // Only the first task with an equal fileId is removed. This line throws when documents is
        // null.
        val task = documents!!.firstOrNull { it.fileId == fileId }

        if (task != null) {
            documents?.remove(task)
        }
    }

    fun syncDocuments(
        list: List<Documents>?, serverUrl: String?,
        isCurrent: Boolean
    ) {
        if (list == null) return
        for (document in list) {
            var task = findDocument(document)

            if (task == null) {
                // Only documents whose file id has no stored task get a new task.
                task = UploadTask(
                    document.getResultDirPath(),
                    document.getFileName(),
                    document.getFileId(),
                    document.getTotalPageCount()
                )

                // The whiteboard is not kept in the document list
                if ("white-board" != document.getFileId()) {
                    documents!!.add(task)
                }
            }

            // A whiteboard task is never added to the list but can still become currentDocument
            // here. When isCurrent is true, each document in the list is made current in turn, so
            // the last one ends up current.
            if (isCurrent) {
                task.serverUrl = serverUrl
                currentDocument = task
            }
        }
    }
}
