/*
 * Base class that connects the information screen activity to Hilt dependency injection. Both
 * constructors register a listener, and when the activity's context becomes available that
 * listener calls inject(). inject() fetches the component through generatedComponent(), which
 * lazily builds one ActivityComponentManager for this activity, and hands the activity to that
 * component. The ViewModel factory is taken from the same Hilt setup, wrapped around the
 * superclass default.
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

import unnamed.InformationActivityComponent;

public abstract class Hilt_InformationActivity extends FragmentActivity implements
    GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread on the unlocked fast path sees a manager another thread finished
     * building under the lock.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_InformationActivity() {
        addContextListener();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The second null test inside the lock stops two threads that both saw null from each
        // creating a manager.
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
        if (!injected) {
            // The flag is set before injection starts, so a re-entrant call returns at once; if
            // injection throws, the flag stays set and injection is not retried.
            injected = true;

            ((InformationActivityComponent) generatedComponent()).inject(
                    (InformationActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so ViewModels obtained through the default provider can
        // receive Hilt-supplied dependencies.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory()
        );
    }

    Hilt_InformationActivity(int contentLayoutId) {
        super(contentLayoutId);
        addContextListener();
    }
}
