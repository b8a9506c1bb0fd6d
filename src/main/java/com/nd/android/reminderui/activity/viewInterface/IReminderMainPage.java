package com.nd.android.reminderui.activity.viewInterface;

import com.nd.android.reminderui.bean.ReminderMainListItemInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/** The reminder list page, as its presenter sees it. */
public interface IReminderMainPage {
    void onOpFinish();

    void onError(DaoException e);

    /**
     * When isPullRefresh is true the page replaces its list; otherwise the items are added to the
     * end.
     */
    void onSetDynamicList(List<ReminderMainListItemInfo> items, boolean isPullRefresh, boolean isFromCache);
}
