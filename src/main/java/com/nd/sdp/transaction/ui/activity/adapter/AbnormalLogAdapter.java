/*
 * Renders a list of ExceptionLogModel entries as a vertical timeline in reverse list order. Row
 * positions are mapped to data indexes from the end. The first row gets the current marker and
 * selected text, and the last row drops the connecting line. The entry type picks the title and
 * whether the stored content or a fixed message is shown, and creation times are formatted to the
 * minute.
 */
package com.nd.sdp.transaction.ui.activity.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.ExceptionLogModel;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.List;

public class AbnormalLogAdapter extends BaseListAdapter<AbnormalLogAdapter.AbnormalLogViewHolder, ExceptionLogModel> {

    /**
     * Used only to resolve string resources while binding.
     */
    private Context mContext;

    public AbnormalLogAdapter(@NonNull List<ExceptionLogModel> data, Context context) {
        super(data);
        mContext = context;
    }

    @Override
    public AbnormalLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AbnormalLogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item_abnormal_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(AbnormalLogViewHolder holder, int position) {
        // The superclass tags the row with the display position, not with the reversed data index
        // computed below.
        super.onBindViewHolder(holder, position);

        boolean top = position == 0;
        boolean bottom = position == getItemCount() - 1;
        // items are shown in reverse order of the data list
        int p = getItemCount() - position - 1;

        // Exactly one of the two circles is visible per row: the first row swaps the plain circle
        // for the current-marker circle.
        holder.circleCur.setVisibility(top ? View.VISIBLE : View.GONE);
        holder.circle.setVisibility(top ? View.GONE : View.VISIBLE);
        // Hiding the trailing line on the last row ends the timeline there. A single-entry list is
        // both top and bottom, so it shows the marker and no line.
        holder.endLine.setVisibility(bottom ? View.GONE : View.VISIBLE);

        // With three entries, display row 0 reads index 2 and row 2 reads index 0, so the last
        // list element appears at the top.
        ExceptionLogModel item = getItem(p);
        // Type 0 gets the own-feedback title. Every other type, including 2, gets the principal
        // title.
        if (item.getType() == 0) {
            holder.tvTitle.setText(mContext.getString(R.string.transaction_my_feedback));
        } else {
            holder.tvTitle.setText(mContext.getString(R.string.transaction_principal_feedback));
        }
        // Type 2 replaces the stored content with a fixed resource message, while its title stays
        // the principal one.
        if (item.getType() == 2) {
            holder.tvContent.setText(mContext.getString(R.string.transaction_principal_feedback_msg));
        } else {
            holder.tvContent.setText(item.getContent());
        }
        holder.tvDateTime.setText(TimeUtil.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));

        // The selected state on the first row's texts lets state-dependent styles in the layout
        // set it apart from older rows.
        holder.tvTitle.setSelected(top);
        holder.tvContent.setSelected(top);
        holder.tvDateTime.setSelected(top);
    }

    static class AbnormalLogViewHolder extends RecyclerView.ViewHolder {
        View endLine;
        View circle;
        View circleCur;
        TextView tvTitle;
        TextView tvContent;
        TextView tvDateTime;

        public AbnormalLogViewHolder(View itemView) {
            super(itemView);
            endLine = itemView.findViewById(R.id.end_line);
            circle = itemView.findViewById(R.id.circle);
            circleCur = itemView.findViewById(R.id.circle_cur);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvDateTime = (TextView) itemView.findViewById(R.id.tv_date_time);
        }
    }
}
