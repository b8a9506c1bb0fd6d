package com.nd.module_groupad.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.sdk.bean.GroupAdInfo;
import com.nd.module_groupad.sdk.bean.GroupAdList;
import com.nd.module_groupad.sdk.bean.GroupAdListInfo;
import com.nd.module_groupad.sdk.bean.GroupAdMyList;
import com.nd.module_groupad.ui.adapter.GroupAdInfoAdapter;
import com.nd.module_groupad.ui.adapter.GroupAdListAdapter;
import com.nd.module_groupad.ui.contract.GroupAdManageContract;
import com.nd.module_groupad.ui.contract.presenter.AdManagePresenter;
import com.nd.module_groupad.ui.util.ImUserUtils;
import com.nd.module_groupad.ui.util.ToastUtils2;
import com.nd.module_groupad.ui.util.WebNavUtils;
import com.nd.module_groupad.ui.widget.PullLoadMore.LoadingFooter;
import com.nd.module_groupad.ui.widget.PullLoadMore.OnPullLoadMoreListener;
import com.nd.module_groupad.ui.widget.PullLoadMore.PullLoadMoreListView;
import com.nd.module_groupad.ui.widget.dialogs.CreateAdDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad list. With a group id (page groupad_main_page?gid=...) it lists that group's ads
 * (GET {GROUPAD_URL}/groups/{gid}/ads); without one (page groupad_ad_list) it lists the current
 * user's own ads (GET {GROUPAD_URL}/ads). Pulling down reloads, scrolling to the end loads the next
 * page; tapping an ad offers to view, edit, pin or remove it, and the create button opens the
 * choice between a full ad and a quick (link) ad.
 */
