/*
 * Configures Glide: applyOptions installs the memory and disk caches from EngineCompat and sets
 * ViewTarget's tag id before Glide is built. registerComponents then reaches into the built
 * engine's job factory by reflection and replaces its source and disk-cache executors with
 * MonetMixExecutor instances. When a field is not found, a warning is logged and Glide keeps its
 * own executors.
 */
package com.velsavan.android.monet.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.MonetMixExecutor;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.nd.app.factory.ap1538287635133.R;
import com.velsavan.android.executor.pool.util.ReflectUtils;
import com.velsavan.android.monet.core.MonetLogger;

public class MonetGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setMemoryCache(EngineCompat.getMemoryCache(context));
        builder.setDiskCache(EngineCompat.getCacheFactory(context));

        //ViewTarget这个类是Glide的,tagId是一个静态变量,所以一改全改.
        //这里可能会报错,因为本来就有setTagId方法,设几次都会报错.
        try {
            ViewTarget.setTagId(R.id.monet_ext_glide_tag_id);
        } catch (IllegalArgumentException e) {
            // The failure is only logged, so Glide keeps whatever tag id it already had.
            MonetLogger.d("ViewTarget.setTagId() fail.");
        }

    }


    @Override
    public void registerComponents(Context context, Glide glide) {
        // The engine exists only after Glide is built, so its executors can be swapped here but
        // not in applyOptions.
        Engine engine = (Engine) ReflectUtils.getFiled(glide, "engine");
        if (engine != null) {
            Object factory = ReflectUtils.getFiled(engine, "engineJobFactory");
            if (factory == null) {
                MonetLogger.w("Not found engineJobFactory field.");
            } else {
                // Both fields are replaced on the same factory object, so every job it creates
                // afterwards uses these executors.
                ReflectUtils.resetField(factory, "sourceService", new MonetMixExecutor("resize"));
                ReflectUtils.resetField(factory, "diskCacheService", new MonetMixExecutor("diskCache", 2));
            }
        } else {
            MonetLogger.w("Not found engine field.");
        }

    }
}
