package unnamed;

/**
 * Stand-in for a version constant of the MediaPipe engine bundled in ML Kit, which can't run here.
 */
final class MlkitConstants {
    static final int VERSION = 1;

    private MlkitConstants() {
    }
}
