package com.raltetix.remotemeeting.application.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.CallSuper;
import unnamed.ComponentCasts;
import unnamed.ComponentManagerOwner;
import unnamed.DslScopeMarker;
import unnamed.InjectorEntryPoint;
import unnamed.Preconditions4;
import unnamed.ViewModelFactories;

public abstract class Hilt_ConferenceMenu extends Fragment implements ComponentManagerOwner {
  private ContextWrapper contextWrapper;

  private boolean injected = false;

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
  public final FragmentComponentManager componentManager() {
    // This is double-checked locking. The volatile field lets readers skip the lock once the
    // manager is set, and the lock ensures only one manager is created.
    if (componentManager == null) {
      synchronized (lock) {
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
      contextWrapper = FragmentComponentManager.createContextWrapper(super.g3(), this);
    }
  }

  @Override
  public LayoutInflater C4(Bundle savedInstanceState) {
    // The inflater is built on a wrapped context, so views it inflates see this fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.C4(savedInstanceState), this));
  }

  @Override
  public Context g3() {
    // With no base context and no wrapper yet, null is returned instead of creating a wrapper
    // around null.
    if (super.g3() == null && contextWrapper == null) {
      return null;
    }
    injectContextIfNeeded();
    return contextWrapper;
  }

  @Override
  @CallSuper
  @DslScopeMarker
  public void p4(Activity activity) {
    super.p4(activity);
    ContextWrapper wrapper = contextWrapper;
    // If a wrapper already exists, it must belong to the same activity. Re-attaching to a
    // different activity fails this check.
    Preconditions4.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectContextIfNeeded();
    injectOnce();
  }

  @Override
  @CallSuper
  public void q4(Context context) {
    super.q4(context);
    injectContextIfNeeded();
    injectOnce();
  }

  protected void injectOnce() {
    // The flag keeps injection to a single run, even though both attach overrides call this
    // method.
    if (!injected) {
      injected = true;
      ((InjectorEntryPoint)generatedComponent()).injectConferenceMenu(ComponentCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory l0() {
    // The default factory is wrapped so that view models can be built through the generated
    // component.
    return ViewModelFactories.getFragmentFactory(this, super.l0());
  }
}
