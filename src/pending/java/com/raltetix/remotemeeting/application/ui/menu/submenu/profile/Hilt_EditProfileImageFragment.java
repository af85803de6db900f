package com.raltetix.remotemeeting.application.ui.menu.submenu.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.v;

import dagger.hilt.android.internal.managers.a;

import unnamed.CallSuper;
import unnamed.ComponentCasts;
import unnamed.ComponentManagerOwner;
import unnamed.DslScopeMarker;
import unnamed.EditProfileImageFragmentComponent;
import unnamed.Preconditions4;
import unnamed.ViewModelFactoryProvider;

public abstract class Hilt_EditProfileImageFragment extends Fragment implements
    ComponentManagerOwner {

    /**
     * Created lazily from super.g3() and never replaced afterwards, even if super.g3() later
     * returns something else.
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
        // Null is returned only before any wrapper exists and while super.g3() is null; after that
        // the kept wrapper is returned.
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
        // An existing wrapper whose a.d result differs from this activity fails the check. The
        // first call, or a repeat with the same activity, passes.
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
        // p4 and q4 both reach here; the injected flag keeps injection to one run if both are
        // called.
        ensureContextWrapper();
        inject();
    }

    private volatile a componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public final a getComponentManager() {
        // The outer check skips the lock once a manager exists; the inner one prevents two racing
        // threads from each building a manager.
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
            // The flag is set first, so a nested or repeated call returns without injecting twice.
            injected = true;
            ((EditProfileImageFragmentComponent) getGeneratedComponent()).inject(
                    (EditProfileImageFragment) ComponentCasts.cast(this)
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

    /**
     * In this class neither constructor injects; injection starts only from p4 or q4.
     */
    Hilt_EditProfileImageFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    Hilt_EditProfileImageFragment() {
    }
}
