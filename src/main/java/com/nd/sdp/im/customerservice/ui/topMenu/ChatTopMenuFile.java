/*
 * Customizes the inherited group file top-menu entry for the customer service chat by supplying
 * its own label string, its own icon and the sort key "file", while keeping whatever click
 * behaviour the parent class provides.
 */
package com.nd.sdp.im.customerservice.ui.topMenu;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_File;

/**
 * Description
 * <p>
 *     文件菜单
 * </P>
 */
public class ChatTopMenuFile extends ChatTopMenu_GRP_File{

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_customer_service_top_menu_file);
    }

    @Override
    public int getICon() {
        return R.drawable.customer_service_top_menu_file;
    }

    @Override
    public String getSortName() {
        return "file";
    }
}
