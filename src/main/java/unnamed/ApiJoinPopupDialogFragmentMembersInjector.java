/*
 * Supplies the noticeMsg field of an ApiJoinPopupDialogFragment from a Provider of
 * NoticeMessenger. injectMembers asks the provider for a value on each call and hands it to the
 * static injectNoticeMsg. Other code can call injectNoticeMsg directly to set the field without a
 * provider.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;
import com.raltetix.remotemeeting.application.ui.popup.ApiJoinPopupDialogFragment;

@DaggerGenerated
public final class ApiJoinPopupDialogFragmentMembersInjector implements MembersInjector<ApiJoinPopupDialogFragment> {
  private final Provider<NoticeMessenger> provider;

  public ApiJoinPopupDialogFragmentMembersInjector(Provider<NoticeMessenger> provider) {
    this.provider = provider;
  }

  public static MembersInjector<ApiJoinPopupDialogFragment> create(Provider<NoticeMessenger> provider) {
    return new ApiJoinPopupDialogFragmentMembersInjector(provider);
  }

  @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.popup.ApiJoinPopupDialogFragment.noticeMsg")
  public static void injectNoticeMsg(ApiJoinPopupDialogFragment instance, NoticeMessenger noticeMsg) {
    instance.noticeMsg = noticeMsg;
  }

  @Override
  public void injectMembers(ApiJoinPopupDialogFragment instance) {
    // The provider is queried on every injection, so whether fragments share one messenger depends
    // on that provider.
    injectNoticeMsg(instance, provider.get());
  }
}
