/*
 * Adapts a flattened list of answer-card entries to the RecyclerViewHeaderFooterAdapter, with one
 * numbered or "more" cell per entry. addData appends the subs of every ResultAnswerCardInfo group
 * in order into one list, so cell positions count across groups. populateViewHolder colours each
 * numbered cell from the entry status and the session state held in the fields. A click goes
 * through numButtonClick, which either shows a toast or opens the standard analysis container at
 * that question, so session id, state, analyse flag and exam name must be set before cells are
 * clicked.
 */
package com.nd.ele.android.exp.period.vp.online.result;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.widget.CommonToast;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.period.vp.director.PeriodDramaAnalyseDirector;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardIntermediary implements RecyclerViewHeaderFooterAdapter
        .IRecyclerViewIntermediary<AnswerCardIntermediary.ComViewHolder> {

    public static final int PAGE_SIZE = 11;
    /**
     * Column count of the grid; the result activity also uses it as the item-count threshold for
     * fixing the list height.
     */
    public static final int ANSWER_CARD_COLUMN = 6;
    private final Context mContext;
    /**
     * Compared against 2 both when colouring cells and when deciding whether a click may open
     * analysis.
     */
    private int mUserExamSessionState;
    private boolean mCanAnalyse;
    private String mSessionId;
    private String mExamName;

    /**
     * Leaves state at 0, the analyse flag false and the strings null, so until the setters run
     * every click only shows the first toast in numButtonClick.
     */
    public AnswerCardIntermediary(Context context) {
        mContext = context;
    }

    public AnswerCardIntermediary(Context context, int userExamSessionState, boolean canAnalyse,
            String sessionId, String examName) {
        mContext = context;
        mUserExamSessionState = userExamSessionState;
        mCanAnalyse = canAnalyse;
        mSessionId = sessionId;
        mExamName = examName;
    }

    public void setUserExamSessionState(int UserExamSessionState) {
        mUserExamSessionState = UserExamSessionState;
    }

    public void setCanAnalyse(boolean canAnalyse) {
        mCanAnalyse = canAnalyse;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setExamName(String examName) {
        this.mExamName = examName;
    }

    private List<ResultAnswerCardInfo.Sub> mData = new ArrayList<>();

    private List<ResultAnswerCardInfo.Sub> getData() {
        return mData;
    }

    /**
     * Flattens groups: groups of 3 and 4 subs give 7 cells at positions 0 to 6. Null input is
     * ignored, and repeated calls append, so a reload needs clearData first.
     */
    public void addData(List<ResultAnswerCardInfo> data) {
        if (data != null) {
            for (ResultAnswerCardInfo resultAnswerCardInfo : data) {
                mData.addAll(resultAnswerCardInfo.getSubs());
            }
        }
    }


    public void clearData() {
        mData.clear();
    }

    /**
     * Every cell uses the same layout; viewType is not consulted.
     */
    public ComViewHolder getViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ele_exp_ped_item_answer_card_num, parent, false);
        return new ComViewHolder(view);
    }

    public void populateViewHolder(ComViewHolder holder, int position) {
        // number: 0, more: 1
        final ResultAnswerCardInfo.Sub sub = getItem(position);
        int type = sub.getType();
        //item
        if (type == 0) {
            // background drawable level chosen from the answer status
            int level;
            // Status 0 maps to level 7 when the session state is 2 and to level 1 otherwise,
            // status 2 maps to 5, status 3 maps to 7, and any other status falls back to 1.
            switch (sub.getStatus()) {
                case 0:
                    level = mUserExamSessionState == 2 ? 7 : 1;
                    break;
                case 2:
                    level = 5;
                    break;
                case 3:
                    level = 7;
                    break;
                default:
                    level = 1;
            }

            holder.mTvNum.setBackgroundResource(R.drawable.ele_exp_core_selector_card_item);
            holder.mTvNum.getBackground().setLevel(level);
            // Label is the one-based position across the flattened list, so position 0 shows 1.
            String text = String.valueOf(position + 1);
            holder.mTvNum.setText(text);
            // Only level 1 cells get color20 text; levels 5 and 7 get color7.
            int colorId = level == 1 ? R.color.ele_exp_color20 : R.color.ele_exp_color7;
            holder.mTvNum.setTextColor(mContext.getResources().getColor(colorId));
        } else if (type == 1) {
            // Text is cleared because a recycled holder may still carry a number from an earlier
            // binding; a type other than 0 or 1 keeps whatever the holder last showed.
            holder.mTvNum.setBackgroundResource(R.drawable.ele_exp_ped_answer_card_more);
            holder.mTvNum.setText("");
        }
        // The listener captures this position's sub but reads state, analyse flag and session id
        // from the fields at click time, so later setter calls take effect without rebinding.
        holder.mTvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numButtonClick(mUserExamSessionState, mCanAnalyse, mSessionId,
                        sub);
            }
        });
        holder.mTvNum.setTag(sub);

    }

    /**
     * 点击答题卡题号操作
     *
     * @param userExamSessionState {@link com.nd.ele.android.exp.data.model.UserExamSession}
     *                             状态
     * @param canAnalyse           {@link com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark}
     *                             是否可以分析
     * @param sessionId            {@link com.nd.ele.android.exp.data.model.UserExamSession#userExamSessionId}
     */
    private void numButtonClick(int userExamSessionState, boolean canAnalyse, String sessionId,
            ResultAnswerCardInfo.Sub sub) {
        // The state check comes first: unless state is 2, the analyse flag is ignored and only a
        // toast appears.
        if (userExamSessionState != 2) {
            showToast(R.string.ele_exp_ped_un_sore);
        } else if (canAnalyse) {
            // Opens analysis positioned at the clicked question with the feedback float button on;
            // a type 1 cell sets setShowAnswerCard to true.
            StandardAnalyseContainerActivity.launch(mContext,
                    new StandardAnalyseContainerConfig.Builder().setSessionId(sessionId)
                            .setDramaDirectorClass(PeriodDramaAnalyseDirector.class)
                            .setLocationQuestionId(sub.getQuestionId())
                            .setShowAnswerCard(sub.getType() == 1)
                            .setFloatBtnConfig(
                                    new ExpFloatBtnConfig.Builder().setShowFeedback(true).build())
                            .setExamName(mExamName)
                            .build());
        } else {
            showToast(R.string.ele_exp_ped_not_analyse);
        }
    }

    private void showToast(int resId) {
        CommonToast.show(mContext, resId);
    }


    class ComViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvNum;

        ComViewHolder(final View itemView) {
            super(itemView);
            this.mTvNum = (TextView) itemView.findViewById(R.id.tv_answer_card_item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Equals the number of subs added since the last clearData.
        return getData() == null ? 0 : getData().size();
    }

    /**
     * Position indexes the flattened list directly, so it must lie between 0 and getItemCount() -
     * 1.
     */
    public ResultAnswerCardInfo.Sub getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }
}
