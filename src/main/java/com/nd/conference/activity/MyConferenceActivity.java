/*
 * Shows the user's conference list in a pull-to-refresh list, opens conference creation, and joins
 * a conference by the code typed into the input box. Data comes from MyConferenceActivityPresenter
 * through a callback. A request at offset 0 (on resume or on pull-down) and a request at the
 * current list size (when the last row becomes visible) both feed the shared data list into the
 * adapter. Every outcome, including an error, ends by closing the refresh indicator and hiding the
 * loading footer.
 */
package com.nd.conference.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.adapter.ConfMyConferenceListAdapter;
import com.nd.conference.bean.MyConferenceBean;
import com.nd.conference.bean.MyConferenceDatas;
import com.nd.conference.presenter.impl.MyConferenceActivityPresenter;
import com.nd.conference.views.PullRefreshListViewFooter;

import java.util.ArrayList;
import java.util.List;

public class MyConferenceActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Button btnQuery;
    private PullToRefreshListView pullRefreshList;
    private EditText etInput;
    private PullRefreshListViewFooter mPullRefreshListViewFooter;
    private ConfMyConferenceListAdapter mAdapter;

    /**
     * Tapping a row only hides the keyboard; it opens nothing.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            collapseSoftInputMethod();
        }
    };
    private MyConferenceActivityPresenter mMyConferenceActivityPresenter = new MyConferenceActivityPresenter();


    /**
     * Static entry point. A context that is not an Activity has no task to start into, so
     * FLAG_ACTIVITY_NEW_TASK is added only in that case.
     */
    public static void startThisActivity(Context ctx) {
        Intent intent = new Intent(ctx, MyConferenceActivity.class);

        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }


    /**
     * Backing list shown by mAdapter; a first-page result replaces it and later pages are appended
     * to it.
     */
    private List<MyConferenceBean> data = new ArrayList<>();
    private TextView btnRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from offset 0 each time the screen comes back, so the list reflects changes made
        // elsewhere.
        requestData(this, 0);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.conf_activity_my_conference;
    }

    /**
     * Binds the title bar, search box and list. The footer is added to the inner ListView before
     * setAdapter, which older Android versions require for footers to appear.
     */
    @Override
    public void initComponent() {
        findViewById(R.id.btn_left).setOnClickListener(this);
        btnRight = (TextView) findViewById(R.id.btn_right);
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        etInput = (EditText) findViewById(R.id.et_input);
        btnQuery = (Button) findViewById(R.id.btn_query);
        View llRootView = findViewById(R.id.ll_root_view);
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.conf_my_conference);

        mPullRefreshListViewFooter = new PullRefreshListViewFooter(this);
        btnRight.setText(R.string.conf_create_conference);
        btnRight.setOnClickListener(this);
        btnRight.setTextColor(getResources().getColor(R.color.color4));
        llRootView.setOnClickListener(this);
        btnQuery.setOnClickListener(this);
        mAdapter = new ConfMyConferenceListAdapter(this, data);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query button shows color3 while there is text and color2 when the box is
                // empty; it stays clickable either way.
                if (s.length() > 0) {
                    btnQuery.setTextColor(getResources().getColor(R.color.color3));
                } else {
                    btnQuery.setTextColor(getResources().getColor(R.color.color2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-down reloads the first page at offset 0.
                requestData(MyConferenceActivity.this, 0);
            }
        });

        pullRefreshList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Shows the loading footer and asks for the next page, starting at the count
                // already held; for example, 20 loaded rows give offset 20.
                mPullRefreshListViewFooter.show();
                requestData(MyConferenceActivity.this, data.size());
            }
        });

        ListView actualListView = pullRefreshList.getRefreshableView();
        actualListView.addFooterView(mPullRefreshListViewFooter);
        actualListView.setOnItemClickListener(onItemClickListener);
        registerForContextMenu(actualListView);
        actualListView.setAdapter(mAdapter);

    }

    /**
     * Every request passes an empty string as the presenter's second argument. Which callback
     * method runs, updateAll or addMore, is decided by the presenter.
     */
    public void requestData(Context ctx, int offset) {
        mMyConferenceActivityPresenter.requestNetData(ctx, "", offset, new MyConferenceActivityPresenter.ICallback() {
            @Override
            public void updateAll(MyConferenceDatas xdata) {
                // Replaces the list reference and passes the new list to the adapter, so the field
                // and the adapter stay in step.
                data = xdata.getMyConfList();
                mAdapter.update(data);
                onFinish();
            }

            // Shared ending for the success and error paths, so the pull indicator and footer are
            // closed whatever the result.
            public void onFinish() {
                pullRefreshList.onRefreshComplete();
                mPullRefreshListViewFooter.hide();
            }

            @Override
            public void addMore(MyConferenceDatas xdata) {
                // Appends to the current list, so the list stored by the previous result must be
                // non-null.
                data.addAll(xdata.getMyConfList());
                mAdapter.update(data);
                onFinish();

            }

            @Override
            public void reportError(String error) {
                DebugUtils.loges("MyConferenceActivity", error);
                // A null error message is shown as an empty string.
                RemindUtils.instance.showMessage(MyConferenceActivity.this.getApplication(), error == null ? "" : error);
                onFinish();
            }
        });
    }

    @Override
    public String getThisActivityName() {
        return " 我的会议主页";
    }

    @Override
    public boolean hasInnerPart() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            onBackPressed();
        } else if (id == R.id.btn_right) {
            if (mMyConferenceActivityPresenter != null) {
                mMyConferenceActivityPresenter.jump2CreateConferencePage(this);
            }
        } else if (id == R.id.btn_query) {
            if (mMyConferenceActivityPresenter != null) {
                // Sends the raw typed text to the presenter, then clears the box whatever the
                // outcome; clearing also resets the button colour through the text watcher.
                mMyConferenceActivityPresenter.goJoinConference(this, etInput.getText().toString());
            }
            etInput.setText("");
        } else if (id == R.id.ll_root_view) {
            // Tapping empty space in the root layout hides the keyboard.
            collapseSoftInputMethod();
        }
    }


}
