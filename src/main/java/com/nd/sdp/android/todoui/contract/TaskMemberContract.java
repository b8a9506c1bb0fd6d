/*
 * Contract for a task's members, who are identified by Long ids. The presenter loads, adds,
 * removes or cancels, and View2 hears back with the agent list, the count, and the ids added or
 * removed. Member changes have their own onMemberError next to onError.
 */
package com.nd.sdp.android.todoui.contract;

import android.content.Context;

import com.nd.sdp.android.todosdk.role.TDLBaseAgent;

import java.util.List;

public interface TaskMemberContract {

    void addMembers(Context context, List<Long> memberIds);

    void removeMembers(Context context, List<Long> memberIds);

    void loadMembers();

    void cancel();

    interface View2 {

        void showCount(int count);

        void showLoading();

        void onAgentsLoaded(List<TDLBaseAgent> agents);

        void onMembersAdded(List<TDLBaseAgent> agents, List<Long> newIds);

        void onError(Throwable error);

        void onMembersRemoved(List<TDLBaseAgent> agent, List<Long> removeIds);

        void onMemberError(Throwable error);

    }
}
