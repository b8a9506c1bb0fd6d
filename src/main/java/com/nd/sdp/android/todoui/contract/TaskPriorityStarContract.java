/*
 * Contract for changing a task's priority and star flag with the SDK's TDLTaskPriority and
 * TDLTaskStar values, and for loading agents. View2 receives the new priority or star, the agent
 * list, loading state, and separate errors for agent loading and for the changes.
 */
package com.nd.sdp.android.todoui.contract;

import android.content.Context;

import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStar;
import com.nd.sdp.android.todosdk.role.TDLBaseAgent;

import java.util.List;

public interface TaskPriorityStarContract {

    void loadAgents();

    void setPriority(Context context, TDLTaskPriority priority);

    void setStar(Context context, TDLTaskStar star);

    void cancel();

    interface View2 {

        void showLoading();

        void onAgentsLoaded(List<TDLBaseAgent> agents);

        void onPriorityChanged2(TDLTaskPriority priority);

        void onStarChanged(TDLTaskStar star);

        void onError(Throwable error);

        void hideLoading();

        void onAgentsError(Throwable error);

    }

}
