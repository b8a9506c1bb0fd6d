package com.nd.sdp.android.password;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.sdp.android.password.widget.PasswordInputResult;
import com.nd.sdp.android.password.widget.PasswordInputResult.InputResultCode;

/**
 * Stand-in for the password input library's PasswordInputManager, which is outside code: a dialog
 * that takes a six-digit payment password and tells the callback of each digit (Input), of a
 * cancel (Cancel) and of the full password (Success). With closeOnSuccess the dialog closes itself
 * once the password is full; otherwise the caller closes it.
 */
public class PasswordInputManager {
    private static final int LENGTH = 6;

    private final boolean closeOnSuccess;
    private final IPasswordInputResultCallBack callBack;
    private final EditText input;
    private final LinearLayout content;
    private final AlertDialog dialog;
    private String pwdDescriptionFormat = "%d";

    public PasswordInputManager(Context context, boolean closeOnSuccess, IPasswordInputResultCallBack callBack) {
        this.closeOnSuccess = closeOnSuccess;
        this.callBack = callBack;
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(input);
        dialog = new AlertDialog.Builder(context).setView(content).create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                report(InputResultCode.ReturnPswType_Cancel, null);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                input.setContentDescription(String.format(pwdDescriptionFormat, s.length()));
                if (s.length() == LENGTH) {
                    if (closeOnSuccess) {
                        dialog.dismiss();
                    }
                    report(InputResultCode.ReturnPswType_Success, s.toString());
                } else if (s.length() > 0) {
                    report(InputResultCode.ReturnPswType_Input, null);
                }
            }
        });
    }

    private void report(InputResultCode code, String password) {
        if (callBack != null) {
            callBack.onInputResult(new PasswordInputResult(code, password));
        }
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setDeleteButtonContentDescription(String description) {
        content.setContentDescription(description);
    }

    /** The format (with one %d, the digits typed) of the input's description. */
    public void setPwdContentDescriptionFormat(String format) {
        pwdDescriptionFormat = format;
    }

    public void addExpendView(View view) {
        content.addView(view);
    }

    public void show() {
        dialog.show();
    }

    public void clearPassword() {
        input.getText().clear();
    }

    public void closeDlg() {
        dialog.dismiss();
    }
}
