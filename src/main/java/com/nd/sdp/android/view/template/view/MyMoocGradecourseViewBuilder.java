/*
 * Builds the RecyclerView item for a graded MOOC course card and binds a MyMoocGradecourseModel to
 * it. buildViewHolder inflates the layout and wraps it in a Holder that caches the cover image and
 * five text views. populateView loads the cover with Glide and shows or hides each text field
 * depending on whether it is empty. It also makes the whole item send the model's click command.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.TypeIdCounter;
import com.nd.sdp.android.view.template.event.Event;
import com.nd.sdp.android.view.template.vm.MyMoocGradecourseModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

public class MyMoocGradecourseViewBuilder implements ITempViewBuilder{

    /**
     * Generated once at class load so this template has a view type distinct from the others
     * handed out by TypeIdCounter.
     */
    public static final int VIEW_TYPE_MY_MOOC_GRADER_COURSE = TypeIdCounter.genIdForType();


    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.ele_vt_my_mooc_grade_course, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }


    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder{

        private ImageView mIvCover;
        private TextView mTvTitle;
        private TextView mTvDescription;
        private TextView mTvTag;
        private TextView mTvSpecName;
        private TextView mTvGradle; // mooc级别

        public Holder(View itemView) {
            super(itemView);

            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            mTvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            mTvSpecName = (TextView) itemView.findViewById(R.id.tv_specname);
            mTvGradle = (TextView) itemView.findViewById(R.id.tv_grade);

        }

        @Override
        public void populateView(TempViewModel model) {

            // Models of other types are skipped, leaving the views as the last bind left them.
            if(model instanceof MyMoocGradecourseModel) {
                final MyMoocGradecourseModel myMoocGradecourseModel = (MyMoocGradecourseModel) model;

                // The cover URL is passed through FixedEbpUrl before loading, and the placeholder
                // shows until the image arrives. Loading into the same ImageView supersedes a load
                // still running from an earlier bind.
                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(myMoocGradecourseModel.getCover()))
                        .placeholder(R.drawable.ele_vt_img_default_1)
                        .into(mIvCover);


                CharSequence title = myMoocGradecourseModel.getTitle();
                // Null or empty text hides the view; non-empty text sets it VISIBLE again, which a
                // recycled holder needs if an earlier item had hidden it.
                if(TextUtils.isEmpty(title)){
                    mTvTitle.setVisibility(View.GONE);
                } else {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setText(myMoocGradecourseModel.getTitle());
                }

                // The optional value is shown in the tag view, not a separate field.
                CharSequence optional = myMoocGradecourseModel.getOptional();
                if(TextUtils.isEmpty(optional)){
                    mTvTag.setVisibility(View.GONE);
                } else {
                    mTvTag.setVisibility(View.VISIBLE);
                    mTvTag.setText(myMoocGradecourseModel.getOptional()); // 推荐语
                }

                CharSequence description = myMoocGradecourseModel.getDescription();
                if(TextUtils.isEmpty(description)){
                    mTvDescription.setVisibility(View.GONE);
                } else {
                    mTvDescription.setVisibility(View.VISIBLE);
                    mTvDescription.setText(description);
                }

                if (TextUtils.isEmpty(myMoocGradecourseModel.getSpecName())){
                    mTvSpecName.setVisibility(View.GONE);
                } else {
                    mTvSpecName.setVisibility(View.VISIBLE);
                    mTvSpecName.setText(myMoocGradecourseModel.getSpecName()); // 课程名称
                }

                // The grade string is shown as given, with no formatting.
                if(TextUtils.isEmpty(myMoocGradecourseModel.getGrade())){
                    mTvGradle.setVisibility(View.GONE);
                } else {
                    mTvGradle.setVisibility(View.VISIBLE);
                    mTvGradle.setText(myMoocGradecourseModel.getGrade()); // 难度级别
                }

                // Set on every bind and capturing the current model, so a reused holder sends the
                // command of the item it now shows. The context comes from the holder's item view,
                // which is the clicked view.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Event.CMD.send(Holder.this.itemView.getContext(), myMoocGradecourseModel.getItemClickCmd());

                    }
                });
            }


        }
    }

}
