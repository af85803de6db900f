/*
 * Holds a page number and endpoint id and serialises them with Gson as a DocumentPageChanged
 * message; Gson's default settings leave a null endpointId out.
 */
package unnamed

import com.google.gson.Gson
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentPageChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentPageChangedElements

/**
 * 문서 페이지 변경 메시지(JSON)를 만들기 위한 임시 데이터
 */
data class DocumentPageTemporaryData(val page: Int, val endpointId: String?) {
    fun toJson(): String {
        return Gson().toJson(DocumentPageChanged(DocumentPageChangedElements().apply {
            endpointID = endpointId
            page = this@DocumentPageTemporaryData.page
        }))
    }
}
