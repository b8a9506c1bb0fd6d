package com.nd.android.im.tmalarm.ui.view.presenter;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.remind.sdk.domainModel.user.IUserList;

import java.util.List;

/**
 * userList is the list shown and edited; the other list's uids reach the view as bare strings.
 */
public interface ITMAlarmBlackWhiteUserPresenter extends IBasePresenter {
    void getUserListData(IUserList userList);

    void getOtherUserListData(IUserList otherUserList);

    void deleteUser(IUserList userList, String uid);

    void addUsers(IUserList userList, List<String> uids);

    /**
     * The answer comes as getSearchResult or getNoSearchResult.
     */
    void searchUser(List<IUser> users, String key);

    interface IView extends IBaseView {
        void showProgress();

        void hideProgress();

        void loadUserListDataSuccess(List<IUser> users);

        void loadUserListDataFailed();

        void loadOtherUserListDataSuccess(List<String> uids);

        void loadOtherUserListDataFailed();

        void actionSuccess();

        void actionFailed();

        void getSearchResult(List<IUser> users);

        void getNoSearchResult();
    }
}
