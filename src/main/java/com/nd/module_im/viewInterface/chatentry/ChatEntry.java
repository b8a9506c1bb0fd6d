package com.nd.module_im.viewInterface.chatentry;

import android.app.Activity;
import android.widget.TextView;

/**
 * An entry of the chat list's header (friends, groups, organization, public accounts …): its
 * view id, icon, title and the page it opens. getKey and getTypeCode name it in settings.
 */
public interface ChatEntry {

    /**
     * Puts the entry's title on the given view; isShortName asks for the short form.
     */
    void applyTitle(TextView textView, boolean isShortName);

    int getViewId();

    int getIconRes();

    String getTypeCode();

    String getKey();

    void openEntry(Activity activity);
}
