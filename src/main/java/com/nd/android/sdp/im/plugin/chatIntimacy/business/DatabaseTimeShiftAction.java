/*
 * Runs after the switch is posted. When the value is true, it loads every friend level record,
 * subtracts 158400000 from each stored time and saves them all back. A false value, an empty table
 * or a database error leaves the records untouched.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import android.util.Log;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.db.ChatIntimacyDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.List;

import rx.functions.Action1;

class DatabaseTimeShiftAction implements Action1<Boolean> {

    final ChatEnabledBusinessImpl business;

    DatabaseTimeShiftAction(ChatEnabledBusinessImpl chatEnabledBusinessImpl) {
        this.business = chatEnabledBusinessImpl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Moves the stored time of every record back when the feature gets enabled.
     *
     * @param isEnabled new enabled status
     */
    public void shiftDatabaseTime(Boolean isEnabled) {
        if (isEnabled) {
            Log.d("SettingBusiness", "before update database.");
            try {
                List<FriendChatLevel> friendChatLevels = new ChatIntimacyDao(business.context).findAll();
                // With no records it returns before saving and before the end log line.
                if (ParamUtils.isListEmpty(friendChatLevels)) {
                    return;
                }
                for (FriendChatLevel friendChatLevel : friendChatLevels) {
                    // Example: a stored time of 1000000000 becomes 841600000.
                    friendChatLevel.setTime(friendChatLevel.getTime() - 158400000L);
                }
                // A second dao instance saves the whole list. Nothing is written unless the load
                // succeeded.
                new ChatIntimacyDao(business.context).saveAll(friendChatLevels);
            } catch (SQLException e) {
                // The SQLException is only printed, so the switch value still flows downstream.
                e.printStackTrace();
            }
            Log.d("SettingBusiness", "end update database.");
        }
    }

    public void call(Boolean aBoolean) {
        shiftDatabaseTime(aBoolean);
    }
}
