package unnamed

/**
 * A function with defined arity - a number of required parameters.
 */
public interface ArityFunction<R> : Function<R> {
  /**
   * Counts required parameters only; optional ones are not included.
   */
  public val arity: Int
}
