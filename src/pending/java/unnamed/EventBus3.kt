package unnamed

import kotlin.jvm.JvmStatic

object EventBus3 {
    val publisher = EventSubject.create<Any>()

    @JvmStatic
    fun post(event: Any?) = publisher.onNext(event)

    /**
     * Subscribers filter the shared stream by class. post accepts any event, including null.
     */
    fun <T> eventsOfType(eventType: Class<T>): EventStream<T> = publisher.ofType(eventType)
}
