/*
 * A full-width, focusable popup that lists projects for filtering the rank list, with rows shown
 * by MeritListMenuAdapter. setDataSets takes the fetched projects, drops those with status
 * UNSTART, sorts them with MeritMenuCompator in reverse, and puts an all-projects row with an
 * empty id first. Before each showing, the activity calls checkIfDataCorrected to restore that
 * first row if it is missing, then setMeritListMenuHeight and preparedForShowing.
 */
package com.nd.sdp.donate.module.meritlist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.donatesdk.bean.ProjectInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.util.MeritMenuCompator;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MeritListMenu extends PopupWindow {
    private static final String TAG = "MeritListMenu";

    /**
     * Kept as the concrete activity type so the adapter can read and write its public project
     * fields.
     */
    private final MeritListActivity mContext;
    private View mMenuView;
    private PullToRefreshListView mPtrlv;
    private MeritListMenuAdapter mAdapter;
    /**
     * Used both as the label of the all-projects row and as the marker that identifies that row by
     * name.
     */
    private String mMenuTitle;

    public MeritListMenu(MeritListActivity context) {
        super(context);
        this.mContext = context;
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.donate_layout_merit_menu, null);
        mPtrlv = (PullToRefreshListView) mMenuView.findViewById(R.id.ptr_merit_menu_list);
        mMenuTitle = mContext.getResources().getString(R.string.donate_merit_menu_title);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.CommonBase_Theme_Popup);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Pull-to-refresh is turned off, so the list only scrolls.
        mPtrlv.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new MeritListMenuAdapter(mContext, this);
        mPtrlv.setAdapter(mAdapter);
    }


    public void setDataSets(List<ProjectInfo> data) {
        mAdapter.clearDatas();
        // Removes entries from the passed list in place and returns that same list.
        List<ProjectInfo> washData = flushData(data);
        Collections.sort(washData, new MeritMenuCompator(mMenuTitle));
        // The order is the reverse of what MeritMenuCompator sorts.
        Collections.reverse(washData);
        // The adapter was just cleared, so its count is 0 and the all-projects row is added in
        // front each time.
        if (mAdapter.getCount() != 0 && !mAdapter.getmDatas().get(0).getName().equals(mMenuTitle) || mAdapter.getCount() == 0){
            ProjectInfo allProjectInfo = new ProjectInfo();
            allProjectInfo.setName(mMenuTitle);
            allProjectInfo.setId("");
            washData.add(0, allProjectInfo);
        }
        mAdapter.addDatas(washData);
    }

    /**
     * 去掉未开始的
     */
    private List<ProjectInfo> flushData(List<ProjectInfo> rawData) {
        Logger.d(TAG, "raw data size is " + rawData.size());
        Iterator<ProjectInfo> iter = rawData.iterator();
        while (iter.hasNext()) {
            ProjectInfo projectInfo = iter.next();
            // Each project's status must be non-null, because equals is called on it.
            if (projectInfo.getStatus().equals("UNSTART")) {
                iter.remove();//删除元素
            }
        }
        Logger.d(TAG, "raw data size is " + rawData.size());
        return rawData;
    }

    public void checkIfDataCorrected(String projectid, String projectName){
        // The check returns early when the first row is already the all-projects row. If the menu
        // opens before any data arrives, the list is empty, so the all row is added. If a project
        // id is also set, a row for that project goes at index 1, giving two rows.
        if (!(mAdapter.getmDatas().isEmpty()) && mAdapter.getmDatas().get(0).getName().equals(mMenuTitle)) {//0位置永远是全部的名称
            return;
        } else {
            ProjectInfo allProjectInfo = new ProjectInfo();
            allProjectInfo.setName(mMenuTitle);
            allProjectInfo.setId("");
            mAdapter.getmDatas().add(0, allProjectInfo);
            // The list can no longer be empty here, so a count of 1 means it held nothing before
            // the all row was added.
            if (!(mAdapter.getmDatas().isEmpty()) && mAdapter.getCount() == 1 && !projectid.equals("")) {
                ProjectInfo currentProjectInfo = new ProjectInfo();
                currentProjectInfo.setName(projectName);
                currentProjectInfo.setId(projectid);
                mAdapter.getmDatas().add(1, currentProjectInfo);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The popup shows at most five rows and shrinks to the row count below that. Three rows give
     * three item heights, twelve rows give five, and an empty list gives height 0.
     */
    public int setMeritListMenuHeight() {
        int rowCount = 5;
        int size = mAdapter.getmDatas().size();
        if (size < 5) {
            rowCount = size;
        }
        float itemHeight = mContext.getResources().getDimension(R.dimen.donate_merit_menu_item_height);
        setHeight((int) itemHeight * rowCount);
        return (int) (rowCount * itemHeight);
    }

    public void preparedForShowing() {
        // Scrolls to the current project's row, or to row 0 when none matches.
        mPtrlv.getRefreshableView().setSelection(mAdapter.getCurrentPositionOnMenu());
    }
}
