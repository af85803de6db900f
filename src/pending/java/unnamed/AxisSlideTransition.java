package unnamed;

import android.view.Gravity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Visibility transition that pairs an axis-based animation with a fade.
 */
public final class AxisSlideTransition extends VisibilityTransitionBase<AnimatorProvider> {

    /**
     * Axis constant for the X axis.
     */
    public static final int AXIS_X = 0;

    /**
     * Axis constant for the Y axis.
     */
    public static final int AXIS_Y = 1;

    /**
     * Axis constant for the Z axis.
     */
    public static final int AXIS_Z = 2;

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface LibraryRestriction {
    }

    @AnimatorRes
    private static final int ENTER_DEFAULT_ATTR = LibraryResources.SlideAttrs.enterDefault;

    @AnimatorRes
    private static final int EXIT_DEFAULT_ATTR = LibraryResources.SlideAttrs.exitDefault;

    private final int axis;
    private final boolean appearing;

    /**
     * Constructs a slide appropriate for animate the given axis.
     *
     * @param axis The axis to appearing or disappearing
     * @param appearing Whether to be the appearing or disappearing part of the animation.
     *
     * @throws IllegalArgumentException If invalid axis is provided
     */
    public AxisSlideTransition(int axis, boolean appearing) {
        super(createAxisSlide(axis, appearing), createFade());

        this.axis = axis;
        this.appearing = appearing;
    }

    // Axis를 기반으로 애니메이션을 생성한다.
    private static AnimatorProvider createAxisSlide(int axis, boolean appearing) {
        switch (axis) {
            case AXIS_X:
                return new GravitySlide(appearing ? Gravity.END : Gravity.START);
            case AXIS_Y:
                return new GravitySlide(appearing ? Gravity.BOTTOM : Gravity.TOP);
            case AXIS_Z:
                return new ZAxisFade(appearing);
            default:
                throw new IllegalArgumentException("Invalid axis: " + axis);
        }
    }

    private static AnimatorProvider createFade() {
        return new Fade();
    }

    @AnimatorRes
    @Override
    int getEnterDefaultAttr(boolean appearing) {
        return ENTER_DEFAULT_ATTR;
    }

    @AnimatorRes
    @Override
    int getExitDefaultAttr(boolean appearing) {
        return EXIT_DEFAULT_ATTR;
    }

    public int getAxis() {
        return axis;
    }

    public boolean isAppearing() {
        return appearing;
    }
}
