package unnamed;

import android.app.Activity;

/**
 * Provides PipCallbacks built from the current Activity. The result may be null, so injection
 * sites must accept null.
 */
@FactoryScope
public final class ActivityScopedFactory implements DaggerFactory<PipCallbacks> {
  private final Provider2<Activity> activityProvider;

  public ActivityScopedFactory(Provider2<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityScopedFactory create(Provider2<Activity> activityProvider) {
    return new ActivityScopedFactory(activityProvider);
  }

  @NullableReturn
  public static PipCallbacks provide(Activity activity) {
    return PipCallbacksFactory.Companion.create(activity);
  }

  @Override
  @NullableReturn
  public PipCallbacks get() {
    // Asks the provider for the activity on every call and builds a new callbacks object each
    // time.
    return provide(activityProvider.get());
  }
}
