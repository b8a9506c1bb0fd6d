package com.nd.hy.android.lesson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.data.ELessonMenuItem;

import java.util.List;

/**
 * The items of the player's menu, each an icon and a title; a tap hands the item on.
 */
public class ELessonMenuAdapter extends RecyclerView.Adapter<ELessonMenuAdapter.MenuViewHolder> {

    public interface OnMenuItemClick {
        /**
         * Called with the tapped item; the method is named like the interface.
         */
        void OnMenuItemClick(ELessonMenuItem eLessonMenuItem);
    }

    private final Context mContext;
    /**
     * The list is kept, not copied, so the caller's changes show after a notify.
     */
    private final List<ELessonMenuItem> mItems;
    private OnMenuItemClick mOnMenuItemClick;

    public ELessonMenuAdapter(Context context, List<ELessonMenuItem> items) {
        mContext = context;
        mItems = items;
    }

    public void setOnMenuItemClick(OnMenuItemClick onMenuItemClick) {
        mOnMenuItemClick = onMenuItemClick;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.e_lesson_item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final ELessonMenuItem item = mItems.get(position);
        // Icon and title are resource ids; setText(int) looks up the string resource.
        holder.ivIcon.setImageResource(item.getIconResId());
        holder.tvTitle.setText(item.getTitleResId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets taps; with
                // none set a tap does nothing.
                if (mOnMenuItemClick != null) {
                    mOnMenuItemClick.OnMenuItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return mItems == null ? 0 : mItems.size();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;

        MenuViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.e_lesson_iv_menu_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.e_lesson_tv_menu_title);
        }
    }
}
