/*
 * Chat settings item provider, registered as a service for the chat settings interface. It returns
 * the important-message switch item only when the app factory reports the important-message plugin
 * component as present.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.settingitem;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.settingitem.ICommonSettingItem;
import com.nd.android.im.extend.interfaces.view.settingitem.ICommonSettingItemCreator_Chat;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 聊天设置项插件 </p>
 */
@Keep
@Service(ICommonSettingItemCreator_Chat.class)
public class CommonSettingItemChatCreator implements ICommonSettingItemCreator_Chat {
    @Override
    @NonNull
    public List<ICommonSettingItem> create(@NonNull Context context) {
        List<ICommonSettingItem> settingItemList = new ArrayList<>();
        // The check runs on every create call, so without the component the returned list is empty
        // rather than null.
        boolean hasImportantMsgPlugin = AppFactory.instance().getIApfComponent().componentExist("com.nd.sdp.component.importantmessage-plugin");
        if (hasImportantMsgPlugin) {
            settingItemList.add(new ImportantMsgSwitchItem());
        }
        return settingItemList;
    }
}
