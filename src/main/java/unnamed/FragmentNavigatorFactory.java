package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.fragment.app.FragmentActivity;

/**
 * Builds a FragmentNavigator2 from an activity and a permission checker.
 */
@DaggerGenerated
public final class FragmentNavigatorFactory implements Factory<FragmentNavigator2> {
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

  public static FragmentNavigator2 provideInstance(FragmentActivity activity,
      PermissionChecker permissionChecker) {
    return new FragmentNavigator2(activity, permissionChecker);
  }

  @Override
  public FragmentNavigator2 get() {
    // A new navigator is created on every get(); nothing is cached here.
    return provideInstance(activityProvider.get(), permissionCheckerProvider.get());
  }
}
