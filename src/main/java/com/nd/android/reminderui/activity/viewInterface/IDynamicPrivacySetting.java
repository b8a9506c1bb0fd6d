package com.nd.android.reminderui.activity.viewInterface;

import com.nd.android.reminder.bean.user.UserConfig;

/** The privacy setting page, as its presenter sees it. */
public interface IDynamicPrivacySetting {
    /**
     * Errors arrive here as any Throwable, not only as DaoException.
     */
    void onError(Throwable e);

    void setUserConfigResult(UserConfig userConfig);

    void getUserConfigResult(UserConfig userConfig);
}
