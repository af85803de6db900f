package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * 재생 컨트롤 명령 인터페이스.
 * reset(초기화), reload(새로고침), moveTo(이동)
 */
interface PlaybackController {
    /** 플레이백 컨트롤러를 초기화한다. */
    suspend fun reset()

    /** 현재 플레이백 상태를 새로고침한다. */
    suspend fun reload()

    /** 플레이백 위치를 지정된 인덱스로 이동한다. */
    suspend fun moveTo(index: Int)

    /** 컨트롤 대상 항목 목록을 관찰한다. */
    fun observeItems(): Flow<List<BackgroundItem>>

    /** 현재 컨트롤러의 상태를 관찰한다. */
    fun observeStatus(): Flow<ClientEvent>
}
