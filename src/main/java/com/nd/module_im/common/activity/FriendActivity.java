package com.nd.module_im.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.FriendCacheManager;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * The user's friends (an empty text when none), by the name the user gave them, else their own;
 * a friend opens the chat with them.
 */
public class FriendActivity extends Activity {

    /**
     * Parallel lists: index i in both is the same friend, and the list row's position indexes
     * them.
     */
    private final List<String> mUids = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_chat_friend);
        OrgTreeAdapterManager.UcOrgAdapter org = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        for (Map.Entry<String, Friend> friend : FriendCacheManager.getInstance().getFriends().entrySet()) {
            String uid = friend.getKey();
            // Only an all-digit uid is looked up in the org tree.
            IUser user = TextUtils.isDigitsOnly(uid) ? org.getUserInfo(Long.parseLong(uid)) : null;
            String name = friend.getValue().getRemarkName();
            mUids.add(uid);
            // The name shown is the remark name, else the org's display name, else the bare uid.
            mNames.add(!TextUtils.isEmpty(name) ? name : user != null ? org.getDisplayName(user) : uid);
        }
        ListView list = ActivityUtil.setNameList(this, R.string.im_chat_no_friend, mNames);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The friend's uid goes as both ids, with false, as at the other person-chat
                // calls.
                ActivityUtil.goChatActivity(FriendActivity.this, mUids.get(position), mUids.get(position),
                        mNames.get(position), false);
            }
        });
    }
}
