/*
 * Process-wide bus: post pushes any object into one shared PublishSubject, and subscribers see
 * only events posted after they subscribe, filtered by class.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.jvm.JvmStatic

object RxEventBus {
    val publisher = PublishSubject.create<Any>()

    @JvmStatic
    fun post(event: Any) = publisher.onNext(event)

    /**
     * Subscribers filter the shared stream by class.
     */
    fun <T : Any> eventsOfType(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
