package com.nd.sdp.userinfoview.group;

import android.view.View;

/**
 * Stand-in for the user info view library's IUserInfoGroupView, which is outside code: a block
 * showing one user's display information.
 */
public interface IUserInfoGroupView {

    View getView();
}
