package com.nd.sdp.android.rnnews.bridge;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Hands the news pages the picture module, {@link ImgHandlerModule}.
 */
public class ImgHandlerReactPackage extends RNNewsReactPackage {

    @Override
    protected List<NativeModule> modules(ReactApplicationContext reactContext) {
        // A new module is made for each React context. The list returned is immutable.
        return Collections.<NativeModule>singletonList(new ImgHandlerModule(reactContext));
    }
}
