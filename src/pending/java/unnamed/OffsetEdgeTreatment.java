/*
 * Wraps another EdgeTreatment and delegates every call to it, changing only the interpolation by a
 * fixed offset.
 */
package unnamed;

public final class OffsetEdgeTreatment extends EdgeTreatment {
   private final EdgeTreatment edgeTreatment;
   private final float offset;

   public OffsetEdgeTreatment(@NonNull2 EdgeTreatment edgeTreatment, float offset) {
      this.edgeTreatment = edgeTreatment;
      this.offset = offset;
   }

   @Override
   boolean forceIntersection() {
      return this.edgeTreatment.forceIntersection();
   }

   @Override
   public void getEdgePath(float length, float interpolation, float shapeVerticalOffset, @NonNull2 ShapePath shapePath) {
      // The offset is subtracted without clamping: interpolation 0.8 with offset 0.3 reaches the
      // wrapped treatment as 0.5.
      this.edgeTreatment.getEdgePath(length, interpolation - this.offset, shapeVerticalOffset, shapePath);
   }
}
