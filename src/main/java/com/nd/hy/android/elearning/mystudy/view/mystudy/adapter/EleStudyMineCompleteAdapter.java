package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.List;

/**
 * The completed list: its units are marked finished rather than with their progress.
 */
public class EleStudyMineCompleteAdapter extends EleStudyMineLearningAdapter {

    public EleStudyMineCompleteAdapter(Context context, List<LearningUnit> data, EleStudyMineOnClickListener listener) {
        super(context, data, listener);
    }

    /**
     * Every row reads as finished, whatever its unit's progress; the unit's own status text is not
     * shown.
     */
    @Override
    protected CharSequence statusOf(LearningUnit unit) {
        return mContext.getString(R.string.ele_mystudy_finished);
    }
}
