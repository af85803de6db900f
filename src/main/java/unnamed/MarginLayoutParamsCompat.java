package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helper for accessing features in {@link android.view.ViewGroup.MarginLayoutParams}.
 */
public final class MarginLayoutParamsCompat {

    /**
     * @return the start margin in pixels.
     */
    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        // Direct delegation to the platform method; lp must not be null here or in any helper
        // below.
        return lp.getMarginStart();
    }

    /**
     * @return the end margin in pixels.
     */
    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginEnd();
    }

    /**
     * @return true if either marginLeft / marginRight or marginStart / marginEnd have
     * been set.
     */
    public static boolean isMarginRelative(ViewGroup.MarginLayoutParams lp) {
        // True once relative margins are in use, so left and right are then derived from start and
        // end.
        return lp.isMarginRelative();
    }

    /**
     * Sets the start margin.
     *
     * @param marginStart the start margin size
     */
    public static void setMarginStart(ViewGroup.MarginLayoutParams lp, int marginStart) {
        lp.setMarginStart(marginStart);
    }

    /**
     * Sets the end margin.
     *
     * @param marginEnd the end margin size
     */
    public static void setMarginEnd(ViewGroup.MarginLayoutParams lp, int marginEnd) {
        lp.setMarginEnd(marginEnd);
    }

    /**
     * Retrieves the layout direction for this marginLayoutParams.
     *
     * @return {@link View#LAYOUT_DIRECTION_RTL} if that is the direction, otherwise
     * {@link View#LAYOUT_DIRECTION_LTR}.
     */
    public static int getLayoutDirection(ViewGroup.MarginLayoutParams lp) {
        // Anything other than LTR or RTL, such as inherit or locale before resolution, is reported
        // as LTR. Callers therefore only ever see one of the two resolved directions.
        int direction = lp.getLayoutDirection();
        return direction == View.LAYOUT_DIRECTION_LTR
                || direction == View.LAYOUT_DIRECTION_RTL ? direction
                : View.LAYOUT_DIRECTION_LTR;
    }

    /**
     * Changes the layout direction for this marginLayoutParams.
     *
     * @param layoutDirection the layout direction. Should be either
     *                        {@link View#LAYOUT_DIRECTION_LTR},
     *                        {@link View#LAYOUT_DIRECTION_RTL},
     *                        {@link View#LAYOUT_DIRECTION_INHERIT} or
     *                        {@link View#LAYOUT_DIRECTION_LOCALE}.
     */
    public static void setLayoutDirection(ViewGroup.MarginLayoutParams lp,
                                          int layoutDirection) {
        // Unlike the getter, this passes all four direction values through unchanged;
        // normalisation happens only on read.
        lp.setLayoutDirection(layoutDirection);
    }

    /**
     * Resolve marginLeft and marginRight values given the marginStartEnd
     * values and the layout direction.
     *
     * @param layoutDirection the resolved layout direction, either
     *                        {@link View#LAYOUT_DIRECTION_LTR} or
     *                        {@link View#LAYOUT_DIRECTION_RTL}.
     */
    public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams lp,
                                              int layoutDirection) {
        // Run after changing start or end margins so left and right reflect them for the given
        // direction.
        lp.resolveLayoutDirection(layoutDirection);
    }

    /**
     * Static helpers only; no instances.
     */
    private MarginLayoutParamsCompat() {
    }
}
