package com.nd.conference.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.conference.views.SelectPicPopupWindow;

/**
 * Dialog that asks where a conference file comes from (local file, chat file, photo, cloud disk);
 * the pick goes to the ICallBack as SelectPicPopupWindow's GO_PICK_* code. The chat-file choice
 * shows only once the user is known to be a member of the conference's conversation.
 */
public class SelectPicDialog extends Dialog implements View.OnClickListener {

    public interface ICallBack {
        void doClick(int requestCode);
    }

    private ICallBack callBack;
    private final View pickFile;

    public SelectPicDialog(Context context) {
        super(context);
        setContentView(R.layout.conf_alert_dialog);
        pickFile = findViewById(R.id.btn_pick_file);
        // Stays hidden until notifyPermission(true). The chat-file choice needs membership in the
        // conversation.
        pickFile.setVisibility(View.GONE);
        pickFile.setOnClickListener(this);
        findViewById(R.id.btn_pick_local_file).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_pick_cloud).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    public void notifyPermission(boolean hasPermission) {
        pickFile.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 0 means no pick (cancel or any other view) and is never passed on. A GO_PICK_* code of 0
        // would therefore be dropped.
        int code = 0;
        if (id == R.id.btn_pick_local_file) {
            code = SelectPicPopupWindow.GO_PICK_LOCAL_FILE;
        } else if (id == R.id.btn_pick_file) {
            code = SelectPicPopupWindow.GO_PICK_FILE;
        } else if (id == R.id.btn_pick_photo) {
            code = SelectPicPopupWindow.GO_PICK_PHOTO;
        } else if (id == R.id.btn_pick_cloud) {
            code = SelectPicPopupWindow.GO_PICK_CLOUND;
        }
        // Every click closes the dialog, cancel included, and this happens before the callback
        // runs.
        dismiss();
        if (code != 0 && callBack != null) {
            callBack.doClick(code);
        }
    }
}
