/*
 * Builds the list once in onCreate from MyGroups, filtered by the extras. mGroups is kept parallel
 * to the adapter's names, so a list position maps straight back to its group. On confirm, the
 * ListView's checked positions are read back into gid strings. A result is set only in confirm.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

/**
 * Picks among the user's groups: the selected ones start checked; confirming gives their ids back
 * under KEY_GIDS. A limit above 0 caps how many may be picked (multiSelect false: one). A group type
 * above 0 lists only the groups of that tag (GroupTag's value); department groups show only with
 * showDepartment.
 */
public class SelGroupsActivity extends Activity {

    public static final String KEY_GIDS = "gids";

    private static final String KEY_TITLE = "title";
    private static final String KEY_LIMIT = "limit";
    private static final String KEY_MULTI = "multi";
    private static final String KEY_GROUP_TYPE = "group_type";
    private static final String KEY_SHOW_DEPARTMENT = "show_department";

    private final List<Group> mGroups = new ArrayList<>();
    private ListView mList;

    /**
     * Every option travels as an extra that onCreate or confirm reads again; the caller gets the
     * gids in onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode, int groupType, String title,
                             ArrayList<String> selectedGids, int limit, boolean multiSelect, String confirmEvent,
                             boolean showDepartment) {
        Intent intent = new Intent(activity, SelGroupsActivity.class)
                .putExtra(KEY_TITLE, title)
                .putStringArrayListExtra(KEY_GIDS, selectedGids)
                .putExtra(KEY_LIMIT, limit)
                .putExtra(KEY_MULTI, multiSelect)
                .putExtra(KEY_GROUP_TYPE, groupType)
                .putExtra(KEY_SHOW_DEPARTMENT, showDepartment);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.im_chat_select_a_group);
        } else {
            setTitle(title);
        }
        // Gids are compared as strings of getGid, both here and in the result.
        List<String> selected = getIntent().getStringArrayListExtra(KEY_GIDS);
        List<String> names = new ArrayList<>();
        int groupType = getIntent().getIntExtra(KEY_GROUP_TYPE, 0);
        // Department groups are shown unless the caller turns them off.
        boolean showDepartment = getIntent().getBooleanExtra(KEY_SHOW_DEPARTMENT, true);
        for (Group group : MyGroups.getInstance().getAllGroups()) {
            // Example: groupType 0 keeps every tag; a positive groupType keeps only that tag. A
            // department group is dropped whenever showDepartment is false, even if its tag
            // matches groupType.
            if ((groupType > 0 && group.getTag() != groupType)
                    || (!showDepartment && group.getTag() == GroupTag.DEPARTMENT.getValue())) {
                continue;
            }
            mGroups.add(group);
            // A group with no name is listed by its gid.
            names.add(TextUtils.isEmpty(group.getGroupName()) ? String.valueOf(group.getGid()) : group.getGroupName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new ListView(this);
        // Multi-select is the default; single mode lets the ListView keep at most one check.
        mList.setChoiceMode(getIntent().getBooleanExtra(KEY_MULTI, true) ? ListView.CHOICE_MODE_MULTIPLE
                : ListView.CHOICE_MODE_SINGLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < mGroups.size(); i++) {
            // Only indices below mGroups.size() exist, matching the names given to the adapter.
            mList.setItemChecked(i, selected != null && selected.contains(String.valueOf(mGroups.get(i).getGid())));
        }
        // Height 0 with weight 1 lets the list take all the room above the button.
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(this);
        confirm.setText(R.string.im_chat_ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    private void confirm() {
        ArrayList<String> gids = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mGroups.size(); i++) {
            // Positions never checked read as false.
            if (checked.get(i)) {
                gids.add(String.valueOf(mGroups.get(i).getGid()));
            }
        }
        // The limit is checked only on confirm, not while ticking. Example: limit 3 with four
        // checked shows the toast, and the screen stays open.
        int limit = getIntent().getIntExtra(KEY_LIMIT, 0);
        if (limit > 0 && gids.size() > limit) {
            ToastUtils.display(this, getString(R.string.im_max_select_conact_limit, limit));
            return;
        }
        // The gids keep list order, not the order of ticking.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_GIDS, gids));
        finish();
    }
}
