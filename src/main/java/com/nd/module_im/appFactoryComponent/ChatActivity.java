/*
 * The IM's chat page in its plainest form (the chat itself is not in this build). It does the host's
 * part for the chat's plug-ins and no more: for the conversation ("conversationId") with a contact
 * ("id"), it lists the bottom functions that the plug-ins register (a plug-in names its function
 * class in META-INF/services), each with its icon and label, and runs one when it is pressed.
 */
package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.sdp.im_plugin_sdk.timing_msg.ITimingMsgFunction;

import java.util.ServiceLoader;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String contactId = getIntent().getStringExtra("id");
        String conversationId = getIntent().getStringExtra("conversationId");
        LinearLayout functions = new LinearLayout(this);
        functions.setOrientation(LinearLayout.VERTICAL);
        for (ITimingMsgFunction plugin : ServiceLoader.load(ITimingMsgFunction.class)) {
            final IBottomFunction function = plugin.getButtomIconView(conversationId, contactId);
            if (!TextUtils.isEmpty(conversationId)) {
                function.onConversationInited(conversationId, contactId);
            }
            TextView label = new TextView(this);
            label.setText(function.getLabel(this));
            label.setCompoundDrawablesWithIntrinsicBounds(0, function.getAppResId(), 0, 0);
            RelativeLayout icon = new RelativeLayout(this);
            icon.addView(label);
            RelativeLayout item = new RelativeLayout(this);
            item.addView(icon);
            function.addSelfToParentView(this, icon, item);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    function.onClick(ChatActivity.this);
                }
            });
            functions.addView(item);
        }
        setContentView(functions);
    }
}
