/*
 * Gives MainActivity Hilt injection and Hilt-aware view models. Each constructor registers a
 * context-available listener that calls inject once the activity has a context; inject casts the
 * lazily created component to MainActivityInjector and fills MainActivity's fields.
 * getDefaultViewModelProviderFactory routes view model creation through Hilt's factory, falling
 * back on AppCompatActivity's default.
 */
package com.raltetix.remotemeeting.application.presenter;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.MainActivityInjector;

public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private constructors let only classes in this package, such as MainActivity, extend
   * this base.
   */
  Hilt_MainActivity() {
    super();
    this.registerInjectionListener();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once set, and the recheck under
    // componentLock stops a second manager being built.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject(){
    // The flag keeps injection to one pass even if the listener fires again; the cast assumes this
    // instance is a MainActivity.
    if(!injected) {
      injected = true;
      ((MainActivityInjector) this.generatedComponent()).injectActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }

  Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    // ComponentActivity dispatches context-available listeners inside onCreate, so injected fields
    // are ready once MainActivity's call to super.onCreate returns.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_MainActivity.this.inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
            super.getDefaultViewModelProviderFactory());
  }
}
