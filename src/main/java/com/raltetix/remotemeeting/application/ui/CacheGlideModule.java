/*
 * Configures Glide to keep its disk cache in the app's internal cache directory, in a subfolder
 * named "cache", and registers no extra components.
 */
package com.raltetix.remotemeeting.application.ui;

import androidx.annotation.NonNull;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import unnamed.AppGlideModuleBridge;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;


public class CacheGlideModule implements AppGlideModuleBridge {
    private final int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 512);
    private final int bitmapPoolSize = memoryCacheSize / 8;
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, a 100 MiB limit for the disk cache.
     */
    private final int diskCacheSize = 1024 * 1024 * 100;

    @Override
    public void applyOptions(Context context, GlideBuilder glide) {
        glide.setDiskCache(new InternalCacheDiskCacheFactory(context, "cache", diskCacheSize));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
