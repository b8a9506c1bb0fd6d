package com.nd.sdp.android.password.widget;

/**
 * Stand-in for the password input library's PasswordInputResult, which is outside code: a digit
 * typed (Input), the dialog cancelled (Cancel) or all digits typed (Success, with the password).
 */
public class PasswordInputResult {

    public enum InputResultCode {
        ReturnPswType_Input,
        ReturnPswType_Cancel,
        ReturnPswType_Success
    }

    private final InputResultCode code;
    private final String password;

    public PasswordInputResult(InputResultCode code, String password) {
        this.code = code;
        this.password = password;
    }

    public InputResultCode getInputResultCode() {
        return code;
    }

    public String getPassword() {
        return password;
    }
}
