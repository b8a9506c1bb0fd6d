package com.nd.android.sdp.im.plugin.chatIntimacy.model;

/**
 * 等级
 *
 */
public interface ChatLevelInfo extends Comparable<ChatLevelInfo> {

    /**
     * 获取等级数字
     * @return int 等级
     */
    int getLevel();

    /**
     * 获取等级名称
     * @return String 等级名称
     */
    String getName();

    /**
     * 获取升级天数, 用于提升
     * @return
     */
    int getUpgradeDays();

    /**
     * 获取等级图标
     * @return
     */
    String getLevelIcon();

    /**
     * 获取降级等级图标
     * @return
     */
    String getDegradeIcon();
}
