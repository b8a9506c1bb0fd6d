package com.nd.hy.android.lesson.core.views.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.views.content.BaseStudyViewHolder;

/**
 * How the study page's catalogue shows its rows and which resources it opens itself.
 */
public interface ICourseStudyPolicy {
    int getItemLayoutId(ItemType itemType);

    /**
     * The holder must match the layout that getItemLayoutId returns for the same type.
     */
    BaseStudyViewHolder getViewHolderFromType(View rootView, ItemType itemType);

    boolean isSwipeRefreshEnabled();

    boolean isSupportOpenResource(PlatformResource resource);

    /**
     * Returns true only when the resource was opened.
     */
    boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource);

    boolean hasListHeader();

    void setFragmentManager(FragmentManager fragmentManager);

    void setCatalogVisibleFlag(int catalogVisibleFlag);
}
