/*
 * A mutable builder keeps a width and a height and makes a SizeValue from them. A side that was
 * never set stays 0.
 */
package unnamed;

final class DefaultSizeBuilder extends SizeBuilder {
    private int width;
    private int height;

    @Override
    SizeBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    SizeBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    SizeValue build() {
        return new SizeValue(width, height);
    }
}
