/*
 * Part of the stand-in for the org-tree adapter SDK (outside code): the org tree's page in its
 * plainest form, the org's users (UcOrgAdapter.getUsers) by name. Opened to browse
 * (startOrgTree), a tap opens the chat with that person. Opened to pick (startSelNodesActivity,
 * which gives KEY_LIMIT), the selected ones (KEY_SELECTED) start ticked, a limit above 0 caps how
 * many may be ticked (a tick beyond it is undone and the limit's text, KEY_LIMIT_DESC, shows), and
 * OK gives the ticked users' uids back under "uids".
 */
package com.nd.android.im.orgtree_adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class OrgTreeActivity extends Activity {

    static final String KEY_LIMIT = "limit";
    static final String KEY_LIMIT_DESC = "limitDesc";
    static final String KEY_SELECTED = "selected";

    private final List<String> mUids = new ArrayList<>();
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean pick = getIntent().hasExtra(KEY_LIMIT);
        setTitle(pick ? R.string.im_chat_select_from_org : R.string.im_chat_org);
        OrgTreeAdapterManager.UcOrgAdapter org = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        List<String> names = new ArrayList<>();
        for (IUser user : org.getUsers()) {
            mUids.add(String.valueOf(user.getUid()));
            names.add(org.getDisplayName(user));
        }
        mList = ActivityUtil.setNameList(this, R.string.im_chat_org_no_user, names);
        if (!pick) {
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AppFactory.instance().goPage(OrgTreeActivity.this, "cmp://com.nd.social.im/chat?id=" + mUids.get(position));
                }
            });
            return;
        }
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        List<String> selected = getIntent().getStringArrayListExtra(KEY_SELECTED);
        for (int i = 0; i < mUids.size(); i++) {
            mList.setItemChecked(i, selected != null && selected.contains(mUids.get(i)));
        }
        final int limit = getIntent().getIntExtra(KEY_LIMIT, 0);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (limit > 0 && mList.getCheckedItemCount() > limit) {
                    mList.setItemChecked(position, false);
                    Toast.makeText(OrgTreeActivity.this, getIntent().getStringExtra(KEY_LIMIT_DESC), Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button ok = new Button(this);
        ok.setText(R.string.im_chat_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picked = new ArrayList<>();
                for (int i = 0; i < mUids.size(); i++) {
                    if (mList.isItemChecked(i)) {
                        picked.add(mUids.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("uids", picked));
                finish();
            }
        });
        ((ViewGroup) mList.getParent()).addView(ok, 0);
    }
}
