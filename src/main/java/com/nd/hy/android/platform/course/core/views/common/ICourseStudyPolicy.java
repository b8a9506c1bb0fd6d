package com.nd.hy.android.platform.course.core.views.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;

/**
 * How the study page's catalogue shows its rows and which resources it opens itself.
 */
public interface ICourseStudyPolicy {
    /**
     * Must agree with getViewHolderFromType: the holder looks its views up in this layout.
     */
    int getItemLayoutId(ItemType itemType);

    BaseStudyViewHolder getViewHolderFromType(View rootView, ItemType itemType);

    boolean isSwipeRefreshEnabled();

    /**
     * True: the page plays it; false: it goes to openUnsupportedResource.
     */
    boolean isSupportOpenResource(PlatformResource resource);

    /** Opens a resource that the page doesn't play; false when nothing opened it. */
    boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource);

    boolean hasListHeader();

    void setFragmentManager(FragmentManager fragmentManager);

    void setCatalogVisibleFlag(int catalogVisibleFlag);
}
