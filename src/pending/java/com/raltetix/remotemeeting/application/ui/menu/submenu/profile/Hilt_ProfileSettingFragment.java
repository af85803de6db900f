package com.raltetix.remotemeeting.application.ui.menu.submenu.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.raltetix.remotemeeting.application.presenter.fragment.BaseFragment;

import dagger.hilt.android.internal.managers.a;

import unnamed.CallSuper;
import unnamed.ComponentCasts;
import unnamed.ComponentManagerOwner;
import unnamed.DslScopeMarker;
import unnamed.Preconditions4;
import unnamed.ProfileSettingFragmentComponent;

public abstract class Hilt_ProfileSettingFragment extends BaseFragment {

    /**
     * Created once from super.g3() and kept; g3 hands this out rather than the raw super value.
     */
    private ContextWrapper contextWrapper8;

    private void ensureContextWrapper() {
        if (contextWrapper8 == null) {
            contextWrapper8 = a.b(super.g3(), this);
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
        // Null is returned only while super.g3() is null and no wrapper exists yet. After that,
        // the kept wrapper is returned.
        if (super.g3() == null && contextWrapper8 == null) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper8;
    }

    @CallSuper
    @Override
    @DslScopeMarker
    public void p4(Activity activity) {
        super.p4(activity);
        ContextWrapper wrapper = contextWrapper8;
        // Fails only if a wrapper from an earlier call exists and a.d of it is not this activity.
        Preconditions4.checkState(
                wrapper == null || a.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        ensureContextWrapper();
        injectIfNeeded();
    }

    @CallSuper
    @Override
    public void q4(Context context) {
        super.q4(context);
        ensureContextWrapper();
        // Reached from both p4 and q4; injected8 keeps injection to a single run.
        injectIfNeeded();
    }

    // The component comes from the component manager owner that the base fragment provides.
    @Override
    protected void injectIfNeeded() {
        if (!injected8) {
            // Set before injecting, so repeat or re-entrant calls return early.
            injected8 = true;
            ((ProfileSettingFragmentComponent) ((ComponentManagerOwner) ComponentCasts.cast(this)).getGeneratedComponent()).inject(
                    (ProfileSettingFragment) ComponentCasts.cast(this)
            );
        }
    }

    private boolean injected8 = false;
}
