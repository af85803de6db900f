package unnamed;

/**
 * @param <Upstream>
 *     The upstream type
 * @param <Downstream>
 *     The downstream type
 */
@FunctionalInterface
public interface Operator<Upstream, Downstream> {
    /**
     * Maps an upstream stream to a source emitting the downstream type.
     */
    @NotNullParam
    StreamSource<Downstream> apply(@NotNullParam Stream<Upstream> up);
}
