/*
 * Plain level record holding a number, a name, day thresholds and two icons. Instances compare by
 * level number only, so sorting orders them from lowest to highest level regardless of names or
 * icons. toString prints every field, including degradeDays, which the ChatLevelInfo interface
 * does not expose.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.model;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 等级
 *
 */
public class ChatLevel implements ChatLevelInfo {

    /**
     * 等级
     */
    private int level;

    /**
     * 等级名称
     */
    private String name;

    /**
     * 升级天数
     */
    private int upgradeDays;

    /** 降级天数 */
    private int degradeDays;

    /** 等级图标 */
    private String levelIcon;

    /** 降级图标 */
    private String degradeIcon;

    /**
     * 构造方法
     */
    public ChatLevel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compareTo(@NonNull ChatLevelInfo another) {
        return compareLevel(another);
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getUpgradeDays() {
        return upgradeDays;
    }

    public void setUpgradeDays(int upgradeDays) {
        this.upgradeDays = upgradeDays;
    }

    public void setDegradeDays(int degradeDays) {
        this.degradeDays = degradeDays;
    }

    @Override
    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    @Override
    public String getDegradeIcon() {
        return degradeIcon;
    }

    public void setDegradeIcon(String degradeIcon) {
        this.degradeIcon = degradeIcon;
    }


    public int compareLevel(@NonNull ChatLevelInfo chatLevel) {
        // Returns only the sign. Level 3 against 5 gives -1, 5 against 3 gives 1, and equal levels
        // give 0. No subtraction is done, so extreme values cannot overflow.
        int levelDiff = this.level > chatLevel.getLevel() ? 1 : this.level < chatLevel.getLevel() ? -1 : 0;

        return levelDiff;
    }

    public String toString(){
        StringBuilder sb = new StringBuilder();
        // Null name or icons print as "null".
        sb.append("[").append("level:").append(this.level)
                .append(", name:").append(this.name)
                .append(", upgrade_days:").append(this.upgradeDays)
                .append(", degrade_days:").append(this.degradeDays)
                .append(", levelIcon:").append(this.levelIcon)
                .append(", degradeIcon:").append(this.degradeIcon)
                .append("]");
        return sb.toString();
    }

}
