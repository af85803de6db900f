/*
 * Base class for suspend lambdas: a continuation that also reports its arity and marks itself as a
 * suspend function. The suppressions let it extend Kotlin runtime internals. toString shows the
 * lambda form only when no completion is attached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation

internal abstract class LambdaImpl(arity: Int, completion: Continuation<Any?>?) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion),
    kotlin.jvm.internal.FunctionBase<Any?>, kotlin.coroutines.jvm.internal.SuspendFunction {
    constructor(arity: Int) : this(arity, null)

    override val arity: Int = arity

    override fun toString(): String =
        if (completion == null) kotlin.jvm.internal.Reflection.renderLambdaToString(this)
        else super.toString()
}
