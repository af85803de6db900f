package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * Builds a FragmentNavigator2 from an activity and a permission checker.
 */
@FactoryScope
public final class FragmentNavigatorFactory implements DaggerFactory<FragmentNavigator2> {
  private final Provider2<FragmentActivity> activityProvider;

  private final Provider2<PermissionChecker> permissionCheckerProvider;

  public FragmentNavigatorFactory(Provider2<FragmentActivity> activityProvider,
      Provider2<PermissionChecker> permissionCheckerProvider) {
    this.activityProvider = activityProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  public static FragmentNavigatorFactory create(Provider2<FragmentActivity> activityProvider,
      Provider2<PermissionChecker> permissionCheckerProvider) {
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
