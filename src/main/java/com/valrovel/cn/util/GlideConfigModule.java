/*
 * App-wide Glide setup, found through the @GlideModule annotation. It gives Glide a disk cache in
 * the "glide_cache" directory, a default placeholder and error image for every request, and a
 * cross-fade for drawables.
 */
package com.valrovel.cn.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.valrovel.baseutils.FileUtils;
import com.valrovel.cn.R;

@GlideModule
public class GlideConfigModule extends AppGlideModule {
    /**
     * 300 * 1024 * 1024 = 314,572,800 bytes, well within int range.
     */
    private static final int DISK_CACHE_SIZE = 300 * 1024 * 1024;
    private static final int SMALL_DISK_CACHE_SIZE = 50 * 1024 * 1024;


    /**
     * 配置磁盘 缓存大小等
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The lambda defers the FileUtils directory lookup until the disk cache is first opened.
        builder.setDiskCache(new DiskLruCacheFactory(()->FileUtils.getCacheFile("glide_cache"),DISK_CACHE_SIZE));
        // Every request shows ic_image_loading while loading and ic_image_default when loading
        // fails, unless the request sets its own images.
        builder.setDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.ic_image_loading)
                .error(R.mipmap.ic_image_default));

        // Drawable loads fade in by default instead of appearing at once.
        builder.setDefaultTransitionOptions(Drawable.class, DrawableTransitionOptions.withCrossFade());
    }

    //注册组件
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        // Only the default registration runs; no extra components are added.
        super.registerComponents(context, glide, registry);
    }
}
