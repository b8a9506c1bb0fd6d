package com.nd.module_im.group.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

/**
 * The user's groups (a group without a name by its id); a group opens its chat.
 */
public class GroupsActivityStyle2 extends Activity {

    /**
     * Kept in the same order as the adapter's names, so a list position indexes this list.
     */
    private final List<Group> mGroups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_chat_groups);
        List<String> names = new ArrayList<>();
        for (Group group : MyGroups.getInstance().getAllGroups()) {
            mGroups.add(group);
            // A group with no name shows its gid.
            names.add(TextUtils.isEmpty(group.getGroupName()) ? String.valueOf(group.getGid()) : group.getGroupName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Group group = mGroups.get(position);
                // The gid, as a string, is the contact id. A group without a name passes its empty
                // name on.
                ActivityUtil.goChatActivity(GroupsActivityStyle2.this, String.valueOf(group.getGid()),
                        group.getConvid(), group.getGroupName(), true);
            }
        });
        setContentView(list);
    }
}
