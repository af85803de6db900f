/*
 * Stores the application context in a static field during onCreate; the field is null until then.
 */
package com.raltetix.remotemeeting.application;

import android.app.Application;
import android.content.Context;

public class RmApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
