package com.nd.hy.android.lesson.intermediary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.model.CourseUserVM;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The course's classmates: avatar, name and learning progress.
 */
public class CourseUserListIntermediary extends ListIntermediary<CourseUserVM> {

    public CourseUserListIntermediary(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_item_course_user;
    }

    @Override
    protected void bind(View itemView, CourseUserVM item, int position) {
        ((TextView) itemView.findViewById(R.id.e_lesson_tv_user_name)).setText(item.userName);
        ((TextView) itemView.findViewById(R.id.e_lesson_tv_user_progress))
                .setText(mContext.getString(R.string.e_lesson_user_progress, item.progressPercent));
        // Each bind starts a new Glide load into the same ImageView, so a recycled row drops its
        // earlier request. The placeholder shows until the cropped circle is ready.
        Glide.with(mContext).load(item.photoUrl)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .placeholder(R.drawable.e_lesson_person_image_empty)
                .into((ImageView) itemView.findViewById(R.id.e_lesson_iv_user_avatar));
    }
}
