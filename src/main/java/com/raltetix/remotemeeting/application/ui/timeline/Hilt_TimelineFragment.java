/*
 * Adds Hilt injection and a wrapped context to the timeline fragment. On either onAttach overload
 * it creates the ContextWrapper once from the base context, then injects TimelineFragment once
 * through the component it gets by casting itself to GeneratedComponentManagerHolder. getContext
 * returns that wrapper, and onGetLayoutInflater wraps each inflater so inflated views get a
 * fragment-bound context.
 */
package com.raltetix.remotemeeting.application.ui.timeline;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.raltetix.remotemeeting.application.presenter.fragment.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.TimelineFragmentInjector;
import dagger.hilt.internal.UnsafeCasts;
import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_TimelineFragment extends BaseFragment {
   private ContextWrapper contextWrapper;
   private boolean injected;

   public Hilt_TimelineFragment() {
      this.injected = false;
   }

   /**
    * Must read super.getContext(), since getContext() here delegates back to this method.
    */
   private void ensureContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
   }

   @Override
   public Context getContext() {
      // Null is returned only while no base context and no wrapper exist; after the first attach
      // the wrapper is returned.
      if (super.getContext() == null && this.contextWrapper == null) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   @CallSuper
   @MainThread
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // Guards against a later attach to a different activity than the one the existing wrapper
      // belongs to.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      this.injectIfNeeded();
   }

   @Override
   @CallSuper
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      this.injectIfNeeded();
   }

   @Override
   protected void injectIfNeeded() {
      // Checked and set before the inject call, so injection happens at most once, whichever
      // onAttach overload runs.
      if (!this.injected) {
         this.injected = true;
         ((TimelineFragmentInjector)((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((TimelineFragment) UnsafeCasts.unsafeCast(this));
      }
   }
}
