package unnamed

/**
 * Represents a Function with six arguments.
 */
public interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> : Function<R> {
    /**
     * Being an operator lets an instance be called directly as f(p1, p2, p3, p4, p5, p6).
     */
    public operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): R
}
