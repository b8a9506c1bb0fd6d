/*
 * Supplies the sort order that the task list queries read each time they run.
 */
package com.nd.sdp.android.todosdk.taskData;

import com.nd.sdp.android.todosdk.enumConst.TDLSortType;

public interface ISortTypeProvider {
    TDLSortType getSortType();
}
