/*
 * Contract for a rearrange screen: load a group's members and rearrange them, reporting through
 * loading, toast and member-binding callbacks.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.ui.presenter.BasePresenter;

import java.util.List;

public interface IReArrangeActivityPresenter extends BasePresenter {

    void getGroupData(String groupId);
    void reArrange(String groupId);

    interface IView {
        void loading(boolean show);
        void toast(int nResId);
        void bindMemberData(List<User> memberData);
    }
}
