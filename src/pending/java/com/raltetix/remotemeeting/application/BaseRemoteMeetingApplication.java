package com.raltetix.remotemeeting.application;

import unnamed.RemoteMeetingApplicationInjector;
import unnamed.ec;
import unnamed.gc;
import unnamed.gc0;
import unnamed.hp6;
import unnamed.jy;
import unnamed.ve2;

abstract class BaseRemoteMeetingApplication extends RmApplication implements ve2 {
    /**
     * The supplier builds the component from this application's context through the gc module.
     */
    private final ec componentManager = new ec(new gc0() {
        @Override
        public Object get() {
            return DaggerApplicationComponent.builder()
                   .applicationContextModule(new gc(BaseRemoteMeetingApplication.this))
                   .build();
        }
    });

    @Override
    @jy
    public void onCreate() {
        // Inject the application's members before the rest of the start-up runs.
        ((RemoteMeetingApplicationInjector) I()).injectRemoteMeetingApplication((RemoteMeetingApplication) hp6.a(this));

        // Runs after injection, so RmApplication.context is set only once members are in place.
        super.onCreate();
    }

    @Override
    public final Object I() {
        return L1().I();
    }

    @Override
    public final ec L1() {
        return componentManager;
    }
}
