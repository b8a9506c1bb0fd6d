/*
 * Supplies the layouts and view holders for a course download catalog, in which chapter and part
 * rows reuse the study-page holders while resource rows get a download-specific holder.
 * getItemLayoutId and getViewHolderFromType must be given the same ItemType for one row, so that
 * the holder finds its views in the matching layout. Each resource row asks the
 * OnResourceCheckedBridge whether its checkbox is enabled and checked, and reports checkbox
 * changes back through it, so the bridge owns the selection state. Download progress for a row
 * comes from getResDownloadStatus, and a null result hides every download indicator.
 */
package com.nd.hy.android.lesson.core.views.download;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.ResourceStatus;
import com.nd.hy.android.lesson.core.views.common.CatalogListItem;
import com.nd.hy.android.lesson.core.views.common.ItemType;
import com.nd.hy.android.lesson.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.lesson.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.lesson.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.lesson.core.views.widget.CircleProgressBar;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;

import java.io.Serializable;

/**
 * 课程下载页面通用处理
 */
public class SimpleCourseDownloadPolicy implements Serializable {

    /**
     * Transient, so it is not written when the policy is serialized. After deserialization it is
     * null until setOnResourceCheckedBridge is called again, and binding a downloadable row or
     * toggling a checkbox reads it.
     */
    transient OnResourceCheckedBridge mOnResourceCheckedBridge;

    public void setOnResourceCheckedBridge(OnResourceCheckedBridge onResourceCheckedBridge) {
        mOnResourceCheckedBridge = onResourceCheckedBridge;
    }

    /**
     * Any ItemType other than the three handled ones throws IllegalArgumentException, and
     * getViewHolderFromType below does the same.
     */
    public int getItemLayoutId(ItemType itemType) {
        switch (itemType) {
            case CHAPTER:
                return R.layout.ele_lesson_list_item_study_chapter;
            case PART:
                return R.layout.ele_lesson_list_item_study_part;
            case RESOURCE:
                return R.layout.ele_lesson_list_item_study_dl_res;
            default:
                throw new IllegalArgumentException("error type");
        }
    }

