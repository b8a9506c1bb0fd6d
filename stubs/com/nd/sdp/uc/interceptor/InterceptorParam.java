// Stand-in for the UC component SDK's InterceptorParam (outside code): what a sign-in step is given
// (the caller's context and named values).
package com.nd.sdp.uc.interceptor;

import android.content.Context;
import android.os.Bundle;

public class InterceptorParam {
    private Bundle bundle = new Bundle();
    private Context context;

    public InterceptorParam with(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public InterceptorParam withContext(Context context) {
        this.context = context;
        return this;
    }

    public InterceptorParam withString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
