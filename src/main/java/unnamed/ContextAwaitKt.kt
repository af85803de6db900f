package unnamed

import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.activity.contextaware.ContextAware
import androidx.activity.contextaware.OnContextAvailableListener

internal suspend inline fun <R> ContextAware.awaitContext(crossinline onContextAvailable: (Context) -> R): R {
    // 이미 컨텍스트가 있으면 즉시 실행
    peekAvailableContext()?.let { context ->
        return onContextAvailable(context)
    }

    // 없으면 콜백이 오기를 기다림
    return suspendCancellableCoroutine { continuation ->
        val resumer = OnContextAvailableListener { context ->
            // 실행 중 에러가 날 수 있으므로 runCatching으로 감싸서 resume
            val result = runCatching { onContextAvailable(context) }
            // A failure in the block resumes the caller with that exception instead of escaping
            // the listener.
            continuation.resumeWith(result)
        }

        // 콜백 등록
        addOnContextAvailableListener(resumer)

        // 코루틴이 취소되면 콜백도 제거
        continuation.invokeOnCancellation {
            // The listener is not kept once the caller is cancelled.
            removeOnContextAvailableListener(resumer)
        }
    }
}
