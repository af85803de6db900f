/*
 * Visibility transition whose base class receives a primary animator provider and a secondary
 * scale provider. The scale provider starts at PRESSED_SCALE with growing turned off. Enter and
 * exit use fixed motion style attributes.
 */
package unnamed;

import android.os.Build;

/**
 * A visibility transition that pairs a primary animator with a scale animator.
 */
@RequiresApiLevel(Build.VERSION_CODES.LOLLIPOP)
public final class ScaleTransition extends BaseVisibilityTransition<PrimaryAnimatorProvider> {
  private static final float PRESSED_SCALE = 0.92f;

  @AttrResource private static final int enterStyleRes = MaterialResources.attr.enterMotionStyle;
  @AttrResource private static final int exitStyleRes = MaterialResources.attr.exitMotionStyle;

  private static PrimaryAnimatorProvider createEnterMotion() {
    PrimaryAnimatorProvider enterMotion = new PrimaryAnimatorProvider();
    return enterMotion;
  }

  private static AnimatorProvider createScaleSpec() {
    ScaleAnimatorProvider scaleSpec = new ScaleAnimatorProvider();
    // The secondary provider is configured once here and shared by every use of this transition
    // instance.
    scaleSpec.setGrowing(false);
    scaleSpec.setStartScale(PRESSED_SCALE);
    return scaleSpec;
  }

  public ScaleTransition() {
    super(createEnterMotion(), createScaleSpec());
  }

  @Override
  @AttrResource
  int getEnterStyleRes(boolean growing) {
    return enterStyleRes;
  }

  @Override
  @AttrResource
  int getExitStyleRes(boolean growing) {
    return exitStyleRes;
  }
}
