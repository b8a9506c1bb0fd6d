/*
 * ORMLite entity mapped to the tb_chat_level table, one row per level. Each row holds the level's
 * name, the upgrade and degrade day counts, two icon strings and a time value. ORMLite builds
 * instances through the no-argument constructor and fills the annotated fields.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 互聊级别
 */
@DatabaseTable(tableName = "tb_chat_level")
public class ChatLevel {
    /**
     * id = true makes level the primary key, so two rows cannot share a level number.
     */
    @DatabaseField(columnName = "level", id = true)
    private int level;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "upgrade_days")
    private int upgradeDays;
    @DatabaseField(columnName = "degrade_days")
    private int degradeDays;
    @DatabaseField(columnName = "level_icon")
    private String levelIcon;
    @DatabaseField(columnName = "degrade_icon")
    private String degradeIcon;
    /**
     * The time column can be set but has no getter, so within this class it is read only by
     * ORMLite when it persists the row.
     */
    @DatabaseField(columnName = "time")
    private long time;

    public ChatLevel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUpgradeDays() {
        return upgradeDays;
    }

    public void setUpgradeDays(int upgradeDays) {
        this.upgradeDays = upgradeDays;
    }

    public int getDegradeDays() {
        return degradeDays;
    }

    public void setDegradeDays(int degradeDays) {
        this.degradeDays = degradeDays;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getDegradeIcon() {
        return degradeIcon;
    }

    public void setDegradeIcon(String degradeIcon) {
        this.degradeIcon = degradeIcon;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
