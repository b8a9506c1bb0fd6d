package com.nd.sdp.live;

import android.content.Context;

import com.nd.sdp.live.impl.list.SmartLiveMainActivity;
import com.nd.sdp.live.impl.play.LivePlayActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The live component, com.nd.sdp.component.videolive. Pages: "main" (the live part: banners and a
 * tab of broadcasts a category), "live" (a live room, bid=...) and "replay" (a replay's segments,
 * replay_id=...).
 */
public class SmartLiveComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.component.videolive";
    public static final String PAGE_MAIN = "main";
    public static final String PAGE_LIVE = "live";
    public static final String PAGE_REPLAY = "replay";

    public static String pageUrl(String page) {
        return "cmp://" + COMPONENT_ID + "/" + page;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null || pageUri.getPageName() == null) {
            return null;
        }
        Class<?> cls;
        switch (pageUri.getPageName()) {
            case PAGE_MAIN:
                cls = SmartLiveMainActivity.class;
                break;
            case PAGE_LIVE:
            case PAGE_REPLAY:
                cls = LivePlayActivity.class;
                break;
            default:
                return null;
        }
        PageWrapper page = new PageWrapper(cls.getName());
        page.setParam(pageUri.getParam());
        page.setParam(LivePlayActivity.KEY_PAGE, pageUri.getPageName());
        return page;
    }
}
