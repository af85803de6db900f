package com.raltetix.remotemeeting.application.firebase;

import unnamed.FactoryScope;
import unnamed.InjectedFieldSignature;
import unnamed.MembersInjector;
import unnamed.Preferences;
import unnamed.Provider2;

/**
 * Fills RMFirebaseMessagingService.settingRepository. The provider is queried on every
 * injectMembers call.
 */
@FactoryScope
public final class RMFirebaseMessagingServiceMembersInjector implements MembersInjector<RMFirebaseMessagingService> {
  private final Provider2<Preferences> settingRepositoryProvider;

  public RMFirebaseMessagingServiceMembersInjector(Provider2<Preferences> settingRepositoryProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  public static MembersInjector<RMFirebaseMessagingService> create(
      Provider2<Preferences> settingRepositoryProvider) {
    return new RMFirebaseMessagingServiceMembersInjector(settingRepositoryProvider);
  }

  /**
   * Static so the field can be set without a provider instance. The annotation names the exact
   * field written here and has to match it.
   */
  @InjectedFieldSignature("com.raltetix.remotemeeting.application.firebase.RMFirebaseMessagingService.settingRepository")
  public static void injectSettingRepository(RMFirebaseMessagingService instance,
      Preferences settingRepository) {
    instance.settingRepository = settingRepository;
  }

  @Override
  public void injectMembers(RMFirebaseMessagingService instance) {
    injectSettingRepository(instance, settingRepositoryProvider.get());
  }
}
