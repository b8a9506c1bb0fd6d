package com.nd.android.contentwidget.interfacer;

import java.util.Map;

/**
 * Stand-in for the content widget SDK's IContentViewItemClickListener, which is outside code: an
 * outside handler for an item click in a content view (replaces the view's default handling).
 */
public interface IContentViewItemClickListener {

    void OnContentViewItemClickListener(Map<String, Object> clickData);
}
