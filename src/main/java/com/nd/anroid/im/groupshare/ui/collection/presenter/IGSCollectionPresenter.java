package com.nd.anroid.im.groupshare.ui.collection.presenter;

import com.nd.android.im.filecollection.ui.collection.presenter.IBaseCollectionPresenter;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The group share page's presenter: the collection page's, and the user's role in the group.
 */
public interface IGSCollectionPresenter extends IBaseCollectionPresenter {

    /** Reads the user's role; the view hears how it went. */
    void getPermission();

    /**
     * The page's view, which is also told the outcome of reading the user's role.
     */
    interface IView extends IBaseCollectionPresenter.IView {
        void getPermissionSuccess(RoleInfo roleInfo);

        void getPermissionFailed();
    }
}
