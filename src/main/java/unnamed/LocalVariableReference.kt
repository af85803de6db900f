package unnamed

import kotlin.jvm.internal.PropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * get and getOwner always call notSupported, whatever the state.
 */
@SinceKotlin("1.1")
open class LocalVariableReference : PropertyReference0() {
    override fun get(): Any? = notSupported()
    override fun getOwner(): KDeclarationContainer =
        notSupported()
}
