/*
 * Converts packed sRGB colors to linear channels, CIE XYZ, luminance Y and CIE lightness L*, and
 * converts lightness back. channelToLinear feeds both rgbToXyz and rgbToLuminance, yToLstar turns
 * that Y into L*, and lstarToY and labToArgb run the other way; every method is static and nothing
 * keeps state.
 */
package unnamed;

import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

final class ColorSpaceConverter {
  static final float[][] RGB_TO_LMS = new float[][] {
    { 0.401288f, 0.650173f, -0.051461f },
    { -0.250268f, 1.204414f, 0.045854f },
    { -0.002079f, 0.048952f, 0.953127f }
  };

  static final float[][] LMS_TO_RGB = new float[][] {
    { 1.8620678f, -1.0112547f, 0.14918678f },
    { 0.38752654f, 0.62144744f, -0.00897398f },
    { -0.0158415f, -0.03412294f, 1.0499644f }
  };

  static final float[] WHITE_POINT = new float[] { 95.047f, 100f, 108.883f };

  /**
   * Row 1 sums to 1, so white (every channel 100 after channelToLinear) gives Y = 100.
   */
  static final float[][] RGB_TO_XYZ = new float[][] {
    { 0.41233894f, 0.35762063f, 0.18051042f },
    { 0.2126f, 0.7152f, 0.0722f },
    { 0.01932141f, 0.11916382f, 0.9503448f }
  };
  private ColorSpaceConverter() {}

  @NonNull
  static float[] rgbToXyz(int rgb) {
    float r = channelToLinear(Color.red(rgb));
    float g = channelToLinear(Color.green(rgb));
    float b = channelToLinear(Color.blue(rgb));

    float[][] matrix = RGB_TO_XYZ;
    float x = r * matrix[0][0] + g * matrix[0][1] + b * matrix[0][2];
    float y = r * matrix[1][0] + g * matrix[1][1] + b * matrix[1][2];
    float z = r * matrix[2][0] + g * matrix[2][1] + b * matrix[2][2];
    return new float[] { x, y, z };
  }

  static float rgbToLuminance(int rgb) {
    float r = channelToLinear(Color.red(rgb));
    float g = channelToLinear(Color.green(rgb));
    float b = channelToLinear(Color.blue(rgb));

    float[][] matrix = RGB_TO_XYZ;
    float y = r * matrix[1][0] + g * matrix[1][1] + b * matrix[1][2];
    return y;
  }

  /**
   * Applies the sRGB transfer curve and scales the output to 0..100: 255 gives 100, and 10
   * (0.0392, at or below 0.04045) takes the linear branch, 0.0392 / 12.92 * 100 ≈ 0.30.
   */
  static float channelToLinear(int val) {
    float normalized = val / 255f;
    float channel;
    if (normalized <= 0.04045f) {
      channel = normalized / 12.92f;
    } else {
      channel = (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f);
    }
    return channel * 100f;
  }

  /**
   * A tone below 1 becomes black and a tone above 99 becomes white. Otherwise x, y and z get the
   * same ratio, so the result is a neutral gray of that lightness, scaled by WHITE_POINT for
   * ColorUtils.XYZToColor.
   */
  static int labToArgb(float tone) {
    if (tone < 1f) {
      return Color.BLACK;
    } else if (tone > 99f) {
      return Color.WHITE;
    }

    float nTone = (tone + 16f) / 116f;
    float y = tone > 8f ? nTone * nTone * nTone : tone / 903.2963f;
    float x = nTone * nTone * nTone > 0.008856452f ? nTone * nTone * nTone : (nTone * 116f - 16f) / 903.2963f;
    float z = nTone * nTone * nTone > 0.008856452f ? nTone * nTone * nTone : (nTone * 116f - 16f) / 903.2963f;
    return ColorUtils.XYZToColor(x * WHITE_POINT[0], y * WHITE_POINT[1], z * WHITE_POINT[2]);
  }

  static float argbToLstar(int rgb) {
    return yToLstar(rgbToLuminance(rgb));
  }

  static float yToLstar(float y) {
    float normalized = y / 100f;
    // For example, Y 100 gives cbrt(1) * 116 - 16 = 100, and Y 0.5 (ratio 0.005, below 0.008856)
    // gives 0.005 * 903.2963 ≈ 4.52.
    float nTone = normalized <= 0.008856452f ? normalized * 903.2963f : (float) Math.cbrt(normalized) * 116f - 16f;
    return nTone;
  }

  static float lerp(float a, float b, float t) {
    return a + t * (b - a);
  }

  static float lstarToY(float l) {
    // This inverts yToLstar: L* 50 gives (66/116)^3 ≈ 0.1842, which is returned as 18.42.
    float y = l > 8f ? (float) Math.pow((l + 16.0) / 116.0, 3) : l / 903.2963f;
    return 100f * y;
  }
}
