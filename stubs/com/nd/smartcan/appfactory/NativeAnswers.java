// Part of the stand-in for the app factory core (outside code): the native context that a JS
// module's method gets when it is called from native code (AppFactory.invokeJsSDKSync): it keeps
// what the method answers through success(...); fail and notify are not kept.
package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeAnswers implements INativeContext {
    private final Context mContext;
    private final IActivityProxy mActivity;
    private final List<Object> mAnswers = new CopyOnWriteArrayList<>();

    /** The activity may be null where the caller has none. */
    public NativeAnswers(Context context, IActivityProxy activity) {
        mContext = context;
        mActivity = activity;
    }

    /** The answers in the order given: texts and JSON objects as the method passed them. */
    public List<Object> answers() {
        return mAnswers;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public IActivityProxy getActivity() {
        return mActivity;
    }

    @Override
    public void success(String result) {
        mAnswers.add(result);
    }

    @Override
    public void success(JSONObject result) {
        mAnswers.add(result);
    }

    @Override
    public void fail(String error) {
    }

    @Override
    public void fail(JSONObject error) {
    }

    @Override
    public void notify(String event) {
    }

    @Override
    public void notify(JSONObject event) {
    }
}
