package com.nd.android.contentwidget.interfacer;

import java.util.Map;

/**
 * Stand-in for the content widget SDK's IContentViewItemDefaultClickListener, which is outside
 * code: told before and after a content view handles an item click in its default way.
 */
public interface IContentViewItemDefaultClickListener {

    void OnContentViewItemBeforeClickListener(Map<String, Object> clickData);

    void OnContentViewItemAfterClickListener(Map<String, Object> clickData);
}
