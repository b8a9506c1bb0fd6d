/*
 * Backs the editable list of installed emotion packages, where rows can be dragged into a new
 * order, removed, or opened for details. Rows are held in items, and pkgIds mirrors their package
 * ids so addItems can drop duplicates. setItems and addItems fill the list, sortItems orders it,
 * and onItemMove and onItemDismiss change it through ItemTouchHelperAdapter. After a reorder the
 * caller marks the order dirty with setPositionDirty, then calls savePositions, which stores each
 * row's index as its position and broadcasts an update. Edit mode swaps each row's remove link for
 * a drag handle and turns off opening details.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.collect.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.database.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.sdk.helper.PackageLanguageResolver;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.widget.helper.ItemTouchHelperAdapter;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDragRemoveListener;
import com.nd.module_emotionmall.ui.widget.helper.ViewHolderTouchHelper;
import com.nd.module_emotionmall.util.ImageLoader2;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 表情收藏管理adapter
 */
public class EmotionManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * Orders packages for sortItems, mixing stored positions with creation time.
     */
    private static final Comparator<PackageWrap> SORT_COMPARATOR = new Comparator<PackageWrap>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int compare(PackageWrap o1, PackageWrap o2) {
            // When neither package has a positive position, the newer creation time goes first:
            // createTime 100 against 200 gives -(100 - 200) = 100, so the 200 package sorts ahead.
            // Otherwise positions compare in ascending order, so a package at 2 sorts before one
            // at 5, and one at 0 before one at 3.
            if ((o1.getPosition() <= 0) && (o2.getPosition() <= 0)) {
                //时间要取负值
                return -Integer.parseInt(String.valueOf(o1.getCreateTime() - o2.getCreateTime()));
            } else {
                return o1.getPosition() - o2.getPosition();
            }
        }
    };
    private final Context context;
    /**
     * Rows in display order; each index here is the adapter position used by getItem, onItemMove
     * and savePositions.
     */
    private final List<PackageWrap> items;
    /**
     * Package ids of the rows in items, kept in step by addItems, setItems and onItemDismiss so
     * the same package is not listed twice.
     */
    private final Set<String> pkgIds;
    /**
     * Receives onStartDrag from a row's handle in edit mode and onStartRemove from its remove link
     * outside edit mode.
     */
    private final OnStartDragRemoveListener dragListener;
    /**
     * View types: head 0, footer -1, reserved -2 and package row 1; onCreateViewHolder and
     * onBindViewHolder choose holders and layouts by them.
     */
    private final int headViewType = 0;
    private boolean editMode;

    /**
     * 当前语言
     */
    private String language = "";
    /**
     * 是否脏
     */
    private boolean positionDirty = false;
    private final int footerViewType = -1;
    private final int reservedViewType = -2;
    private final int itemViewType = 1;

    /**
     * Instantiates a new Emotion management adapter.
     *
     * @param context      the context
     * @param dragListener the drag listener
     */
    public EmotionManagementAdapter(Context context, OnStartDragRemoveListener dragListener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.pkgIds = new HashSet<>();
        this.dragListener = dragListener;
        // The language is read once here and passed to PackageLanguageResolver for every title, so
        // a later locale change does not reach this adapter.
        language = this.context.getResources().getConfiguration().locale.getLanguage();
        this.editMode = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取数据
     *
     * @param position 下标
     * @return 数据 item
     */
    public PackageWrap getItem(int position) {
        // Out-of-range positions give null rather than an exception, which removeItem,
        // onItemDismiss and the bind path check for.
        if (items != null && items.size() > 0 && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Toggle edit mode.
     */
    public void toggleEditMode() {
        this.editMode = !this.editMode;
        notifyDataSetChanged();
    }

    /**
     * Remove item.
     *
     * @param position   the position 移除项下标
     * @param categoryId the category id 分类id
     */
    public void removeItem(int position, long categoryId) {
        PackageWrap item = getItem(position);
        // Uninstalls the package only when the row has a package id; the row is then dropped from
        // the list either way, and onItemDismiss does nothing for an out-of-range position.
        if ((item != null) && !TextUtils.isEmpty(item.getPkgId())) {
            EmotionPackageInstaller.removeInstalledPackage(context, item, categoryId);
        }
        onItemDismiss(position);
    }

    /**
     * Sets items.
     *
     * @param items    the items 初始化写入
     * @param isSorted the is sorted 是否已排序
     */
    public void setItems(List<PackageWrap> items, boolean isSorted) {
        // Both the rows and the id set are cleared, so ids from the old list do not block the new
        // rows.
        this.items.clear();
        this.pkgIds.clear();
        addItems(items, isSorted);
    }

    /**
     * Sets edit mode.
     *
     * @param isEdit the is edit
     */
    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Save positions.
     *
     * @param updateDb   the update db
     * @param categoryId the category id
     */
    public void savePositions(boolean updateDb, long categoryId) {
        // Nothing is written unless the order was marked dirty and there is at least one row.
        if (this.positionDirty && this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                PackageWrap pkg = this.items.get(i);
                // Each package's position becomes its current index: after rows 0 and 2 are
                // swapped in a three-row list, the packages now in rows 0, 1 and 2 get positions
                // 0, 1 and 2.
                pkg.setPosition(i);
                if (updateDb) {
                    // Stores the new index for this package under the given category and the
                    // current environment.
                    InstalledEmotionDao.updatePosition(context, pkg.getPkgId(),
                            i, categoryId, LocalPathManager.getInstance()
                                    .getEnvironment2());
                }
            }
            // The broadcast is sent even when updateDb is false, after the in-memory positions are
            // updated.
            context.sendBroadcast(new Intent("com.nd.social.emotionmall.updated"));
            // Cleared so a second call without further moves writes nothing.
            this.positionDirty = false;
        }
    }

    /**
     * 写入item
     *
     * @param items    数据
     * @param isSorted 是否已经排序
     */
    public void addItems(List<PackageWrap> items, boolean isSorted) {
        if ((items != null) && (items.size() > 0)) {
            // Null entries are skipped, and an id already seen, in the list or earlier in this
            // same input, is skipped too; a null id counts as one id, so only the first package
            // without an id is kept.
            for (PackageWrap t : items) {
                if (t != null) {
                    String pkgId = t.getPkgId();
                    if (!pkgIds.contains(pkgId)) {
                        this.items.add(t);
                        pkgIds.add(pkgId);
                    }
                }
            }
            // With isSorted false the view is not refreshed, so the caller must follow with
            // sortItems(true) or another notify.
            if (isSorted) {
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Sort items.
     *
     * @param isSorted the is sorted
     */
    public void sortItems(boolean isSorted) {
        if (this.items != null) {
            if (this.items.size() > 0) {
                // Sorts in place with SORT_COMPARATOR; an empty list skips the sort but can still
                // be refreshed.
                Collections.sort(this.items, SORT_COMPARATOR);
            }
            if (isSorted) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Is edit mode boolean.
     *
     * @return the boolean
     */
    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * onItemMove does not set this flag, so after a drag the caller must set it before
     * savePositions will persist the order.
     */
    public void setPositionDirty(boolean positionDirty) {
        this.positionDirty = positionDirty;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the package row type, so each row is created as an
        // EmotionManagementHolder and bound with a package.
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The head text switches between the sort title in edit mode and the emotion title
        // otherwise.
        if (getItemViewType(position) == headViewType) {
            HeadHolder headHolder = (HeadHolder) holder;
            if (isEditMode()) {
                headHolder.headText.setText(R.string.emotionmall_chat_sort);
            } else {
                headHolder.headText.setText(R.string.emotionmall_chat_emotion);
            }
        } else if ((getItemViewType(position) == footerViewType || getItemViewType(position) == reservedViewType)
                && !isEditMode()) {
            final FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.collectedText.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    // The context is cast to Activity here, so the adapter must be built with an
                    // Activity for this click to work.
                    EmotionCollectionActivity.start((Activity) context);
                }
            });
            footerHolder.downloadedText.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    EmotionMallListActivity.start(context);
                }
            });
        } else {
            // A position past the end leaves the holder as it was.
            final PackageWrap item = getItem(position);
            if (item == null) {
                return;
            }
            final EmotionManagementHolder managementHolder = (EmotionManagementHolder) holder;

            // Builds a file URI from the package folder and its cover file name.
            String imagePath = "file://" + item.getPath() + File.separator + item.getCover();
            ImageLoader2.loadImage(managementHolder.coverImage, imagePath);
            managementHolder.titleText.setText(PackageLanguageResolver.getPackageDisplayName(item, language));
            // The tag carries the bound package so the row's click handler opens whichever package
            // the recycled holder shows now, not the one captured at first bind.
            managementHolder.titleText.setTag(item);
            if (editMode) {
                managementHolder.removeText.setVisibility(View.GONE);
                managementHolder.operationButton.setVisibility(View.VISIBLE);
                // A press on the handle starts a drag at once through dragListener, without
                // waiting for a long press.
                managementHolder.operationButton.setOnTouchListener(new View.OnTouchListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            dragListener.onStartDrag(managementHolder);
                        }
                        // Returning false leaves the touch unconsumed, so the button still sees
                        // the rest of the gesture.
                        return false;
                    }
                });
                // In edit mode tapping the row does nothing, which keeps it from opening details
                // while rows are being sorted.
                managementHolder.rootView.setOnClickListener(null);
            } else {
                managementHolder.removeText.setVisibility(View.VISIBLE);
                managementHolder.operationButton.setVisibility(View.GONE);
                managementHolder.removeText.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        // Removal is handed to dragListener with the holder, which decides what
                        // happens next.
                        dragListener.onStartRemove(managementHolder);
                    }
                });

                managementHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        PackageWrap packageWrap = (PackageWrap) managementHolder.titleText.getTag();
                        if (packageWrap != null) {
                            // The context is cast to Activity to open the detail screen for the
                            // package read from the tag.
                            EmotionDetailActivity.start((Activity) context, packageWrap.getPkgId(), packageWrap);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == headViewType) {
            View headView = LayoutInflater.from(context).inflate(R.layout.emotionmall_listitem_emotion_management_head, parent, false);
            holder = new HeadHolder(headView);
        } else {
            // Footer and reserved types get the footer layout outside edit mode and the plain
            // package row layout in edit mode.
            if (viewType == footerViewType || viewType == reservedViewType) {
                if (!isEditMode()) {
                    View footerView = LayoutInflater.from(context).inflate(R.layout.emotionmall_listitem_emotion_management_footer, parent, false);
                    holder = new FooterHolder(footerView);
                } else {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.emotionmall_listitem_emotion_management, parent, false);
                    holder = new EmotionManagementHolder(itemView);
                }
            } else {
                View itemView = LayoutInflater.from(context).inflate(R.layout.emotionmall_listitem_emotion_management, parent, false);
                holder = new EmotionManagementHolder(itemView);
            }
        }
        return holder;
    }

    @Override
    public void onItemDismiss(int position) {
        PackageWrap item = getItem(position);
        if (item != null) {
            if (item.getPkgId() != null) {
                // The id leaves pkgIds first so the same package can be added again later.
                pkgIds.remove(item.getPkgId());
            }
            items.remove(position);
            // notifyItemRemoved lets the list animate just this row instead of rebuilding every
            // row.
            notifyItemRemoved(position);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two rows in the backing list to match the drag; both positions must be valid
        // indices. pkgIds is unchanged because the set of packages stays the same.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        public TextView headText;

        public HeadHolder(View itemView) {
            super(itemView);
            this.headText = (TextView) itemView.findViewById(R.id.tv_emotion_head);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        private TextView collectedText;
        private TextView downloadedText;

        /**
         * Instantiates a new Footer holder.
         *
         * @param view the view
         */
        public FooterHolder(View view) {
            super(view);
            bindViews(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View view) {
            collectedText = (TextView) view.findViewById(R.id.tv_emotionmanagement_collected);
            downloadedText = (TextView) view.findViewById(R.id.tv_emotionmanagement_downloaded);
        }
    }

    /**
     * 表情item holder
     */
    public class EmotionManagementHolder extends RecyclerView.ViewHolder implements ViewHolderTouchHelper {
        private final ImageView coverImage;
        private final TextView titleText;
        private final ImageButton operationButton;
        private final TextView removeText;
        private final View divider;
        private final View rootView;

        /**
         * Instantiates a new Emotion management holder.
         *
         * @param itemView the item view
         */
        public EmotionManagementHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.coverImage = (ImageView) itemView.findViewById(R.id.iv_listitem_emotionmanagement_pic);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_listitem_emotionmanagement_title);
            this.operationButton = (ImageButton) itemView.findViewById(R.id.ib_listitem_emotionmanagement_operation);
            this.removeText = (TextView) itemView.findViewById(R.id.tv_listitem_emotionmanagement_remove);
            this.divider = itemView.findViewById(R.id.view_listitem_emotionmanagement_divider);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Highlights the row with the sort selection colour.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundResource(R.color.emotionmall_manager_sort_background_selected);
        }

        @Override
        public void onItemClear() {
            // Resets the row background to color7.
            itemView.setBackgroundResource(R.color.color7);
        }
    }

}
