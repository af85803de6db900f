/*
 * Describes one fill of a shape: its name, fill kind, path fill type, color, opacity, start and
 * end points, two optional scalar values and a hidden flag, all set once in the constructor.
 * Getters expose most of these, and createContent turns the description into a FillContent drawn
 * for a given layer.
 */
package unnamed;

import android.graphics.Path;

public class ShapeFill implements ShapeModel {
  private final String name;
  private final FillKind position;
  private final ColorValue color;
  private final OpacityValue opacity;
  private final Path.FillType fillType;
  private final PointValue startPoint;
  private final PointValue endPoint;
  @Nullable
  private final ScalarValue startPoint2;
  @Nullable
  private final ScalarValue endPoint2;
  private final boolean hidden;

  public ShapeFill(String name, FillKind position, Path.FillType fillType, ColorValue color, OpacityValue opacity,
      PointValue startPoint, PointValue endPoint, ScalarValue startPoint2, ScalarValue endPoint2, boolean hidden) {
    this.position = position;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.name = name;
    this.startPoint2 = startPoint2;
    this.endPoint2 = endPoint2;
    this.hidden = hidden;
  }

  public FillKind getPosition() {
    return position;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public ColorValue getColor() {
    return color;
  }

  public String getName() {
    return name;
  }

  public PointValue getStartPoint() {
    return startPoint;
  }

  public PointValue getEndPoint() {
    return endPoint;
  }

  public OpacityValue getOpacity() {
    return opacity;
  }

  /**
   * Passes this model to FillContent together with the drawable and layer; each call builds a new
   * content object.
   */
  @Override
  public ShapeContent createContent(com.airbnb.lottie.p lottieDrawable, BaseLayer layer) {
    return new FillContent(lottieDrawable, layer, this);
  }

  public boolean isHidden() {
    return hidden;
  }
}
