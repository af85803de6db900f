package unnamed

import java.io.Serializable

/**
 * String form comes from Reflection.renderLambdaToString; arity is fixed at construction.
 */
public abstract class Lambda<out R>(override val arity: Int) : FunctionBase<R>, Serializable {

    override fun toString(): String = Reflection.renderLambdaToString(this)
}
