/*
 * Base for the profile settings fragment that injects it through Hilt when it attaches. Each
 * onAttach overload makes sure a context wrapper tied to this fragment exists and then calls
 * injectIfNeeded(), which overrides the base fragment's hook. getContext() returns the wrapper,
 * and layout inflation receives a separate wrapper around the superclass inflater. The component
 * is taken from this object through the component holder interface, since this class keeps no
 * component manager of its own.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu.profile;
import androidx.annotation.MainThread;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.raltetix.remotemeeting.application.presenter.fragment.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.ProfileSettingFragmentComponent;

public abstract class Hilt_ProfileSettingFragment extends BaseFragment {

    /**
     * Created once from super.getContext() and kept; g3 hands this out rather than the raw super value.
     */
    private ContextWrapper contextWrapper8;

    /**
     * Uses super.getContext(); going through the overridden getContext() here would loop back into
     * this method while the wrapper is still null.
     */
    private void ensureContextWrapper() {
        if (contextWrapper8 == null) {
            contextWrapper8 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A new wrapper is made per call around the superclass inflater, so inflated views get a
        // context linked to this fragment.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(layoutInflater, this)
        );
    }

    @Override
    public Context getContext() {
        // Null is returned only while super.getContext() is null and no wrapper exists yet. After that,
        // the kept wrapper is returned.
        if (super.getContext() == null && contextWrapper8 == null) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper8;
    }

    @CallSuper
    @Override
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before ensureContextWrapper(), so only a wrapper from an earlier attach is compared
        // with the activity; a different activity makes checkState throw.
        ContextWrapper wrapper = contextWrapper8;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        ensureContextWrapper();
        injectIfNeeded();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // super.onAttach(Context) in the androidx base may call onAttach(Activity), which already
        // injects, so this second call relies on injected8 to do nothing.
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    // The component comes from the component manager owner that the base fragment provides.
    @Override
    protected void injectIfNeeded() {
        if (!injected8) {
            // Marked before injecting, so a repeat or nested call returns at once and a failed
            // injection is not retried.
            injected8 = true;
            ((ProfileSettingFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(
                    (ProfileSettingFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    private boolean injected8 = false;
}
