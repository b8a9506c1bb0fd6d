/*
 * Supplies the current user whose ids TDLTaskClassification uses to scope its task queries.
 */
package com.nd.sdp.android.todosdk.taskData;

import com.nd.sdp.android.todosdk.role.TDLUser;

public interface IInfoProvider {
    TDLUser getCurrentUser();
}
