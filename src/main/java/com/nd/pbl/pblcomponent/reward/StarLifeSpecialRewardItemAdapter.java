/*
 * Feeds a list widget with reward rows: each row shows an item's icon loaded by URL, its
 * description and its value with a plus sign, with a divider under every row except the last. The
 * constructor keeps the given list by reference, and a view holder stored in each row's tag lets
 * recycled rows skip the view lookups.
 */
package com.nd.pbl.pblcomponent.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.pbl.pblcomponent.home.domain.StarLifeRewardInfo;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 奖励列表
 */
public class StarLifeSpecialRewardItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<StarLifeRewardInfo.RewardItem> mListRewards;


    public StarLifeSpecialRewardItemAdapter(Context context,List<StarLifeRewardInfo.RewardItem> listTags) {
        mContext = context;
        mListRewards = listTags;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, which is what lets getView index the list without its own
        // null check.
        return null == mListRewards ? 0 : mListRewards.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise the position goes straight to the list.
        return (null != mListRewards && !mListRewards.isEmpty()) ? mListRewards.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardViewHolder holder;
        // Only a new row inflates the layout and looks up its views; a recycled row reuses the
        // holder saved in its tag.
        if (null == convertView) {
            holder = new RewardViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.starapp_life_special_reward_item, null);
            holder.mivIcon = (ImageView) convertView.findViewById(R.id.starapp_life_iv_special_reward_item_icon);
            holder.mtvDesc = (TextView) convertView.findViewById(R.id.starapp_life_tv_special_reward_item_desc);
            holder.mtvValue = (TextView) convertView.findViewById(R.id.starapp_life_tv_special_reward_value);
            holder.mViewDivLine = convertView.findViewById(R.id.starapp_life_special_div_line);

            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }

        StarLifeRewardInfo.RewardItem item = mListRewards.get(position);
        ImageLoader.getInstance().displayImage(item.getItemIconUrl(), holder.mivIcon, ImageLoaderUtils.getCommonImageOption());
        holder.mtvDesc.setText(item.getItemDesc());
        long value = item.getRewardValue();

        // The value is shown with a leading plus, e.g. 20 becomes "+20".
        holder.mtvValue.setText("+"+value);

        // The divider is set in both branches because a recycled view may last have been the final
        // row; with 3 items, position 2 hides it and positions 0 and 1 show it.
        if (position == mListRewards.size()-1) {
            holder.mViewDivLine.setVisibility(View.INVISIBLE);
        }else {
            holder.mViewDivLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    private static class RewardViewHolder {
        ImageView mivIcon;
        TextView mtvDesc;
        TextView mtvValue;
        View mViewDivLine;
    }
}
