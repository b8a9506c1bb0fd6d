/*
 * Presenter contract that requests managed users for a GroupIds value and management groups; its
 * view receives a User list and a Group list.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.GroupIds;
import com.nd.sdp.transaction.sdk.bean.User;

import java.util.List;

public interface IFilterMemberPresenter extends BasePresenter {

    void getUsersManager(GroupIds gorupIds);

    void getGroupsManagement();

    interface IView {
        void gotUsersManager(List<User> result);

        void gotGroupsManagement(List<Group> result);

    }
}
