package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base class for coroutine dispatchers.
 */
abstract class TaskDispatcher : ContinuationInterceptor, AbstractCoroutineContextElement {
   /**
    * Registers under the ContinuationInterceptor key, so a context holds at most one dispatcher.
    */
   public constructor() : super(ContinuationInterceptor)

   /**
    * Polymorphic key: context[Key] yields the interceptor only when DispatcherKeyFilter finds it
    * is a TaskDispatcher.
    */
   @ExperimentalStdlibApi
   public companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, TaskDispatcher>(ContinuationInterceptor, DispatcherKeyFilter)

   /**
    * Returns `true` if the execution of the coroutine should be performed with [dispatch] method.
    * The default behavior is to return `true`.
    */
   public open fun isDispatchNeeded(context: CoroutineContext): Boolean {
      return true
   }

   /**
    * Requests a coroutine to be dispatched
    * in the execution context of this dispatcher.
    *
    * @param context the context of the coroutine.
    * @param block the runnable task to execute.
    */
   public abstract fun dispatch(context: CoroutineContext, block: Runnable)

   /**
    * Requests a coroutine execution; by default this delegates to [dispatch].
    */
   @kotlinx.coroutines.InternalCoroutinesApi
   public open fun dispatchYield(context: CoroutineContext, block: Runnable) {
      dispatch(context, block)
   }

   /**
    * Creates a view of the current dispatcher that limits the parallelism to the given [parallelism] value.
    */
   @ExperimentalApi
   public open fun limitedParallelism(parallelism: Int): TaskDispatcher {
      // Rejects invalid parallelism before the limited view is built.
      checkParallelism(parallelism)
      return LimitedParallelismDispatcher(this, parallelism)
   }

   @Deprecated(level = DeprecationLevel.ERROR, message = "Operator '+' on two CoroutineDispatcher objects is meaningless. CoroutineDispatcher is a coroutine context element and `+` is a set-sum operator for coroutine contexts. The dispatcher to the right of `+` just replaces the dispatcher to the left.")
   public operator fun plus(dispatcher: TaskDispatcher): TaskDispatcher {
      // The right operand replaces the left, as with context +; ERROR level stops every caller
      // compiling.
      return dispatcher
   }

   public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
      // Explicit super uses ContinuationInterceptor's lookup, which also understands polymorphic
      // keys.
      return super<ContinuationInterceptor>.minusKey(key)
   }

   public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
      return super<ContinuationInterceptor>.get(key)
   }

   /**
    * Expects only continuations made by interceptContinuation; any other type throws
    * ClassCastException.
    */
   public final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
      (continuation as DispatchedContinuation<*>).reset()
   }

   public final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
      // Each call makes a new DispatchedContinuation bound to this dispatcher.
      return DispatchedContinuation(this, continuation)
   }

   public override fun toString(): String {
      // Class simple name, '@', then the hex address.
      return classSimpleName(this) + '@' + hexAddress(this)
   }
}
