/*
 * Converts SegmentationOptions into the bundled ML Kit segmentation options object through its
 * builder.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjd;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzje;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjf;

final class ModelOptionsFactory {
  static zzjf createOptions(SegmentationOptions checkDef) {
    zzjd builder = new zzjd();
    // Detector mode 1 selects STREAM and any other value selects SINGLE_IMAGE; the mask and result
    // options are then copied across unchanged.
    if (checkDef.getDetectorMode() == 1) {
      builder.a(zzje.STREAM);
    } else {
      builder.a(zzje.SINGLE_IMAGE);
    }
    builder.c(checkDef.getMaskOption());
    builder.b(checkDef.getResultOption());
    return builder.e();
  }
}
