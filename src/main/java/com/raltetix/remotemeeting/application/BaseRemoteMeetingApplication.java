/*
 * Abstract application base that owns the root dependency component. It injects the application's
 * fields at the start of onCreate, before RmApplication's onCreate and any subclass code run.
 * ApplicationComponentManager builds the component from the supplier on the first request and
 * returns that same component after that.
 */
package com.raltetix.remotemeeting.application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.ContextModule;
import unnamed.RemoteMeetingApplicationInjector;

abstract class BaseRemoteMeetingApplication extends RmApplication implements GeneratedComponentManagerHolder {
    /**
     * The supplier builds the component from this application's context through the ContextModule.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return ApplicationComponent.builder()
                   .setApplicationModule(new ContextModule(BaseRemoteMeetingApplication.this))
                   .build();
        }
    });

    @Override
    @CallSuper
    public void onCreate() {
        // Inject the application's members before the rest of the start-up runs.
        ((RemoteMeetingApplicationInjector) generatedComponent()).injectRemoteMeetingApplication(UnsafeCasts.<RemoteMeetingApplication>unsafeCast(this));

        // Runs after injection, so a subclass that calls super.onCreate first already finds its
        // injected fields set.
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }
}
