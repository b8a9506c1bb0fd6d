package com.nd.hy.android.lesson.core.views.common;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.ResourceStatus;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ELessonGoPageUtil;
import com.nd.hy.android.lesson.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.lesson.data.model.ResourceType;

import java.io.Serializable;

/**
 * The study page's catalogue as it shows by default: chapter, part and resource rows (a resource
 * row opens its resource on the page); videos and documents play on the page, exercises and web
 * resources open in their own pages.
 */
public class SimpleCourseStudyPolicy implements ICourseStudyPolicy, Serializable {

    /**
     * Name under which MethodBridge.call reaches the open-resource method; it must match the name
     * that method is registered under.
     */
    static final String OPEN_RESOURCE = "com.nd.hy.android.lesson.fragment.openResourceWithLocation";
    protected static final String WEB_PAGE = "cmp://com.nd.sdp.component.elearning-h5/commonweb?url=";

    /**
     * Transient because the policy travels as a Serializable. After deserialization it is null
     * until setFragmentManager is called again.
     */
    private transient FragmentManager mFragmentManager;
    private int mCatalogVisibleFlag;

    @Override
    public int getItemLayoutId(ItemType itemType) {
        switch (itemType) {
            case CHAPTER:
                return R.layout.ele_lesson_list_item_study_chapter;
            case PART:
                return R.layout.ele_lesson_list_item_study_part;
            // Every type other than CHAPTER and PART, including any new ItemType, gets the
            // resource layout.
            default:
                return R.layout.ele_lesson_list_item_study_res;
        }
    }

    @Override
    public BaseStudyViewHolder getViewHolderFromType(View rootView, ItemType itemType) {
        switch (itemType) {
            case CHAPTER:
                return new ChapterViewHolder(rootView);
            case PART:
                return new PartViewHolder(rootView);
            // Falls to the resource holder the same way as getItemLayoutId, so layout and holder
            // stay paired.
            default:
                return new ResourceViewHolder(rootView);
        }
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource resource) {
        // Only these four video and document types play on the page; a null type returns false.
        ResourceType type = resource.getType();
        return type == ResourceType.LESSON_VIDEO || type == ResourceType.LESSON_NDR_VIDEO
                || type == ResourceType.LESSON_DOCUMENT || type == ResourceType.LESSON_NDR_DOCUMENT;
    }

    /** Exercises open in the exercise component, web resources in the web page; true when opened. */
    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
        ResourceType type = resource.getType();
        // Exercise types are checked first, so they never reach the url check.
        if (type == ResourceType.LESSON_EXERCISE || type == ResourceType.LESSON_NDR_EXERCISE
                || type == ResourceType.LESSON_QUIZ) {
            CmpLaunchUtil.cmpLaunchExercise(activity, courseIdOf(activity), resource.getResourceId(), type);
            return true;
        }
        // Only a String url on a url-type resource opens the web page; any other value, or none,
        // returns false.
        Object url = resource.getExData().get("url");
        if ((type == ResourceType.LESSON_URL || type == ResourceType.LESSON_NDR_URL) && url instanceof String) {
            ELessonGoPageUtil.goPage(activity, WEB_PAGE + Uri.encode((String) url));
            return true;
        }
        return false;
    }

    private static String courseIdOf(FragmentActivity activity) {
        // Null when there is no intent or no courseId extra; it is passed to the exercise launch
        // as is.
        return activity.getIntent() == null ? null : activity.getIntent().getStringExtra("courseId");
    }

    @Override
    public boolean hasListHeader() {
        return false;
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    @Override
    public void setCatalogVisibleFlag(int catalogVisibleFlag) {
        mCatalogVisibleFlag = catalogVisibleFlag;
    }

    public int getCatalogVisibleFlag() {
        return mCatalogVisibleFlag;
    }

    /** A chapter row: its title. */
    public static class ChapterViewHolder extends BaseStudyViewHolder<PlatformResource> {
        /**
         * onBindView fills this from the super constructor. These fields must keep no initializer,
         * or Java would reset them after that call.
         */
        TextView mTvTitle;

        public ChapterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(View rootView) {
            mTvTitle = (TextView) rootView.findViewById(R.id.tv_chapter_title);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {
            mTvTitle.setText(item.getTitle());
        }
    }

    /** A part (section / lesson) row: its title. */
    public static class PartViewHolder extends BaseStudyViewHolder<PlatformResource> {
        TextView mTvTitle;

        public PartViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(View rootView) {
            mTvTitle = (TextView) rootView.findViewById(R.id.tv_part_title);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {
            mTvTitle.setText(item.getTitle());
        }
    }

    /** A resource row: its title and a lock when it is locked; a tap opens it on the page. */
    public static class ResourceViewHolder extends BaseStudyViewHolder<PlatformResource> implements View.OnClickListener {
        TextView mTvTitle;
        ImageView mIvLock;
        PlatformResource mResource;

        public ResourceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(View rootView) {
            mTvTitle = (TextView) rootView.findViewById(R.id.tv_res_title);
            mIvLock = (ImageView) rootView.findViewById(R.id.iv_lock);
            // The listener is set once per holder; a click acts on whatever resource
            // onPopulateView stored last.
            rootView.setOnClickListener(this);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {
            // Replaced on every bind, so clicks follow the recycled row. Null data hides the lock,
            // and clicks then do nothing.
            mResource = item.getData();
            mTvTitle.setText(item.getTitle());
            mIvLock.setVisibility(mResource != null && mResource.getStatus() == ResourceStatus.LOCK ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (mResource != null) {
                // Locked resources are passed on too; the lock only changes the icon. -1L is
                // passed as given.
                MethodBridge.call(OPEN_RESOURCE, mResource, -1L);
            }
        }
    }
}
