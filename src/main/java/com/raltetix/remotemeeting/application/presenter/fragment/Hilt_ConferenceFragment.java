/*
 * Adds Hilt injection for ConferenceFragment on top of MainViewModelBaseFragment. On attach it
 * caches a wrapper of the host context in contextWrapper2, then injectIfNeeded takes
 * generatedComponent from this object, casts it to ConferenceFragmentInjector and injects this as
 * a ConferenceFragment. The injected2 flag limits this to once per instance. getContext and
 * onGetLayoutInflater hand out wrapped contexts built around this fragment.
 */
package com.raltetix.remotemeeting.application.presenter.fragment;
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

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.ConferenceFragmentInjector;

abstract class Hilt_ConferenceFragment extends MainViewModelBaseFragment
{
    private ContextWrapper contextWrapper2;
    private boolean injected2 = false;

    private void ensureContextWrapper() {
        if (this.contextWrapper2 == null) {
            // Built once from super.getContext(); later calls keep the first wrapper.
            this.contextWrapper2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflator = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflator, this));
    }

    @Override
    public Context getContext() {
        // Not attached yet: there is no context to wrap.
        if (super.getContext() == null && this.contextWrapper2 == null) {
            return null;
        } else {
            // Once contextWrapper2 exists it is returned even when super.getContext() is null, for
            // example after detach.
            ensureContextWrapper();
            return contextWrapper2;
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper2;
        // A repeat attach must come from the Activity the cached wrapper points to; any other
        // Activity makes checkState throw.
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
        // Both onAttach overloads call injectIfNeeded, and injected2 turns the second call into a
        // no-op.
        injectIfNeeded();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected2) {
            injected2 = true;
            ((ConferenceFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment((ConferenceFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
