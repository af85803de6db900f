package com.raltetix.remotemeeting.application.ui.menu.submenu.profile;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.v;

import unnamed.ActivityComponentManager;
import unnamed.ComponentCasts;
import unnamed.ComponentManagerOwner;
import unnamed.OnContextAvailableListener;
import unnamed.ProfileSettingActivityComponent;
import unnamed.ViewModelFactoryProvider;

public abstract class Hilt_ProfileSettingActivity extends AppCompatActivity implements
    ComponentManagerOwner {
    /**
     * Volatile so the double-checked locking in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_ProfileSettingActivity() {
        addContextListener();
    }

    @Override
    public final ActivityComponentManager getComponentManager() {
        // The unlocked check keeps later calls lock-free; rechecking under the lock stops two
        // threads from each creating a manager.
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
        g(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated listener call or a re-entrant call
            // returns early and injection runs at most once.
            injected = true;

            ((ProfileSettingActivityComponent) getGeneratedComponent()).inject(
                    (ProfileSettingActivity) ComponentCasts.cast(this)
            );
        }
    }

    @Override
    public final Object getGeneratedComponent() {
        return getComponentManager().getGeneratedComponent();
    }

    @Override
    public v.b l0() {
        return ViewModelFactoryProvider.createActivityFactory(
                this, super.l0()
        );
    }

    /**
     * This constructor must register the listener as the no-argument one does, or this class would
     * never inject activities built with a layout id.
     */
    Hilt_ProfileSettingActivity(int contentLayoutId) {
        super(contentLayoutId);
        addContextListener();
    }
}
