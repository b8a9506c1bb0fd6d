// Stand-in for the UC component SDK's OnAfterLoginListener (outside code): told when the work after
// a sign-in is done.
package com.nd.sdp.uc.utils;

import android.content.Context;

public interface OnAfterLoginListener {
    void onAfterLogin(Context context);
}
