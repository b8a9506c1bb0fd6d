/*
 * Opens the task detail screen for the seqId parameter of a page URI. A repeat request for the
 * same seqId that arrives within 300 ms of the previous launch is ignored.
 */
package com.nd.sdp.android.todoui.component.gopage.impl;

import android.content.Context;

import com.nd.sdp.android.todoui.view.activity.GotoTaskDetailActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class TDLGoPage_TaskDetail extends TDLGoPage_Base {

    private static final String PAGE_TASK_DETAIL = "taskDetail";

    /**
     * Last launched id and its launch time. They live on the instance, so the repeat filter only
     * works while the same object handles successive calls.
     */
    private long mLastSeqId = 0;
    private long mLastInTime = 0;

    @Override
    public String getPageName() {
        return PAGE_TASK_DETAIL;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        try {
            Map<String,String> params = pageUri.getParam();
            if (null == params) {
                Logger.w("TDLComponent","params is null");
            }else{
                // A missing or non-numeric seqId throws here and is swallowed by the catch below,
                // so nothing opens.
                long seqId = Long.parseLong(params.get("seqId"));

                //不是同一个ID 或者 是同一个ID， 超过300毫秒
                if (mLastSeqId != seqId || System.currentTimeMillis() - mLastInTime >= 300) {
                    // Example: seqId 5 opened at 1000 ms is skipped when requested again at 1200
                    // ms and opens again at 1300 ms, since 300 is not below 300.
                    mLastSeqId = seqId;
                    mLastInTime = System.currentTimeMillis();

                    GotoTaskDetailActivity.start(context,seqId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
