/*
 * Injects dependencies into a dialog fragment through Hilt's FragmentComponentManager. On attach,
 * the fragment's context is wrapped and kept, then injectDialog() passes the subclass to
 * TwoFactorAuthDialogFragmentComponent, at most once. componentManager() creates the manager
 * lazily behind a lock, and generatedComponent() delegates to it. getContext() returns the kept
 * wrapper, and onGetLayoutInflater() builds an inflater over a wrapped context.
 */
package com.raltetix.remotemeeting.application.ui.popup;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.MainThread;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;


import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.TwoFactorAuthDialogFragmentComponent;

public abstract class Hilt_TwoFactorAuthDialogFragment extends DialogFragmentBase implements GeneratedComponentManagerHolder {
    /**
     * Created once by ensureContextWrapper(); onAttach(Activity) uses it to detect a reattach to
     * another activity.
     */
    private ContextWrapper componentContext;
    /**
     * volatile so the unlocked read in componentManager() is safe to publish across threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (this.componentContext == null) {
            // Set only once; later calls keep the first wrapper even if super.getContext() changes.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Wraps the inflater super returns, with a new wrapper each call; componentContext is left
        // alone.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final GeneratedComponentManager<Object> componentManager() {
        // First null check avoids locking once set; the second, under the lock, keeps two threads
        // that both saw null from building two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectDialog() {
        if (!this.injected) {
            // Set ahead of inject, so the second attach callback skips it and an inject that
            // throws is never retried.
            this.injected = true;
            ((TwoFactorAuthDialogFragmentComponent) generatedComponent()).inject((TwoFactorAuthDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while super.getContext() is null and no wrapper was ever made.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on a first attach or a repeat with the same activity; another activity fails here
        // before any injection.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Follows super.onAttach and the wrapper step, in that order.
        injectDialog();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectDialog();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the factory from super.getDefaultViewModelProviderFactory() rather than replacing it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
