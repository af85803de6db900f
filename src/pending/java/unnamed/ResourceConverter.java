package unnamed;

/**
 * Converts one ShapeData into another, and also serves as a ContentElement.
 */
public interface ResourceConverter extends ContentElement {
    ShapeData convert(ShapeData drawable);
}