public class GroupAdListActivity extends GroupAdBaseActivity implements GroupAdManageContract.GroupAdManageView,
        OnPullLoadMoreListener {

    public static final String EXTRA_GID = "gid";
    static final int REQUEST_PUBLISH = 1000;
    private static final int PAGE_SIZE = 20;
    /** Load modes handed to the presenter: the first page (also a refresh), or the next page. */
    private static final int LOAD_FIRST = 0;
    private static final int LOAD_MORE = 1;

    private String mGid;
    private int mIsAdmin;
    private AdManagePresenter mPresenter;
    private PullLoadMoreListView mListView;
    private GroupAdInfoAdapter mGroupAdapter;
    private GroupAdListAdapter mMyAdapter;
    private ProgressDialog mProgressDialog;

    public static void start(Context context, String gid) {
        Intent intent = new Intent(context, GroupAdListActivity.class);
        intent.putExtra(EXTRA_GID, gid);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private boolean isMyAds() {
        return TextUtils.isEmpty(mGid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupad_activity_list);
        mGid = getIntent().getStringExtra(EXTRA_GID);
        setTitle(isMyAds() ? R.string.groupad_title_my_ads : R.string.groupad_title_group_ads);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mListView = (PullLoadMoreListView) findViewById(R.id.groupad_list_view);
        mListView.setOnPullLoadMoreListener(this);
        mListView.getFooterView().setOnRetryLoadMoreListener(new LoadingFooter.OnRetryLoadMoreListener() {
            @Override
            public void onRetryLoadMore() {
                onLoadMore();
            }
        });
        if (isMyAds()) {
            mMyAdapter = new GroupAdListAdapter(this);
            mMyAdapter.setAdListInfos(new ArrayList<GroupAdListInfo>());
            mListView.setAdapter(mMyAdapter);
        } else {
            mGroupAdapter = new GroupAdInfoAdapter(this);
            mGroupAdapter.setAdInfos(new ArrayList<GroupAdInfo>());
            mListView.setAdapter(mGroupAdapter);
        }
        mListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAdClicked(position - mListView.getListView().getHeaderViewsCount());
            }
        });
        findViewById(R.id.groupad_btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CreateAdDialog(GroupAdListActivity.this, mGid, mIsAdmin).show();
            }
        });

        mPresenter = new AdManagePresenter(this);
        mListView.setIsRefresh(true);
        mListView.setRefreshing(true);
        load(LOAD_FIRST);
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        setupToolbar();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    private int itemCount() {
        return isMyAds() ? mMyAdapter.getCount() : mGroupAdapter.getCount();
    }

    private void load(int loadMode) {
        int offset = loadMode == LOAD_MORE ? itemCount() : 0;
        if (isMyAds()) {
            mPresenter.showCounts(offset, PAGE_SIZE, loadMode);
        } else {
            mPresenter.updateProgress(mGid, offset, PAGE_SIZE, loadMode);
        }
    }

    @Override
    public void onRefresh() {
        mListView.setIsRefresh(true);
        load(LOAD_FIRST);
    }

    @Override
    public void onLoadMore() {
        mListView.setIsLoadMore(true);
        mListView.getFooterView().setState(LoadingFooter.State.Loading);
        load(LOAD_MORE);
    }

    private void onAdClicked(final int position) {
        if (position < 0 || position >= itemCount()) {
            return;
        }
        final List<String> actions = new ArrayList<String>();
        final String adId;
        final String detailUrl;
        final int flag;
        final boolean top;
        boolean mine;
        if (isMyAds()) {
            GroupAdListInfo info = mMyAdapter.getAdListInfo(position);
            adId = String.valueOf(info.getAd_id());
            detailUrl = info.getDetail_url();
            flag = info.getFlag();
            top = info.getIs_top() == 1;
            mine = true;
        } else {
            GroupAdInfo info = mGroupAdapter.getAdInfo(position);
            adId = String.valueOf(info.getAd_id());
            detailUrl = info.getDetail_url();
            flag = info.getFlag();
            top = info.getIs_top() == 1;
            mine = ImUserUtils.getCurrentUid().equals(info.getUid());
        }
        actions.add(getString(R.string.groupad_action_view));
        if (mine) {
            actions.add(getString(R.string.groupad_action_edit));
        }
        if (!isMyAds() && (mine || mIsAdmin == 1)) {
            actions.add(getString(top ? R.string.groupad_action_untop : R.string.groupad_action_top));
            actions.add(getString(R.string.groupad_action_remove));
        }
        if (isMyAds()) {
            actions.add(getString(R.string.groupad_action_delete));
        }
        new AlertDialog.Builder(this)
                .setItems(actions.toArray(new String[actions.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String action = actions.get(which);
                        if (action.equals(getString(R.string.groupad_action_view))) {
                            if (!TextUtils.isEmpty(detailUrl)) {
                                WebNavUtils.openUrl(GroupAdListActivity.this, detailUrl);
                            }
                        } else if (action.equals(getString(R.string.groupad_action_edit))) {
                            if (flag == GroupAdAddQuickActivity.FLAG_QUICK) {
                                GroupAdAddQuickActivity.startForEdit(GroupAdListActivity.this, adId, mIsAdmin, REQUEST_PUBLISH);
                            } else {
                                GroupAdAddAdvertActivity.startForEdit(GroupAdListActivity.this, adId, mIsAdmin, REQUEST_PUBLISH);
                            }
                        } else if (action.equals(getString(R.string.groupad_action_top))) {
                            mPresenter.showTip(mGid, adId);
                        } else if (action.equals(getString(R.string.groupad_action_untop))) {
                            mPresenter.showMessage(mGid, adId);
                        } else if (action.equals(getString(R.string.groupad_action_remove))) {
                            mPresenter.showTipWithCode(mGid, adId, position);
                        } else if (action.equals(getString(R.string.groupad_action_delete))) {
                            mPresenter.updateStatus(adId, position);
                        }
                    }
                }).show();
    }

    // GroupAdManageView

    @Override
    public Context getContext() {
        return this;
    }

    /** The request that showMessageRes announced is over. */
    @Override
    public void setupToolbar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    @Override
    public void showMessageRes(int resId) {
        setupToolbar();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(resId));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    public void showItem(Object data, int loadMode) {
        int total;
        List<?> items;
        if (data instanceof GroupAdMyList) {
            GroupAdMyList list = (GroupAdMyList) data;
            mIsAdmin = list.getIs_admin();
            List<GroupAdListInfo> got = list.getItems() == null ? new ArrayList<GroupAdListInfo>() : list.getItems();
            if (loadMode == LOAD_MORE) {
                mMyAdapter.addAdListInfos(got);
            } else {
                mMyAdapter.setAdListInfos(new ArrayList<GroupAdListInfo>(got));
            }
            total = list.getTotal();
            items = got;
            mListView.getHeaderView().setHeaderData(total);
        } else if (data instanceof GroupAdList) {
            GroupAdList list = (GroupAdList) data;
            List<GroupAdInfo> got = list.getItems() == null ? new ArrayList<GroupAdInfo>() : list.getItems();
            if (loadMode == LOAD_MORE) {
                mGroupAdapter.addAdInfos(got);
            } else {
                mGroupAdapter.setAdInfos(new ArrayList<GroupAdInfo>(got));
            }
            total = list.getTotal();
            items = got;
            mListView.getHeaderView().setHeaderData(list.getHis_total(), list.getHis_top_total());
        } else {
            total = 0;
            items = new ArrayList<Object>();
        }
        mListView.setPullLoadMoreCompleted();
        boolean more = items.size() >= PAGE_SIZE && (total <= 0 || itemCount() < total);
        mListView.setLoadMoreEnable(more);
        if (!more && itemCount() > 0) {
            mListView.getFooterView().setState(LoadingFooter.State.TheEnd);
        }
        if (itemCount() == 0) {
            mListView.showEmptyView(false);
        } else {
            mListView.hideEmptyView();
        }
    }

    @Override
    public void showError(String message) {
        ToastUtils2.showToast(this, message);
        if (mListView.isRefresh() || mListView.isLoadMore()) {
            boolean more = mListView.isLoadMore();
            mListView.setPullLoadMoreCompleted();
            if (more) {
                mListView.getFooterView().setState(LoadingFooter.State.NetWorkError);
            } else if (itemCount() == 0) {
                mListView.showEmptyView(true);
            }
        }
    }

    /** A load failed: the refresh and load-more indicators stop. */
    @Override
    public void setRefreshing(boolean refreshing) {
        mListView.setPullLoadMoreCompleted();
    }

    /** An ad was pinned or unpinned: the order changed, so the list is read again. */
    @Override
    public void hideLoading() {
        onRefresh();
    }

    /** The ad at this position was removed or deleted. */
    @Override
    public void showProgress(int position) {
        if (position < 0 || position >= itemCount()) {
            return;
        }
        if (isMyAds()) {
            mMyAdapter.removeAdListInfo(position);
        } else {
            mGroupAdapter.removeAdInfo(position);
        }
        if (itemCount() == 0) {
            mListView.showEmptyView(false);
        }
    }

    @Override
    public void closePage() {
        finish();
    }
}
