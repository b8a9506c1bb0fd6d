/*
 * Lists emoticon packages in a RecyclerView, each row showing a cover, name, intro, GIF tag and a
 * multi-state download button. Packages are kept unique by package id through a set that stays in
 * step with the list. Download broadcasts come in through onDownloadEvent, which reads the package
 * id from a JSON string in the Bundle, refreshes that package's row and announces the new status
 * to accessibility services. Tapping a row's state view opens the payment screen for payable
 * packages that do not require VIP. Otherwise it opens the download dialog, asks for storage
 * permission and starts the download. Once setRecyclerView has been called, status updates rebind
 * visible rows in place instead of calling notifyItemChanged.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.collect.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.ui.activity.EmotionPaymentActivity;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;
import com.nd.module_emotionmall.ui.widget.RoundCornerProgressBar.RoundCornerProgressBar;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_emotionmall.util.CommonUtils2;
import com.nd.module_emotionmall.util.ImageLoader2;
import com.nd.module_emotionmall.util.JsonUtils2;
import com.nd.module_emotionmall.util.PackageChecks;
import com.nd.module_emotionmall.util.PermissionUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmotionMallMainListAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; addPackages and setPackages add a package only when its id is not
     * already in packageIds.
     */
    private final List<Package> packages;
    /**
     * Ids of the packages already in the list, so the duplicate check during add and set is a set
     * lookup.
     */
    private final Set<String> packageIds;
    private final Context context;
    /**
     * Optional; while it is null, every status update falls back to notifyItemChanged.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener2 itemClickListener;
    /**
     * Passed to buildDownloadRecord so the download state is looked up for this user.
     */
    private long userId = 0L;

    public EmotionMallMainListAdapter(Context context, long userId) {
        this.context = context;
        this.userId = userId;
        this.packages = new ArrayList();
        this.packageIds = new HashSet<>();
        // Boolean.FALSE unboxes to false, so this block never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Ignores the event unless params is a Bundle whose "addition_info" JSON has a non-empty
     * "emotion_pkg_id". Each known action string maps to a talkback message, and any other action
     * is dropped. The action strings must match the sender's spelling exactly, including
     * "COMPELETE".
     */
    public void onDownloadEvent(String action, Object params) {
        if (params != null && params instanceof Bundle) {
            String value = ((Bundle) params).getString("addition_info");
            if (!TextUtils.isEmpty(value)) {
                Map<String, String> values = JsonUtils2.jsonToMap(value);
                if (values != null) {
                    String pkgId = values.get("emotion_pkg_id");
                    if (!TextUtils.isEmpty(pkgId)) {
                        // 开始下载
                        if ("download.ACTION_START".equals(action)) {
                            notifyPackageStatus(pkgId, context.getString(R.string.emotionmall_talkback_start_download));
                        }
                        // 下载中
                        else if ("download.ACTION_DOWNING".equals(action)) {
                            // Progress updates pass null talkback, so the row redraws without an
                            // announcement.
                            notifyPackageStatus(pkgId, null);
                        }
                        // 下载已取消
                        else if ("download.ACTION_CANCEL".equals(action)) {
                            notifyPackageStatus(pkgId, context.getString(R.string.emotionmall_talkback_cancel_downloading));
                        }
                        // 下载已完成，准备安装
                        else if ("download.ACTION_PRE_COMPELETE".equals(action)) {
                            notifyPackageStatus(pkgId, context.getString(R.string.emotionmall_installing));
                        }
                        // 下载已完成，可以使用
                        else if ("download.ACTION_COMPELETED".equals(action)) {
                            notifyPackageStatus(pkgId, context.getString(R.string.emotionmall_talkback_download_completed));
                        }
                    }
                }
            }
        }
    }

    public void notifyPackageStatus(String id, String talkback) {
        updatePackage(id, talkback, null);
    }

    /**
     * Refreshes only the first package whose id matches. If that row is visible, only its download
     * state is rebound, so the cover image and text are not reloaded. Otherwise the row is marked
     * changed. The callback, if given, receives the matched package; an empty id returns at once.
     */
    private void updatePackage(String pkgId, @Nullable String talkback, PackageCallback cb) {
        if (TextUtils.isEmpty(pkgId)) {
            return;
        }

        for (int i = 0; i < packages.size(); ++i) {
            Package p = packages.get(i);

            // Null entries and entries without an id can never match, so they are skipped.
            if (p == null || TextUtils.isEmpty(p.getPkgId())) {
                continue;
            }

            if (pkgId.equals(p.getPkgId())) {
                if (recyclerView == null) {
                    notifyItemChanged(i);
                } else {
                    // Returns null for rows that are off screen; those rows are marked changed so
                    // they bind fresh when they scroll back into view.
                    RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(i);
                    if (vh != null && vh instanceof PackageViewHolder) {
                        PackageViewHolder pvh = (PackageViewHolder) vh;
                        bindDownloadStatus(pvh, p);
                        if (talkback != null) {
                            // The announcement is attached to the state view and sent with no
                            // delay.
                            AccessibilityUtils2.announceDelayed(pvh.stateView, talkback, 0L);
                        }
                    } else {
                        notifyItemChanged(i);
                    }
                }
                if (cb != null) {
                    cb.onPackageResult(p);
                }
                // Ids are unique because both addPackages and setPackages skip duplicates, so
                // stopping at the first match is enough.
                break;
            }
        }
    }

    /**
     * Appends only non-null packages with a new id, then redraws. For example, with A and B
     * listed, adding B and C gives A, B, C. A null or empty list changes nothing and triggers no
     * redraw.
     */
    public void addPackages(List<Package> packages) {
        if (packages != null && packages.size() > 0) {
            String pkgId;
            for (Package p : packages) {
                if (p != null) {
                    pkgId = p.getPkgId();
                    if (!this.packageIds.contains(pkgId)) {
                        this.packages.add(p);
                        this.packageIds.add(pkgId);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Package> getPackages() {
        return this.packages;
    }

    /**
     * Applies the same visible-or-notify strategy as updatePackage to every row with an id,
     * without any announcements.
     */
    public void refreshAll() {
        for (int i = 0; i < packages.size(); ++i) {
            Package p = packages.get(i);

            if (p == null || TextUtils.isEmpty(p.getPkgId())) {
                continue;
            }

            if (recyclerView == null) {
                notifyItemChanged(i);
            } else {
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(i);
                if (vh != null && vh instanceof PackageViewHolder) {
                    bindDownloadStatus((PackageViewHolder) vh, p);
                } else {
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Replaces the contents with the deduplicated input, but null or empty input leaves the
     * current list as it is. Unlike addPackages it does not call notifyDataSetChanged, so the
     * caller has to.
     */
    public void setPackages(List<Package> packages) {
        if (packages != null && packages.size() > 0) {
            this.packages.clear();
            this.packageIds.clear();
            String pkgId;
            for (Package p : packages) {
                if (p != null) {
                    pkgId = p.getPkgId();
                    if (!this.packageIds.contains(pkgId)) {
                        this.packages.add(p);
                        this.packageIds.add(pkgId);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return packages == null? 0 : packages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PackageViewHolder vh = (PackageViewHolder) holder;
        final Package p = packages.get(position);

        // VIP/付费/完成下载
        bindClickListener(vh, p);
        // 下载状态
        bindDownloadStatus(vh, p);
        // 封面
        String coverUri = EmotionMallApi.getPackageFileUrl(p, PackageFileType.COVER);
        ImageLoader2.loadImage(vh.coverView, coverUri);
        // 简介
        vh.introView.setText(p.getLabel());
        vh.nameView.setText(p.getPkgName());

        // gif
        if (!TextUtils.isEmpty(p.getSmileyExt()) && p.getSmileyExt().equals("gif")) {
            vh.labelView.setVisibility(View.VISIBLE);
            vh.labelView.setText(R.string.emotionmall_gif);
        } else {
            vh.labelView.setVisibility(View.GONE);
        }
        // 点击事件
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Reports the position this row had when it was bound.
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emotionmall_item, parent, false);
        return new PackageViewHolder(v);
    }

    /**
     * Shows a confirmation dialog first, then requests storage write permission. Only after the
     * permission is granted does it start the download and reset the row's progress to 0. A
     * package with an empty id does nothing after the dialog.
     */
    private void startDownload(final Package p, final PackageViewHolder holder) {
        CommonUtils2.showDownloadDialog(context, new OnStartDownEmotionListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStartDownEmotionListener() {
                final String pkgId = p.getPkgId();
                if (!TextUtils.isEmpty(pkgId)) {
                    PermissionUtils2.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtils2.PermissionCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onGranted() {
                            EmotionPackageInstaller.startPackageDownload(pkgId);
                            resetProgress(holder);
                        }
                    });
                }
            }
        });
    }

    private void resetProgress(PackageViewHolder holder) {
        // Resets the state view's progress, not the separate progressBar field.
        holder.stateView.setProgress(0);
    }

    /**
     * Does nothing when there is no holder, package or state view. The VIP check comes first: a
     * package that needs VIP goes to download even if it is also payable. A payable package
     * without VIP opens EmotionPaymentActivity, and any other package downloads.
     */
    private void bindClickListener(final PackageViewHolder holder, final Package p) {
        if (holder == null || p == null) {
            return;
        }
        if (holder.stateView != null) {
            holder.stateView.setPackage(p);
            holder.stateView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (PackageChecks.isVipRequired(p)) {
                        startDownload(p, holder);
                    } else if (PackageChecks.isPayable(p)) {
                        EmotionPaymentActivity.start(context, null, p);
                    } else {
                        startDownload(p, holder);
                    }
                }
            });
        }
    }

    /**
     * Builds a download record from the package id, user id and current environment, and gives it
     * with the package to the state view, which shows the matching state.
     */
    private void bindDownloadStatus(PackageViewHolder holder, Package p) {
        if (holder == null || p == null) {
            return;
        }
        // 下载状态
        EmotionDownloadRecord record = EmotionPackageInstaller.buildDownloadRecord(context,
                p.getPkgId(), userId, LocalPathManager.getInstance().getEnvironment2());
        holder.stateView.setPackage(p);
        holder.stateView.setStatus(record);
    }

    public interface OnItemClickListener2 {
        void onItemClick(View v, int position);
    }

    /**
     * Inner class; its fields are looked up once in bindViews when the holder is created.
     */
    private class PackageViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView labelView;
        public TextView introView;
        public TextView lineView;
        public ImageView coverView;
        public RoundCornerProgressBar progressBar;
        public EmotionMultiStateView stateView;

        public PackageViewHolder(View v) {
            super(v);
            bindViews(v);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View v) {
            nameView = (TextView) v.findViewById(R.id.tv_package_name);
            introView = (TextView) v.findViewById(R.id.tv_package_intro);
            labelView = (TextView) v.findViewById(R.id.tv_package_label);
            lineView = (TextView) v.findViewById(R.id.tv_line);
            coverView = (ImageView) v.findViewById(R.id.iv_package);
            progressBar = (RoundCornerProgressBar) v.findViewById(R.id.progressbar_round);
            stateView = (EmotionMultiStateView) v.findViewById(R.id.multi_state_view);
        }
    }

    /**
     * Lets updatePackage pass the matched package back to a caller; notifyPackageStatus passes
     * null, so no result is sent.
     */
    private interface PackageCallback {
        void onPackageResult(Package p);
    }
}
