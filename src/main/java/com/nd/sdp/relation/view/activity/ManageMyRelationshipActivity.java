/*
 * Lists the user's relationships page by page in a pull-to-refresh RecyclerView and lets a long
 * press delete one. MyRelationPresenter does the loading and deleting and reports back through the
 * view callbacks: setModel for a page, error and deleteError for failures, and deleteSuccess after
 * a delete. The offset field decides how a page is used. At 0, set by initData and onRefresh, it
 * replaces the list; at the current row count, set by onLoadMoreRequested, it is appended.
 * choosePosition carries the long-pressed row from the dialog to deleteSuccess.
 */
package com.nd.sdp.relation.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.relation.adapter.MyRelationshipAdapter;
import com.nd.sdp.relation.presenter.MyRelationPresenter;
import com.nd.sdp.relation.util.ToastUtil2;
import com.nd.sdp.relation.dialog.DeleteDialog;
import com.nd.sdp.relation.event.EventManager;
import com.nd.sdp.relation.view.IMyRelationView;
import com.nd.sdp.relationsdk.bean.UserRelationship;
import com.nd.sdp.relationsdk.bean.UserRelationshipBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import utils.SocialErrorMsgHelper;

/**
 * 我的关系列表
 */
public class ManageMyRelationshipActivity extends RelationBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,IMyRelationView<UserRelationshipBean> {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView rvMyListRecycler;
    /**
     * Index of the row whose delete was last confirmed. Each confirm overwrites it, so
     * deleteSuccess removes whichever row was confirmed most recently.
     */
    private int choosePosition;
    /**
     * Row index the next request starts from. Zero means the first page, and setModel checks it to
     * choose between replacing and appending.
     */
    private int offset=0;
    /**
     * Number of rows asked for per request, and also the total above which load-more is switched
     * on.
     */
    private int pageSize = 10;

    private MyRelationshipAdapter mManageRelationshipAdapter;

    private MyRelationPresenter myRelationShipPresenter;

    /**
     * Only refreshed from the adapter when a delete is confirmed; between confirms it can lag
     * behind the rows on screen.
     */
    private List<UserRelationship> mDatas = new ArrayList<>();

    @Override
    protected int setViewResId() {
        return R.layout.relationship_list_activity;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.relation_manage_my_title);
        //默认隐藏此提醒
        findViewById(R.id.tv_remind).setVisibility(View.GONE);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_layout);
        rvMyListRecycler = (RecyclerView) findViewById(R.id.rv_my_list_recycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvMyListRecycler.setLayoutManager(layoutManager);
        rvMyListRecycler.setHasFixedSize(true);
    }

    @Override
    protected void initListener() {
        // Relies on initView having already assigned mSwipeRefreshLayout.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        myRelationShipPresenter = new MyRelationPresenter(this);
        offset = 0;
        myRelationShipPresenter.attachView(this);
        // Requests the first page at offset 0; the result comes back through setModel or error.
        myRelationShipPresenter.loadMyRelations(offset, pageSize);

        //为rv创建adapter
        mManageRelationshipAdapter = new MyRelationshipAdapter(new ArrayList<UserRelationship>());
        mManageRelationshipAdapter.setOnLoadMoreListener(this);
        //为item添加长按监听事件
        mManageRelationshipAdapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, final int position) {

                //弹出删除框
                DeleteDialog dialog = new DeleteDialog(ManageMyRelationshipActivity.this, new DeleteDialog.OnDialogListener() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        // Re-reads the adapter's rows at confirm time, because a refresh or
                        // load-more may have changed them since the long press.
                        mDatas = mManageRelationshipAdapter.getData();
                        // A null list, a position past the end of the list or a null row is
                        // skipped.
                        if (mDatas == null || position >= mDatas.size() || mDatas.get(position) == null) {
                            return;
                        }
                        EventManager.INSTANCE.sendCustomEvent(ManageMyRelationshipActivity.this, "social_rlsp_delete_relation");
                        // Stored before the delete call so that deleteSuccess knows which row to
                        // remove.
                        choosePosition=position;
                        myRelationShipPresenter.deleteRelation(mDatas.get(position).getId());

                    }
                });

                dialog.show();
                return false;
            }
        });

        //为rv设置adapter
        rvMyListRecycler.setAdapter(mManageRelationshipAdapter);
    }

    @Override
    protected String getStatisticPageId() {
        return null;
    }

    @Override
    public void setLoading(boolean pull2RefreshLoading) {
        mSwipeRefreshLayout.setRefreshing(pull2RefreshLoading);
    }

    @Override
    public void setModel(UserRelationshipBean model) {
        mSwipeRefreshLayout.setRefreshing(false);
        // count is the total across all pages. With count 25 and pageSize 10, the first page shows
        // 10 rows and turns on load-more because 25 > 10. Later requests use offsets 10 and 20.
        // After the third page the adapter holds 25 rows, 25 <= 25, and load-more is switched off.
        int count = model.getCount();
        if (offset==0){
            //设置数据为空时显示的emptyView
            mManageRelationshipAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.relationship_adapter_empty_view, (ViewGroup) rvMyListRecycler.getParent(), false));
            // Replaces every existing row, so a pull-to-refresh drops any pages that were appended
            // earlier.
            mManageRelationshipAdapter.setNewData(model.getItems());
            //总数超过一页时开启加载更多
            if (count>pageSize){
                mManageRelationshipAdapter.openLoadMore(pageSize,true);
            }
        } else {
            //追加加载更多的数据
            mManageRelationshipAdapter.notifyDataChangedAfterLoadMore(model.getItems(),true);
            // Compared after the new rows are appended, so the adapter size already includes this
            // page.
            if (count<=mManageRelationshipAdapter.getData().size()){
                mManageRelationshipAdapter.notifyDataChangedAfterLoadMore(false);
            }
        }
    }

    @Override
    public void error(Throwable e) {
        // The spinner is cleared for any error, but a message appears only for a DaoException;
        // other failures end silently.
        mSwipeRefreshLayout.setRefreshing(false);
        if (e instanceof DaoException) {
            DaoException daoException = (DaoException) e;
            SocialErrorMsgHelper.toastDaoErrorMsg(this, daoException);
        }
    }

    @Override
    public void onRefresh() {
        offset=0;
        if (myRelationShipPresenter != null) {
            myRelationShipPresenter.loadMyRelations(offset,pageSize);
        }
    }

    @Override
    public void deleteError(Throwable e) {
        if (e instanceof DaoException) {
            DaoException daoException = (DaoException) e;
            SocialErrorMsgHelper.toastDaoErrorMsg(this, daoException);
        }
    }

    @Override
    public void deleteSuccess(UserRelationship o) {
        // Removes by the stored index, not by the id of the relationship the server returned.
        mManageRelationshipAdapter.remove(choosePosition);
        ToastUtil2.showToastRes(this, R.string.relation_manage_delete_success);

    }



    @Override
    public void onLoadMoreRequested() {
        if (myRelationShipPresenter != null) {
            // The next page starts just after the rows now shown, so rows removed by deletes move
            // the offset back by the same number.
            offset = mManageRelationshipAdapter.getData().size();
            myRelationShipPresenter.loadMyRelations(offset,pageSize);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view attached in initData; the null check covers a destroy before initData
        // ran.
        if (myRelationShipPresenter != null) {
            myRelationShipPresenter.detachView();
        }
    }
}
