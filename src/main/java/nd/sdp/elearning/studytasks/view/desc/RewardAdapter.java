/*
 * Shows RewardItems in a RecyclerView. Each row inflates el_task_list_item_reward, loads the
 * item's icon with Glide when it is not blank, and shows the number with a plus sign before it and
 * the name. setmCourseTypeList keeps the caller's list by reference and does not notify the
 * adapter, so the caller has to trigger a refresh after setting it.
 */
package nd.sdp.elearning.studytasks.view.desc;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

import nd.sdp.elearning.studytasks.module.RewardItems;
import nd.sdp.elearning.studytasks.utils.StringUtil;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
         ImageView mTvIcon;

         TextView mTvRewardNum;

         TextView mTvRewardName;

        public ViewHolder(View v) {
            super(v);
            // The three views are looked up once per holder and reused each time the holder is
            // bound to another item.
            mTvIcon = getViewWithoutButterKnife(v, R.id.tv_icon);
            mTvRewardNum = getViewWithoutButterKnife(v, R.id.tv_reward_num);
            mTvRewardName = getViewWithoutButterKnife(v, R.id.tv_reward_name);
        }
    }


    private FragmentActivity mActivity;

    private List<RewardItems> mRewardItemsList;

    public RewardAdapter(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public void setmCourseTypeList(List<RewardItems> mCourseTypeList) {
        this.mRewardItemsList = mCourseTypeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false applies the row's layout params without
        // adding the view, since RecyclerView adds it itself.
        View v = inflater.inflate(R.layout.el_task_list_item_reward, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(holder==null)
            return;
        // getItemCount returns 0 for a null or empty list, so binding normally does not reach this
        // case.
        if(mRewardItemsList==null||mRewardItemsList.size()==0)
            return;
        RewardItems rewardItem = mRewardItemsList.get(position);
        // With a blank icon no load starts, and the ImageView keeps whatever it showed for its
        // previous item.
        if(StringUtil.isNotBlank(rewardItem.getIcon())) {
            Glide.with(mActivity.getApplicationContext()).load(FixedEbpUrl.from(rewardItem.getIcon())).into(holder.mTvIcon);
        }

        // A num of 5 shows as "+5", because concatenation turns the value into text.
        holder.mTvRewardNum.setText("+"+rewardItem.getNum());
        holder.mTvRewardName.setText(rewardItem.getName());
    }

    @Override
    public int getItemCount() {
        return mRewardItemsList == null ? 0 : mRewardItemsList.size();
    }

    /**
     * E is erased, so the cast is checked where the caller assigns the result, for example to an
     * ImageView field.
     */
    protected final <E extends View> E getViewWithoutButterKnife(View convertView, int viewId) {
        try {
            return (E) convertView.findViewById(viewId);
        } catch (ClassCastException ex) {
            Log.e("GET_VIEW", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

}
