package unnamed;

/**
 * Handles one input of type T and answers with R.
 */
public abstract class BaseHandler<T, R> {
    abstract R handleEvent(T event);
}
