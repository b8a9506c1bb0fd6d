package com.nd.sdp.android.ele.study.plan.player;

import android.content.Context;

import com.nd.sdp.android.ele.study.plan.player.constant.EleSppConstants;
import com.nd.sdp.android.ele.study.plan.player.view.EleSppBarTransActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The study plan player (com.nd.sdp.component.ele-resources-activity). Its page "resplay"
 * (activityId=...) loads the learning activity and opens its player: video, document or custom
 * activity.
 */
public class EleSppComponent extends ComponentBase {

    /**
     * The component id doubles as the key of its service settings and as the prefix of the
     * system-property fallback in getHost.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-resources-activity";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name, or a null uri, gets null, so this component opens no page for it.
        if (pageUri == null || !EleSppConstants.RES_PLAY.equals(pageUri.getPageName())) {
            return null;
        }
        PageWrapper page = new PageWrapper(EleSppBarTransActivity.class.getName());
        page.setParam(pageUri.getParam());
        return page;
    }

    /** A server's address (such as "activity_host") from the component's service settings, without a trailing "/". */
    public static String getHost(String key) {
        IConfigBean service = AppFactory.instance().getConfigManager() == null ? null
                : AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        // The system property "<COMPONENT_ID>.<key>" is read only when no service bean exists; a
        // bean without the key gives "".
        String host = service == null ? System.getProperty(COMPONENT_ID + "." + key) : service.getProperty(key, null);
        if (host == null) {
            return "";
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
