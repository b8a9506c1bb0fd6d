package com.nd.hy.android.platform.course.core.views.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads of one course: its catalogue (the levels that the visible flag shows) with a box
 * on each resource that the policy offers and that has no download yet; "download" starts the
 * checked ones. The lesson's download page holds the page, the checked resources and the button.
 */
public class CourseDownloadActivity extends com.nd.hy.android.lesson.core.views.download.CourseDownloadActivity {

    @Restore(EXTRA_COURSE_INFO)
    PlatformCourseInfo mCourseInfo;
    @Restore(EXTRA_CATALOG)
    PlatformCatalog mCatalog;
    @Restore(EXTRA_POLICY)
    SimpleCourseDownloadPolicy mPolicy;
    @Restore(EXTRA_CATALOG_VISIBLE_FLAG)
    int mCatalogVisibleFlag = StudyContentFragment.VISIBLE_ALL;

    /**
     * Rows in catalogue order. PlatformCatalog rows are headers and PlatformResource rows are
     * check boxes; nothing else goes in.
     */
    private final List<Object> mRows = new ArrayList<>();

    /** The catalogue's rows (the levels that the visible flag shows) and a box on each resource. */
    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // A page started without a policy uses the simple one, so bindResource never meets a null
        // policy.
        if (mPolicy == null) {
            mPolicy = new SimpleCourseDownloadPolicy();
        }
        // The root catalogue is level 0 and never gets a header row. Only its resources and
        // children are listed.
        addRows(mCatalog, 0);
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // 1 is a resource row and 0 a header; onCreateViewHolder picks the layout by these
                // values.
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
    }

    /**
     * Depth first: a level's header, then its own resources, then its children. Level 1 is a
     * chapter and deeper levels are parts. Resources are listed whatever the flag says. With only
     * VISIBLE_CHAPTER set, a part's resources follow their chapter with no part header.
     */
    private void addRows(PlatformCatalog catalog, int level) {
        if (catalog == null) {
            return;
        }
        // Every level from 2 down tests the part bit.
        int flag = level == 1 ? StudyContentFragment.VISIBLE_CHAPTER : StudyContentFragment.VISIBLE_PART;
        // All bits of flag must be set in mCatalogVisibleFlag, not just one of them.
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
        // Unhooked before setChecked, so restoring a recycled row's state does not call check()
        // for this resource.
        box.setOnCheckedChangeListener(null);
        box.setText(resource.getTitle());
        // The box is off when the policy refuses the resource or a download task already exists
        // for its type and uuid.
        box.setEnabled(mPolicy.isDownloadable(resource)
                && DownloadHelper.getDownloadTask(resource.getType(), resource.getUuid()) == null);
        // The checked state comes from the parent's record under the uuid, so it survives row
        // recycling.
        box.setChecked(isChecked(resource.getUuid()));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                check(resource.getUuid(), resource, isChecked);
            }
        });
    }

    @Override
    protected void download(Object resource) {
        DownloadHelper.download(mCourseInfo, (PlatformResource) resource, null);
    }

    /** Starts the download page of a course. */
    public static class Builder extends com.nd.hy.android.lesson.core.views.download.CourseDownloadActivity.Builder {

        public Builder(Context context, PlatformCourseInfo courseInfo, PlatformCatalog catalog) {
            super(context, courseInfo, catalog);
            // Set after the parent's constructor, so the page started is this one, not the lesson
            // one.
            setClazz(CourseDownloadActivity.class);
        }

        /**
         * These overrides only narrow the return type, so chained calls keep this Builder's
         * methods.
         */
        @Override
        public Builder setClazz(Class<? extends com.nd.hy.android.lesson.core.views.download.CourseDownloadActivity> clazz) {
            super.setClazz(clazz);
            return this;
        }

        public Builder setCourseDownloadPolicy(SimpleCourseDownloadPolicy policy) {
            putPolicy(policy);
            return this;
        }

        @Override
        public Builder setCatalogVisibleFlag(int flag) {
            super.setCatalogVisibleFlag(flag);
            return this;
        }
    }
}
