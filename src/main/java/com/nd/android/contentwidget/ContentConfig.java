/*
 * Holds a widget setup: a component id, a page id and a map from content type keys to IContentView
 * classes that ContentWidgetManager looks up and instantiates. Every field stays null until set.
 */
package com.nd.android.contentwidget;

import android.support.v4.util.ArrayMap;

import com.nd.android.contentwidget.interfacer.IContentView;
import com.nd.sdp.imapp.fix.Hack;

public class ContentConfig {
    private String mComponentId;
    private String mPageId;
    /**
     * Keyed by content type; ContentWidgetManager creates it when it is null.
     */
    private ArrayMap<String, Class<? extends IContentView>> mContentViewMap;

    public ContentConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponentId() {
        return mComponentId;
    }

    public void setComponentId(String componentId) {
        mComponentId = componentId;
    }

    public String getPageId() {
        return mPageId;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    public ArrayMap<String, Class<? extends IContentView>> getContentViewMap() {
        return mContentViewMap;
    }

    public void setContentViewMap(ArrayMap<String, Class<? extends IContentView>> contentViewMap) {
        mContentViewMap = contentViewMap;
    }
}
