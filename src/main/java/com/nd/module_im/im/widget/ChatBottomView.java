package com.nd.module_im.im.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;

import java.util.List;

/**
 * The chat's bottom bar: a text box with its send button, and a row of the chat kind's bottom
 * functions, each with its icon and label.
 */
public class ChatBottomView extends LinearLayout {

    /** Hears the text that the user sends. */
    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText mInput;
    private final LinearLayout mFunctions;
    private OnSendListener mOnSendListener;

    public ChatBottomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        mInput = new EditText(context);
        mInput.setId(R.id.im_chat_input);
        // Width 0 with weight 1 gives the text box all the row width the send button leaves.
        inputRow.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(R.id.im_chat_send);
        send.setText(R.string.im_chat_send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so text of only whitespace is never sent.
                String text = mInput.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && mOnSendListener != null) {
                    mOnSendListener.onSend(text);
                    // The box is cleared only after a listener took the text; with no listener, it
                    // keeps the text.
                    mInput.setText("");
                }
            }
        });
        inputRow.addView(send);
        addView(inputRow);
        mFunctions = new LinearLayout(context);
        addView(mFunctions);
    }

    public void setOnSendListener(OnSendListener listener) {
        mOnSendListener = listener;
    }

    public void setBottomMenuData(List<IBottomFunction> functions) {
        // Clears the earlier functions, so a second call replaces them rather than adding to them.
        mFunctions.removeAllViews();
        for (final IBottomFunction function : functions) {
            TextView item = new TextView(getContext());
            item.setText(function.getLabel(getContext()));
            // The icon goes above the label; 0 on the other sides means no drawable there.
            item.setCompoundDrawablesWithIntrinsicBounds(0, function.getAppResId(), 0, 0);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    function.onClick(getContext());
                }
            });
            // Every function gets an equal share of the row's width.
            mFunctions.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Takes a photo with the system camera; the chat sends it (ChatFragment_GroupPresenter.sendPicked). */
    public Runnable getCameraAction() {
        return new Runnable() {
            @Override
            public void run() {
                ((Activity) getContext()).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), BottomMenuBuilder.TAKE_PHOTO);
            }
        };
    }
}
