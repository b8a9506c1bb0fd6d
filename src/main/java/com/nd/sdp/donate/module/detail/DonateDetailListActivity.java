/*
 * Lists one user's paid donations in a pull-to-refresh list, ten records per request, and opens
 * DonateDetailActivity for a tapped record once the RBAC grant is given. Pulling down reloads from
 * offset 0 and replaces dataList; pulling up requests from the current list size and appends.
 * dataList is the same list handed to DonateDetailListAdapter, so each change is followed by
 * setData and notifyDataSetChanged. Each non-empty response also refreshes the header with the
 * total count and sum it reports.
 */
package com.nd.sdp.donate.module.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.android.donatesdk.bean.DonateList;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.base.CmdCallback;
import com.nd.sdp.donate.base.CommonBaseActivity;
import com.nd.sdp.donate.util.CommonUtil;
import com.nd.sdp.donate.util.RBACHelper;
import com.nd.sdp.donate.util.StringUtils;
import com.nd.sdp.donate.util.ToastUtil;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import utils.SocialErrorMsgHelper;

public class DonateDetailListActivity extends CommonBaseActivity{

    private Context context;
    private TextView topTv;
    private PullToRefreshListView mListView;
    private DonateDetailListAdapter adapter;

    /**
     * User whose donations are listed: the current user, unless a uid intent extra is given.
     */
    private long uid;

    /**
     * Offset of the most recent request: 0 for a reload, dataList.size() for load-more.
     */
    private int currentOffset;

    private final List<DonateInfo> dataList = new ArrayList<>();

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        init();
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void init(){
        context = this;
        uid = CommonUtil.getCurrentUid();
        // A uid extra takes priority over the current user's id, which is passed to string2Long as
        // its second argument.
        if (getIntent().getStringExtra("uid") != null) uid = StringUtils.string2Long(getIntent().getStringExtra("uid"), uid);

        adapter = new DonateDetailListAdapter(context);
    }

    private void initView(){
        setContentView(R.layout.donate_detail_list_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.donate_my_donate_detail_title);

        topTv = (TextView) findViewById(R.id.top_text);
        topTv.setVisibility(View.GONE);

        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Relabels only the pull-up end of the list with the load-more text.
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.donate_list_pull_more));
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                resetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                moreData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                // The detail screen opens only when the RBAC check calls ennable; disable does
                // nothing.
                RBACHelper.requestRBACGrant(context, "com.nd.social.donatecomponent.donatelist_entry_donate_detail", new RBACHelper.IRBACListener() {
                    @Override
                    public void ennable() {
                        // pos counts the ListView's header views, so they are subtracted to index
                        // dataList; with one header, pos 1 maps to dataList.get(0).
                        DonateInfo info = dataList.get(pos - ((ListView) mListView.getRefreshableView()).getHeaderViewsCount());
                        Intent it = new Intent(context, DonateDetailActivity.class);
                        it.putExtra(DonateDetailActivity.DONATE_INFO, info);
                        startActivity(it);
                    }

                    @Override
                    public void disable() {
                    }
                });
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void initData(){
        // The first load shows the refresh indicator itself, because no pull gesture started it.
        mListView.showRefreshView();
        mListView.setRefreshing(true);
        currentOffset = 0;
        getData(currentOffset, false);
    }

    private void resetData(){
        currentOffset = 0;
        getData(currentOffset, false);
    }

    private void moreData(){
        // The list size as offset makes the next page start right after the last loaded record:
        // with 20 loaded, the request asks for offset 20, count 10.
        currentOffset = dataList.size();
        getData(currentOffset, true);
    }

    private void getData(final int offset, final boolean isAdd){
        postCommand(new RequestCommand<DonateList>() {
            @Override
            public DonateList execute() throws Exception {
                return DonateSdkManager.getInstance().getDonateService().getPayDonateList(uid, offset, 10);
            }
        }, new CmdCallback<DonateList>() {
            @Override
            public void onSuccess(DonateList result) {
                // The refresh indicator is stopped first, so it ends whatever the response holds.
                mListView.onRefreshComplete();
                // Only a non-empty page updates the header and the list; an empty page leaves
                // dataList as it was and just shows a toast.
                if(result != null && result.getItems() != null && result.getItems().size() > 0){
                    topTv.setVisibility(View.VISIBLE);
                    String moneyText = StringUtils.assembleMoneyText(result.getSum());
                    String text = getResources().getString(R.string.donate_my_donate_detail_top_text, result.getCount(), moneyText);
                    topTv.setText(text);

                    if(!isAdd){
                        dataList.clear();
                    }
                    dataList.addAll(result.getItems());

                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                }else {
                    // Offset 0 means there are no records at all; a larger offset means the end of
                    // the list was reached.
                    if(offset <= 0){
                        ToastUtil.show(R.string.donate_list_no_data);
                    }else {
                        ToastUtil.show(R.string.donate_list_no_more_data);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // Only a DaoException gets an error toast; other exceptions just end the refresh.
                if(e instanceof DaoException){
                    SocialErrorMsgHelper.toastDaoErrorMsg(DonateDetailListActivity.this, (DaoException)e);
                }
                mListView.onRefreshComplete();
            }
        });
    }
}
