/*
 * Dagger members injector that fills two fields of a ProfileSettingFragment from providers. The
 * system UI visibility manager is set through the base fragment's injector, and a NoticeMessenger
 * is written to the noticeMsg field. create only wraps the two providers. injectMembers calls get
 * on each provider every time it injects, so each fragment gets whatever instance its provider
 * returns.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;
import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager;
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingFragment;

@DaggerGenerated
public final class ProfileSettingFragmentMembersInjector implements MembersInjector<ProfileSettingFragment> {
  private final Provider<SystemUiVisibilityManager> systemUiVisibilityManagerProvider;

  private final Provider<NoticeMessenger> noticeMsgProvider;

  public ProfileSettingFragmentMembersInjector(
      Provider<SystemUiVisibilityManager> systemUiVisibilityManagerProvider,
      Provider<NoticeMessenger> noticeMsgProvider
  ) {
    this.systemUiVisibilityManagerProvider = systemUiVisibilityManagerProvider;
    this.noticeMsgProvider = noticeMsgProvider;
  }

  public static MembersInjector<ProfileSettingFragment> create(
      Provider<SystemUiVisibilityManager> systemUiVisibilityManagerProvider,
      Provider<NoticeMessenger> noticeMsgProvider) {
    return new ProfileSettingFragmentMembersInjector(systemUiVisibilityManagerProvider, noticeMsgProvider);
  }

  @Override
  public void injectMembers(ProfileSettingFragment instance) {
    // The base-class field is injected before the subclass's own field.
    BaseFragmentMembersInjector.injectSystemUiVisibilityManager(instance, systemUiVisibilityManagerProvider.get());
    injectNoticeMsg(instance, noticeMsgProvider.get());
  }

  @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingFragment.noticeMsg")
  public static void injectNoticeMsg(ProfileSettingFragment instance, NoticeMessenger noticeMsg) {
    // Plain field assignment, so noticeMsg must be visible to this class and must not be final.
    instance.noticeMsg = noticeMsg;
  }
}
