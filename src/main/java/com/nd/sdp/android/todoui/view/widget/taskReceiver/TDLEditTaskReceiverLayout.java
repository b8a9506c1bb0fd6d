/*
 * Hosts the grid of editable receivers on the task create/edit screen and works out what changed.
 * updateReceivers saves a baseline copy of the receiver list and hands the list to the adapter,
 * while addReceivers only touches the adapter. getAddReceiverList and getRemoveReceiverList
 * compare the adapter's current items with that baseline in both directions and return uids. They
 * therefore give a meaningful diff only after a non-empty baseline has been set.
 */
package com.nd.sdp.android.todoui.view.widget.taskReceiver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.CommonSdpNoScrollGridView;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.view.adapter.EditTaskReceiverAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建、编辑任务界面的接收者列表
 */
public class TDLEditTaskReceiverLayout extends LinearLayout {

    private CommonSdpNoScrollGridView receiverGrid;
    private EditTaskReceiverAdapter adapter;
    // 初始接收者，用于计算新增和删除的接收者
    private List<TDLReceiverInfo> receivers = new ArrayList<>();

    public TDLEditTaskReceiverLayout(Context context) {
        // Each constructor delegates down to the three-argument one, so initView and setupAdapter
        // run exactly once whichever constructor is used.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLEditTaskReceiverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDLEditTaskReceiverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must come first: setupAdapter calls setAdapter on receiverGrid, which is only
        // found once the layout has been inflated.
        initView();
        setupAdapter();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_edit_task_receiver_layout, this, true);
        receiverGrid = (CommonSdpNoScrollGridView) findViewById(R.id.gv_receiver);
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new EditTaskReceiverAdapter(StyleUtils.contextThemeWrapperToActivity(getContext()));
            receiverGrid.setAdapter(adapter);
        }
        // Starts the grid in read-only mode with a null list; the baseline stays empty.
        updateReceivers(false, null);
    }

    /**
     * 更新接收者列表
     * @param editable 接收者是否可编辑
     * @param receivers 接收者列表
     */
    public void updateReceivers(boolean editable, List<TDLReceiverInfo> receivers) {
        // A null or empty list leaves the saved baseline unchanged, although the adapter still
        // receives it. The baseline is a separate list, so later adding to or removing from the
        // caller's list does not affect it.
        if (!TodoUtils.isListEmpty(receivers)) {
            this.receivers.clear();
            this.receivers.addAll(receivers);
        }
        adapter.setReceivers(receivers, editable);
    }

    /**
     * 添加接收者
     */
    public void addReceivers(List<TDLReceiverInfo> addReceivers) {
        if (!TodoUtils.isListEmpty(addReceivers)) {
            adapter.addReceivers(addReceivers);
        }
    }

    /**
     * 获取本次修改要添加的接收者列表
     */
    public List<Long> getAddReceiverList() {
        List<TDLReceiverInfo> receiverInfoList = adapter.getItems();
        List<TDLReceiverInfo> addList = new ArrayList<>();
        for (TDLReceiverInfo info : receiverInfoList) {
            // Membership uses List.contains and therefore TDLReceiverInfo.equals; with baseline
            // [A, B] and grid items [A, B, C], only C is returned.
            if (!receivers.contains(info)) {
                addList.add(info);
            }
        }

        return toUidList(addList);
    }

    /**
     * 获取本次修改要删除的接收者列表
     */
    public List<Long> getRemoveReceiverList() {
        List<TDLReceiverInfo> receiverInfoList = adapter.getItems();
        List<TDLReceiverInfo> removeList = new ArrayList<>();
        // Reverse check: with baseline [A, B] and grid items [B, C], only A is returned.
        for (TDLReceiverInfo info : receivers) {
            if (!receiverInfoList.contains(info)) {
                removeList.add(info);
            }
        }
        return toUidList(removeList);
    }

    /**
     * 获取接收者UID列表
     */
    private List<Long> toUidList(List<TDLReceiverInfo> receiverInfoList) {
        List<Long> uidList = new ArrayList<>();
        if (!TodoUtils.isListEmpty(receiverInfoList)) {
            for (TDLReceiverInfo info : receiverInfoList) {
                // Entries whose uid is -1 are dropped from the result.
                if (info.getUid() != -1L) {
                    uidList.add(info.getUid());
                }
            }
        }
        return uidList;
    }

    /**
     * 清除接收者列表
     */
    public void clear() {
        if (adapter != null) {
            adapter.clear();
        }
        if (receivers != null) {
            receivers.clear();
        }
    }
}
