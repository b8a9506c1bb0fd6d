package com.nd.android.skin.loader.context;

import android.content.Context;

import com.nd.android.skin.Skin;
import com.nd.android.skin.loader.SkinContext;

/**
 * Stand-in for the skin library's SkinContextFactory, which is outside code: makes the
 * SkinContext of the skin currently in use (the app's own resources when no skin is loaded).
 */
public final class SkinContextFactory {

    private static final SkinContextFactory INSTANCE = new SkinContextFactory();

    private SkinContextFactory() {
    }

    public static SkinContextFactory getInstance() {
        return INSTANCE;
    }

    public SkinContext createBySystemSkin(Context context) {
        return Skin.createSkinContext(context);
    }
}
