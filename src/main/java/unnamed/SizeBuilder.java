/*
 * Builder contract: set a width and a height, then build a SizeValue.
 */
package unnamed;

abstract class SizeBuilder {

    abstract SizeBuilder setWidth(int width);

    abstract SizeBuilder setHeight(int height);

    abstract SizeValue build();

}
