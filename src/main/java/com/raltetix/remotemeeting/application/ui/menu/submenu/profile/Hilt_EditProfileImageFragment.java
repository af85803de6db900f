/*
 * Base for the profile-image editing fragment that performs Hilt injection when the fragment
 * attaches. onAttach, in either overload, builds a context wrapper tied to this fragment once and
 * then calls inject(). inject() obtains the component from a FragmentComponentManager created on
 * first use and passes the fragment to it. getContext() and layout inflation both hand out
 * wrappers linked to this fragment, and the ViewModel factory is Hilt's factory wrapped around the
 * superclass one.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu.profile;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.MainThread;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.EditProfileImageFragmentComponent;

public abstract class Hilt_EditProfileImageFragment extends Fragment implements
    GeneratedComponentManagerHolder {

    /**
     * Created lazily from super.getContext() and never replaced afterwards, even if super.getContext() later
     * returns something else.
     */
    private ContextWrapper contextWrapper;

    /**
     * Uses super.getContext() because the overridden getContext() would call back into this method
     * before the wrapper exists.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Each inflation request gets a new wrapper around the superclass inflater, so inflated
        // views see a context bound to this fragment.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(layoutInflater, this)
        );
    }

    @Override
    public Context getContext() {
        // Null is returned only before any wrapper exists and while super.getContext() is null; after that
        // the kept wrapper is returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    @CallSuper
    @Override
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before a wrapper is created here, so only a wrapper from a previous attach is
        // checked; if it resolves to a different activity, checkState throws.
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        ensureContextWrapper();
        inject();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // The androidx base may route this call into onAttach(Activity), which already injects;
        // the injected flag turns this second inject() into a no-op.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking with a volatile field: only one manager is built even if several
        // threads call at once, and all of them see it fully built.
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
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Setting the flag first means a nested or repeated call skips the component, and an
        // exception during injection leaves injection marked as done.
        if (!injected) {
            injected = true;
            ((EditProfileImageFragmentComponent) generatedComponent()).inject(
                    (EditProfileImageFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is layered over the superclass default factory, which is passed
        // in here.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * Only forwards the layout id to Fragment; unlike the activity bases, no listener is
     * registered, since injection is driven by onAttach.
     */
    Hilt_EditProfileImageFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    Hilt_EditProfileImageFragment() {
    }
}
