package unnamed

import kotlin.coroutines.Continuation

abstract class LambdaImpl(arity: Int, completion: Continuation<Any?>?) : BaseContinuation(completion),
    ArityFunction<Any?>, SuspendFunctionMarker {
    constructor(arity: Int) : this(arity, null)

    override val arity: Int = arity

    /**
     * With no completion it renders as a lambda. Otherwise it uses the base continuation's text.
     */
    override fun toString(): String =
        if (completion == null) LambdaRenderer.renderLambdaToString(this)
        else super.toString()
}
