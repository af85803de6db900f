/*
 * Generated injector that fills the application's rmPersistenceManager field. create wraps a
 * provider, and injectMembers takes one value from it and passes it to the static setter.
 */
package com.raltetix.remotemeeting.application;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;
import unnamed.LegacyPreferenceMigrator;

@DaggerGenerated
public final class ApplicationMembersInjector implements MembersInjector<RemoteMeetingApplication> {
  private final Provider<LegacyPreferenceMigrator> rmPersistenceManagerProvider;

  public ApplicationMembersInjector(
      Provider<LegacyPreferenceMigrator> rmPersistenceManagerProvider) {
    this.rmPersistenceManagerProvider = rmPersistenceManagerProvider;
  }

  public static MembersInjector<RemoteMeetingApplication> create(
      Provider<LegacyPreferenceMigrator> rmPersistenceManagerProvider) {
    return new ApplicationMembersInjector(rmPersistenceManagerProvider);
  }

  @InjectedFieldSignature("com.raltetix.remotemeeting.application.RemoteMeetingApplication.rmPersistenceManager")
  public static void injectRmPersistenceManager(RemoteMeetingApplication instance,
      LegacyPreferenceMigrator rmPersistenceManager) {
    // Direct assignment works because the field is package-visible and this class is in the same
    // package.
    instance.rmPersistenceManager = rmPersistenceManager;
  }

  @Override
  public void injectMembers(RemoteMeetingApplication instance) {
    // Calls the provider's get on every injection, so the provider decides whether the instance is
    // new or shared.
    injectRmPersistenceManager(instance, rmPersistenceManagerProvider.get());
  }
}
