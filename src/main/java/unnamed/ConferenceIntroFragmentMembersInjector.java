/*
 * Dagger members injector for ConferenceIntroFragment. It keeps two providers and, on each
 * injectMembers call, takes a value from each and writes it into the fragment. The UI visibility
 * manager is set through BaseFragmentMembersInjector's static helper. The navigator is set through
 * this class's own static helper, which assigns the fragment field directly.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;
import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager;
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceIntroFragment;

@DaggerGenerated
public final class ConferenceIntroFragmentMembersInjector implements MembersInjector<ConferenceIntroFragment> {
  private final Provider<SystemUiVisibilityManager> systemUiVisibilityManager;

  private final Provider<Navigator> appNavigator;

  public ConferenceIntroFragmentMembersInjector(
      Provider<SystemUiVisibilityManager> systemUiVisibilityManagerProvider,
      Provider<Navigator> appNavigatorProvider) {
    this.systemUiVisibilityManager = systemUiVisibilityManagerProvider;
    this.appNavigator = appNavigatorProvider;
  }

  /**
   * Static factory with the same effect as the constructor; each call builds a new injector.
   */
  public static MembersInjector<ConferenceIntroFragment> create(
      Provider<SystemUiVisibilityManager> systemUiVisibilityManagerProvider,
      Provider<Navigator> appNavigatorProvider) {
    return new ConferenceIntroFragmentMembersInjector(systemUiVisibilityManagerProvider, appNavigatorProvider);
  }

  @Override
  public void injectMembers(ConferenceIntroFragment instance) {
    // The UI manager goes through BaseFragmentMembersInjector, while the navigator is assigned
    // directly, so appNavigator must be reachable from this class.
    BaseFragmentMembersInjector.injectSystemUiVisibilityManager(instance, systemUiVisibilityManager.get());
    injectAppNavigator(instance, appNavigator.get());
  }

  /**
   * Public and static, so the field can be set without an injector instance; the value is stored
   * as given, with no null check.
   */
  @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.ConferenceIntroFragment.appNavigator")
  public static void injectAppNavigator(ConferenceIntroFragment instance, Navigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
