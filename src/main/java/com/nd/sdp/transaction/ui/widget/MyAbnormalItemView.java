/*
 * A list row that shows one ExceptionModel: its anomaly text as a title, its creation time and a
 * coloured state label. The constructors inflate the row layout and look up the three text views
 * once. bindData then fills them and can be called again on the same view. Each call overwrites
 * the title and time. The label changes only when the state matches one of the known constants, so
 * an unmatched state keeps whatever the previous bind left.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.ExceptionModel;
import com.nd.sdp.transaction.utils.TimeUtil;

public class MyAbnormalItemView extends RelativeLayout {
    private Context mContext;
    private TextView mTitleTv;
    private TextView mTvState;
    private ExceptionModel mTaskBean;
    private TextView mTime;
    private int mState;

    public MyAbnormalItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyAbnormalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyAbnormalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        iniView();
    }

    /**
     * Keeps the inflated children in fields so that bindData does not search the view tree again.
     */
    private void iniView() {
        View view = inflate(getContext(), R.layout.transaction_view_my_abnormal_item, this);
        mTitleTv = (TextView) view.findViewById(R.id.tv_abnormal_title);
        mTvState = (TextView) view.findViewById(R.id.tv_state);
        mTime = (TextView) view.findViewById(R.id.tv_time);
        this.setBackgroundColor(getContext().getResources().getColor(R.color.transaction_white));
    }

    /**
     * Requires a non-null bean with non-null anomaly text and exception state, because length()
     * and equals() are called on them directly.
     */
    public void bindData(ExceptionModel bean, int state) {
        mTaskBean = bean;
        mState = state;
        String title = bean.getAnomaly();
        // Titles longer than 30 characters are cut. For example, a 45-character anomaly shows its
        // first 30 characters plus "...", 33 characters in all. A title of exactly 30 characters
        // is shown unchanged.
        if (title.length() > 30) {
            title = title.substring(0, 30) + "...";
        }
        mTitleTv.setText(title);
        mTime.setText(TimeUtil.formatDate(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        // The states fall into three visible groups. UNTREATED shows the untreated text in one
        // colour. DISTRIBUTED, ASSIGNED and WAIT_CHECK all show the assigned text in a second
        // colour. TERMINATED and CHECK_PASS show the wait-check text in a third colour.
        if (bean.getExceptionState().equals(ExceptionModel.UNTREATED)) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(mContext.getString(R.string.transaction_abnormal_untreated));
            mTvState.setTextColor(mContext.getResources().getColor(R.color.transaction_color_f98a47));
        } else if (bean.getExceptionState().equals(ExceptionModel.DISTRIBUTED)) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(mContext.getString(R.string.transaction_abnormal_assigned));
            mTvState.setTextColor(mContext.getResources().getColor(R.color.transaction_color_38adff));
        } else if (bean.getExceptionState().equals(ExceptionModel.ASSIGNED)) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(mContext.getString(R.string.transaction_abnormal_assigned));
            mTvState.setTextColor(mContext.getResources().getColor(R.color.transaction_color_38adff));
        } else if (bean.getExceptionState().equals(ExceptionModel.WAIT_CHECK)) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(mContext.getString(R.string.transaction_abnormal_assigned));
            mTvState.setTextColor(mContext.getResources().getColor(R.color.transaction_color_38adff));
        } else if (bean.getExceptionState().equals(ExceptionModel.SOLVED)){
            // SOLVED hides the label; the other matched branches set it visible again.
            mTvState.setVisibility(View.GONE);
            // The text is set even though the label is hidden. The colour is left as the previous
            // bind set it.
            mTvState.setText(mContext.getString(R.string.transaction_abnormal_solved));
        } else if (bean.getExceptionState().equals(ExceptionModel.TERMINATED)) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(mContext.getString(R.string.transaction_abnormal_wait_check));
            mTvState.setTextColor(mContext.getResources().getColor(R.color.transaction_color_45b743));
        } else if (bean.getExceptionState().equals(ExceptionModel.CHECK_PASS)) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(mContext.getString(R.string.transaction_abnormal_wait_check));
            mTvState.setTextColor(mContext.getResources().getColor(R.color.transaction_color_45b743));
        }

    }
}
