/*
 * Stand-in for the app-factory core's PageWrapper (outside code): what a component answers for a
 * page, the activity class (or the intent) to start and the extras to start it with.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Intent;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

public class PageWrapper {

    private String mClassName;
    private final Map<String, String> mParam = new HashMap<String, String>();
    private Bundle mBundle;
    private Intent mIntent;

    public PageWrapper(String className) {
        mClassName = className;
    }

    public PageWrapper(String className, Map<String, String> param) {
        this(className);
        setParam(param);
    }

    /** The page of the activity class, with the page address's parameters. */
    public PageWrapper(String className, PageUri pageUri) {
        this(className);
        if (pageUri != null) {
            setParam(pageUri.getParam());
        }
    }

    public String getParam(String key) {
        return mParam.get(key);
    }

    public String getClassName() {
        return mClassName;
    }

    public Map<String, String> getParam() {
        return mParam;
    }

    public void setParam(Map<String, String> param) {
        if (param != null) {
            mParam.putAll(param);
        }
    }

    public void setParam(String key, String value) {
        mParam.put(key, value);
    }

    /** Adds each parameter as its text. */
    public void setParamMap(Map<?, ?> param) {
        if (param != null) {
            for (Map.Entry<?, ?> e : param.entrySet()) {
                mParam.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    /**
     * The intent set, or one for the activity class; either with the parameters as extras. An
     * intent set without a component opens the wrapper's activity class.
     */
    public Intent getIntent() {
        Intent intent = mIntent;
        if (intent == null) {
            if (mClassName == null) {
                return null;
            }
            intent = new Intent();
        }
        if (intent.getComponent() == null && mClassName != null) {
            intent.setClassName(AppFactory.instance().getApplicationContext(), mClassName);
        }
        for (Map.Entry<String, String> e : mParam.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        return intent;
    }

    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }
}
