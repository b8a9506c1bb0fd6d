/*
 * Shows the chat levels as list rows, each with a name, an upgrade-days subtitle, an icon and a
 * divider. setLevels replaces the whole list and refreshes the view. onCreateViewHolder and
 * onBindViewHolder delegate to createLevelViewHolder and bindLevel, which read the current list by
 * position.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.util.ImageLoader2;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ChatLevelAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter and never reassigned; setLevels copies the caller's elements into it,
     * so later changes to the caller's list do not reach the rows.
     */
    private List<ChatLevelInfo> levels;

    public ChatLevelAdapter() {
        super();

        this.levels = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setLevels(List<ChatLevelInfo> levels) {
        // Null or empty input leaves the list empty rather than failing, so such a result clears
        // every row.
        this.levels.clear();
        if (!ParamUtils.isListEmpty(levels)) {
            this.levels.addAll(levels);
        }

        // A full refresh is needed because both the row count and which row is last, and so hides
        // its divider, can change.
        this.notifyDataSetChanged();
    }

    public LevelViewHolder createLevelViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_intimacy_layout_chat_level_item, parent, false);
        return new LevelViewHolder(view);
    }

    public void bindLevel(LevelViewHolder holder, final int position) {
        final ChatLevelInfo detail = levels.get(position);
        holder.titleView.setText(detail.getName());

        String subTitleFmt = getSubTitle(holder.subTitleView.getContext(), detail);
        // The chosen string is used as a format with the upgrade days as its only argument; for
        // example, a format such as "%d days" with 7 gives "7 days".
        String subTitle = String.format(subTitleFmt, detail.getUpgradeDays());
        holder.subTitleView.setText(subTitle);

        // Only the last row hides its divider: with 3 levels, position 2 is last (3 - 1), and
        // positions 0 and 1 keep theirs. Because holders are recycled, every row sets its
        // visibility explicitly.
        boolean isLastItem = position == this.levels.size() - 1;
        holder.dividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);

        ImageLoader2.loadImage(holder.iconView, detail.getLevelIcon());
    }

    private String getSubTitle(Context context, ChatLevelInfo detail) {
        // Level 1 gets the first subtitle text and every other level gets the second.
        return detail.getLevel() == 1 ? context.getString(R.string.chat_intimacy_setting_item_sub_title1) :
                context.getString(R.string.chat_intimacy_setting_item_sub_title2);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns a LevelViewHolder for every view type.
        LevelViewHolder holder = (LevelViewHolder) viewHolder;
        bindLevel(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLevelViewHolder(parent, viewType);
    }

    static class LevelViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subTitleView;
        View dividerView;
        ImageView iconView;

        public LevelViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subTitleView = (TextView) itemView.findViewById(R.id.subTitle);
            dividerView = itemView.findViewById(R.id.divider);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
