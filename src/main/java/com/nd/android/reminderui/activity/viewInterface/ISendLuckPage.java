package com.nd.android.reminderui.activity.viewInterface;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.social3.org.UserInfo;

/** The send-luck (give a lottery item) page, as its presenter sees it. */
public interface ISendLuckPage {
    void onOpFinish();

    void onGetLotteryNumber(int lotteryNum);

    void onGetLotteryItemType(ItemType itemType);

    void onGiveItem(Item item);

    void onGetUserInfo(UserInfo userInfo);

    /**
     * Any failure of the presenter's calls arrives here.
     */
    void onError(Throwable e);
}
