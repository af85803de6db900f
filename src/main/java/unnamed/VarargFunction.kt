package unnamed

/**
 * Represents function with vararg arguments
 */
@SinceKotlin("1.3")
public interface VarargFunction<R> : Function<R>, ArityFunction<R> {

    /**
     * Every argument arrives in one vararg array, whatever the arity.
     */
    public fun invokeVararg(vararg args: Any?): R

    override val arity: Int
}
