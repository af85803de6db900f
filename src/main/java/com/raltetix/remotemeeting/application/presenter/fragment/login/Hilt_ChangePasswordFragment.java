/*
 * Wires ChangePasswordFragment into a Hilt fragment component. FragmentComponentManager wraps the
 * fragment's Context and LayoutInflater, and the component manager is created lazily on first use.
 * Attaching triggers a one-time injection through the generated component's
 * injectChangePasswordFragment. Both onAttach overloads call ensureContextWrapper before inject,
 * so the wrapper exists before members are injected. The default ViewModel factory is replaced
 * with Hilt's fragment factory, which falls back to the superclass factory.
 */
package com.raltetix.remotemeeting.application.presenter.fragment.login;
import androidx.annotation.MainThread;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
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

import com.raltetix.remotemeeting.application.ui.home.RMOrientAdaptableFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.FragmentComponentBuilder;

public abstract class Hilt_ChangePasswordFragment extends RMOrientAdaptableFragment implements GeneratedComponentManagerHolder {
   /**
    * Volatile so that the unsynchronized first read in componentManager() sees a fully assigned
    * manager written by another thread.
    */
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock;
   private boolean injected;
   private ContextWrapper contextWrapper;

   public Hilt_ChangePasswordFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   private void ensureContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      }
   }

   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((FragmentComponentBuilder)this.generatedComponent()).injectChangePasswordFragment(UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      // A new wrapped inflater is built on every call, so inflated views resolve their context
      // through the component manager's wrapper.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
   }

   @Override
   public Context getContext() {
      // Before attach both are null, so null is returned as the platform would, instead of
      // building a wrapper around a null base.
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
      // Rejects re-attachment to a different Activity. A wrapper left from an earlier attach must
      // belong to the same activity, or an IllegalArgumentException with this message is thrown.
      Preconditions.checkArgument(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      this.inject();
   }

   @Override
   @CallSuper
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      this.inject();
   }

   @Override
   public final GeneratedComponentManager<Object> componentManager() {
      // Double-checked locking: the outer check skips the lock once the manager is set, and the
      // inner check stops two threads that both saw null from creating two managers.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }
}
