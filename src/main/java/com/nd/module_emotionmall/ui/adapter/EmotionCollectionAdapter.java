/*
 * Shows a grid of emoticon thumbnails from a list of path strings and tracks which of those paths
 * the user has selected. When the add button is shown, position 0 is an add cell and every item
 * moves down one position. The selection list is created on the first addSelection. addSelection,
 * removeSelection and clearSelection each redraw the whole list and pass the current selection to
 * the listener. In mode 1, each cell reports itself to accessibility services as checkable, with
 * its checked state taken from the selection.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_emotionmall.util.ImageLoader2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择适配器
 */
public class EmotionCollectionAdapter extends RecyclerViewBaseAdapter {

    /**
     * Kept by reference, not copied, so getItems hands back the caller's own list.
     */
    private final List<String> items;
    /**
     * Raw list of selected path strings; it stays null until the first addSelection, and
     * isSelected treats null as nothing selected.
     */
    private List selectedPaths;
    /**
     * When true, getDataSize counts one extra cell and binding shifts item indexes down by one.
     */
    private boolean showAddButton;
    private EmotionCollectionAdapter.OnSelectionChangeListener selectionListener;
    /**
     * Compared with 1 when accessibility node info is built; it starts at 0 until setMode is
     * called.
     */
    private int mode;

    public EmotionCollectionAdapter(Context context, List<String> paths) {
        super(context);
        this.items = paths;
        // Boolean.FALSE unboxes to false, so this block never runs; its only effect is a reference
        // to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emotionmall_item_collection, parent, false);
        return new SelectionViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectionViewHolder vh = (SelectionViewHolder) holder;
        // The add cell gets the "more" drawable and a hidden check mark instead of a thumbnail.
        if (isAddButtonPosition(position)) {
            vh.previewView.setBackgroundResource(R.drawable.emotionmall_input_bottom_more_normal);
            vh.selectedIcon.setVisibility(View.INVISIBLE);
        } else {
            // Example: with the add button shown, position 3 reads items.get(2); without it,
            // position 3 reads items.get(3).
            int index = isShowAddButton() ? (position - 1) : position;
            String path = items.get(index);
            // A null or empty path gets a placeholder background and a generic talkback label, and
            // no thumbnail is loaded for it.
            if (!TextUtils.isEmpty(path)) {

                if (isSelected(path)) {
                    vh.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.selectedIcon.setVisibility(View.INVISIBLE);
                }

                // The path is turned into a thumbnail URL for loading, and the raw path becomes
                // the talkback description.
                String imageUri = EmotionMallApi.getEmoticonThumbUrl(path);
                ImageLoader2.loadImage(vh.previewView, imageUri);
                vh.previewView.setContentDescription(path);
            } else {
                vh.previewView.setBackgroundResource(R.drawable.general_picture_normal);
                vh.previewView.setContentDescription(context.getString(R.string.emotionmall_talkback_unknown_emotion));
            }
        }

        // A new delegate replaces the one from the view's previous binding. It reads mode and the
        // selection only when node info is built, so it reflects changes made after binding.
        holder.itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // mode 1: items can be checked
                if (mode == 1) {
                    info.setCheckable(true);
                    info.setChecked(isSelected(items.get(position)));
                }
            }
        });
    }

    /**
     * Ignores a path that is already selected. For a new path it appends to the list, redraws,
     * notifies the listener, then requests a delayed focus event on the given view so
     * accessibility focus returns to it.
     */
    public void addSelection(View view, String demoPath, int position) {
        if (selectedPaths == null) {
            selectedPaths = new ArrayList();
        }
        if (!selectedPaths.contains(demoPath)) {
            selectedPaths.add(demoPath);
            int index = isShowAddButton() ? (position + 1) : position;
            // A full redraw updates the check marks on every visible cell, not only the one that
            // was tapped.
            notifyDataSetChanged();
            // The listener is called without a null check, so setOnSelectionChangeListener must
            // run before any selection change.
            selectionListener.onSelectionChanged(getSelectedPaths());
            AccessibilityUtils2.sendFocusEventDelayed(view, 100L);
        }
    }

    /**
     * Does nothing until a selection list exists. Removing a path that is not in the list still
     * redraws and notifies the listener.
     */
    public void removeSelection(String demoPath, int position) {
        if (selectedPaths != null) {
            selectedPaths.remove(demoPath);
            int index = isShowAddButton() ? (position + 1) : position;
            notifyDataSetChanged();
            // 选择的资源列表发生改变，通过回调来修改界面
            selectionListener.onSelectionChanged(getSelectedPaths());
        }
    }

    /**
     * Only position 0 is the add cell, and only while the add button is shown.
     */
    public boolean isAddButtonPosition(int position) {
        return (isShowAddButton() && (position == 0));
    }

    public boolean isSelected(String path) {
        return selectedPaths != null && selectedPaths.contains(path);
    }

    @Override
    public int getDataSize() {
        // Example: 5 items with the add button gives 6; a null items list gives 0.
        return items != null ? (isShowAddButton() ? items.size() + 1 : items.size()) : 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<String> getItems() {
        return items;
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(List<String> selectedPaths);
    }

    public void setOnSelectionChangeListener(EmotionCollectionAdapter.OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Redraws and notifies even when nothing was ever selected; in that case the listener receives
     * null.
     */
    public void clearSelection() {
        if (selectedPaths != null) {
            selectedPaths.clear();
        }
        notifyDataSetChanged();
        selectionListener.onSelectionChanged(getSelectedPaths());
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class SelectionViewHolder extends RecyclerView.ViewHolder {

        public ImageView previewView;
        public ImageView selectedIcon;

        public SelectionViewHolder(View v) {
            super(v);
            bindViews(v);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View v) {
            previewView = (ImageView) v.findViewById(R.id.iv_preivew);
            selectedIcon = (ImageView) v.findViewById(R.id.iv_selected);
        }
    }

    public boolean isShowAddButton() {
        return showAddButton;
    }

    /**
     * Returns the adapter's own list, or null before the first selection, so callers see later
     * changes to it.
     */
    public List<String> getSelectedPaths() {
        return selectedPaths;
    }
}
