/*
 * Creates the two conference menu providers once and adds them to the AppFactory data center. The
 * instances live in static fields, so the context and component id from the first register call
 * are kept and later calls reuse them. Each provider is added only when the data center holds no
 * provider under its name, so repeated register calls add no duplicates.
 */
package com.nd.video.kdprovider.imp;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class KvDataProviderManager {

    public KvDataProviderManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    static ConfChatInputMenuKvDataProvider confChatInputMenuKvDataProvider = null;
    static ConfTitleMenuKvDataProvider confTitleMenuKvDataProvider = null;

    public static void register(Context context,String cmpId)
    {
        if(confChatInputMenuKvDataProvider == null)
        {
            confChatInputMenuKvDataProvider = new ConfChatInputMenuKvDataProvider(context,cmpId);
        }
        if(confTitleMenuKvDataProvider == null)
        {
            confTitleMenuKvDataProvider = new ConfTitleMenuKvDataProvider(context,cmpId);
        }
           //聊天界面输入栏菜单

            if (AppFactory.instance().getDataCenter()
                    .getKvProvider(confChatInputMenuKvDataProvider.getProviderName()) == null) {
                AppFactory.instance().getDataCenter().addKvDataProvider(confChatInputMenuKvDataProvider);
            }
            //标题栏添加按钮
            if (AppFactory.instance().getDataCenter()
                    .getKvProvider(confTitleMenuKvDataProvider.getProviderName()) == null) {
                AppFactory.instance().getDataCenter().addKvDataProvider(confTitleMenuKvDataProvider);
            }

    }
}
