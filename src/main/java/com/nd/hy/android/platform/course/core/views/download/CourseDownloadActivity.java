package com.nd.hy.android.platform.course.core.views.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The downloads of one course: its catalogue (the levels that the visible flag shows) with a box
 * on each resource that the policy offers and that has no download yet; "download" starts the
 * checked ones.
 */
public class CourseDownloadActivity extends BaseToolbarActivity implements View.OnClickListener {

    static final String EXTRA_COURSE_INFO = "courseInfo";
    static final String EXTRA_CATALOG = "platformCatalog";
    static final String EXTRA_POLICY = "courseDownloadPolicy";
    static final String EXTRA_CATALOG_VISIBLE_FLAG = "catalogVisibleFlag";

    @Restore(EXTRA_COURSE_INFO)
    PlatformCourseInfo mCourseInfo;
    @Restore(EXTRA_CATALOG)
    PlatformCatalog mCatalog;
    @Restore(EXTRA_POLICY)
    SimpleCourseDownloadPolicy mPolicy;
    @Restore(EXTRA_CATALOG_VISIBLE_FLAG)
    int mCatalogVisibleFlag = StudyContentFragment.VISIBLE_ALL;

    private final Map<String, PlatformResource> mChecked = new LinkedHashMap<>();
    private final List<Object> mRows = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private Button mBtnDownload;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_lesson_activity_course_download;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (mPolicy == null) {
            mPolicy = new SimpleCourseDownloadPolicy();
        }
        TextView title = findViewFromId(R.id.tv_download_title);
        title.setText(mCourseInfo == null ? "" : mCourseInfo.getTitle());
        mBtnDownload = findViewFromId(R.id.btn_download);
        mBtnDownload.setOnClickListener(this);
        addRows(mCatalog, 0);
        RecyclerView list = findViewFromId(R.id.rv_download_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return mRows.get(position) instanceof PlatformResource ? 1 : 0;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                int layout = viewType == 1 ? R.layout.ele_cs_list_item_download_res : R.layout.ele_lesson_list_item_study_chapter;
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Object row = mRows.get(position);
                if (row instanceof PlatformResource) {
                    bindResource((CompoundButton) holder.itemView.findViewById(R.id.cb_download_res), (PlatformResource) row);
                } else {
                    ((TextView) holder.itemView.findViewById(R.id.tv_chapter_title)).setText(((PlatformCatalog) row).getTitle());
                }
            }

            @Override
            public int getItemCount() {
                return mRows.size();
            }
        };
        list.setAdapter(mAdapter);
        refreshButton();
    }

    private void addRows(PlatformCatalog catalog, int level) {
        if (catalog == null) {
            return;
        }
        int flag = level == 1 ? StudyContentFragment.VISIBLE_CHAPTER : StudyContentFragment.VISIBLE_PART;
        if (level > 0 && (mCatalogVisibleFlag & flag) == flag) {
            mRows.add(catalog);
        }
        if (catalog.getResources() != null) {
            mRows.addAll(catalog.getResources());
        }
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                addRows(child, level + 1);
            }
        }
    }

    private void bindResource(CompoundButton box, final PlatformResource resource) {
        box.setOnCheckedChangeListener(null);
        box.setText(resource.getTitle());
        box.setEnabled(mPolicy.isDownloadable(resource)
                && DownloadHelper.getDownloadTask(resource.getType(), resource.getUuid()) == null);
        box.setChecked(mChecked.containsKey(resource.getUuid()));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mChecked.put(resource.getUuid(), resource);
                } else {
                    mChecked.remove(resource.getUuid());
                }
                refreshButton();
            }
        });
    }

    @Override
    public void onClick(View v) {
        for (PlatformResource resource : mChecked.values()) {
            DownloadHelper.download(mCourseInfo, resource, null);
        }
        mChecked.clear();
        mAdapter.notifyDataSetChanged();
        refreshButton();
    }

    private void refreshButton() {
        mBtnDownload.setEnabled(!mChecked.isEmpty());
        mBtnDownload.setText(getString(R.string.ele_lesson_download_count, mChecked.size()));
    }

    /** Starts the download page of a course. */
    public static class Builder {
        private final Context mContext;
        private final Intent mIntent;

        public Builder(Context context, PlatformCourseInfo courseInfo, PlatformCatalog catalog) {
            mContext = context;
            mIntent = new Intent(context, CourseDownloadActivity.class);
            mIntent.putExtra(EXTRA_COURSE_INFO, courseInfo);
            mIntent.putExtra(EXTRA_CATALOG, catalog);
        }

        public Builder setClazz(Class<? extends CourseDownloadActivity> clazz) {
            mIntent.setClass(mContext, clazz);
            return this;
        }

        public Builder setCourseDownloadPolicy(SimpleCourseDownloadPolicy policy) {
            mIntent.putExtra(EXTRA_POLICY, policy);
            return this;
        }

        public Builder setCatalogVisibleFlag(int flag) {
            mIntent.putExtra(EXTRA_CATALOG_VISIBLE_FLAG, flag);
            return this;
        }

        public void start() {
            mContext.startActivity(mIntent);
        }
    }
}