    public BaseStudyViewHolder getViewHolderFromType(View view, ItemType type) {
        switch (type) {

            case CHAPTER:
                return new SimpleCourseStudyPolicy.ChapterViewHolder(view);
            case PART:
                return new SimpleCourseStudyPolicy.PartViewHolder(view);
            case RESOURCE:
                return new ResourceViewHolder(view);
            default:
                throw new IllegalArgumentException("error type");
        }
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its enclosing policy and reads
     * that policy's bridge. onBindView caches the child views once, then onPopulateView refreshes
     * them for each item the recycled row shows.
     */
    public class ResourceViewHolder extends BaseStudyViewHolder<PlatformResource> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        ImageView mIvResLock;
        TextView mTvResTitle;
        TextView mTvResTypeInfo;
        TextView mTvResDlSize;
        CircleProgressBar mCpbProgressBar;

        ImageView mIvStatus;
        ImageView mIvStatusPause;

        CheckBox mCbCheckbox;
        View mRootView;

        public ResourceViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up the children of the resource row layout; the ids must exist in
         * ele_lesson_list_item_study_dl_res, or the fields stay null and onPopulateView fails.
         */
        @Override
        public void onBindView(View rootView) {
            mRootView = rootView;
            mCbCheckbox = (CheckBox) rootView.findViewById(R.id.cb_checkbox);
            mIvResLock = (ImageView) rootView.findViewById(R.id.iv_lock);
            mTvResTitle = (TextView) rootView.findViewById(R.id.tv_res_title);
            mTvResTypeInfo = (TextView) rootView.findViewById(R.id.tv_res_type_info);
            mTvResDlSize = (TextView) rootView.findViewById(R.id.tv_res_dl_size);
            mCpbProgressBar = (CircleProgressBar) rootView.findViewById(R.id.cpb_progressBar);
            mIvStatus = (ImageView) rootView.findViewById(R.id.iv_status);
            mIvStatusPause = (ImageView) rootView.findViewById(R.id.iv_status_pause);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> catalogListItem) {
            // The item is stored as the row's tag so that onCheckedChanged can find which resource
            // the checkbox belongs to.
            mRootView.setTag(catalogListItem);
            mTvResTitle.setText(catalogListItem.getTitle());
            if (catalogListItem.getData().getType() == null) {
                // 资源类型不对，不应该发现这种资源
                Log.w("DownloadPolicy", "ResourceType is null");
                // INVISIBLE rather than GONE keeps the checkbox's space, so titles stay aligned
                // with rows that do show one.
                mCbCheckbox.setVisibility(View.INVISIBLE);
                hideDownloadInfo();
            } else {
                ResourceType resourceType = catalogListItem.getData().getType();
                int type = R.drawable.ele_lesson_ic_res_type_levels;

                // getLayoutDirection exists only from API 17, hence the version check before
                // reading it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && AppContextUtil.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {

                    // 类型图标放在右侧
                    mTvResTypeInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, type, 0);
                    // Index 2 of getCompoundDrawables is the right-hand drawable; its level is set
                    // to the type's level so that the one levels drawable shows the image for this
                    // resource type.
                    mTvResTypeInfo.getCompoundDrawables()[2].setLevel(catalogListItem.getData().getType().getResLevel());
                } else {
                    // 类型图标放在左侧
                    mTvResTypeInfo.setCompoundDrawablesWithIntrinsicBounds(type, 0, 0, 0);
                    mTvResTypeInfo.getCompoundDrawables()[0].setLevel(catalogListItem.getData().getType().getResLevel());
                }

                // Only these seven types can be selected for download; every other type gets no
                // checkbox, no lock icon and no download info.
                if (resourceType == ResourceType.LESSON_DOCUMENT
                        || resourceType == ResourceType.LESSON_VIDEO
                        || resourceType == ResourceType.LESSON_VR
                        || resourceType == ResourceType.LESSON_NDR_DOCUMENT
                        || resourceType == ResourceType.LESSON_NDR_VIDEO
                        || resourceType == ResourceType.LESSON_NDR_VR
                        || resourceType == ResourceType.LESSON_PANORAMA) {

                    boolean isShowCheckBox = getCheckBoxEnabled(catalogListItem.getData());

                    if (isShowCheckBox) {

                        mIvResLock.setVisibility(View.GONE);

                        // The tag was just set from catalogListItem, so this reads the same item.
                        // The listener is detached before setChecked so that restoring a recycled
                        // row's state does not report a change to the bridge.
                        CatalogListItem<PlatformResource> tagData = (CatalogListItem<PlatformResource>) mRootView.getTag();
                        if (tagData != null) {
                            mCbCheckbox.setOnCheckedChangeListener(null);
                            mCbCheckbox.setChecked(mOnResourceCheckedBridge.isResourceChecked(tagData.getData()));
                            mCbCheckbox.setOnCheckedChangeListener(this);

                            mCbCheckbox.setVisibility(View.VISIBLE);
                        } else {
                            mCbCheckbox.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mCbCheckbox.setVisibility(View.INVISIBLE);
                        // A resource that cannot be selected shows the lock icon only when its
                        // status is LOCK; otherwise the row is simply not selectable.
                        if (catalogListItem.getData().getStatus() != null && catalogListItem.getData().getStatus() == ResourceStatus.LOCK) {
                            mIvResLock.setVisibility(View.VISIBLE);
                        } else {
                            mIvResLock.setVisibility(View.GONE);
                        }
                    }

                    ResDownloadStatus downloadStatus = null;
                    // Locked resources never query download status, so they always fall through to
                    // hideDownloadInfo.
                    if (catalogListItem.getData().getStatus() == null || catalogListItem.getData().getStatus() != ResourceStatus.LOCK) {
                        downloadStatus = getResDownloadStatus(catalogListItem.getData().getType(), catalogListItem.getData().getUuid());
                    }

                    if (downloadStatus == null) {
                        hideDownloadInfo();
                    } else {
                        if (downloadStatus.getFileSize() > 0) {
                            // Progress is a percentage of the file size: a 2048-byte file at
                            // progress 50 shows "1.00K / 2.00K".
                            mTvResDlSize.setText(formatSize2Str((downloadStatus.getFileSize() * downloadStatus.getProgress()) / 100F) + " / " + formatSize2Str(downloadStatus.getFileSize()));
                            mTvResDlSize.setVisibility(View.VISIBLE);
                        } else {
                            mTvResDlSize.setVisibility(View.GONE);
                        }

                        // Paused, preparing, downloading and completed states all show the
                        // progress ring; the pause overlay is added only when paused.
                        if (downloadStatus.getStatus().isPause() || downloadStatus.getStatus().isPreparing() || downloadStatus.getStatus().isDownloading() || downloadStatus.getStatus().isCompleted()) {
                            mCpbProgressBar.setVisibility(View.VISIBLE);
                            mIvStatusPause.setVisibility(downloadStatus.getStatus().isPause() ? View.VISIBLE : View.GONE);
                            mIvStatus.setVisibility(View.GONE);
                            mCpbProgressBar.setProgress(downloadStatus.getProgress());
                        } else {
                            mCpbProgressBar.setVisibility(View.GONE);
                            mIvStatusPause.setVisibility(View.GONE);
                            // Waiting and error states swap the ring for a single status icon; any
                            // other state shows no icon.
                            if (downloadStatus.getStatus().isWaiting()) {
                                mIvStatus.setVisibility(View.VISIBLE);
                                mIvStatus.setBackgroundResource(R.drawable.ele_lesson_ic_dl_page_res_waiting);
                            } else if (downloadStatus.getStatus().isError()) {
                                mIvStatus.setVisibility(View.VISIBLE);
                                mIvStatus.setBackgroundResource(R.drawable.ele_lesson_ic_dl_page_res_wrong);
                            } else {
                                mIvStatus.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    mIvResLock.setVisibility(View.GONE);
                    mCbCheckbox.setVisibility(View.INVISIBLE);
                    hideDownloadInfo();
                }
            }

            // Runs for every row, including those with a null type, for which formatLength yields
            // an empty string; the type icon set above stays in place.
            mTvResTypeInfo.setText(formatLength(catalogListItem.getData()));

            mRootView.setOnClickListener(this);

            // In right-to-left layouts the title is aligned to its text end so that it sits on the
            // right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && AppContextUtil.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                mTvResTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            }
        }

        boolean getCheckBoxEnabled(PlatformResource platformResource) {
            return mOnResourceCheckedBridge.isCheckBoxEnabled(platformResource);
        }

        /**
         * Hides the ring, pause overlay, status icon and size text together; otherwise visibility
         * set in an earlier bind of the recycled row would linger.
         */
        void hideDownloadInfo() {
            mCpbProgressBar.setVisibility(View.GONE);
            mIvStatusPause.setVisibility(View.GONE);
            mIvStatus.setVisibility(View.GONE);
            mTvResDlSize.setVisibility(View.GONE);
        }

        /**
         * Consulted for every unlocked downloadable row; returning null here sends onPopulateView
         * to hideDownloadInfo.
         */
        ResDownloadStatus getResDownloadStatus(ResourceType type, String id) {
            return null;
        }

        /**
         * Forwards the toggle with the resource taken from the row tag, so the bridge keeps the
         * checked set that isResourceChecked later reads back.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CatalogListItem<PlatformResource> tagData = (CatalogListItem<PlatformResource>) mRootView.getTag();
            mOnResourceCheckedBridge.onCheckedChanged(tagData.getData(), isChecked);
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Duration is read differently per type: as seconds for video, converted to milliseconds
         * for TimeUtils; as a page count for documents; and as a question count for assessments.
         * The last two are inserted into a localized format string, and any other type gives an
         * empty string.
         */
        String formatLength(PlatformResource resource) {
            String length = "";
            if (resource.getType() == null) {
                return length;
            }
            switch (resource.getType()) {
                case LESSON_VIDEO:
                    length = TimeUtils.millisToString(resource.getDuration() * 1000L ,false);
                    break;
                case LESSON_DOCUMENT:
                    length = String.format(AppContextUtil.getString(R.string.ele_lesson_doc_page), resource.getDuration());
                    break;
                case LESSON_ASSESSMENT:
                    length = String.format(AppContextUtil.getString(R.string.ele_lesson_exercise_question), resource.getDuration());
                    break;
                default:
                    length = "";
                    break;
            }

            return length;
        }

        /**
         * Picks the largest binary unit the value reaches and prints two decimals, so 1536 becomes
         * "1.50K" and 3145728 becomes "3.00M". iGB is computed as int times long, so it stays a
         * long without overflow. The last branch is reached only when no comparison holds, such as
         * for NaN.
         */
        public String formatSize2Str(double size) {
            int iKB = 1024;
            long iMB = iKB * iKB;
            long iGB = iKB * iMB;
            if (size < iKB) {
                return String.format("%.2fB", size);
            } else if (size >= iKB && size < iMB) {
                return String.format("%.2fK", size / iKB);
            } else if (size >= iMB && size < iGB) {
                return String.format("%.2fM", size / iMB);
            } else if (size >= iGB) {
                return String.format("%.2fG", size / iGB);
            } else {
                return String.format("%.2fbytes", size);
            }
        }
    }

    // 回调接口
    public interface OnResourceCheckedBridge {
        /**
         * isCheckBoxEnabled decides whether a downloadable row is selectable, isResourceChecked
         * restores its checked state on each bind, and onCheckedChanged receives every user
         * toggle.
         */
        boolean isCheckBoxEnabled(PlatformResource resource);
        boolean isResourceChecked(PlatformResource resource);
        void onCheckedChanged(PlatformResource resource, boolean isChecked);
    }
}
