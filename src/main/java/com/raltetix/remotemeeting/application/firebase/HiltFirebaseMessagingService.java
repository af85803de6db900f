/*
 * Gives the Firebase messaging service its Hilt dependency injection. A ServiceComponentManager is
 * created lazily once, its generated component is cast to FirebaseServiceInjector, and that
 * injector fills the fields of the RMFirebaseMessagingService subclass during onCreate.
 */
package com.raltetix.remotemeeting.application.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.FirebaseServiceInjector;

abstract class HiltFirebaseMessagingService
    extends FirebaseMessagingService
    implements GeneratedComponentManagerHolder {
  /**
   * volatile plus componentLock give double-checked locking, so concurrent first calls to
   * componentManager create only one ServiceComponentManager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Keeps injection to a single pass; a plain field suffices because onCreate runs on the main
   * thread.
   */
  private boolean injected = false;

  @Override
  @CallSuper
  public void onCreate() {
    injectIfNecessary();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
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
   * Injects the service once, before the super class's onCreate runs.
   */
  protected void injectIfNecessary() {
    if(!injected){
      injected = true;
      ((FirebaseServiceInjector) this.generatedComponent()).injectService((RMFirebaseMessagingService) UnsafeCasts.<RMFirebaseMessagingService>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }
}
