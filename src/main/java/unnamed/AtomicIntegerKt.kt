/*
 * Lets AtomicInteger be read and written through a plain value property.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

var AtomicInteger.value: Int
    get() = get()
    set(value) = set(value)
