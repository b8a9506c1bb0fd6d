package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.group.activity.SelGroupsActivity;
import com.nd.module_im.search_v2.callback.SelectionCallback;
import com.nd.module_im.search_v2.datasource.ContactDataSource;
import com.nd.module_im.search_v2.model.GroupItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.model.UserItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks people and groups: a search over the data source (a result joins the selection when the
 * guard allows it), the headers' other ways of picking (each opens its own picker, whose result
 * joins the selection), the selection so far, and the button that confirms it through the
 * selection callback.
 */
public class CheckContactActivity extends Activity {

    private static final String KEY_DATA_SOURCE = "dataSource";
    private static final String KEY_HEADERS = "headers";
    private static final String KEY_SELECTED = "selected";
    private static final String KEY_TITLE = "title";
    private static final String KEY_GUARD = "guard";
    private static final String KEY_CALLBACK = "callback";
    private static final String KEY_RETURN_ON_SUB_RESULT = "returnOnSubResult";
    private static final String KEY_RESULT_ON_BACK = "resultOnBack";

    /**
     * Each header picker must be started with one of these codes, or its result is not read. Each
     * code reads a different extra: SearchResults, uids or gids.
     */
    private static final int REQUEST_SUB_CONTACTS = 4097;
    private static final int REQUEST_ORG = 4098;
    private static final int REQUEST_GROUPS = 4099;

    /** Starts the picker, from the activity that gets its result. */
    public static class Builder {
        private final Activity mActivity;
        private final Intent mIntent;

        public Builder(Activity activity) {
            mActivity = activity;
            mIntent = new Intent(activity, CheckContactActivity.class);
        }

        public Builder setDataSource(ContactDataSource dataSource) {
            mIntent.putExtra(KEY_DATA_SOURCE, dataSource);
            return this;
        }

        public Builder setContactHeaders(ArrayList<SelectAction> headers) {
            mIntent.putExtra(KEY_HEADERS, headers);
            return this;
        }

        public Builder setSelectedContacts(ArrayList<SearchResult> selected) {
            mIntent.putExtra(KEY_SELECTED, selected);
            return this;
        }

        public Builder setTitle(String title) {
            mIntent.putExtra(KEY_TITLE, title);
            return this;
        }

        public Builder setGuard(SelectionGuard guard) {
            mIntent.putExtra(KEY_GUARD, guard);
            return this;
        }

        public Builder setSelectionGuard(SelectionGuard guard) {
            return setGuard(guard);
        }

        public Builder setSelectionCallback(SelectionCallback callback) {
            mIntent.putExtra(KEY_CALLBACK, callback);
            return this;
        }

        /** Virtual orgs' people are searched only where the org tree offers them (CompPage_OrgTree). */
        public Builder setShowVorg(boolean showVorg) {
            return this;
        }

        /** A picker opened from a header confirms the whole selection as soon as it gives a result. */
        public Builder setReturnOnSubSelectResultOk(boolean returnOnSubResult) {
            mIntent.putExtra(KEY_RETURN_ON_SUB_RESULT, returnOnSubResult);
            return this;
        }

        /** Going back confirms the selection instead of dropping it. */
        public Builder setNeedResultOnBackBtn(boolean resultOnBack) {
            mIntent.putExtra(KEY_RESULT_ON_BACK, resultOnBack);
            return this;
        }

        /**
         * The picker's result comes back to the starting activity's onActivityResult under this
         * request code.
         */
        public void startForResult(int requestCode) {
            mActivity.startActivityForResult(mIntent, requestCode);
        }
    }

