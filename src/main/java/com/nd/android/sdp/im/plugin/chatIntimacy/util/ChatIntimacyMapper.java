/*
 * Converts between server beans, stored entities and display models for chat intimacy. Level items
 * become stored ChatLevel records with raw icon values, or DisplayChatLevel objects whose icons
 * become image URLs. Conversation beans create or refresh FriendChatLevel records. A stored
 * FriendChatLevel plus its level info becomes a ConversationIntimacy, whose bonus flag
 * needsRefresh derives from the record's time, server time and a daily cutoff hour.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.util;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.ChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ChatLevelItem;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.LabelConfig;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.ConversationIntimacy;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.DisplayChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.IntimacyInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.LabelEnabledSetting;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.Toggleable;

import hugo.weaving.DebugLog;

import java.util.Calendar;

/**
 * Description: 数据/对象转换器
 */
public class ChatIntimacyMapper {
    /**
     * Cutoff on Calendar.HOUR_OF_DAY's 0–23 scale; once server time passes it, a record taken
     * earlier that same day counts as stale.
     */
    private static final int LEVEL_REFRESH_HOUR_FOR_EVERY_DAY = 20;

    /**
     * Intimacy info http bean 对象 转换为 ChatLevel 对象
     */
    public static ChatLevel toLevelModel(ChatLevelItem item) {
        ChatLevel level = new ChatLevel();
        level.setLevel(item.getLevel());
        level.setDegradeDays(item.getDegradeDays());
        level.setUpgradeDays(item.getUpgradeDays());
        level.setName(item.getName());
        level.setLevelIcon(item.getLevelIcon());
        level.setDegradeIcon(item.getDegradeIcon());

        return level;
    }

    /**
     * Intimacy info http bean 对象 转换为 展示用 的对象
     */
    public static ChatLevelInfo toDisplayModel(ChatLevelItem item) {
        // Icons go through ImageUrls.toImageUrl, so a null or empty value stays as it is and any
        // other value becomes an 80-size download URL.
        DisplayChatLevel level = new DisplayChatLevel();
        level.setDegradeIcon(ImageUrls.toImageUrl(item.getDegradeIcon()));
        level.setLevelIcon(ImageUrls.toImageUrl(item.getLevelIcon()));
        level.setLevel(item.getLevel());
        level.setDegradeDays(item.getDegradeDays());
        level.setUpgradeDays(item.getUpgradeDays());
        level.setName(item.getName());

        return level;
    }

    /**
     * ChatLevel 对象 转换为 展示用 的对象
     */
    public static ChatLevelInfo toDisplayModelFromLevel(ChatLevel item) {
        DisplayChatLevel level = new DisplayChatLevel();
        level.setDegradeIcon(ImageUrls.toImageUrl(item.getDegradeIcon()));
        level.setLevelIcon(ImageUrls.toImageUrl(item.getLevelIcon()));
        level.setLevel(item.getLevel());
        level.setDegradeDays(item.getDegradeDays());
        level.setUpgradeDays(item.getUpgradeDays());
        level.setName(item.getName());

        return level;
    }

    /**
     * Combine dao model 'FriendChatLevel' 与 等级展示信息 到 会话亲密度对象
     */
    public static IntimacyInfo toChatModel(FriendChatLevel friendChatLevel, ChatLevelInfo chatLevelInfo) {
        ConversationIntimacy conversationIntimacy = new ConversationIntimacy();
        conversationIntimacy.setConversationId(friendChatLevel.getConversationId());
        conversationIntimacy.setLatestChatDate(friendChatLevel.getLatestChatDate());
        conversationIntimacy.setChatLevel(chatLevelInfo);
        conversationIntimacy.setBonusStatus(friendChatLevel.getBonusStatus());
        // The bonus flag is not stored; it is recomputed on every call from the record's time
        // against the current server time.
        conversationIntimacy.setBonusEnabled(needsRefresh(friendChatLevel));

        return conversationIntimacy;
    }

    /**
     * http bean to dao model
     */
    public static FriendChatLevel toFriendChatLevel(ConvLevel convLevel) {
        FriendChatLevel friendChatLevel = new FriendChatLevel();
        friendChatLevel.setLevel(convLevel.getLevel());
        friendChatLevel.setLatestChatDate(convLevel.getLatestChatDate());
        // The numeric id becomes a decimal string; for example, 123 becomes "123".
        friendChatLevel.setConversationId(convLevel.getConvId() + "");
        // New records start with bonus status 0. fillConvModel instead leaves an existing record's
        // bonus status and time untouched.
        friendChatLevel.setBonusStatus(0);

        return friendChatLevel;
    }

    public static FriendChatLevel fillConvModel(ConvLevel convLevel, FriendChatLevel friendChatLevel) {
        friendChatLevel.setLevel(convLevel.getLevel());
        friendChatLevel.setLatestChatDate(convLevel.getLatestChatDate());
        friendChatLevel.setConversationId(convLevel.getConvId() + "");
        return friendChatLevel;
    }

    /**
     * 判定本地数据是否需要刷新：
     * 1. 本地数据时间与服务器时间不在同一天
     * 2. 或服务器时间已过阈值时间，而本地数据在阈值时间之前获取
     *
     * @param friendChatLevel 本地数据
     * @return {@code true} 需要刷新本地数据，<p>{@code false} 不需要刷新本地数据
     */
    @DebugLog
    private static boolean needsRefresh(FriendChatLevel friendChatLevel) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(friendChatLevel.getTime());

        Calendar rightTime = ServerClock.getServerCalendar();
        // Year and day of year are compared together, so 31 December and 1 January of the next
        // year count as different days.
        boolean isLatest = calendar.get(Calendar.YEAR) == rightTime.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == rightTime.get(Calendar.DAY_OF_YEAR);

        // 如果没有在最新的时间取过(或未登录状态)，进行请求服务器
        if (!(isLatest &&
                // 如果在当前时间未到阈值时间，不进行请求服务器
                (rightTime.get(Calendar.HOUR_OF_DAY) < LEVEL_REFRESH_HOUR_FOR_EVERY_DAY ||
                        // 如果以前在阈值时间后取至亲密度信息，不进行请求服务器
                        calendar.get(Calendar.HOUR_OF_DAY) >= LEVEL_REFRESH_HOUR_FOR_EVERY_DAY))) {

            // Traced cases: taken 10:00 today with server time 15:00 gives false; taken 10:00
            // today with server time 21:00 gives true; taken 20:30 today with server time 21:00
            // gives false; taken yesterday gives true. When the user is not logged in, server time
            // is 0, so the result is true unless the record's time falls on that same day.
            return true;
        } else {

            return false;
        }
    }

    /**
     * Passes the int label_enabled value unchanged into the setting.
     */
    public static Toggleable toLabelSetting(LabelConfig labelConfig) {
        LabelEnabledSetting setting = new LabelEnabledSetting();
        setting.setEnabled(labelConfig.getLabelEnabled());
        return setting;
    }

}
