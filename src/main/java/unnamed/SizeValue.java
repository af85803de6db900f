package unnamed;

/**
 * Width and height that a {@link SizeBuilder} builds.
 */
public final class SizeValue {
    private final int width;
    private final int height;

    SizeValue(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
