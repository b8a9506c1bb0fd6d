/*
 * Lays out donation rows alternately on the two sides of a middle image. getItemViewType picks a
 * side from the position's parity, swapped when LanguageUtil.isArabic() is true. getView inflates
 * the matching layout, fills avatar, name and amount, then pads the row on one side by half the
 * parent width less half the middle image's width. Data comes in through addDatas and is dropped
 * through clearDatas, and both notify the list.
 */
package com.nd.sdp.donate.module.meritlist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.donate.util.LanguageUtil;
import com.nd.sdp.donate.util.StringUtils;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功德排行adapter
 */
public class MeritRankAdapter extends BaseAdapter {

    private final List<DonateInfo> mDatas = new ArrayList<>();

    private final Context mContext;
    /**
     * TYPE_RIGHT_HOLDER rows are padded on the left, which pushes their content toward the right
     * half, and they inflate the layout named _left; TYPE_LEFT_HOLDER is the mirror case.
     */
    private static final int TYPE_RIGHT_HOLDER = 0;
    private static final int TYPE_LEFT_HOLDER = 1;

    public MeritRankAdapter(Context context) {
        mContext = context;
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public DonateInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder vh;
        // Because getViewTypeCount returns 2, Android only hands back a convertView of the same
        // view type, so a reused row already has the layout this type needs.
        if (convertView == null) {
            switch (type) {
                case TYPE_RIGHT_HOLDER:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.donate_layout_list_item_merit_rank_left, parent, false);
                    break;
                case TYPE_LEFT_HOLDER:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.donate_layout_list_item_merit_rank_right, parent, false);
                    break;
            }
            vh = new ViewHolder();
            if (convertView != null) {
                vh.avatarIv = (ImageView) convertView.findViewById(R.id.rank_avatar_inline);
                vh.nameIv = (TextView) convertView.findViewById(R.id.rank_item_username);
                vh.amountIv = (TextView) convertView.findViewById(R.id.rank_item_amount);
                vh.middle = (ImageView) convertView.findViewById(R.id.rank_item_middle_view);
                convertView.setTag(vh);
            }
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        //开销头像的设置
        DonateInfo info = getItem(position);
        // Open, non-anonymous donors get their avatar loaded by uid at SIZE_120; all others get
        // the default icon, so a recycled row never keeps an earlier donor's avatar.
        if (info.isOpen() && !info.isAnonymous()) {
            ContentServiceAvatarManager.displayAvatar(info.getUid(), vh.avatarIv, CsManager.CS_FILE_SIZE.SIZE_120);
        } else {
            vh.avatarIv.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.donate_user_def_icon));
        }
        vh.amountIv.setText(StringUtils.assembleMoneyText(info.getAmount()));
        vh.nameIv.setText(info.getDonator());
        // Padding is half the parent width minus half the middle image's intrinsic width: with a
        // 720 px parent and a 40 px image, a right-type row gets 340 px on the left and a
        // left-type row 340 px on the right.
        int middleWidth = vh.middle.getBackground().getIntrinsicWidth();
        if (convertView != null) {
            switch (type) {
                case TYPE_RIGHT_HOLDER:
                    convertView.setPadding(parent.getWidth() / 2 - middleWidth / 2, 0, 0, 0);
                    break;
                case TYPE_LEFT_HOLDER:
                    convertView.setPadding(0, 0, parent.getWidth() / 2 - middleWidth / 2, 0);
                    break;
            }
        }

        return convertView;
    }

    public void addDatas(List<DonateInfo> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Outside Arabic, position 0 is TYPE_RIGHT_HOLDER, 1 is TYPE_LEFT_HOLDER and 2 is right
        // again; under Arabic the mapping is swapped, so the first row starts on the other side.
        if (LanguageUtil.isArabic()) {
            return position % 2 == 0 ? TYPE_LEFT_HOLDER : TYPE_RIGHT_HOLDER;
        } else {
            return position % 2 == 0 ? TYPE_RIGHT_HOLDER : TYPE_LEFT_HOLDER;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private static class ViewHolder {
        private ImageView avatarIv;
        private TextView nameIv, amountIv;
        private ImageView middle;
    }
}
