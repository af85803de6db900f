package com.raltetix.remotemeeting.application.ui.background.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.BackgroundSettingFragmentComponent;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import unnamed.DslScopeMarker;
import unnamed.RequiresSuperCall;
import unnamed.StateChecks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base that supplies Hilt injection for BackgroundSettingFragment. The cast in inject() fails for
 * any other subclass.
 */
public abstract class Hilt_BackgroundSettingFragment extends FragmentBase implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    private void initContextWrapper() {
        // The wrapper is built once from the first non-null super.g3(). Later calls keep that same
        // wrapper.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.g3(), this);
        }
    }

    @Override
    public LayoutInflater C4(Bundle bundle) {
        // A new wrapper is made for each call, so inflated views see the fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.C4(bundle), this));
    }

    @Override
    public Context g3() {
        // Returns null only before the first attach. Once a wrapper exists, it is returned even if
        // super.g3() becomes null.
        if (super.g3() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    @RequiresSuperCall
    @DslScopeMarker
    public void p4(Activity activity) {
        super.p4(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The wrapper is kept across attaches, so attaching to a second activity would leave it
        // pointing at the first one.
        StateChecks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    @RequiresSuperCall
    public void q4(Context context) {
        super.q4(context);
        initContextWrapper();
        // Both attach paths call inject(). The injected flag makes the second call do nothing.
        inject();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            // Double-checked locking. volatile makes the instance built under the lock visible to
            // other threads.
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected void inject() {
        if (!this.injected) {
            // Set before injecting, so a re-entrant call cannot inject twice.
            this.injected = true;
            ((BackgroundSettingFragmentComponent) generatedComponent()).injectBackgroundSettingFragment((BackgroundSettingFragment) ComponentCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory l0() {
        // Wraps the factory from super.l0() with one tied to this fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.l0());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
