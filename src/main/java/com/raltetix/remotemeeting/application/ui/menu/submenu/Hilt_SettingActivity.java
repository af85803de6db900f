/*
 * Base class that connects the settings activity to Hilt dependency injection. Each constructor
 * registers a context-available listener whose only job is to call inject(). inject() asks
 * generatedComponent() for the component, which in turn creates the ActivityComponentManager once
 * on first use, and passes this activity to the component. getDefaultViewModelProviderFactory
 * hands out a Hilt factory built around the superclass factory.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import unnamed.SettingActivityComponent;

public abstract class Hilt_SettingActivity extends FragmentActivity implements
    GeneratedComponentManagerHolder {
    /**
     * Volatile pairs with the lock below so a fully built manager is visible to threads that skip
     * the synchronized block.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_SettingActivity() {
        addContextListener();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: only a caller that still finds null while holding the lock
        // creates the manager, so one instance exists per activity.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. This method can be overridden to return a different component
     * manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /** Injects this activity as soon as its context becomes available. */
    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected void inject() {
        // Marking the flag before the component call means repeated context callbacks, or a nested
        // call, do nothing; a failed injection leaves the flag set.
        if (!injected) {
            injected = true;

            ((SettingActivityComponent) generatedComponent()).inject(
                    (SettingActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory delegates to the superclass factory passed here, so ViewModels without
        // injected dependencies can still be created.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory()
        );
    }

    Hilt_SettingActivity(int contentLayoutId) {
        super(contentLayoutId);
        addContextListener();
    }
}
