/*
 * Holds one intimacy level definition deserialized from JSON by Jackson, with each field bound to
 * a snake_case key. ChatIntimacyMapper copies it either into a stored ChatLevel, keeping the raw
 * icon values, or into a display model, where both icon values become image URLs.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: 亲密度等级信息
 */
public class ChatLevelItem {
    @JsonProperty("level")
    private int level;

    @JsonProperty("name")
    private String name;

    /**
     * Bound to upgrade_days and copied unchanged into both the stored and the display models.
     */
    @JsonProperty("upgrade_days")
    private int upgradeDays;

    @JsonProperty("degrade_days")
    private int degradeDays;

    /**
     * Raw icon value from level_icon. ImageUrls.toImageUrl turns it into an 80-size download URL
     * only when a display model is built; the stored ChatLevel keeps the raw value.
     */
    @JsonProperty("level_icon")
    private String levelIcon;

    @JsonProperty("degrade_icon")
    private String degradeIcon;

    public ChatLevelItem() {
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
}
