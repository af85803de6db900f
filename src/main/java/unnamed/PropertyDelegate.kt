/*
 * Read-only delegate contract: getValue yields a D for an owner of type T.
 */
package unnamed

import kotlin.reflect.KProperty

@SinceKotlin("1.4")
public interface PropertyDelegate<in T, out D> {
    public operator fun getValue(thisRef: T, property: KProperty<*>): D
}
