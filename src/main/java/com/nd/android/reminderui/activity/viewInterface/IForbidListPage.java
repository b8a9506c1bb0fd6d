package com.nd.android.reminderui.activity.viewInterface;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/** The blocked-users page, as its presenter sees it. */
public interface IForbidListPage {
    void onOpFinish();

    void onError(DaoException e);

    void onGetForbidUsersList(List<Long> uids);

    /**
     * Called after a set succeeds; the page then reloads the list.
     */
    void onSetForbidUsersList();
}
