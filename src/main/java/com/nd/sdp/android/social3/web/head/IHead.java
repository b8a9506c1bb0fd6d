/*
 * Contract for a screen that hosts an H5 page, letting HeadManager reach its toolbar, its
 * event-blocking layout, its loading indicator and its back handling.
 */
package com.nd.sdp.android.social3.web.head;

import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.nd.sdp.android.social3.web.view.InterFrameLayout;

public interface IHead {
    @Nullable
    Toolbar getHeadToolbar();

    @Nullable
    InterFrameLayout getInterFrameLayout();


    void setH5HandleBack(String onBackEventName, boolean enableHandleBack);

    void showLoading(boolean show);
}
