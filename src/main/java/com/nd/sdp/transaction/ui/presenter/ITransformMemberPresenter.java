/*
 * Declares a contract that fetches the users who manage a task and hands an unclaimed task to a
 * chosen user. On success the view gets the user list or the task id.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.User;

import java.util.List;

public interface ITransformMemberPresenter extends BasePresenter {
    void getUsersManager(String taskId);

    void transformUnclaimedTask(String taskId, String userId);

    void cancel();

    interface IView {
        void toast(String mag);

        void toast(int id);

        void loading(boolean isLoading);

        void tanrsformTaskSuccess(String taskId);

        void gotUsersManager(List<User> userses);
    }
}
