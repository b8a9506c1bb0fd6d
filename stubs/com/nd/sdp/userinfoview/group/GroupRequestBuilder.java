package com.nd.sdp.userinfoview.group;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the user info view library's GroupRequestBuilder (outside code): describes the
// user info block to make (user, context, width, extras); the manager reads the user, context and
// recycled view (the stand-in's block does not use the component, width, view type or extras).
public class GroupRequestBuilder {
    private long mUid;
    private String mComponentId;
    private Context mContext;
    private int mWidth;
    private int mDefaultViewType;
    private Map<String, String> mExtraParam = new HashMap<>();
    private IUserInfoGroupView mRecycleUIV;

    public static GroupRequestBuilder obtain() {
        return new GroupRequestBuilder();
    }

    public GroupRequestBuilder setUid(long uid) {
        mUid = uid;
        return this;
    }

    public GroupRequestBuilder setComponentId(String componentId) {
        mComponentId = componentId;
        return this;
    }

    public GroupRequestBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public GroupRequestBuilder setWidth(int width) {
        mWidth = width;
        return this;
    }

    public GroupRequestBuilder setDefaultViewType(int type) {
        mDefaultViewType = type;
        return this;
    }

    public GroupRequestBuilder setExtraParam(Map<String, String> extraParam) {
        if (extraParam != null) {
            mExtraParam = extraParam;
        }
        return this;
    }

    public GroupRequestBuilder setRecycleUIV(IUserInfoGroupView view) {
        mRecycleUIV = view;
        return this;
    }

    public long getUid() { return mUid; }
    public Context getContext() { return mContext; }
    public IUserInfoGroupView getRecycleUIV() { return mRecycleUIV; }
}
