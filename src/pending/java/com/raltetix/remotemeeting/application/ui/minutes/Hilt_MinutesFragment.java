package com.raltetix.remotemeeting.application.ui.minutes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v;

import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase;

import dagger.hilt.android.internal.managers.a;

import androidx.annotation.CallSuper;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import unnamed.DslScopeMarker;
import unnamed.MinutesFragmentComponent;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MinutesFragment extends FragmentBase implements
    ComponentManagerOwner {
    /**
     * Made once from super.g3() and then kept; later changes to super.g3() do not replace it.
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
        // Returns null only before any wrapper exists and while super.g3() is null. After that,
        // the kept wrapper is returned even if super.g3() becomes null.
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
        // Fails when a wrapper from an earlier call exists and a.d of it differs from this
        // activity. A first call, or a repeat with the same activity, passes.
        Preconditions.checkState(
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
        ensureContextWrapper();
        // Both p4 and q4 end here; the injected flag keeps the second call from injecting again.
        inject();
    }

    private volatile a componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public final a getComponentManager() {
        // The first check avoids the lock once a manager exists; the locked recheck keeps two
        // threads from both creating one.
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
            // Set before injecting, so a nested or repeated call returns early.
            injected = true;
            ((MinutesFragmentComponent) getGeneratedComponent()).inject(
                    (MinutesFragment) UnsafeCasts.unsafeCast(this)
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
