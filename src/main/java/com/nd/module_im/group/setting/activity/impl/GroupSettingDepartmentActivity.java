package com.nd.module_im.group.setting.activity.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.module_im.group.setting.item.IGroupSettingItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

/**
 * The settings page of a department group ("group_id"), in blocks of rows that the group kind
 * gives; a block without rows (null) is left out. A group that is not kept closes the page.
 */
public abstract class GroupSettingDepartmentActivity extends Activity {

    public static final String KEY_GROUP = "group";

    protected abstract List<IGroupSettingItem> generateBlockOneData(Map<String, Object> dataMap);

    protected abstract List<IGroupSettingItem> generateBlockTwoData(Map<String, Object> dataMap);

    protected abstract List<IGroupSettingItem> generateBlockSixData(Map<String, Object> results);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "group_id" looks up gid 0. Only groups kept locally are found.
        Group group = MyGroups.getInstance().getLocalGroupByGid(getIntent().getLongExtra("group_id", 0));
        if (group == null) {
            // With no local group the page closes before any content is set.
            finish();
            return;
        }
        // All three blocks get this one map, so entries one block adds are seen by later ones.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put(KEY_GROUP, group);
        LinearLayout blocks = new LinearLayout(this);
        blocks.setOrientation(LinearLayout.VERTICAL);
        // Blocks appear in the order one, two, six.
        addBlock(blocks, generateBlockOneData(dataMap), group);
        addBlock(blocks, generateBlockTwoData(dataMap), group);
        addBlock(blocks, generateBlockSixData(dataMap), group);
        // A scroll view holds the blocks, since together they may be taller than the screen.
        ScrollView page = new ScrollView(this);
        page.addView(blocks);
        setContentView(page);
    }

    /**
     * Each row builds its view with the block container as parent and the group.
     */
    private static void addBlock(LinearLayout blocks, List<IGroupSettingItem> items, Group group) {
        if (items != null) {
            for (IGroupSettingItem item : items) {
                blocks.addView(item.getView(blocks, group));
            }
        }
    }
}
