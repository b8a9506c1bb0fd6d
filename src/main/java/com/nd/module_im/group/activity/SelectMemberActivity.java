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
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks people among the known contacts. Those already selected (KEY_SELECTED) stay checked and
 * are not picked again; those to check (KEY_CHECKED) start checked. Confirming hands the newly
 * picked uids to the caller's Action.
 */
public class SelectMemberActivity extends Activity {

    /** What is done with the picked uids. */
    public interface Action {
        /**
         * list holds only the newly picked uids; requestCode is the one given to startForResult.
         */
        void select(Activity activity, ArrayList<String> list, int requestCode);

        /** Whether the picked uids also come back through a result of a page this one opens. */
        boolean isExcuteOnSubActivityResult();
    }

    private static final String KEY_REQUEST_CODE = "requestCode";
    private static final String KEY_SELECTED = "selected";
    private static final String KEY_CHECKED = "checked";
    private static final String KEY_TITLE = "title";
    private static final String KEY_LIMIT_DESC = "limitDesc";

    /** The caller's action (an action can't go into an intent); one picker is open at a time. */
    private static Action sAction;

    private final List<IUser> mUsers = new ArrayList<>();
    private ArrayList<String> mSelected;
    private ListView mList;

    /**
     * Starting a second picker replaces the stored action, and the first picker's confirm then
     * reaches the new one.
     */
    public static void startForResult(Activity activity, int requestCode, ArrayList<String> selected,
                                      ArrayList<String> checked, Action action, boolean showOrg, String title,
                                      int limit, String limitDesc, String providerName) {
        sAction = action;
        Intent intent = new Intent(activity, SelectMemberActivity.class)
                .putExtra(KEY_REQUEST_CODE, requestCode)
                .putStringArrayListExtra(KEY_SELECTED, selected)
                .putStringArrayListExtra(KEY_CHECKED, checked)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_LIMIT_DESC, limit > 0 ? limitDesc : null);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra(KEY_TITLE))) {
            setTitle(intent.getStringExtra(KEY_TITLE));
        }
        // The uids are held as strings and compared with each user's uid in string form.
        mSelected = intent.getStringArrayListExtra(KEY_SELECTED);
        List<String> checked = intent.getStringArrayListExtra(KEY_CHECKED);
        OrgTreeAdapterManager.UcOrgAdapter adapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        List<String> names = new ArrayList<>();
        for (IUser user : adapter.getUsers()) {
            mUsers.add(user);
            names.add(adapter.getDisplayName(user));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (intent.getStringExtra(KEY_LIMIT_DESC) != null) {
            TextView limit = new TextView(this);
            limit.setText(intent.getStringExtra(KEY_LIMIT_DESC));
            root.addView(limit);
        }
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Already selected rows are disabled, so they stay checked and can't be unchecked.
        mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names) {
            @Override
            public boolean isEnabled(int position) {
                return !isSelected(position);
            }
        });
        for (int i = 0; i < mUsers.size(); i++) {
            String uid = String.valueOf(mUsers.get(i).getUid());
            // A row starts checked when it is already selected or is listed under KEY_CHECKED.
            mList.setItemChecked(i, isSelected(i) || (checked != null && checked.contains(uid)));
        }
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

    private boolean isSelected(int position) {
        // List.contains runs over the selected ids for every row it is asked about.
        return mSelected != null && mSelected.contains(String.valueOf(mUsers.get(position).getUid()));
    }

    private void confirm() {
        ArrayList<String> picked = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mUsers.size(); i++) {
            // Already selected rows are checked too, so they are skipped here to send only new
            // uids.
            if (checked.get(i) && !isSelected(i)) {
                picked.add(String.valueOf(mUsers.get(i).getUid()));
            }
        }
        // The page doesn't finish itself; closing it is left to the action.
        if (sAction != null) {
            sAction.select(this, picked, getIntent().getIntExtra(KEY_REQUEST_CODE, 0));
        }
    }
}
