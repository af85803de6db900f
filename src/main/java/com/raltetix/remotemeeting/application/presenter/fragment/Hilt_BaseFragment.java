/*
 * Ties a Fragment to a Hilt fragment component so that its fields are filled at attach time. On
 * attach, the host context is wrapped once and cached, then injectIfNeeded gets a FragmentInjector
 * from the component and injects this object as a BaseFragment, guarded so it runs at most once.
 * getContext and onGetLayoutInflater return wrapped contexts, so lookups through them reach this
 * fragment's component. The component manager is built lazily under a lock and backs both
 * injection and generatedComponent.
 */
package com.raltetix.remotemeeting.application.presenter.fragment;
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.FragmentInjector;

public abstract class Hilt_BaseFragment
        extends Fragment
        implements GeneratedComponentManagerHolder {

    /**
     * Once set, this wrapper is kept even after detach.
     */
    private ContextWrapper contextWrapper;
    /**
     * The field is volatile so the unlocked read in componentManager only sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * The flag is set before injection runs, so a second attach, or an injection that throws,
     * never triggers another injection.
     */
    private boolean injected = false;

    /**
     * Builds the wrapper only on the first call. Later calls keep that first wrapper even if the
     * host context changes.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    Hilt_BaseFragment() {}

    Hilt_BaseFragment(int resId) {
        super(resId);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflator = super.onGetLayoutInflater(bundle);
        // A new wrapper is built on every call, unlike contextWrapper, which is built once.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflator, this));
    }

    @Override
    public Context getContext() {
        // Not attached yet: there is no context to wrap.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        } else {
            // For example, after detach super.getContext() is null but contextWrapper is set, so
            // this branch returns the old wrapper instead of null.
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The first attach passes because no wrapper exists yet. A later attach passes only if the
        // cached wrapper resolves to this same Activity; otherwise checkState throws with the
        // message below.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // androidx Fragment.onAttach(Context) calls onAttach(Activity) when the host has an
        // Activity, so both overloads can run for one attach; the injected flag keeps injection to
        // one run.
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default factory and keeps it as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Subclasses may override this to supply another manager. componentManager calls it at most
     * once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final GeneratedComponentManager<Object> componentManager() {
        // Double-checked locking so the manager is created only once.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // A component that is not a FragmentInjector, or a fragment that is not a
            // BaseFragment, causes a ClassCastException here, after the flag is already true.
            injected = true;
            ((FragmentInjector) generatedComponent()).injectBaseFragment((BaseFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
