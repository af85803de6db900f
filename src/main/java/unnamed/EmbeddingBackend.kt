package unnamed

import android.app.Activity
import java.util.concurrent.Executor
import androidx.core.util.Consumer
import androidx.window.embedding.EmbeddingRule
import androidx.window.embedding.SplitInfo

/**
 * 액티비티 임베딩의 분할 규칙과 분할 정보 리스너를 다루는 백엔드 인터페이스입니다.
 */
@ExperimentalWindowApi
interface EmbeddingBackend {
    /**
     * 활성화 여부
     */
    val isEnabled: Boolean // True if manager is active.

    /**
     * 모든 항목을 반환합니다.
     */
    fun getAll(): Set<EmbeddingRule> // Get all items

    /**
     * 항목을 추가합니다.
     */
    fun add(item: EmbeddingRule)

    /**
     * 모든 항목을 새로운 구성으로 교체합니다.
     */
    fun replaceAll(items: Set<EmbeddingRule>) // Replace all items with the provided collection

    /**
     * 항목을 삭제합니다.
     */
    fun remove(item: EmbeddingRule)

    /**
     * 목록을 요청합니다.
     * @param callback 콜백
     */
    fun requestList(callback: Consumer<List<SplitInfo>>)

    /**
     * 항목을 로드합니다.
     * @param activity 액티비티
     * @param executor 실행자
     * @param callback 콜백
     */
    fun loadItems(activity: Activity, executor: Executor, callback: Consumer<List<SplitInfo>>)
}
