/*
 * Adds Hilt injection to a fragment built on BaseFragment, without a component manager of its own.
 * Each onAttach overload attaches through the superclass, wraps the base context once, then calls
 * injectIfNeeded. injectIfNeeded overrides BaseFragment's hook and injects
 * DocumentShareStorageFragment through the component obtained from the fragment object itself.
 */
package com.raltetix.remotemeeting.application.ui.document;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.raltetix.remotemeeting.application.presenter.fragment.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.annotation.CallSuper;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import unnamed.DocumentShareStorageComponent;
import androidx.annotation.MainThread;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_DocumentShareStorageFragment extends BaseFragment {
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    // Returns null only while neither a base context nor an earlier wrapper exists; after that the
    // same wrapper is reused.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Re-attaching to a different activity than the one the existing wrapper belongs to throws
    // IllegalStateException.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  // Injects this fragment's dependencies only once
  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((DocumentShareStorageComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDocumentShareStorageFragment((DocumentShareStorageFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
