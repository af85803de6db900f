package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * 토글 가능한 장치
 *
 */
interface Togglable {

    /**
     * 상태값
     *
     */
    fun isEnabled(): Boolean

    /**
     * 상태값 조정 가능 여부
     */
    val enabledFlow: Flow<Boolean>

    /**
     * 보여지는 UI 변경
     */
    val visibleFlow: Flow<Boolean>
}
