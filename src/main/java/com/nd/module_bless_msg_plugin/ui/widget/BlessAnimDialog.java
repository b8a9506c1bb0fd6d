package com.nd.module_bless_msg_plugin.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_bless_msg_plugin.sdk.msg.chat.ChatContextHolder;
import com.nd.module_bless_msg_plugin.sdk.msg.model.BlessInfo;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Plays a bless over the open chat: its greeting grows out of the middle of the screen, and a
 * touch anywhere closes it.
 */
public class BlessAnimDialog extends Dialog {

    private static final long GROW_DURATION = 800;

    private final View mContent;

    private BlessAnimDialog(Context context, String title, String greeting) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.bless_msg_background));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.bless_msg_padding);
        content.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.bless_msg_text));
        content.addView(titleView);
        TextView greetingView = new TextView(context);
        greetingView.setText(greeting);
        greetingView.setTextColor(ContextCompat.getColor(context, R.color.bless_msg_text));
        greetingView.setTextSize(24);
        content.addView(greetingView);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        mContent = content;
    }

    /**
     * Plays the message's bless over the chat that is open and in front; nothing otherwise.
     *
     * @param fromSelf   the user sent the bless (the title tells so)
     * @param onDismiss  told when the bless closes; may be null
     */
    public static void show(ISDPMessage message, boolean fromSelf, DialogInterface.OnDismissListener onDismiss) {
        IChatContext chat = ChatContextHolder.getChatContext();
        if (message == null || chat == null || !ChatContextHolder.isChatView()) {
            return;
        }
        Activity activity = StyleUtils.contextWrapperToActivity(chat.getContext());
        BlessInfo info = BlessInfo.fromRawMessage(message.getRawMessage());
        if (activity == null || activity.isFinishing() || info == null) {
            return;
        }
        String title = activity.getString(fromSelf ? R.string.bless_msg_title_sent : R.string.bless_msg_title_received);
        BlessAnimDialog dialog = new BlessAnimDialog(activity, title, info.getText());
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }

    @Override
    public void show() {
        super.show();
        mContent.setScaleX(0);
        mContent.setScaleY(0);
        mContent.animate().scaleX(1).scaleY(1).setDuration(GROW_DURATION).start();
    }
}
