/*
 * Gives ConferenceNotificationService Hilt field injection. A ServiceComponentManager is created
 * lazily under double-checked locking, and onCreate injects members through the generated
 * component before the rest of service creation runs.
 */
package com.raltetix.remotemeeting.application.ui;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.ServiceComponentBuilder;

public abstract class Hilt_ConferenceNotificationService extends Service implements GeneratedComponentManagerHolder {
   private volatile ServiceComponentManager componentManager;
   private final Object componentLock;
   private boolean injected;

   /**
    * Package-private, so only classes in this package can extend it.
    */
   Hilt_ConferenceNotificationService() {
      this.componentLock = new Object();
      this.injected = false;
   }

   @Override
   public final ServiceComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   protected void inject() {
      // The flag keeps a repeated call from injecting a second time.
      if (!this.injected) {
         this.injected = true;
         ((ServiceComponentBuilder)this.generatedComponent()).injectConferenceNotificationService(UnsafeCasts.<ConferenceNotificationService>unsafeCast(this));
      }

   }

   @Override
   @CallSuper
   public void onCreate() {
      // Injection runs before super.onCreate, so code reached from the rest of onCreate already
      // sees the injected fields.
      this.inject();
      super.onCreate();
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   protected ServiceComponentManager createComponentManager() {
      return new ServiceComponentManager(this);
   }
}
