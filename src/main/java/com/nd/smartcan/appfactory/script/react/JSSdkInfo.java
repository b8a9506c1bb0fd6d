package com.nd.smartcan.appfactory.script.react;

import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

/**
 * One JS SDK a React page depends on: its name and version, and the providers of what it injects
 * (JS modules/classes, React packages/view managers). Either provider may be null.
 */
public class JSSdkInfo {

    /**
     * Name and version have no getters; only toString reads them.
     */
    private String mName;
    private String mVersion;
    private CommonJsInjectorProvider mCommonJsInjectorProvider;
    private ReactInjectorProvider mReactInjectorProvider;

    public void setName(String name) {
        mName = name;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    /**
     * May return null, as may getReactInjectorProvider; callers check before use.
     */
    public CommonJsInjectorProvider getCommonJsInjectorProvider() {
        return mCommonJsInjectorProvider;
    }

    public void setCommonJsInjectorProvider(CommonJsInjectorProvider commonJsInjectorProvider) {
        mCommonJsInjectorProvider = commonJsInjectorProvider;
    }

    public ReactInjectorProvider getReactInjectorProvider() {
        return mReactInjectorProvider;
    }

    public void setReactInjectorProvider(ReactInjectorProvider reactInjectorProvider) {
        mReactInjectorProvider = reactInjectorProvider;
    }

    @Override
    public String toString() {
        return "JSSdkInfo{" + mName + "@" + mVersion + "}";
    }
}
