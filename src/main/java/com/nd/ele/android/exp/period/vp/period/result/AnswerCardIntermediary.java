/*
 * Adapts a flat list of answer-card entries for a RecyclerView header/footer adapter, drawing each
 * one as a numbered cell whose background level and text colour follow the entry's status. Pages
 * of ResultAnswerCardInfo arrive through addData, which appends their sub-entries to mData, and
 * the hosting adapter then asks for counts, holders and bindings by position.
 */
package com.nd.ele.android.exp.period.vp.period.result;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  	答题卡
 */
class AnswerCardIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AnswerCardIntermediary.ComViewHolder> {

    /**
     * Holds the sub-entries of every page added so far, in arrival order; only clearData empties
     * it.
     */
    private List<ResultAnswerCardInfo.Sub> mData = new ArrayList<>();
    private final Context mContext;

    AnswerCardIntermediary(Context context) {
        this.mContext = context;
    }

    private List<ResultAnswerCardInfo.Sub> getData() {
        return mData;
    }

    public void addData(List<ResultAnswerCardInfo> datas) {
        if (datas != null) {
            for (ResultAnswerCardInfo resultAnswerCardInfo : datas) {
                // Appending rather than replacing lets each loaded page extend the card, so a
                // first page of 12 entries followed by a second of 10 yields 22 cells.
                mData.addAll(resultAnswerCardInfo.getSubs());
            }
        }
    }

    public void clearData() {
        mData.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ComViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ComViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_ped_item_answer_card_num, parent, false));
    }

    @Override
    public void populateViewHolder(ComViewHolder holder, int position) {
        final ResultAnswerCardInfo.Sub item = getItem(position);
        // Numbers come from the flattened position, not from the entry, so they run on across
        // pages: position 12 shows 13.
        holder.mTvNum.setText(String.valueOf(position + 1));
        // status 2 and 3 get their own background levels, every other status uses level 1
        int quesType = 1;
        switch (item.getStatus()) {
            case 2:
                quesType = 5;
                break;
            case 3:
                quesType = 7;
                break;
            case 0:
            default:
                quesType = 1;
                break;
        }

        holder.mTvNum.getBackground().setLevel(quesType);
        // Level 1 cells take color20, and the two special levels take color7.
        holder.mTvNum.setTextColor(mContext.getResources().getColor(quesType == 1 ? R.color.ele_exp_color20 : R.color.ele_exp_color7));
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public ResultAnswerCardInfo.Sub getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    class ComViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvNum;

        ComViewHolder(View itemView) {
            super(itemView);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_answer_card_item);
        }
    }

}
