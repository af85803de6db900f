/*
 * Gives an OrientationAdaptorView subclass Hilt field injection. Each constructor runs its super
 * constructor and then injectOnce, which gets the view's generated component through a lazily
 * created ViewComponentManager and injects into this view as a LiveMeetingBanner. The injected
 * flag limits injection to one run per instance.
 */
package com.raltetix.remotemeeting.application.ui.views;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;

import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import unnamed.LiveMeetingBannerComponent;


public abstract class InjectableOrientationView extends OrientationAdaptorView implements GeneratedComponentManagerHolder {

    /**
     * Created on first use by componentManager() and kept for the view's lifetime.
     */
    private ViewComponentManager componentManager;
    private boolean injected;

    InjectableOrientationView(Context context) {
        super(context);
        injectOnce();
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            LiveMeetingBannerComponent liveMeetingBannerComponent = (LiveMeetingBannerComponent) generatedComponent();
            // The (LiveMeetingBanner) cast is checked at runtime, so a subclass that is not a
            // LiveMeetingBanner fails here with ClassCastException during construction.
            liveMeetingBannerComponent.inject((LiveMeetingBanner) UnsafeCasts.unsafeCast(this));
        }
    }

    InjectableOrientationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        injectOnce();
    }

    InjectableOrientationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectOnce();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }
}
