/*
 * Wires dependency injection into the conference menu fragment. On attach it wraps the fragment's
 * context for the component framework and injects the fragment's members once. The component
 * manager is built lazily and shared. getContext, the layout inflater and the view model factory
 * all go through that manager or its context wrapper, so child views and view models see the same
 * component. Injection depends on attach, since the component needs the fragment's host.
 */
package com.raltetix.remotemeeting.application.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.InjectorEntryPoint;

public abstract class Hilt_ConferenceMenu extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  /**
   * Volatile so that the double-checked read in componentManager sees a fully built manager from
   * any thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object lock = new Object();

  Hilt_ConferenceMenu() {
  }

  Hilt_ConferenceMenu(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Returns the component manager lazily.
   */
  @Override
  public final GeneratedComponentManager<Object> componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        // This second check, inside the lock, stops two threads that both saw null from each
        // creating a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden by subclasses to provide a custom ComponentManager implementation
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void injectContextIfNeeded() {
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
    // Before attach, with no wrapper yet, this returns null just as a plain fragment would.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    injectContextIfNeeded();
    return contextWrapper;
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Rejects an attach to a different activity while an old wrapper is kept, since the wrapper
    // stays tied to the first activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectContextIfNeeded();
    injectOnce();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    injectContextIfNeeded();
    injectOnce();
  }

  protected void injectOnce() {
    // The flag means that repeated onAttach calls, through either overload, inject members on the
    // first call only.
    if (!injected) {
      injected = true;
      ((InjectorEntryPoint)generatedComponent()).injectConferenceMenu(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the fragment's default factory so that view models created for this fragment can be
    // supplied by the component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
