package unnamed;

/**
 * The runtime part that a {@link Transport} hands its events to.
 */
interface MessageTransformer {
}
