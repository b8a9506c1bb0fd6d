package com.nd.hy.android.platform.course.core.views.common;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The study page's catalogue as it shows by default: chapter, part and resource rows (a resource
 * row shows its download and whether it was studied last; a tap opens it). Videos and documents
 * play on the page; a web resource opens in the web page. The lesson's policy lays out the chapter
 * and part rows and answers the list's settings.
 */
public class SimpleCourseStudyPolicy extends com.nd.hy.android.lesson.core.views.common.SimpleCourseStudyPolicy
        implements ICourseStudyPolicy {

    @Override
    public int getItemLayoutId(ItemType itemType) {
        // Chapter and part layouts come from the lesson's policy, matched by enum name; a name
        // missing there makes valueOf throw IllegalArgumentException.
        return itemType == ItemType.RESOURCE ? R.layout.ele_cs_list_item_study_res
                : getItemLayoutId(com.nd.hy.android.lesson.core.views.common.ItemType.valueOf(itemType.name()));
    }

    @Override
    public BaseStudyViewHolder getViewHolderFromType(View rootView, ItemType itemType) {
        // RESOURCE falls to default; the title ids must exist in the lesson's chapter and part
        // layouts.
        switch (itemType) {
            case CHAPTER:
                return new CatalogViewHolder(rootView, R.id.tv_chapter_title);
            case PART:
                return new CatalogViewHolder(rootView, R.id.tv_part_title);
            default:
                return new ResourceViewHolder(rootView);
        }
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource resource) {
        // The resource must not be null; any other type goes to openUnsupportedResource.
        ResourceType type = resource.getType();
        return type == ResourceType.VIDEO || type == ResourceType.NDR_VIDEO
                || type == ResourceType.DOCUMENT || type == ResourceType.NDR_DOCUMENT;
    }

    /** A web resource with its address opens in the web page; true when opened. */
    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
        // getExData() must not be null; a missing or non-text url leaves the resource unopened.
        Object url = resource.getExData().get("url");
        if (resource.getType() == ResourceType.URL && url instanceof String) {
            // Encoded whole so the address travels as one part of the page's own address.
            AppFactory.instance().goPage(activity, WEB_PAGE + Uri.encode((String) url));
            return true;
        }
        return false;
    }

    /** A chapter or part row: its title. */
    static class CatalogViewHolder extends BaseStudyViewHolder<PlatformCatalog> {
        private final int mTitleId;
        TextView mTvTitle;

        CatalogViewHolder(View itemView, int titleId) {
            super(itemView);
            mTitleId = titleId;
        }

        @Override
        public void onBindView(View rootView) {
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformCatalog> item) {
            // Looked up here, not in onBindView: that runs from the super constructor, before
            // mTitleId is set, while it is still 0.
            if (mTvTitle == null) {
                mTvTitle = (TextView) itemView.findViewById(mTitleId);
            }
            mTvTitle.setText(item.getTitle());
        }
    }

    /** A resource row: its title and state; a tap opens it on the page. */
    static class ResourceViewHolder extends BaseStudyViewHolder<PlatformResource> implements View.OnClickListener {
        /**
         * No initializers on these fields: onBindView sets them from the super constructor, and an
         * initializer would then reset them to null.
         */
        TextView mTvTitle;
        TextView mTvStatus;
        PlatformResource mResource;

        ResourceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(View rootView) {
            mTvTitle = (TextView) rootView.findViewById(R.id.tv_res_title);
            mTvStatus = (TextView) rootView.findViewById(R.id.tv_res_status);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {
            mResource = item.getData();
            mTvTitle.setText(item.getTitle());
            mTvStatus.setText(statusText(item));
        }

        private String statusText(CatalogListItem<PlatformResource> item) {
            // The last-studied mark wins over the download state.
            if (item.isRecord()) {
                return itemView.getContext().getString(R.string.ele_cs_res_studied_last);
            }
            ResDownloadStatus status = ResourceStatusProvider.INSTANCE.getDownloadStatus(mResource.getType(), mResource.getUuid());
            // No known download shows an empty status.
            if (status == null || status.getStatus() == null) {
                return "";
            }
            if (status.getStatus().isCompleted()) {
                return itemView.getContext().getString(R.string.ele_cs_res_downloaded);
            }
            return itemView.getContext().getString(R.string.ele_cs_res_downloading, status.getProgress());
        }

        @Override
        public void onClick(View v) {
            // Null until the row has been populated once.
            if (mResource != null) {
                // Receivers listen on this event name; renaming it breaks them.
                EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", mResource);
            }
        }
    }
}
