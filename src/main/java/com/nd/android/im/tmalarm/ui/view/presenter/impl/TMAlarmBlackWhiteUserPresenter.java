/*
 * Connects an IUserList to the view. getUserListData turns the list's ids into IUser objects for
 * display, getOtherUserListData passes the raw ids through, and deleteUser and addUsers share
 * action, which turns a Boolean into actionSuccess or actionFailed. All of them go through
 * subscribe with an Answer from BasePresenter, whose callbacks receive the view as an argument.
 * searchUser filters an in-memory list by display name synchronously on the calling thread.
 */
package com.nd.android.im.tmalarm.ui.view.presenter.impl;

import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.im.remind.sdk.domainModel.user.IUserList;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmBlackWhiteUserPresenter;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/** Loads, adds to and removes from a black or white user list. */
public class TMAlarmBlackWhiteUserPresenter extends BasePresenter<ITMAlarmBlackWhiteUserPresenter.IView> implements ITMAlarmBlackWhiteUserPresenter {

    public TMAlarmBlackWhiteUserPresenter(IView view) {
        super(view);
    }

    /** The user for a uid: the cached org user, or a bare one showing the uid. */
    static IUser toUser(final String uid) {
        // A uid that is not a number becomes id 0 and is still looked up.
        long id;
        try {
            id = Long.parseLong(uid);
        } catch (NumberFormatException e) {
            id = 0;
        }
        // The org cache is tried first; the anonymous user below is only the fallback.
        IUser user = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getUserInfo(id);
        if (user != null) {
            return user;
        }
        final long fid = id;
        // The fallback uses the raw uid text as its short nickname so the row still shows
        // something; it has an empty org code and null extra info and node items.
        return new IUser() {
            @Override
            public long getUid() {
                return fid;
            }

            @Override
            public String getNickNameShort() {
                return uid;
            }

            @Override
            public String getOrgCode() {
                return "";
            }

            @Override
            public java.util.Map<String, Object> getExInfo() {
                return null;
            }

            @Override
            public List<?> getNodeItems() {
                return null;
            }
        };
    }

    @Override
    public void getUserListData(IUserList userList) {
        // mView is checked here because the progress is shown before subscribing, while the Answer
        // callbacks get their view passed in.
        if (mView != null) {
            mView.showProgress();
        }
        // Ids map one to one, in order, and each one may hit the org cache inside the map.
        subscribe(userList.getUserIDs().map(new Func1<List<String>, List<IUser>>() {
            @Override
            public List<IUser> call(List<String> uids) {
                List<IUser> users = new ArrayList<>();
                for (String uid : uids) {
                    users.add(toUser(uid));
                }
                return users;
            }
        }), new Answer<List<IUser>>() {
            @Override
            protected void onResult(IView view, List<IUser> users) {
                view.hideProgress();
                view.loadUserListDataSuccess(users);
            }

            @Override
            protected void onError(IView view, Throwable e) {
                view.hideProgress();
                view.loadUserListDataFailed();
            }
        });
    }

    @Override
    public void getOtherUserListData(IUserList otherUserList) {
        subscribe(otherUserList.getUserIDs(), new Answer<List<String>>() {
            @Override
            protected void onResult(IView view, List<String> uids) {
                view.loadOtherUserListDataSuccess(uids);
            }

            @Override
            protected void onError(IView view, Throwable e) {
                view.loadOtherUserListDataFailed();
            }
        });
    }

    private void action(Observable<Boolean> action) {
        subscribe(action, new Answer<Boolean>() {
            @Override
            protected void onResult(IView view, Boolean ok) {
                // A null or false result counts as a failure.
                if (Boolean.TRUE.equals(ok)) {
                    view.actionSuccess();
                } else {
                    view.actionFailed();
                }
            }

            @Override
            protected void onError(IView view, Throwable e) {
                view.actionFailed();
                // An error also shows a toast, with alarm_dealing_failed as the message passed
                // along with the error.
                view.toast(e, R.string.alarm_dealing_failed);
            }
        });
    }

    @Override
    public void deleteUser(IUserList userList, String uid) {
        action(userList.deleteUser(uid));
    }

    @Override
    public void addUsers(IUserList userList, List<String> uids) {
        action(userList.addUsers(uids));
    }

    @Override
    public void searchUser(List<IUser> users, String key) {
        List<IUser> result = new ArrayList<>();
        if (users != null) {
            for (IUser user : users) {
                String name = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(user);
                // A null or empty key keeps every user; otherwise the match is a case-insensitive
                // contains in the default locale. For example, the key "an" matches "Ann" and
                // "Brian". A user whose display name is null only matches an empty key.
                if (TextUtils.isEmpty(key) || (name != null && name.toLowerCase(Locale.getDefault())
                        .contains(key.toLowerCase(Locale.getDefault())))) {
                    result.add(user);
                }
            }
        }
        // The filtering runs even with no view attached, and its result is then dropped.
        if (mView == null) {
            return;
        }
        // An empty result, which includes a null users list, calls getNoSearchResult.
        if (result.isEmpty()) {
            mView.getNoSearchResult();
        } else {
            mView.getSearchResult(result);
        }
    }
}
