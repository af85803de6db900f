/*
 * Sets up dependency injection for the participants list fragment: on attach it wraps the host
 * context, then asks a lazily created component manager for the generated component and injects
 * the fragment into it. getContext and onGetLayoutInflater hand out wrapped contexts, and the
 * default ViewModel factory is routed through Hilt's fragment factory. The wrapper, the manager
 * and the injected flag are per-instance state, each set once.
 */
package com.raltetix.remotemeeting.application.ui.voiceadmin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.ParticipantsListFragmentComponent;

/**
 * Base for the participants list fragment (Hilt's generated form). It wraps the fragment's context so injection can reach its
 * component, and it injects only once however often the fragment is attached.
 */
public abstract class Hilt_ParticipantsListFragment extends FragmentBase implements GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;
    /**
     * Volatile so the double-checked lock in componentManager() publishes a fully built manager to
     * other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Becomes true on the first injectIfNeeded call and is never reset, so later attaches skip
     * injection.
     */
    private boolean injected = false;

    private void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public Context getContext() {
        // Returns null only before the first attach; once the wrapper exists it is returned even
        // when super.getContext() is null after detach.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // A repeated attach passes only if the existing wrapper resolves to this same activity, so
        // a retained fragment reattached to a new activity fails here.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Does nothing when the wrapper already exists, so repeated attaches keep the first
        // wrapper.
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public final GeneratedComponentManager<Object> componentManager() {
        if (this.componentManager == null) {
            // The unlocked check keeps the common path lock-free, and the second check under the
            // lock stops two threads from each creating a manager.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected void injectIfNeeded() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ParticipantsListFragmentComponent) generatedComponent()).injectParticipantsListFragment((ParticipantsListFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Runs at most once per instance, through componentManager(), and a subclass may override it
     * to supply another manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
