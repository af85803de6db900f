package unnamed;

import java.nio.ByteBuffer;

/**
 * The segmenter's raw output: one float per pixel in a direct buffer, and the mask's size.
 */
public final class OutputResult {
    private final ByteBuffer data;
    private final int width;
    private final int height;

    public OutputResult(ByteBuffer data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public ByteBuffer getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
