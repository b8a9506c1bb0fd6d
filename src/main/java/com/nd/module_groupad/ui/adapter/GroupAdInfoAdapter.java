/*
 * Shows group ad records as list rows with the ad image at the 480 size, a pinned marker, a
 * publish date, a push label, the publisher name and an edit icon. Callers supply the backing list
 * through setAdInfos, then may grow or shrink it with addAdInfos and removeAdInfo, and each of
 * these refreshes the view. getView reuses rows through AdInfoViewHolder and fills in the
 * publisher name when the user-name observable delivers it.
 */
package com.nd.module_groupad.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.sdk.bean.GroupAdInfo;
import com.nd.module_groupad.ui.util.AdImageUtils;
import com.nd.module_groupad.ui.util.GroupAdDateUtils;
import com.nd.module_groupad.ui.util.GroupAdImageUtils;
import com.nd.module_groupad.ui.util.ImUserUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

public class GroupAdInfoAdapter extends BaseAdapter {

    private Context                   context;
    private LayoutInflater            inflater;

    /**
     * Held by reference, so adding and removing change the caller's own list. It stays null until
     * setAdInfos runs, so getAdInfo, removeAdInfo and addAdInfos must not be called before then.
     */
    private List<GroupAdInfo>         adInfos;

    public GroupAdInfoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupAdInfo getAdInfo(int position) {
        // Returns null for positions at or past the end, for example position 5 in a list of 5,
        // instead of throwing; a negative position still goes to List.get and throws.
        return position >= adInfos.size() ? null : adInfos.get(position);
    }

    public void setAdInfos(List<GroupAdInfo> adInfos) {
        this.adInfos = adInfos;
        notifyDataSetChanged();
    }

    public void removeAdInfo(int position) {
        this.adInfos.remove(position);
        notifyDataSetChanged();
    }

    public void addAdInfos(List<GroupAdInfo> adInfos) {
        this.adInfos.addAll(adInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so getView is not asked for any row before data
        // is set.
        return adInfos == null || adInfos.isEmpty() ? 0 : adInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getAdInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdInfoViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new AdInfoViewHolder();
            // On first use of a row, inflate it and cache its child views in a holder stored as
            // the view's tag, so recycled rows skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.groupad_item_ad_info, null);
            viewHolder.adImage = (ImageView) convertView.findViewById(R.id.iv_ad);
            viewHolder.topIcon = (TextView) convertView.findViewById(R.id.iv_top);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_ad_time);
            viewHolder.pushText = (TextView) convertView.findViewById(R.id.tv_push);
            viewHolder.publisherText = (TextView) convertView.findViewById(R.id.tv_publisher);
            viewHolder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AdInfoViewHolder) convertView.getTag();
        }
        final AdInfoViewHolder holder = viewHolder;
        final GroupAdInfo adInfo = getAdInfo(position);
        if (adInfo != null) {
            AdImageUtils.showPlaceholderImage(viewHolder.adImage,
                    GroupAdImageUtils.resolveImageUrl(adInfo.getImg_dentryid(), GroupAdImageUtils.SIZE_480));
            // Rows are recycled, so each flag sets visibility both ways; an is_top other than 0 or
            // 1 keeps whatever state the reused row last had.
            if (adInfo.getIs_top() == 0) {
                viewHolder.topIcon.setVisibility(View.GONE);
            } else if (adInfo.getIs_top() == 1) {
                viewHolder.topIcon.setVisibility(View.VISIBLE);
            }
            viewHolder.timeText.setText(String.format(
                    context.getResources().getString(R.string.groupad_publish_time),
                    GroupAdDateUtils.formatMonthDay(context, adInfo.getCreate_time())));
            // A gid of 0 shows the push label, and any other gid hides it.
            if (adInfo.getGid() == 0) {
                viewHolder.pushText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pushText.setVisibility(View.GONE);
            }
            // The publisher name arrives through the observable: onNext casts the emitted object
            // to String and fills the publisher template, while onError puts the raw uid into the
            // same template instead.
            ImUserUtils.getUserNameObservable(adInfo.getUid()).subscribe(new Subscriber<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    holder.publisherText.setText(String.format(
                            context.getResources().getString(R.string.groupad_publisher),
                            adInfo.getUid()));
                }

                @Override
                public void onNext(Object obj) {
                    setPublisher((String) obj);
                }

                public void setPublisher(String userName) {
                    holder.publisherText.setText(String.format(
                            context.getResources().getString(R.string.groupad_publisher), userName));
                }
            });
            // The edit icon shows only when the ad's uid equals the current user's uid from
            // ImUserUtils; getCurrentUid must not return null here.
            if (ImUserUtils.getCurrentUid().equals(adInfo.getUid())) {
                viewHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.editIcon.setVisibility(View.GONE);
            }
            // setImportantForAccessibility exists from API 16 (Jelly Bean), so older devices skip
            // this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.editIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
        return convertView;
    }

    /**
     * Holds one row's child views; it is stored as the row tag and read back when that row is
     * recycled.
     */
    public class AdInfoViewHolder {
        public ImageView adImage;
        public TextView  topIcon;
        public TextView  timeText;
        public TextView  pushText;
        public TextView  publisherText;
        public ImageView editIcon;

        public AdInfoViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
