package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.ap1538287635133.R;

/**
 * One row a history list type of "history_select_listtypes": a row opens that list (in the scope
 * "scope_type"/"scope_id"), and the microblog picked there goes back to the caller.
 */
public class HistorySelectActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Request code of the history list; only its OK result is passed back to this page's caller.
     */
    private static final int REQUEST_HISTORY_LIST = 1;

    private int[] listTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_list_page);
        ((TextView) findViewById(R.id.weibo_lists_title)).setText(R.string.weibo_lists_history_title);
        // The types come from the caller; without the extra the list has no rows.
        listTypes = getIntent().getIntArrayExtra("history_select_listtypes");
        if (listTypes == null) {
            listTypes = new int[0];
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (int type : listTypes) {
            // One row per type, in the order of the extra, labelled with the type number.
            adapter.add(getString(R.string.weibo_lists_history_type, type));
        }
        ListView list = (ListView) findViewById(R.id.weibo_lists_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header rows, so the row position indexes listTypes directly.
        WeiboActivityUtils.openMyHistoryList(this, listTypes[position], REQUEST_HISTORY_LIST,
                getIntent().getStringExtra("scope_type"), getIntent().getStringExtra("scope_id"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a pick ends this page: the picked microblog's data goes back unchanged. A cancel in
        // the history list leaves this page open.
        if (requestCode == REQUEST_HISTORY_LIST && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
