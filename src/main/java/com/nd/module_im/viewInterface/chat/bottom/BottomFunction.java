package com.nd.module_im.viewInterface.chat.bottom;

import android.content.Context;
import android.widget.RelativeLayout;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

/**
 * One entry of the chat's bottom menu: its code, label, icon and what a press does.
 */
public class BottomFunction implements IBottomFunction {

    /** What pressing the entry does. */
    public interface Action {
        void run(Context context);
    }

    private final String mCode;
    private final int mLabelRes;
    private final int mIconRes;
    private final Action mAction;

    /**
     * The action must not be null: onClick calls it directly. The label and icon are resource ids.
     */
    public BottomFunction(String code, int labelRes, int iconRes, Action action) {
        mCode = code;
        mLabelRes = labelRes;
        mIconRes = iconRes;
        mAction = action;
    }

    @Override
    public String getServerConfigCode() {
        return mCode;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(mLabelRes);
    }

    @Override
    public int getAppResId() {
        return mIconRes;
    }

    /**
     * The entry keeps no conversation state.
     */
    @Override
    public void onConversationInited(String conversationId, String ownerId) {
    }

    @Override
    public void onClick(Context context) {
        mAction.run(context);
    }

    /**
     * Adds no view of its own to the menu.
     */
    @Override
    public void addSelfToParentView(Context context, RelativeLayout relativeLayout, RelativeLayout relativeLayoutParent) {
    }
}
