package com.raltetix.remotemeeting.application.ui.menu.submenu;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.v;

import unnamed.ActivityComponentManager;
import unnamed.ComponentCasts;
import unnamed.ComponentManagerOwner;
import unnamed.OnContextAvailableListener;
import unnamed.SettingActivityComponent;
import unnamed.ViewModelFactoryProvider;

public abstract class Hilt_SettingActivity extends FragmentActivity implements
    ComponentManagerOwner {
    /**
     * Volatile so the double-checked locking below gives other threads a fully constructed
     * manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_SettingActivity() {
        addContextListener();
    }

    @Override
    public final ActivityComponentManager getComponentManager() {
        // The first check avoids the lock once the manager exists; the check inside the lock keeps
        // two racing threads from both creating one.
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
            // Set before injecting, so a second listener call or a re-entrant call returns early
            // and injection happens at most once.
            injected = true;

            ((SettingActivityComponent) getGeneratedComponent()).inject(
                    (SettingActivity) ComponentCasts.cast(this)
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
     * This constructor registers the listener too; without it, this class would never inject
     * activities created with a layout id.
     */
    Hilt_SettingActivity(int contentLayoutId) {
        super(contentLayoutId);
        addContextListener();
    }
}
