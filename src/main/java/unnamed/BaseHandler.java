package unnamed;

/**
 * A condition over an argument of type T: handleEvent tells its result R for that argument.
 */
public abstract class BaseHandler<T, R> {
    abstract R handleEvent(T args);
}
