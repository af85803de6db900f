/*
 * Gives a fragment Hilt dependency injection. Its context and layout inflater are wrapped by
 * FragmentComponentManager, so lookups resolve through the fragment's component, and that
 * component is built lazily on first use. Each onAttach overload creates the context wrapper and
 * then calls inject, which runs the injector at most once per instance. The default ViewModel
 * factory is routed through Hilt's fragment factory so injected view models can be created.
 */
package com.raltetix.remotemeeting.application.ui.home.fragment;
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


import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.ChannelFragmentInjector;

abstract class HiltFragment extends FragmentBase implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;

    /**
     * volatile together with componentLock gives double-checked locking in componentManager(), so
     * concurrent first calls create only one manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Guards inject so that injection happens once, even if both onAttach overloads run for one
     * attach or the fragment is attached again.
     */
    private boolean injected = false;

    private void createContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public Context getContext() {
        // Before attach, with no wrapper yet, this returns null like a plain fragment. Once either
        // exists the wrapper is returned, and the wrapper is kept after detach.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }

        createContextWrapper();
        return contextWrapper;
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Reattaching to a different activity fails here, because the kept wrapper and the
        // injected members belong to the first one.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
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
    public final FragmentComponentManager componentManager() {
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
        // The component is cast to ChannelFragmentInjector and this instance to ChannelFragment,
        // so the cast throws unless this is a ChannelFragment.
        if (injected == false) {
            injected = true;
            ((ChannelFragmentInjector) generatedComponent()).injectFragment((ChannelFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
