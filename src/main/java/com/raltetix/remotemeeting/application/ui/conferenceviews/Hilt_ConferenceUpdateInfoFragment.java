/*
 * Readies a ConferenceUpdateInfoFragment for Hilt injection on top of RMOrientAdaptableFragment by
 * giving out a context wrapped by FragmentComponentManager and injecting on attach. Either
 * onAttach overload builds the wrapper, then calls inject. inject casts this to
 * ConferenceUpdateInfoFragment and reaches the component through generatedComponent,
 * componentManager and createComponentManager. The manager is created lazily under a lock, and the
 * injected flag keeps injection to a single run. Layout inflaters and the default ViewModel
 * factory are wrapped too, so both use the fragment's component.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.raltetix.remotemeeting.application.ui.home.RMOrientAdaptableFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.ConferenceUpdateInfoFragmentComponent;

public abstract class Hilt_ConferenceUpdateInfoFragment extends RMOrientAdaptableFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the inject call, so a second attach, or a call through both onAttach overloads,
     * does not inject again.
     */
    private boolean injected = false;

    private void initContextWrapper() {
        // The wrapper is built once from the first non-null super.getContext(). Later calls keep that same
        // wrapper.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initContextWrapper so the check uses the wrapper left by an earlier attach.
        // checkState throws when that wrapper's activity differs from this one.
        ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ConferenceUpdateInfoFragmentComponent) generatedComponent()).injectConferenceUpdateInfoFragment((ConferenceUpdateInfoFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Each call wraps the inflater's context anew, so views inflated by this fragment get a
        // context bound to its component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public Context getContext() {
        // Returns null only before the first attach. Once a wrapper exists, it is returned even if
        // super.getContext() becomes null.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final GeneratedComponentManager<Object> componentManager() {
        // Double-checked locking: the volatile field lets this unlocked read see a manager that
        // another thread published, and the second check under the lock prevents a duplicate.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the factory from super.getDefaultViewModelProviderFactory() with one tied to this fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Protected so a subclass can supply another manager. The locking in componentManager runs it
     * at most once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
