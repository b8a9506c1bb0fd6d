/*
 * Builds a full-screen dialog with no title bar from the user-tip layout, and closes it when the
 * confirm view is tapped.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 重要消息用户操作提示对话框
 */
public class ImportantMsgUserTipDialog extends Dialog {

    public ImportantMsgUserTipDialog(@NonNull Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView; Android rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.important_msg_plugin_dialog_user_tip);
        if (getWindow() != null) {
            // A transparent window background removes the default dialog frame, so only the
            // layout's own drawing shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The layout must contain tv_confirm, or findViewById returns null here.
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
