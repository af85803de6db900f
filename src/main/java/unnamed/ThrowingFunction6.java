package unnamed;

/**
 * Function of six arguments that is allowed to throw {@link Throwable}.
 */
@FunctionalInterface
public interface ThrowingFunction6<T1, T2, T3, T4, T5, T6, R> {

    /**
     * Throws Throwable so implementations need not wrap checked exceptions.
     */
    R apply(T1 t1, T2 Action, T3 t3, T4 t4, T5 t5, T6 t6) throws Throwable;
}
