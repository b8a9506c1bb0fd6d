package com.nd.hy.android.lesson.core.views.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.ResourceStatus;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.views.base.BaseCourseActivity;
import com.nd.hy.android.lesson.core.views.common.CatalogListItem;
import com.nd.hy.android.lesson.core.views.content.BaseStudyViewHolder;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The downloads of one course: its catalogue with a box on each resource that can be downloaded
 * and is not yet; "download" starts the checked ones. The platform's download page is this page
 * over its own catalogue rows and downloads.
 */
public class CourseDownloadActivity extends BaseCourseActivity
        implements SimpleCourseDownloadPolicy.OnResourceCheckedBridge, View.OnClickListener {

    protected static final String EXTRA_COURSE_INFO = "courseInfo";
    protected static final String EXTRA_CATALOG = "platformCatalog";
    protected static final String EXTRA_POLICY = "courseDownloadPolicy";
    protected static final String EXTRA_CATALOG_VISIBLE_FLAG = "catalogVisibleFlag";

    @Restore(EXTRA_COURSE_INFO)
    PlatformCourseInfo mCourseInfo;
    @Restore(EXTRA_CATALOG)
    PlatformChapterTree mCatalog;
    /**
     * Null when the Builder set no policy; createAdapter then creates the default one.
     */
    @Restore(EXTRA_POLICY)
    SimpleCourseDownloadPolicy mPolicy;

    private final Map<String, Object> mChecked = new LinkedHashMap<>();
    private List<CatalogListItem<PlatformResource>> mItems;
    private RecyclerView.Adapter<?> mAdapter;
    private Button mBtnDownload;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_lesson_activity_course_download;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        TextView title = findViewFromId(R.id.tv_download_title);
        // A missing course info shows an empty title.
        title.setText(mCourseInfo == null ? "" : mCourseInfo.getTitle());
        mBtnDownload = findViewFromId(R.id.btn_download);
        mBtnDownload.setOnClickListener(this);
        RecyclerView list = findViewFromId(R.id.rv_download_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = createAdapter();
        list.setAdapter(mAdapter);
        // At creation nothing is checked, so the button starts disabled with a count of 0.
        refreshButton();
    }

    /** The list of the catalogue's rows, as the download policy lays them out. */
    protected RecyclerView.Adapter<?> createAdapter() {
        if (mPolicy == null) {
            mPolicy = new SimpleCourseDownloadPolicy();
        }
        // The bridge is set after the policy may have come from extras or saved state, so rows
        // always call back into this page.
        mPolicy.setOnResourceCheckedBridge(this);
        // A missing catalogue gives an empty list, because getItemCount returns 0 for null.
        mItems = mCatalog == null ? null : mCatalog.getCatalogListItems();
        return new RecyclerView.Adapter<BaseStudyViewHolder<PlatformResource>>() {
            @Override
            public int getItemViewType(int position) {
                return mItems.get(position).getItemType().ordinal();
            }

            @Override
            @SuppressWarnings("unchecked")
            public BaseStudyViewHolder<PlatformResource> onCreateViewHolder(ViewGroup parent, int viewType) {
                // Maps viewType back to its ItemType through the first row of that type.
                // RecyclerView only asks for types that getItemViewType returned, so a match
                // exists.
                CatalogListItem<PlatformResource> sample = null;
                for (CatalogListItem<PlatformResource> item : mItems) {
                    if (item.getItemType().ordinal() == viewType) {
                        sample = item;
                        break;
                    }
                }
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(mPolicy.getItemLayoutId(sample.getItemType()), parent, false);
                return mPolicy.getViewHolderFromType(view, sample.getItemType());
            }

            @Override
            public void onBindViewHolder(BaseStudyViewHolder<PlatformResource> holder, int position) {
                holder.onPopulateView(position, mItems.get(position));
            }

            @Override
            public int getItemCount() {
                return mItems == null ? 0 : mItems.size();
            }
        };
    }

    /** A resource that is not locked and has no download yet. */
    @Override
    public boolean isCheckBoxEnabled(PlatformResource resource) {
        // Any existing task for the type and uuid, in any state, keeps the box disabled.
        return resource.getStatus() != ResourceStatus.LOCK
                && DownloadHelper.getDownloadTask(resource.getType().toString(), resource.getUuid()) == null;
    }

    @Override
    public boolean isResourceChecked(PlatformResource resource) {
        return isChecked(resource.getUuid());
    }

    @Override
    public void onCheckedChanged(PlatformResource resource, boolean isChecked) {
        check(resource.getUuid(), resource, isChecked);
    }

    /**
     * Resources with a null uuid share one entry.
     */
    protected boolean isChecked(String uuid) {
        return mChecked.containsKey(uuid);
    }

    /** Checks or unchecks the resource (by its uuid) and counts the checked ones on the button. */
    protected void check(String uuid, Object resource, boolean isChecked) {
        if (isChecked) {
            mChecked.put(uuid, resource);
        } else {
            mChecked.remove(uuid);
        }
        refreshButton();
    }

    @Override
    public void onClick(View v) {
        // Downloads start in check order. Then every row is redrawn so each box re-reads its
        // enabled and checked state.
        for (Object resource : mChecked.values()) {
            download(resource);
        }
        mChecked.clear();
        mAdapter.notifyDataSetChanged();
        refreshButton();
    }

    /** Starts the download of a checked resource. */
    protected void download(Object resource) {
        // Casts to PlatformResource. A subclass that stores other objects through check() must
        // override this method.
        DownloadHelper.download(mCourseInfo, ResTransformUtil.mapToResourceVo((PlatformResource) resource), null);
    }

    private void refreshButton() {
        mBtnDownload.setEnabled(!mChecked.isEmpty());
        // The format gets the number checked, e.g. three checked boxes pass 3.
        mBtnDownload.setText(getString(R.string.ele_lesson_download_count, mChecked.size()));
    }

    /** Starts the download page of a course. */
    public static class Builder {
        private final Context mContext;
        private final Intent mIntent;

        public Builder(Context context, PlatformCourseInfo courseInfo, PlatformChapterTree catalog) {
            // The cast selects the protected constructor, which takes the catalogue as a plain
            // Serializable.
            this(context, courseInfo, (Serializable) catalog);
        }

        /** Also the platform's download page's, whose catalogue is its own. */
        protected Builder(Context context, PlatformCourseInfo courseInfo, Serializable catalog) {
            mContext = context;
            mIntent = new Intent(context, CourseDownloadActivity.class);
            mIntent.putExtra(EXTRA_COURSE_INFO, courseInfo);
            mIntent.putExtra(EXTRA_CATALOG, catalog);
        }

        public Builder setClazz(Class<? extends CourseDownloadActivity> clazz) {
            // setClass keeps the extras already put, so the subclass page receives the same keys.
            mIntent.setClass(mContext, clazz);
            return this;
        }

        public Builder setCourseDownloadPolicy(SimpleCourseDownloadPolicy policy) {
            return putPolicy(policy);
        }

        protected Builder putPolicy(Serializable policy) {
            mIntent.putExtra(EXTRA_POLICY, policy);
            return this;
        }

        public Builder setCatalogVisibleFlag(int flag) {
            mIntent.putExtra(EXTRA_CATALOG_VISIBLE_FLAG, flag);
            return this;
        }

        public void start() {
            // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
            mContext.startActivity(mIntent);
        }
    }
}
