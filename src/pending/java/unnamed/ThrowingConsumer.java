package unnamed;

@FunctionalInterface
public interface ThrowingConsumer {

    /**
     * Unlike java.util.function.Consumer, accept may throw any Throwable, checked exceptions
     * included.
     */
    void accept(@NotNullParam e90 t) throws Throwable;
}
