package com.raltetix.remotemeeting.application;

import unnamed.cu2;
import unnamed.hq3;
import unnamed.LegacyPreferenceMigrator;
import unnamed.lr4;
import unnamed.py0;

@py0
public final class ApplicationMembersInjector implements hq3<RemoteMeetingApplication> {
  /**
   * get() is called once per injection, not once at construction.
   */
  private final lr4<LegacyPreferenceMigrator> rmPersistenceManagerProvider;

  public ApplicationMembersInjector(
      lr4<LegacyPreferenceMigrator> rmPersistenceManagerProvider) {
    this.rmPersistenceManagerProvider = rmPersistenceManagerProvider;
  }

  public static hq3<RemoteMeetingApplication> create(
      lr4<LegacyPreferenceMigrator> rmPersistenceManagerProvider) {
    return new ApplicationMembersInjector(rmPersistenceManagerProvider);
  }

  /**
   * Assigns the package-private field directly, so this class must stay in
   * RemoteMeetingApplication's package.
   */
  @cu2("com.raltetix.remotemeeting.application.RemoteMeetingApplication.rmPersistenceManager")
  public static void injectRmPersistenceManager(RemoteMeetingApplication instance,
      LegacyPreferenceMigrator rmPersistenceManager) {
    instance.rmPersistenceManager = rmPersistenceManager;
  }

  @Override
  public void d(RemoteMeetingApplication instance) {
    injectRmPersistenceManager(instance, rmPersistenceManagerProvider.get());
  }
}
