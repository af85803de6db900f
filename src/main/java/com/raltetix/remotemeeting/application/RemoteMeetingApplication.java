/*
 * Finishes start-up after the base classes have injected fields and stored the context. It loads
 * server settings and the app version into ServerConfig, sets a device field and calls
 * clearEnterpriseLegacyPrefs.
 */
package com.raltetix.remotemeeting.application;

import unnamed.LegacyPreferenceMigrator;
import unnamed.ServerConfig;

import dagger.hilt.android.HiltAndroidApp;
import javax.inject.Inject;

@HiltAndroidApp
public class RemoteMeetingApplication extends BaseRemoteMeetingApplication {
    @Inject
    LegacyPreferenceMigrator rmPersistenceManager;

    @Override
    public void onCreate() {
        // Must come first, because it injects rmPersistenceManager, which is used at the end of
        // this method.
        super.onCreate();

        ServerConfig.loadServerSettings(getApplicationContext());
        ServerConfig.loadAppVersion(getApplicationContext());

        ServerConfig.AndroidDevice2 = "android";

        rmPersistenceManager.clearEnterpriseLegacyPrefs();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
