/*
 * Dagger factory that yields a nullable PipCallbacks per Activity: get() takes an Activity from
 * the injected provider and hands it to provide(), which delegates creation to
 * PipCallbacksFactory.Companion.create.
 */
package unnamed;

import androidx.annotation.Nullable;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Activity;

@DaggerGenerated
public final class ActivityScopedFactory implements Factory<PipCallbacks> {
  private final Provider<Activity> activityProvider;

  public ActivityScopedFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityScopedFactory create(Provider<Activity> activityProvider) {
    return new ActivityScopedFactory(activityProvider);
  }

  /**
   * Returns whatever the companion's create returns, so callers of get() must handle null.
   */
  @Nullable
  public static PipCallbacks provide(Activity activity) {
    return PipCallbacksFactory.Companion.create(activity);
  }

  @Override
  @Nullable
  public PipCallbacks get() {
    return provide(activityProvider.get());
  }
}
