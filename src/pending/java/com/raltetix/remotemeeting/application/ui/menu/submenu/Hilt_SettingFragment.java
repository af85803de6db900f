package com.raltetix.remotemeeting.application.ui.menu.submenu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v;

import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase;

import dagger.hilt.android.internal.managers.a;

import unnamed.CallSuper;
import unnamed.ComponentCasts;
import unnamed.ComponentManagerOwner;
import unnamed.DslScopeMarker;
import unnamed.Preconditions4;
import unnamed.SettingFragmentComponent;
import unnamed.ViewModelFactoryProvider;

public abstract class Hilt_SettingFragment extends FragmentBase implements
    ComponentManagerOwner {
    /**
     * Built once from super.g3() and then kept; g3 returns this wrapper rather than the raw super
     * value.
     */
    private ContextWrapper contextWrapper;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = a.b(super.g3(), this);
        }
    }

    @Override
    public LayoutInflater C4(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.C4(savedInstanceState);

        return LayoutInflater.from(
                a.c(layoutInflater, this)
        );
    }

    @Override
    public Context g3() {
        // Returns null only while super.g3() is null and no wrapper exists yet. Once a wrapper
        // exists, it is returned even if super.g3() later becomes null.
        if (super.g3() == null && contextWrapper == null) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    @CallSuper
    @Override
    @DslScopeMarker
    public void p4(Activity activity) {
        super.p4(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails only when a wrapper from an earlier call exists and a.d of it is not this
        // activity. A repeat call with the same activity passes.
        Preconditions4.checkState(
                wrapper == null || a.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        ensureContextWrapper();
        inject();
    }

    @CallSuper
    @Override
    public void q4(Context context) {
        super.q4(context);
        // Both p4 and q4 create the wrapper and then inject, so the injected flag keeps the second
        // of them from injecting again.
        ensureContextWrapper();
        inject();
    }

    private volatile a componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public final a getComponentManager() {
        // The unlocked check keeps later calls cheap; the second check under the lock stops two
        // threads from both creating a manager.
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
    protected a createComponentManager() {
        return new a(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so repeat or re-entrant calls return early.
            injected = true;
            ((SettingFragmentComponent) getGeneratedComponent()).inject(
                    (SettingFragment) ComponentCasts.cast(this)
            );
        }
    }

    @Override
    public final Object getGeneratedComponent() {
        return getComponentManager().getGeneratedComponent();
    }

    @Override
    public v.b l0() {
        return ViewModelFactoryProvider.createFragmentFactory(
                this, super.l0()
        );
    }
}
