/*
 * Receives path drawing commands: circles, rectangles and moves of the current point.
 */
package unnamed;

public interface PathBuilder {
    public void addCircle(float x, float y, float radius);
    public void addRect(float left, float top, float right, float bottom);
    public void moveTo(float x, float y);
}
