package unnamed;

/**
 * Body of a request that {@link RequestStringifier} writes out.
 */
public interface RequestPayload {
    byte[] getBody();
}
