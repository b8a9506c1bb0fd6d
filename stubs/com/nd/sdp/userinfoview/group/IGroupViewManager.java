package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the user info view library's IGroupViewManager, which is outside code: makes and
 * rebinds user info blocks. The request-builder forms take the library's GroupRequestBuilder,
 * which no stand-in list provides, so they are typed Object here.
 */
public interface IGroupViewManager {

    /** A new block for the user described by the request builder. */
    IUserInfoGroupView getGroupView(Object requestBuilder);

    /** Rebinds the block named in the request builder to the user it describes. */
    void bindGroupView(Object requestBuilder);

    /** A new block for uid; extraView (may be null) is shown inside it. */
    IUserInfoGroupView getGroupView(Context context, String configKey, long uid, Map<String, String> extras,
                                    int width, View extraView);

    void bindGroupView(IUserInfoGroupView view, String configKey, long uid, Map<String, String> extras,
                       int width, View extraView);
}
