/*
 * Produces the Path for a keyframe at a given progress. It first interpolates the start and end
 * shapes into a reused ShapeData, then passes the result through any modifiers from the last to
 * the first. The final shape is written into one reused Path.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class PathKeyframeAnimator extends BaseKeyframeAnimation<ShapeData, Path> {

    private final ShapeData shapeTemp = new ShapeData();
    private final Path path = new Path();


    public PathKeyframeAnimator(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path valueAt(Keyframe<ShapeData> keyframe, float progress) {
        ShapeData startValue = keyframe.startValue;
        ShapeData endValue = keyframe.endValue;

        // Both scratch objects are reused, so the returned Path is the same instance on every call
        // and changes on the next valueAt; callers must copy it to keep a value.
        shapeTemp.interpolate(startValue, endValue, progress);
        ShapeData shape = shapeTemp;
        if (modifiers != null) {
            for (int i = modifiers.size() - 1; i >= 0; i--) {
                // Each modifier gets the previous one's output, starting from the end of the list.
                shape = modifiers.get(i).convert(shape);
            }
        }
        ShapeUtils.toPath(shape, path);
        return path;
    }

    private List<ShapeModifierContent> modifiers;
    public void setModifiers(@g34 List<ShapeModifierContent> modifiers){
        this.modifiers = modifiers;
    }
}
