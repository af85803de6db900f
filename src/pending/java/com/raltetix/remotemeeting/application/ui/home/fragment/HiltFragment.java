package com.raltetix.remotemeeting.application.ui.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v;

import dagger.hilt.android.internal.managers.a;

import unnamed.ComponentCasts;
import unnamed.CallSuper;
import unnamed.ChannelFragmentInjector;
import unnamed.DslScopeMarker;
import unnamed.ViewModelFactoryProvider;
import unnamed.ComponentManagerOwner;
import unnamed.Preconditions4;

/**
 * Wraps the context for Hilt and injects the fragment once, on attach.
 */
abstract class HiltFragment extends FragmentBase implements ComponentManagerOwner {
    private ContextWrapper contextWrapper;

    private volatile a componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * The wrapper is built once and reused; later calls keep the first one.
     */
    private void createContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = a.b(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater C4(Bundle savedInstanceState) {
        return LayoutInflater.from(a.c(super.C4(savedInstanceState), this));
    }

    @Override
    public Context getContext() {
        // Returns null only while there is neither a base context nor a wrapper. Otherwise the
        // wrapper is created on demand.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }

        createContextWrapper();
        return contextWrapper;
    }

    @DslScopeMarker
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The wrapper made on a first attach would still point at the old activity, so reattaching
        // to a different one fails this check.
        Preconditions4.checkCondition(
                contextWrapper == null || a.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        createContextWrapper();

        inject();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        createContextWrapper();

        inject();
    }

    @Override
    public final a componentManager() {
        // Double-checked locking. componentManager is volatile, so other threads see the instance
        // fully built inside the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Injection
     */
    protected void inject() {
        // Both onAttach overloads call this, and the flag makes the injection happen only once per
        // instance.
        if (injected == false) {
            injected = true;
            ((ChannelFragmentInjector) generatedComponent()).injectFragment((ChannelFragment) ComponentCasts.castComponent(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().I();
    }

    protected a createComponentManager() {
        return new a(this);
    }

    @Override
    public v.b l0() {
        return ViewModelFactoryProvider.createFactory(this, super.l0());
    }
}
