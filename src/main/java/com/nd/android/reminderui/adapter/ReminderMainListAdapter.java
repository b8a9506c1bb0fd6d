/*
 * Builds a timeline feed from ReminderMainListItemInfo entries, each tagged with a type string.
 * getRealItemViewType maps that string to an int constant. onCreateRealViewHolder then makes a
 * header holder, or it wraps a content view in a ReminderMainListItemView next to a TimeLineView.
 * Content views come from ReminderComponent's widget manager, or are a LookUpMoreView.
 * onBindRealViewHolder gives each view its payload and draws the timeline's lower line only when
 * the next item is in the same group. setPoisitionInsertShowData swaps a "look up more" entry and
 * the items before it for newly loaded items under the nearest header.
 */
package com.nd.android.reminderui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.contentwidget.interfacer.IContentView;
import com.nd.android.reminderui.ReminderComponent;
import com.nd.android.reminderui.adapter.viewholder.ReminderCommonViewHolder;
import com.nd.android.reminderui.adapter.viewholder.ReminderHeaderViewHolder;
import com.nd.android.reminderui.bean.HeaderInfo;
import com.nd.android.reminderui.bean.LookMoreInfo;
import com.nd.android.reminderui.bean.ReminderMainListItemInfo;
import com.nd.android.reminderui.widget.ReminderItemHeaderView;
import com.nd.android.reminderui.widget.ReminderMainListItemView;
import com.nd.android.reminderui.widget.common.LookUpMoreView;
import com.nd.android.reminderui.widget.common.TimeLineView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.bean.SourcesBaseType;
import com.nd.sdp.android.dynamicwidget.bean.WeiboInfo;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemBaseView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.LinkedList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class ReminderMainListAdapter extends LoadMoreRecycleViewAdapter<RecyclerView.ViewHolder> {
    public static final  int REMINDER_HEAD = 3;
    public static final int REMINDER_BIRTH = 4;
    public static final int REMINDER_ALBUM = 5;
    public static final int REMINDER_WEIBO = 6;
    public static final int REMINDER_WEIBO_HOT = 7;
    public static final int REMINDER_TEST = 10;
    public static final int REMINDER_LOOKUP_MORE = 11;

    /**
     * Null until setItemInfos or addIteminfos is called; getRealItemCount reports 0 in that state,
     * so no position lookups happen before data exists.
     */
    List<ReminderMainListItemInfo> mItemInfos;
    private Context mContext;
    public ReminderMainListAdapter(Context context) {
        super(context);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public int getRealItemViewType(int position) {
        // Any unknown item type maps to 0, and onCreateRealViewHolder returns an empty holder for
        // that type.
        int itemViewType = 0;
        // The item type must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (mItemInfos.get(position).getItemType()) {
            case "REMINDER_HEADER":
                itemViewType = REMINDER_HEAD;
                break;
            case "LOOK_UP_MORE":
                itemViewType = REMINDER_LOOKUP_MORE;
                break;
            case "birthday":
                itemViewType = REMINDER_BIRTH;
                break;
            case "album":
                itemViewType = REMINDER_ALBUM;
                break;
            case "weibo":
                itemViewType = REMINDER_WEIBO;
                break;
            case "weibo_rank":
                itemViewType = REMINDER_WEIBO_HOT;
                break;
            case "testing":
                itemViewType = REMINDER_TEST;
                break;

        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        ReminderItemBaseView view = null;

        // Header items return their own holder right away with no timeline. Unknown types get a
        // blank holder. The other types fall through to be wrapped below.
        switch (viewType) {
            case REMINDER_HEAD:
                view = new ReminderItemHeaderView(mContext);
                return ReminderHeaderViewHolder.createViewHolder(mContext,view);

            case REMINDER_LOOKUP_MORE:
                view = new LookUpMoreView(mContext,this);
                break;
            case REMINDER_BIRTH:
                // The widget manager must return a ReminderItemBaseView for each of these type
                // keys, or the cast throws ClassCastException.
                view = (ReminderItemBaseView) ReminderComponent.sWidgetManagerDynamicNotice.getContentView(mContext, "birthday", null);
                break;
            case REMINDER_ALBUM:
                view = (ReminderItemBaseView) ReminderComponent.sWidgetManagerDynamicNotice.getContentView(mContext, "album", null);
                break;
            case REMINDER_WEIBO:
                view = (ReminderItemBaseView) ReminderComponent.sWidgetManagerDynamicNotice.getContentView(mContext, "weibo", null);
                break;
            case REMINDER_WEIBO_HOT:
                view = (ReminderItemBaseView) ReminderComponent.sWidgetManagerDynamicNotice.getContentView(mContext, "weibo_rank", null);
                break;
            case REMINDER_TEST:
                view = (ReminderItemBaseView) ReminderComponent.sWidgetManagerDynamicNotice.getContentView(mContext, "testing", null);
                break;
            default:
                return new RecyclerView.ViewHolder(new View(mContext)) {};
        }

        ReminderMainListItemView reminderMainListItemView = new ReminderMainListItemView(mContext);
        TimeLineView timeLineView = new TimeLineView(mContext);
        // Picks the dot drawable beside the item by type; birthday and testing share one drawable.
        switch (viewType) {
            case REMINDER_LOOKUP_MORE:
                timeLineView.setCicleImageViewBackground(R.drawable.reminder_main_list_item_circle_load_more);
                break;
            case REMINDER_BIRTH:
                timeLineView.setCicleImageViewBackground(R.drawable.reminder_main_list_item_circle_birth_and_test);
                break;
            case REMINDER_ALBUM:
                timeLineView.setCicleImageViewBackground(R.drawable.reminder_main_list_item_circle_album);
                break;
            case REMINDER_WEIBO:
                timeLineView.setCicleImageViewBackground(R.drawable.reminder_main_list_item_circle_weibo);
                break;
            case REMINDER_WEIBO_HOT:
                timeLineView.setCicleImageViewBackground(R.drawable.reminder_main_list_item_circle_weibo_hot);
                break;
            case REMINDER_TEST:
                timeLineView.setCicleImageViewBackground(R.drawable.reminder_main_list_item_circle_birth_and_test);
                break;
        }

        reminderMainListItemView.addTimeLineView(timeLineView);

        reminderMainListItemView.addReminderItemView(view);
        viewHolder = ReminderCommonViewHolder.createViewHolder(mContext,reminderMainListItemView);

        return viewHolder;
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header holders take the HeaderInfo payload. Common holders get their timeline line set
        // and their inner content view bound to the item's payload.
        if (viewHolder instanceof ReminderHeaderViewHolder) {
            ReminderHeaderViewHolder reminderHeaderViewHolder = (ReminderHeaderViewHolder)viewHolder;
            HeaderInfo headerInfo = (HeaderInfo)mItemInfos.get(position).getSourcesBaseType();
            if (reminderHeaderViewHolder.getConvertView() instanceof ReminderItemHeaderView) {
                ((ReminderItemHeaderView)reminderHeaderViewHolder.getConvertView()).setDynamicInfo(headerInfo);
            }
        } else if (viewHolder instanceof ReminderCommonViewHolder) {
            ReminderCommonViewHolder reminderMainListItemViewBaseHoder = (ReminderCommonViewHolder) viewHolder;
            View convertView = reminderMainListItemViewBaseHoder.getConvertView();
            ReminderMainListItemView reminderMainListItemView = (ReminderMainListItemView)convertView;
            ReminderItemBaseView reminderItemBaseView = reminderMainListItemView.getBaseView();
            TimeLineView timeLineView2 = reminderMainListItemView.getTimeLineView();
            // Holders are recycled, so the line is reset to visible before the check below can
            // hide it again.
            timeLineView2.setVDownLineVisible(true);

            //如果当前是最后一个Item或者下一个是header,隐藏下线
            if (position + 1 < mItemInfos.size() && mItemInfos.get(position + 1).getSourcesBaseType() instanceof HeaderInfo
                    || position + 1 == mItemInfos.size()) {
                timeLineView2.setVDownLineVisible(false);
            }

            // A missing content view is only logged; the type switch below still runs.
            if(null == reminderItemBaseView){
                Logger.w("ReminderMainListAdapter", "onBindRealViewHolder baseView is null, type:" + mItemInfos.get(position).getItemType());
            }

            switch (mItemInfos.get(position).getItemType()){
                case "LOOK_UP_MORE":
                    if (reminderItemBaseView instanceof LookUpMoreView) {
                        LookUpMoreView lookUpMoreView = (LookUpMoreView)reminderItemBaseView;
                        // The look-more view is told its own position so it can be used with
                        // byPositionGetLoadMoreInfo and setPoisitionInsertShowData.
                        lookUpMoreView.setPosition(position);
                    }
                    break;
                case "birthday":
                    IContentView iBirthTopicContentView = (IContentView) reminderItemBaseView;
                    iBirthTopicContentView.bindViewModelWithPayload(mItemInfos.get(position).getSourcesBaseType());
                    break;
                case "album":
                    IContentView iAlbumContentView = (IContentView) reminderItemBaseView;
                    iAlbumContentView.bindViewModelWithPayload(mItemInfos.get(position).getSourcesBaseType());
                    break;
                case "testing":
                    IContentView iTestContentView = (IContentView) reminderItemBaseView;
                    iTestContentView.bindViewModelWithPayload(mItemInfos.get(position).getSourcesBaseType());
                    break;
                case "weibo":
                    // This writes -1 into the stored WeiboInfo itself before binding, so the
                    // change stays on the item in mItemInfos; weibo_rank items keep their own
                    // rank_type.
                    if (mItemInfos.get(position).getSourcesBaseType() instanceof WeiboInfo) {
                        ((WeiboInfo)(mItemInfos.get(position).getSourcesBaseType())).setRank_type(-1);
                    }
                    IContentView iWeiboContentView = (IContentView) reminderItemBaseView;
                    iWeiboContentView.bindViewModelWithPayload(mItemInfos.get(position).getSourcesBaseType());
                    break;
                case "weibo_rank":
                    IContentView iWeiboHotContentView = (IContentView) reminderItemBaseView;
                    iWeiboHotContentView.bindViewModelWithPayload(mItemInfos.get(position).getSourcesBaseType());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getRealItemCount() {

        // A null list and an empty list both count as 0 items.
        return mItemInfos == null || mItemInfos.size() == 0 ? 0:mItemInfos.size();
    }


    public List<ReminderMainListItemInfo> getItemInfos() {
        return mItemInfos;
    }

    public void setItemInfos(List<ReminderMainListItemInfo> itemInfos) {
        // Keeps the caller's list object as is, without notifying; later edits to either reference
        // affect the other.
        mItemInfos = itemInfos;
    }

    public void addIteminfos(List<ReminderMainListItemInfo> itemInfos) {
        if (itemInfos != null) {
            if (mItemInfos == null) {
                // A LinkedList is created on first use. This method does not notify, so the caller
                // must refresh the view after appending.
                mItemInfos = new LinkedList<>();
            }
            mItemInfos.addAll(itemInfos);
        }
    }

    public LookMoreInfo byPositionGetLoadMoreInfo(int postion) {
        if (mItemInfos == null) {
            return null;
        }
        // List.get throws for a position out of range; a non-LookMoreInfo payload gives null
        // instead.
        SourcesBaseType sourcesBaseType = mItemInfos.get(postion).getSourcesBaseType();
        if (sourcesBaseType instanceof LookMoreInfo) {
            return (LookMoreInfo)(sourcesBaseType);
        } else {
            return null;
        }

    }

    /**
     * 删除当前位置至前一个header之间的数据,并在该header之后插入一系列数据
     * @param itemInformations 插入数据
     * @param postion lookup_more position
     */
    public void setPoisitionInsertShowData(List<ReminderMainListItemInfo> itemInformations, int postion) {
        // A negative position or empty new data leaves the list unchanged. mItemInfos must already
        // be non-null.
        if (postion < 0|| itemInformations == null|| itemInformations.isEmpty()) {
            return;
        }
        //循环向前查找header
        ReminderMainListItemInfo remindersNode = mItemInfos.get(postion);
        //删除移位处理
        while (!(remindersNode.getSourcesBaseType() instanceof HeaderInfo)) {
            // This removes the current entry and steps back until a HeaderInfo is reached. For
            // [H0, a, b, M] with position 3, it removes M, b and a, then stops at H0 with position
            // 0. A header must come before the start position, or the index drops to -1 and get
            // throws.
            mItemInfos.remove(postion--);
            remindersNode = mItemInfos.get(postion);
        }
        //插入数组
        mItemInfos.addAll(postion + 1,itemInformations);
        //刷新数据
        notifyDataSetChanged();
    }

    public boolean listIsNotEmpty() {
        // True only when the list exists and holds at least one item.
        if(mItemInfos != null && !mItemInfos.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

}
