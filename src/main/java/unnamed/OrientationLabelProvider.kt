/*
 * Supplies a text label chosen by whether the orientation is vertical.
 */
package unnamed

interface OrientationLabelProvider {
    fun getLabel(isVertical: Boolean): String
}
