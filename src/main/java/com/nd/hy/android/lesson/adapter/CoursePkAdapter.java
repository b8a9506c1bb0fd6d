package com.nd.hy.android.lesson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.model.PlatformCoursePk;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The course's chapters with their PK: a chapter that has one offers it (a tap opens its PK
 * page in the exam player); the selected chapter is marked.
 */
public class CoursePkAdapter extends RecyclerView.Adapter<CoursePkAdapter.PkViewHolder> {

    /**
     * The PK id is appended as it is, without encoding.
     */
    static final String PK_PREPARE = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=";

    private final Context mContext;
    private final List<PlatformCoursePk> mDatas = new ArrayList<>();
    private String mSelectedChapterId;

    public CoursePkAdapter(Context context, String courseId) {
        mContext = context;
    }

    /**
     * The list is copied; null empties it. Calling notifyDataSetChanged is left to the caller.
     */
    public void setDatas(List<PlatformCoursePk> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void setSelectedChapter(String chapterId) {
        mSelectedChapterId = chapterId;
    }

    /** Position of the selected chapter, 0 when none is. */
    public int getSelectedPosition() {
        for (int i = 0; i < mDatas.size(); i++) {
            // TextUtils.equals takes nulls, so with no selection set a chapter whose id is null
            // counts as selected.
            if (TextUtils.equals(mDatas.get(i).getChapterId(), mSelectedChapterId)) {
                return i;
            }
        }
        // Also 0 for an empty list, so a caller scrolling to this position must check the count
        // first.
        return 0;
    }

    @Override
    public PkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PkViewHolder(LayoutInflater.from(mContext).inflate(R.layout.e_lesson_item_course_pk, parent, false));
    }

    @Override
    public void onBindViewHolder(PkViewHolder holder, int position) {
        final PlatformCoursePk pk = mDatas.get(position);
        holder.tvName.setText(pk.getName());
        // The mark is the view's selected state, set on every bind so a recycled row loses an old
        // mark.
        holder.tvName.setSelected(TextUtils.equals(pk.getChapterId(), mSelectedChapterId));
        holder.tvPk.setVisibility(pk.isHasPk() ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, so a recycled holder always opens its current
        // chapter's PK.
        holder.tvPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(mContext, PK_PREPARE + pk.getPkId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class PkViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvPk;

        PkViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.e_lesson_tv_pk_chapter);
            tvPk = (TextView) itemView.findViewById(R.id.e_lesson_tv_pk);
        }
    }
}
