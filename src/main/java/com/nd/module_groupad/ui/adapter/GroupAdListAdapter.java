/*
 * Shows group ad summaries as list rows with the ad image, a publish date and a targets area. The
 * targets area is either hidden, a release text, or a GroupAvatarLayout of target groups. The
 * backing list comes from setAdListInfos and can be extended or trimmed with addAdListInfos and
 * removeAdListInfo, each of which refreshes the view. When the avatar layout fires its item
 * callback, the row opens GroupAdTargetListActivity for that row's ad.
 */
package com.nd.module_groupad.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.sdk.bean.GroupAdListInfo;
import com.nd.module_groupad.ui.activity.GroupAdTargetListActivity;
import com.nd.module_groupad.ui.util.AdImageUtils;
import com.nd.module_groupad.ui.util.GroupAdDateUtils;
import com.nd.module_groupad.ui.util.GroupAdImageUtils;
import com.nd.module_groupad.ui.widget.GroupAvatarLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class GroupAdListAdapter extends BaseAdapter {

    private Context              context;
    private LayoutInflater       inflater;

    /**
     * Held by reference, so adding and removing change the caller's list. It is null until
     * setAdListInfos runs, so getAdListInfo, removeAdListInfo and addAdListInfos need that call
     * first.
     */
    private List<GroupAdListInfo> adListInfos;

    public GroupAdListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupAdListInfo getAdListInfo(int position) {
        // Positions at or past the end yield null, for example position 3 in a list of 3, while a
        // negative position reaches List.get and throws.
        return position >= adListInfos.size() ? null : adListInfos.get(position);
    }

    public void setAdListInfos(List<GroupAdListInfo> adListInfos) {
        this.adListInfos = adListInfos;
        notifyDataSetChanged();
    }

    public void removeAdListInfo(int position) {
        this.adListInfos.remove(position);
        notifyDataSetChanged();
    }

    public void addAdListInfos(List<GroupAdListInfo> adListInfos) {
        this.adListInfos.addAll(adListInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so no row is bound before data arrives.
        return adListInfos == null || adListInfos.isEmpty() ? 0 : adListInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getAdListInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdListViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new AdListViewHolder();
            // On a new row, inflate the layout and keep its child views in a holder set as the
            // tag; a recycled row reads the holder back instead.
            convertView = inflater.inflate(R.layout.groupad_item_my_ad_info, null);
            viewHolder.adImage = (ImageView) convertView.findViewById(R.id.iv_ad);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_ad_time);
            viewHolder.avatarLayout = (GroupAvatarLayout) convertView.findViewById(R.id.group_avatar_layout);
            viewHolder.systemAdText = (TextView) convertView.findViewById(R.id.tv_system_ad);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AdListViewHolder) convertView.getTag();
        }
        final GroupAdListInfo adListInfo = getAdListInfo(position);
        if (adListInfo != null) {
            AdImageUtils.showPlaceholderImage(viewHolder.adImage,
                    GroupAdImageUtils.resolveImageUrl(adListInfo.getImg_dentryid(), GroupAdImageUtils.SIZE_480));
            viewHolder.timeText.setText(String.format(
                    context.getResources().getString(R.string.groupad_publish_time),
                    GroupAdDateUtils.formatMonthDay(context, adListInfo.getCreate_time())));
            // getTargets must not return null. There are three cases: no targets hides both views;
            // exactly one target equal to "0" shows the release text; anything else, for example
            // ["0","12"], shows the avatar layout.
            List<String> targets = adListInfo.getTargets();
            if (targets.isEmpty()) {
                viewHolder.avatarLayout.setVisibility(View.GONE);
                viewHolder.systemAdText.setVisibility(View.GONE);
            } else {
                // a single "0" target means the ad was released to everyone
                if (targets.size() == 1 && "0".equals(targets.get(0))) {
                    viewHolder.avatarLayout.setVisibility(View.GONE);
                    viewHolder.systemAdText.setVisibility(View.VISIBLE);
                    viewHolder.systemAdText.setText(context
                            .getString(R.string.groupad_ad_release_target));
                } else {
                    // Both views get their visibility set in every branch because a recycled row
                    // may still carry the other state.
                    viewHolder.systemAdText.setVisibility(View.GONE);
                    viewHolder.avatarLayout.setVisibility(View.VISIBLE);
                    viewHolder.avatarLayout.setData(adListInfo);
                    // A new listener is attached on every bind so the callback captures this row's
                    // adListInfo; it opens the target list by this ad's id, converted with
                    // String.valueOf.
                    viewHolder.avatarLayout.setOnGroupViewItemClickListener(new GroupAvatarLayout.OnGroupViewItemClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void startGroupTargetListActivity(List<String> gids) {
                            GroupAdTargetListActivity.start(context,
                                    String.valueOf(adListInfo.getAd_id()));
                        }
                    });
                }
            }
        }
        return convertView;
    }

    /**
     * Holds one row's child views between recycles; the holder is set as the row's tag when the
     * row is inflated.
     */
    public class AdListViewHolder {
        public ImageView        adImage;
        public TextView         timeText;
        public GroupAvatarLayout avatarLayout;
        public TextView         systemAdText;

        public AdListViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