    private ContactDataSource mDataSource;
    private SelectionGuard mGuard;
    private SelectionCallback mCallback;
    private ArrayList<SearchResult> mSelection;
    private final List<SearchResult> mResults = new ArrayList<>();
    private ArrayAdapter<CharSequence> mResultAdapter;
    private TextView mSelectedView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra(KEY_TITLE))) {
            setTitle(intent.getStringExtra(KEY_TITLE));
        }
        // Without a data source, the search leaves nothing out.
        mDataSource = (ContactDataSource) intent.getSerializableExtra(KEY_DATA_SOURCE);
        if (mDataSource == null) {
            mDataSource = new ContactDataSource(null);
        }
        // The guard may stay null; then any result not already selected can join.
        mGuard = (SelectionGuard) intent.getSerializableExtra(KEY_GUARD);
        mCallback = (SelectionCallback) intent.getSerializableExtra(KEY_CALLBACK);
        // The default callback has no confirm event, so confirming sets the selection as the
        // result and closes the picker.
        if (mCallback == null) {
            mCallback = new SelectionCallback(null);
        }
        Serializable selected = intent.getSerializableExtra(KEY_SELECTED);
        // Whatever List came in, mSelection is a fresh ArrayList that the picker can add to.
        mSelection = selected == null ? new ArrayList<SearchResult>() : new ArrayList<>((List<SearchResult>) selected);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Serializable headers = intent.getSerializableExtra(KEY_HEADERS);
        if (headers != null) {
            for (final SelectAction action : (List<SelectAction>) headers) {
                Button header = new Button(this);
                header.setText(action.getTitleRes());
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action gets the live selection list and the guard themselves, not
                        // copies.
                        action.perform(mGuard, mSelection, v);
                    }
                });
                root.addView(header);
            }
        }
        EditText search = new EditText(this);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit searches again at once. Empty text gives no results, so the list is
                // cleared.
                showResults(s.toString());
            }
        });
        root.addView(search);
        ListView results = new ListView(this);
        mResultAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        results.setAdapter(mResultAdapter);
        results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mResults, which showResults fills in the same order as the
                // adapter.
                select(mResults.get(position));
            }
        });
        // Height 0 with weight 1 makes the list take the space that is left. The selection text
        // and the confirm button stay below it.
        root.addView(results, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mSelectedView = new TextView(this);
        root.addView(mSelectedView);
        Button confirm = new Button(this);
        confirm.setText(R.string.im_chat_ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSelected(CheckContactActivity.this, mSelection);
            }
        });
        root.addView(confirm);
        setContentView(root);
        // Shows the preset selection before any search.
        showSelection();
    }

    private void showResults(String text) {
        mResults.clear();
        mResults.addAll(mDataSource.search(text));
        mResultAdapter.clear();
        for (SearchResult result : mResults) {
            // toBlocking().first() waits on this thread for the display text, and throws if the
            // observable ends without one.
            mResultAdapter.add(result.getDisplayText(this).toBlocking().first());
        }
    }

    private void select(SearchResult result) {
        // A result already selected (by equals) is ignored. The guard is asked only about new
        // results and may refuse them.
        if (mSelection.contains(result) || (mGuard != null && !mGuard.check(this, result, mSelection))) {
            return;
        }
        mSelection.add(result);
        showSelection();
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (SearchResult result : mSelection) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(result.getDisplayText(this).toBlocking().first());
        }
        mSelectedView.setText(text);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one without data leaves the selection as it was and confirms
        // nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        List<SearchResult> picked = new ArrayList<>();
        if (requestCode == REQUEST_SUB_CONTACTS && data.getSerializableExtra(SelectionCallback.KEY_SELECTION) != null) {
            picked.addAll((List<SearchResult>) data.getSerializableExtra(SelectionCallback.KEY_SELECTION));
        } else if (requestCode == REQUEST_ORG && data.getStringArrayListExtra(SelectionCallback.KEY_UIDS) != null) {
            for (String uid : data.getStringArrayListExtra(SelectionCallback.KEY_UIDS)) {
                // A uid that is not a number throws NumberFormatException here.
                picked.add(UserItem.createFromId(Long.parseLong(uid)));
            }
        } else if (requestCode == REQUEST_GROUPS && data.getStringArrayListExtra(SelGroupsActivity.KEY_GIDS) != null) {
            for (String gid : data.getStringArrayListExtra(SelGroupsActivity.KEY_GIDS)) {
                picked.add(GroupItem.create(gid));
            }
        }
        // Results from a sub picker skip the guard but still skip duplicates.
        for (SearchResult result : picked) {
            if (!mSelection.contains(result)) {
                mSelection.add(result);
            }
        }
        showSelection();
        // This confirms the whole selection, not just what was picked. It happens on any RESULT_OK
        // with data, even when nothing was added.
        if (getIntent().getBooleanExtra(KEY_RETURN_ON_SUB_RESULT, false)) {
            mCallback.onSelected(this, mSelection);
        }
    }

    @Override
    public void onBackPressed() {
        // Going back confirms through the callback. With a confirm event, the callback doesn't
        // finish the picker, so it stays open.
        if (getIntent().getBooleanExtra(KEY_RESULT_ON_BACK, false)) {
            mCallback.onSelected(this, mSelection);
        } else {
            super.onBackPressed();
        }
    }
}
