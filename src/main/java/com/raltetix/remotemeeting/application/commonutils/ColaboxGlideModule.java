package com.raltetix.remotemeeting.application.commonutils;

import androidx.annotation.NonNull;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import unnamed.AppGlideModuleBridge;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

/**
 * Holds the image cache sizes: the memory cache gets one eighth of the heap, and the disk cache
 * gets a fixed 200 MiB.
 */
public class ColaboxGlideModule implements AppGlideModuleBridge {
    // Memory Cache
    private final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
    // 총 가용메모리의 1/8을 할당한다.
    private final int cacheSize = maxMemoryKb / 8;

    // Disk Cache
    private final int diskCacheSize = 1024 * 1024 * 200;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The memory size passed here is in bytes: a 512 MiB heap gives 524288 / 8 * 1024 = 67108864.
        // The disk size is in bytes: 1024 * 1024 * 200 = 209715200.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "cache", diskCacheSize)).setMemoryCache(new LruResourceCache(cacheSize * 1024L));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
