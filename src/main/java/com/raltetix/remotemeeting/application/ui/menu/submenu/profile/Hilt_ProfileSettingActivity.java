/*
 * Base class that connects the profile settings activity to Hilt dependency injection on top of
 * AppCompatActivity. Both constructors register a listener that runs inject() once the activity's
 * context is available. inject() reaches the component through generatedComponent(), which creates
 * this activity's ActivityComponentManager on first call, and gives the activity to the component.
 * The default ViewModel factory is replaced by Hilt's, which delegates to the superclass factory.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu.profile;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ProfileSettingActivityComponent;

public abstract class Hilt_ProfileSettingActivity extends AppCompatActivity implements
    GeneratedComponentManagerHolder {
    /**
     * Volatile so the manager built inside the synchronized block is visible, fully constructed,
     * to threads that read it without locking.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_ProfileSettingActivity() {
        addContextListener();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Checked a second time under the lock so that two callers racing past the first null test
        // still create only one manager.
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
        // The flag is set before the component is called, so repeated context callbacks or
        // re-entry do nothing, and a failed injection is not attempted again.
        if (!injected) {
            injected = true;

            ((ProfileSettingActivityComponent) generatedComponent()).inject(
                    (ProfileSettingActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns Hilt's activity factory over the superclass default, so ViewModels created via
        // the default provider can get injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory()
        );
    }

    Hilt_ProfileSettingActivity(int contentLayoutId) {
        super(contentLayoutId);
        addContextListener();
    }
}
