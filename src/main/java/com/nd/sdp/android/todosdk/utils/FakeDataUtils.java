/*
 * Builds a standalone TDLTask filled with fixed sample values, using the given id in the sequence
 * id, the title and the description.
 */
package com.nd.sdp.android.todosdk.utils;

import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;

public class FakeDataUtils {
    public static TDLTask genNewTask(long id) {
        TDLTask baseTask = new TDLTask();
        baseTask.setSeqID(id);
        baseTask.setTitle("Todo List Task " + id);
        baseTask.setStatus(TDLTaskStatus.Finished.getValue());
        baseTask.setDescript("Todo List Task Description "+id);
        baseTask.setCreateTime(System.currentTimeMillis());
        baseTask.setStartTime(System.currentTimeMillis());
        // Ends one day after now, since 24*60*60*1000 = 86,400,000 ms is added to the current
        // time; the create and start times are also set to now.
        baseTask.setEndTime(System.currentTimeMillis()+24*60*60*1000);
        baseTask.setMyProgress(0.39);
        baseTask.setPriority(TDLTaskPriority.Important.getValue());
        baseTask.setSelfTask(0);
        return baseTask;
    }
}
