/*
 * Sets the settingRepository field of RMFirebaseMessagingService from a Provider of Preferences.
 * injectMembers asks the provider for a value on each call, so whether services share one
 * Preferences depends on that provider's binding.
 */
package com.raltetix.remotemeeting.application.firebase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

import unnamed.Preferences;

@DaggerGenerated
public final class RMFirebaseMessagingServiceMembersInjector implements MembersInjector<RMFirebaseMessagingService> {
  private final Provider<Preferences> settingRepositoryProvider;

  public RMFirebaseMessagingServiceMembersInjector(Provider<Preferences> settingRepositoryProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  public static MembersInjector<RMFirebaseMessagingService> create(
      Provider<Preferences> settingRepositoryProvider) {
    return new RMFirebaseMessagingServiceMembersInjector(settingRepositoryProvider);
  }

  @InjectedFieldSignature("com.raltetix.remotemeeting.application.firebase.RMFirebaseMessagingService.settingRepository")
  public static void injectSettingRepository(RMFirebaseMessagingService instance,
      Preferences settingRepository) {
    // A direct field write works because settingRepository is package-private and this class
    // shares its package.
    instance.settingRepository = settingRepository;
  }

  @Override
  public void injectMembers(RMFirebaseMessagingService instance) {
    injectSettingRepository(instance, settingRepositoryProvider.get());
  }
}
