package com.raltetix.remotemeeting.application;

import unnamed.LegacyPreferenceMigrator;
import unnamed.ServerConfig;
import unnamed.au2;
import unnamed.vk2;

@vk2
public class RemoteMeetingApplication extends BaseRemoteMeetingApplication {
    @au2
    LegacyPreferenceMigrator rmPersistenceManager;

    @Override
    public void onCreate() {
        // The base class injects rmPersistenceManager before this call returns, so the field is
        // set by the time it is used below.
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
