/*
 * Top-menu entry for the customer service chat that shows a settings label and icon under the sort
 * key "setting". When tapped, it reads the service id from the conversation's chatter URI and
 * starts the customer service settings screen for a result.
 */
package com.nd.sdp.im.customerservice.ui.topMenu;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.customerservice.ui.CustomerServiceSettingActivity;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Description
 * <p>
 *     设置菜单
 * </P>
 */
public class ChatTopMenuSetting implements IChatTopMenu {


    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_customer_service_top_menu_setting);
    }

    @Override
    public int getICon() {
        return R.drawable.customer_service_top_menu_setting;
    }

    @Override
    public String getSortName() {
        return "setting";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // The chatter URI must be a plain decimal number, for example "1024" gives 1024L. Any
        // other text, including an empty string, makes Long.parseLong throw a
        // NumberFormatException.
        long serviceId = Long.parseLong(conversation.getChatterURI());
        // StyleUtils turns a possibly wrapped context into its Activity, so the result returns to
        // that Activity's onActivityResult.
        CustomerServiceSettingActivity.startForResult(StyleUtils.contextWrapperToActivity(context), serviceId);
    }
}
