package com.nd.sdp.android.rnskin.image;

import android.content.res.Resources;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.android.skin.Skin;
import com.nd.android.skin.loader.SkinContext;

/**
 * Helper of the RN skin package stand-ins: a React Native module that looks resources up by name
 * in the skin in use (falling back to the app's own) and answers through a callback.
 */
class SkinResourceModule extends ReactContextBaseJavaModule {

    private final String name;

    SkinResourceModule(ReactApplicationContext context, String name) {
        super(context);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Calls back with "#AARRGGBB" for the colour resource of that name, or null. */
    @ReactMethod
    public void getColor(String colorName, Callback callback) {
        Found f = find(colorName, "color");
        callback.invoke(f == null ? null : String.format("#%08X", f.resources.getColor(f.id, null)));
    }

    /** Calls back with the drawable's resource name usable as an RN image uri, or null. */
    @ReactMethod
    public void getImage(String imageName, Callback callback) {
        Found f = find(imageName, "drawable");
        callback.invoke(f == null ? null : f.resources.getResourceEntryName(f.id));
    }

    private Found find(String resName, String type) {
        SkinContext skin = Skin.createSkinContext(getReactApplicationContext());
        if (!skin.isOriginal()) {
            int id = skin.getResources().getIdentifier(resName, type, skin.getSkinPackage());
            if (id != 0) {
                return new Found(skin.getResources(), id);
            }
        }
        Resources own = getReactApplicationContext().getResources();
        int id = own.getIdentifier(resName, type, getReactApplicationContext().getPackageName());
        return id == 0 ? null : new Found(own, id);
    }

    private static final class Found {
        final Resources resources;
        final int id;

        Found(Resources resources, int id) {
            this.resources = resources;
            this.id = id;
        }
    }
}
