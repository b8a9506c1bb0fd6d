/*
 * Single-choice reviewer picker. It shows the group members passed under data and preselects the
 * one matching the user passed under user. It keeps a result intent up to date holding the chosen
 * index in groupMembers. The result is set at start and again on every tap, so leaving by back or
 * by the home button still returns a position.
 */
package com.nd.sdp.transaction.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.ui.activity.adapter.CheckerAdapter;

import java.util.ArrayList;

public class ChooseCheckerActivity extends BaseActivity {
    private ListView mLvCheckers;
    private CheckerAdapter mCheckerAdapter;
    private ArrayList<User> groupMembers;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_choose_checker);
        initData();
        initView();
    }

    private void initData() {
        groupMembers = getIntent().getParcelableArrayListExtra("data");
        User user = getIntent().getParcelableExtra("user");
        // Matches members by user id, and the last match wins. When no member matches, index keeps
        // its default of 0, so the first member is preselected.
        for (int i = 0; i < groupMembers.size(); i++) {
            if (groupMembers.get(i).getUserId() == user.getUserId()){
                index = i;
            }
        }
    }

    private void initView() {
        initToolbar();
        mLvCheckers = (ListView) findViewById(R.id.list_checkers);
        mCheckerAdapter = new CheckerAdapter();
        mLvCheckers.setAdapter(mCheckerAdapter);
        mCheckerAdapter.setMembers(groupMembers);
        mCheckerAdapter.setSingleSelect(index);
        // Sets the result immediately so that a caller still receives the preselected member's
        // position even if no row is tapped.
        Intent intent = new Intent();
        intent.putExtra("position",index);
        setResult(0,intent);
        mLvCheckers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCheckerAdapter.setSingleSelect(position);
                Intent intent = new Intent();
                intent.putExtra("position",position);
                setResult(0,intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
