package com.nd.android.sdp.im_plugin.chat_activity_skin.remote;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ChatBackgroundConfigManager;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinList;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Asks the chat background service (the IM service's CHAT_BACKGROUND_URL) for the skins to show,
 * telling it which kinds of background the user has turned on.
 */
public final class SkinRequest {

    private static final String IM_SERVICE_ID = "com.nd.social.im";
    private static final String KEY_CHAT_BACKGROUND_URL = "CHAT_BACKGROUND_URL";

    private SkinRequest() {
    }

    public static SkinList getSkinList(int count) throws ResourceException {
        ChatBackgroundConfig config = ChatBackgroundConfigManager.INSTANCE.getConfig();
        // Each ${name} placeholder is filled by the bindArgument call of the same name below.
        ClientResource client = new ClientResource(getBaseUrl()
                + "/skins?count=${count}&birth=${birth}&holiday=${holiday}&friend=${friend}");
        client.bindArgument("count", String.valueOf(count));
        // The flags are sent as the text "true" or "false".
        client.bindArgument("birth", String.valueOf(config.isBirthSet()));
        client.bindArgument("holiday", String.valueOf(config.isHolidySet()));
        client.bindArgument("friend", String.valueOf(config.isFriendSet()));
        // The response body is mapped onto SkinList. A failed request throws ResourceException.
        return client.get(SkinList.class);
    }

    private static String getBaseUrl() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean service = configManager == null ? null : configManager.getServiceBean(IM_SERVICE_ID);
        // A missing config manager, a missing IM service bean or a missing property each give an
        // empty base url, never null.
        return service == null ? "" : service.getProperty(KEY_CHAT_BACKGROUND_URL, "");
    }
}
