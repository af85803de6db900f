package unnamed;

/**
 * Switches of this build. An optional (not forced) update is offered unless skipOptionalUpdate is
 * set; a forced update ("forced" = "1") is offered always.
 */
public final class ReleaseFlags {
    public static final boolean skipOptionalUpdate = false;

    private ReleaseFlags() {
    }
}
