/*
 * Builds rows for a list of training entries and reuses inflated rows through a holder kept in
 * each row's tag. getView inflates a row only when no recycled view is offered. It then hands the
 * item at that position to the holder's populateView. populateView loads the cover image with
 * Glide and fills the title, description and learner count. It also fills one info line chosen by
 * the item's period display type, and shows or hides an experience label.
 */
package com.nd.hy.android.e.train.certification.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.AbsViewHolder;
import com.nd.hy.e.train.certification.data.model.TrainInfoItem;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TrainListAdapter extends AbsBaseAdapter<TrainInfoItem> {
    /**
     * Used for inflating rows, loading images with Glide and reading string resources.
     */
    private Context mContext;

    public TrainListAdapter(Context context) {
        // Starts from an empty ArrayList so the base adapter never holds a null list.
        super(new ArrayList<TrainInfoItem>());
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TrainListAdapter(Context context, List<TrainInfoItem> data) {
        super(data);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_lv_item_train_search, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            // The cast depends on onBindView having stored the holder as the tag; every row
            // inflated here gets one.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so populateView sets every visibility it controls on each call
        // instead of relying on a fresh layout.
        viewHolder.populateView(getItem(position));
        return convertView;
    }

    class ViewHolder extends AbsViewHolder<TrainInfoItem> {
        ImageView mIvLogo; // logo
        TextView mTvTitle; // 标题
        TextView mTvDesc; // 描述
        ImageView mIvHot; // 最热
        ImageView mIvRecommend; // 推荐
        ImageView mIvHotRecommend; // 既热又推荐
        ImageView mIvCourseBasicInfo;
        TextView mTvCourseBasicInfo;
        TextView mTvUserCount;
        TextView mTvExperience; //是否体验馆

        public ViewHolder(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View view) {
            mIvLogo = (ImageView) view.findViewById(R.id.ele_train_logo);
            mTvTitle = (TextView) view.findViewById(R.id.ele_train_title);
            mTvDesc = (TextView) view.findViewById(R.id.ele_train_desc);
            mTvUserCount = (TextView) view.findViewById(R.id.ele_train_user_count);
            mIvCourseBasicInfo = (ImageView) view.findViewById(R.id.iv_ele_train_course_basic_info);
            mTvCourseBasicInfo = (TextView) view.findViewById(R.id.tv_ele_train_course_basic_info);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            mTvExperience = (TextView) view.findViewById(R.id.tv_train_experience);
            // This is what lets getView find the holder again when the row comes back as
            // convertView.
            view.setTag(this);
        }

        @Override
        public void populateView(TrainInfoItem item) {
            // The placeholder drawable shows until the cover loads or if it fails, and Glide
            // replaces any earlier request on the reused ImageView.
            Glide.with(mContext).load(FixedEbpUrl.from(item.getCoverUrl())).placeholder(R.drawable.ele_etc_default_1).into(mIvLogo);
            TextUtil.setTextView(mContext, mTvTitle, item.getTitle());
            TextUtil.setTextView(mContext, mTvDesc, item.getDescription());
            // The user count is turned into a string, passed through TextUtil.replaceString with
            // 2, and inserted into a formatted string resource.
            mTvUserCount.setText(mContext.getResources().getString(R.string.ele_etc_train_user_count,
                    TextUtil.replaceString(2,String.valueOf(item.getUserCount()))));
            //进度信息
            int type = item.getPeriodDisplayType();
            // Type 0 shows an hours icon with text built as a space, the formatted course hours, a
            // space and the hours unit, giving " <hours> <unit>". Type 2 shows a class icon with
            // the course count and the resource unit in the same pattern. Type 1 and any other
            // value hide both views. A row reused from a type 1 item is made visible again only
            // because cases 0 and 2 set VISIBLE explicitly.
            switch (type) {
                case 0: { // 显示学时
                     mIvCourseBasicInfo.setVisibility(View.VISIBLE);
                     mTvCourseBasicInfo.setVisibility(View.VISIBLE);
                     mIvCourseBasicInfo.setImageResource(R.drawable.ele_etc_home_icon_hours);
                     StringBuffer TimesBuffer = new StringBuffer(" ");
                     TimesBuffer.append(TextUtil.formatDecimal(item.getCourseHour()));
                     TimesBuffer.append(" ");
                     TimesBuffer.append(mContext.getResources().getString(R.string.ele_etc_progress_desc_unit));
                     mTvCourseBasicInfo.setText(TimesBuffer.toString());
                }
                     break;
                case 1: { // 不显示
                     mIvCourseBasicInfo.setVisibility(View.GONE);
                     mTvCourseBasicInfo.setVisibility(View.GONE);
                }

                     break;
                case 2: { // 显示课程数
                     mIvCourseBasicInfo.setVisibility(View.VISIBLE);
                     mTvCourseBasicInfo.setVisibility(View.VISIBLE);
                     mIvCourseBasicInfo.setImageResource(R.drawable.ele_etc_home_icon_class);
                     StringBuffer  amountBuffer = new StringBuffer(" ");
                     amountBuffer.append(TextUtil.replaceString(2, String.valueOf(item.getCourseCount())));
                     amountBuffer.append(" ");
                     amountBuffer.append(mContext.getResources().getString(R.string.ele_etc_progress_desc_resource_unit));
                     mTvCourseBasicInfo.setText(amountBuffer.toString());
                }
                     break;
                default:
                     mIvCourseBasicInfo.setVisibility(View.GONE);
                     mTvCourseBasicInfo.setVisibility(View.GONE);
                    break;
            }

            // Set both ways on every call so a reused row does not keep the previous item's label.
            if(item.isExperienceType()) {
                mTvExperience.setVisibility(View.VISIBLE);
            } else {
                mTvExperience.setVisibility(View.GONE);
            }
        }
    }
}
