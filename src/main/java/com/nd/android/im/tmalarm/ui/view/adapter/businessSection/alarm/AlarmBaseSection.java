/*
 * Provides a collapsible RecyclerView section over a typed list of alarm records, and serves as
 * the shared base of the concrete alarm sections. Callers load rows with setDataList and register
 * header and item listeners. The section reports its row count through getContentItemsTotal, which
 * drops to zero while collapsed. Binding the header wires a click that flips the shared mExpanded
 * flag, updates the header's expanded look and tells the header listener. Binding an item wires
 * click and long-click callbacks that pass the bound position to the item listener, while
 * subclasses create the row holder and fill it from mDataList.
 */
package com.nd.android.im.tmalarm.ui.view.adapter.businessSection.alarm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.remind.sdk.basicService.IBaseAlarmInfo;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.AlarmBusinessTag;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.OnHeaderListener;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.OnItemListener;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.section.StatelessSection;
import com.nd.android.im.tmalarm.ui.view.item.businessSection.AlarmSectionHeaderView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒：基础分区
 */
public abstract class AlarmBaseSection<T extends IBaseAlarmInfo> extends StatelessSection {
    protected Context mContext;
    /**
     * Drives both the header label, passed to setData on each header bind, and the string returned
     * by getSectionTag.
     */
    protected AlarmBusinessTag mTag;
    /**
     * Created in the constructor and afterwards only cleared or refilled, so it is never null;
     * subclasses index it directly with bound positions.
     */
    protected List<T> mDataList;
    /**
     * Starts true, is flipped by header clicks, and decides whether getContentItemsTotal reports
     * the rows or zero.
     */
    protected boolean mExpanded;

    protected OnHeaderListener mOnHeaderListener;
    protected OnItemListener mOnItemListener;

    public AlarmBaseSection(Context context, AlarmBusinessTag tag) {
        /** 默认Header：可展开/收起 **/
        this(context, tag, R.layout.alarm_item_section_header);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each shorter constructor fills in the next default layout (header, then footer, then item)
     * and ends in the five-argument one, so every path gets the same initial state.
     */
    public AlarmBaseSection(Context context, AlarmBusinessTag tag, int headerResourceId) {
        this(context, tag, headerResourceId, R.layout.alarm_item_section_footer);
    }

    public AlarmBaseSection(Context context, AlarmBusinessTag tag, int headerResourceId, int footerResourceId) {
        this(context, tag, headerResourceId, footerResourceId, R.layout.alarm_item_section_base_item);
    }

    public AlarmBaseSection(Context context, AlarmBusinessTag tag, int headerResourceId, int footerResourceId, int itemResourceId) {
        super(headerResourceId, footerResourceId, itemResourceId);
        mContext = context;
        mTag = tag;
        mDataList = new ArrayList<>();
        mExpanded = true;
    }

    public void setOnHeaderListener(OnHeaderListener headerListener) {
        mOnHeaderListener = headerListener;
    }

    public void setOnItemListener(OnItemListener itemListener) {
        mOnItemListener = itemListener;
    }

    /** 外部调用 **/
    public void setDataList(List<T> dataList) {
        // Elements are copied into the section's own list, so later changes to the caller's list
        // do not show here; a null argument simply leaves the section empty.
        mDataList.clear();
        if(dataList != null){
            mDataList.addAll(dataList);
        }
    }

    /** 外部调用 **/
    public T getDataByPosition(int pos) {
        //防空
        if (pos < 0 || pos >= mDataList.size()) {
            // With three rows, pos 3 or -1 returns null instead of throwing
            // IndexOutOfBoundsException, so callers must check for null.
            return null;
        } else {
            return mDataList.get(pos);
        }
    }

    public int getDataListSize(){
        return mDataList.size();
    }

    //获取SectionTag
    public String getSectionTag() {
        return mTag.name();
    }

    @Override
    public int getContentItemsTotal() {
        // Collapsing keeps the data, so expanding again shows the same rows without another
        // setDataList call.
        return mExpanded ? mDataList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new AlarmSectionHeaderView(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final AlarmSectionHeaderView sectionHeaderView = (AlarmSectionHeaderView)holder;
        sectionHeaderView.setData(mTag);
        sectionHeaderView.setExpanded(mExpanded);

        sectionHeaderView.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                //切换状态（收起/展开）
                mExpanded = !mExpanded;
                //更新UI
                sectionHeaderView.setExpanded(mExpanded);

                // This code changes only the flag and the header's look and does not refresh the
                // list itself; the listener receives the new state, and the row count is then
                // whatever getContentItemsTotal reports.
                if(mOnHeaderListener != null){
                    mOnHeaderListener.onHeaderClick(v, mExpanded);
                }
            }
        });
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        /** 单击事件 **/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if(mOnItemListener != null){
                    // position is the value captured at bind time, the same index the subclasses
                    // use to read mDataList for this row.
                    mOnItemListener.onItemClick(v, position);
                }
            }
        });

        /** 长按事件 **/
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onLongClick(View v) {
                if(mOnItemListener != null){
                    mOnItemListener.onItemLongClick(v, position);
                }
                // Returning true consumes the long press, so Android does not also deliver a click
                // for it, even when no listener is set.
                return true;
            }
        });
    }
}
