/*
 * Base for the settings fragment that attaches it to Hilt injection at attach time. Both onAttach
 * overloads first make sure a context wrapper exists, built from the host context and tied to this
 * fragment through FragmentComponentManager, then call inject(). getContext() returns that
 * wrapper, and layout inflation gets its own wrapper around the inflater, so callers and inflated
 * views see a context linked to this fragment. The component comes from a lazily created
 * FragmentComponentManager.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.MainThread;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;


import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.SettingFragmentComponent;

public abstract class Hilt_SettingFragment extends FragmentBase implements
    GeneratedComponentManagerHolder {
    /**
     * Built once from super.getContext() and then kept; g3 returns this wrapper rather than the raw super
     * value.
     */
    private ContextWrapper contextWrapper;

    /**
     * Reads super.getContext() directly: calling the overridden getContext() here would re-enter
     * this method while the wrapper is still null and recurse without end.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A fresh wrapper is built on every call around the inflater from the superclass, so views
        // inflated with it get a context tied to this fragment.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(layoutInflater, this)
        );
    }

    @Override
    public Context getContext() {
        // Returns null only while super.getContext() is null and no wrapper exists yet. Once a wrapper
        // exists, it is returned even if super.getContext() later becomes null.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    @CallSuper
    @Override
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is read before ensureContextWrapper(), so the check compares against one
        // left by an earlier attach, not one just built; a mismatch makes checkState throw.
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        ensureContextWrapper();
        inject();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // The androidx Fragment's onAttach(Context) may call onAttach(Activity) itself, so
        // inject() can be reached twice in one attach; the injected flag makes the second call do
        // nothing.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public final FragmentComponentManager componentManager() {
        // The second null test under the lock keeps concurrent first callers from each building a
        // manager; the volatile field publishes the result.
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
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so repeat or nested calls return at once, and a
            // failed injection is not retried.
            injected = true;
            ((SettingFragmentComponent) generatedComponent()).inject(
                    (SettingFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so ViewModels requested through this fragment's default
        // provider can receive Hilt-supplied dependencies.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory()
        );
    }
}
