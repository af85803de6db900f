/*
 * Serializable function base that stores its arity and prints itself through Kotlin reflection.
 */
package unnamed

import java.io.Serializable

public abstract class Lambda<out R>(override val arity: Int) : kotlin.jvm.internal.FunctionBase<R>, Serializable {

    override fun toString(): String = kotlin.jvm.internal.Reflection.renderLambdaToString(this)
}
