/*
 * Native module, exposed to JS as RNNewsSearchModule, that opens the shared search screen scoped
 * to the news component.
 */
package com.nd.sdp.android.rnnews.bridge;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.imapp.fix.Hack;

public class SearchModule extends ReactContextBaseJavaModule {


    public SearchModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return "RNNewsSearchModule";
    }

    @ReactMethod
    public void startSearchActivity(Promise promise){
        // The promise resolves null right after the launch request. It does not wait for the
        // search screen or report anything done there.
        SearchManager.INSTANCE.startSearchActivity(getCurrentActivity(), "com.nd.social.news");
        promise.resolve(null);
    }
}
