package com.raltetix.remotemeeting.application;

/**
 * The app's build flags (the Android build generates this class; the Maven build has it as source).
 * IS_DEVELOP marks a build for the development servers; this is a release build.
 */
public final class BuildConfig {
    public static final boolean IS_DEVELOP = false;
}
