/*
 * Builds the RecyclerView item for one entry in the user's MOOC exam list and binds a
 * MyMoocExamExerciseModel to it. build inflates the layout, and buildViewHolder wraps it in a
 * Holder that caches the six text views. populateView fills each view or hides it when its value
 * is empty, then wires a click to send the model's command.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.TypeIdCounter;
import com.nd.sdp.android.view.template.event.Event;
import com.nd.sdp.android.view.template.vm.MyMoocExamExerciseModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * Mooc卷库-我的考试数据模板
 */
public class MyMoocExamExerciseViewBuilder implements ITempViewBuilder{


    /**
     * Allocated once when the class is initialised, giving this template its own RecyclerView view
     * type.
     */
    public static final int VIEW_TYPE_MY_MOOC_EXAM_EXERCISE = TypeIdCounter.genIdForType();


    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; with true,
        // inflate would return the parent instead of the item view.
        return inflater.inflate(R.layout.ele_vt_my_mooc_exam_exercise, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater,parent));
    }


    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder{

        TextView mTvTitle; // 标题
        TextView mTvRoom; //  地点
        TextView mTvType; //  考试类型(考试形式)
        TextView mTvScore; //  考试分数
        TextView mTvStartTime; //  考试时间
        TextView mTvEndTime; //  考试结束时间

        public Holder(View itemView) {

            super(itemView);

            // Views are looked up once per holder and reused across every bind.
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvRoom = (TextView) itemView.findViewById(R.id.tv_room);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
            mTvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            mTvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);

        }

        @Override
        public void populateView(TempViewModel tempViewModel) {
            // Any other model type is ignored, leaving whatever the previous bind put in the
            // views.
            if (tempViewModel instanceof MyMoocExamExerciseModel) {

                final MyMoocExamExerciseModel moocExamModel = (MyMoocExamExerciseModel) tempViewModel;

               // Each field follows the same rule: null or empty hides the view, otherwise it is
               // made visible again and filled. The explicit VISIBLE matters because a recycled
               // holder may have hidden that view for an earlier item.
               if(TextUtils.isEmpty(moocExamModel.getTitle())){
                   mTvTitle.setVisibility(View.GONE);
               } else {
                   mTvTitle.setVisibility(View.VISIBLE);
                   mTvTitle.setText(moocExamModel.getTitle());
               }

               if(TextUtils.isEmpty(moocExamModel.getRoom())){
                   mTvRoom.setVisibility(View.GONE);
               } else {
                   mTvRoom.setVisibility(View.VISIBLE);
                   mTvRoom.setText(moocExamModel.getRoom());
               }

               if(TextUtils.isEmpty(moocExamModel.getType())){
                   mTvType.setVisibility(View.GONE);
               } else {
                   mTvType.setVisibility(View.VISIBLE);
                   mTvType.setText(moocExamModel.getType());
               }

               if(TextUtils.isEmpty(moocExamModel.getScore())){
                   mTvScore.setVisibility(View.GONE);
               } else {
                   mTvScore.setVisibility(View.VISIBLE);
                   mTvScore.setText(moocExamModel.getScore());
               }

               if(TextUtils.isEmpty(moocExamModel.getStartTime())){
                   mTvStartTime.setVisibility(View.GONE);
               } else {
                   mTvStartTime.setVisibility(View.VISIBLE);
                   mTvStartTime.setText(moocExamModel.getStartTime());
               }

               if(TextUtils.isEmpty(moocExamModel.getEndTime())){
                   mTvEndTime.setVisibility(View.GONE);
               } else {
                   mTvEndTime.setVisibility(View.VISIBLE);
                   mTvEndTime.setText(moocExamModel.getEndTime());
               }

                // The listener is replaced on every bind and captures this bind's model, so a
                // click sends the command of the item currently shown.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Event.CMD.send(v.getContext(), moocExamModel.getItemClickCmd());
                    }
                });
            }

        }


    }

}
