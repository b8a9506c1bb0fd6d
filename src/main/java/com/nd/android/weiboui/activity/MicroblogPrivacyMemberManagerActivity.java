package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of one privacy list ("param_friends_privacy_manager_type": PrivacyManager's
 * TYPE_FORBID or TYPE_PERMIT); a tap asks whether to take the member off the list.
 */
public class MicroblogPrivacyMemberManagerActivity extends Activity implements AdapterView.OnItemClickListener {

    private int type;
    private final List<MicroblogFriendshipUserInfo> members = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_list_page);
        // A missing extra means TYPE_FORBID, and any value other than TYPE_PERMIT gets the forbid
        // title.
        type = getIntent().getIntExtra("param_friends_privacy_manager_type", PrivacyManager.TYPE_FORBID);
        ((TextView) findViewById(R.id.weibo_lists_title)).setText(
                type == PrivacyManager.TYPE_PERMIT ? R.string.weibo_privacy_permit_title : R.string.weibo_privacy_forbid_title);
        emptyView = (TextView) findViewById(R.id.weibo_lists_empty);
        ListView list = (ListView) findViewById(R.id.weibo_lists_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // Uid 0 means load the list; nothing is removed.
        run(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // show() fills members and the adapter in the same order, so the row position indexes
        // members.
        final MicroblogFriendshipUserInfo member = members.get(position);
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.weibo_privacy_member_remove, name(member)))
                .setNegativeButton(R.string.weibo_cancel, null)
                .setPositiveButton(R.string.weibo_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the member that the dialog named, captured when the row was
                        // tapped.
                        run(member.getUid());
                    }
                })
                .show();
    }

    /** Loads the list (uid 0) or removes the member with that uid, then shows the list. */
    private void run(final long removeUid) {
        new PageCall(this) {
            @Override
            protected void call() throws DaoException {
                if (removeUid == 0) {
                    PrivacyManager.load(type);
                } else {
                    PrivacyManager.remove(type, removeUid);
                }
            }

            @Override
            protected void done() {
                // Also runs after a failed call (following the error toast), showing whatever
                // PrivacyManager holds for the type.
                show();
            }
        }.start();
    }

    /**
     * Rebuilds members and the rows together so their positions match.
     */
    private void show() {
        members.clear();
        members.addAll(PrivacyManager.getMembers(type));
        adapter.clear();
        for (MicroblogFriendshipUserInfo m : members) {
            adapter.add(name(m));
        }
        emptyView.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String name(MicroblogFriendshipUserInfo m) {
        // Falls back to the uid when the nickname is null or empty.
        return TextUtils.isEmpty(m.getNickName()) ? String.valueOf(m.getUid()) : m.getNickName();
    }
}
