package com.nd.sdp.android.password;

import com.nd.sdp.android.password.widget.PasswordInputResult;

/**
 * Stand-in for the password input library's IPasswordInputResultCallBack, which is outside code:
 * told each time the password dialog has a result.
 */
public interface IPasswordInputResultCallBack {

    void onInputResult(PasswordInputResult result);
}
