/*
 * Attaches Hilt injection to the reservation table fragment and lazily creates the
 * FragmentComponentManager it injects from. On attach, the context wrapper is built from the base
 * context before inject() runs, and inject() then asks generatedComponent() for the component,
 * which creates the manager on first use. After that, getContext, the layout inflater and the
 * default ViewModel factory all route through this fragment's Hilt objects.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views;
import androidx.annotation.MainThread;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.annotation.CallSuper;
import unnamed.ReservationTableViewFragmentInjector;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ReservationTableViewFragment extends FragmentBase implements GeneratedComponentManagerHolder {
   /**
    * Shared by componentManager() and generatedComponent(); volatile so the lock-free first read
    * in componentManager() is safe to publish.
    */
   private volatile FragmentComponentManager componentManager;
   private final Object componentManagerLock = new Object();
   private ContextWrapper contextWrapper;
   private boolean injected;

   public Hilt_ReservationTableViewFragment() {
      this.injected = false;
   }

   /**
    * Builds from super.getContext(), not this.getContext(), because the override below calls this
    * method.
    */
   private void initContextWrapper() {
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
      // Null only when neither a base context nor an earlier wrapper exists; an attached-once
      // fragment keeps returning its wrapper.
      if (super.getContext() == null && this.contextWrapper == null) {
         return null;
      } else {
         this.initContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   @CallSuper
   @MainThread
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // A wrapper from a previous attach must resolve to this same activity; a different activity
      // fails the check.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.inject();
   }

   @Override
   @CallSuper
   public void onAttach(Context context) {
      // This overload builds the wrapper and injects without the same-activity check made in the
      // Activity overload.
      super.onAttach(context);
      this.initContextWrapper();
      this.inject();
   }

   @Override
   public final GeneratedComponentManager<Object> componentManager() {
      // The lock is taken only while the manager is still null; after that, each call returns the
      // stored manager without locking.
      if (this.componentManager == null) {
         synchronized(this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   /**
    * Marks injection done before calling inject on the component, so repeated attaches inject
    * ReservationTableViewFragment only once.
    */
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((ReservationTableViewFragmentInjector)this.generatedComponent()).inject((ReservationTableViewFragment) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory, which stays as the delegate for ViewModels the Hilt factory
      // does not create.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
