/*
 * Dagger factory that builds a NavigatorImpl from a FragmentActivity and a PermissionChecker. get
 * resolves both providers on every call and passes them to provideInstance, which constructs a new
 * NavigatorImpl each time, so the factory itself caches nothing. create is a static shorthand for
 * the constructor.
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.fragment.app.FragmentActivity;

/**
 * Builds a NavigatorImpl from an activity and a permission checker.
 */
@DaggerGenerated
public final class FragmentNavigatorFactory implements Factory<NavigatorImpl> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  public FragmentNavigatorFactory(Provider<FragmentActivity> activityProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    this.activityProvider = activityProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  public static FragmentNavigatorFactory create(Provider<FragmentActivity> activityProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    return new FragmentNavigatorFactory(activityProvider, permissionCheckerProvider);
  }

  /**
   * Lets callers build the navigator directly when both dependencies are already at hand, without
   * a factory instance.
   */
  public static NavigatorImpl provideInstance(FragmentActivity activity,
      PermissionChecker permissionChecker) {
    return new NavigatorImpl(activity, permissionChecker);
  }

  @Override
  public NavigatorImpl get() {
    return provideInstance(activityProvider.get(), permissionCheckerProvider.get());
  }
}
