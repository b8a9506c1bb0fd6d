package com.nd.sdp.relation.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.relation.adapter.HisRelationshipAdapter;
import com.nd.sdp.relation.presenter.RelationshipListPresenter;
import com.nd.sdp.relation.view.IView;
import com.nd.sdp.relationsdk.bean.UserRelationship;
import com.nd.sdp.relationsdk.bean.UserRelationshipBean;

import java.util.ArrayList;

/**
 * Someone's relations (extra "choose_uid"): the first page of relationship/list/someone, shown
 * with HisRelationshipAdapter.
 */
public class AllRelationActivity extends RelationBaseActivity implements IView<UserRelationshipBean> {

    private static final int PAGE_SIZE = 20;

    private long uid;
    private RecyclerView recyclerView;
    private HisRelationshipAdapter adapter;
    private RelationshipListPresenter presenter;

    @Override
    protected void initIntent() {
        // 0 when the extra is missing; the request is still sent with that uid.
        uid = getIntent().getLongExtra("choose_uid", 0L);
    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.relation_list_his_title);
        recyclerView = new RecyclerView(this);
        recyclerView.setId(R.id.relation_rv_his_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(recyclerView);
        adapter = new HisRelationshipAdapter(uid, new ArrayList<UserRelationship>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        presenter = new RelationshipListPresenter();
        presenter.attachView(this);
        // Only page 1 of PAGE_SIZE (20) is loaded; no later page is requested here.
        presenter.loadRelationshipsByUid(uid, 1, PAGE_SIZE);
    }

    @Override
    protected String getStatisticPageId() {
        return null;
    }

    @Override
    public void setLoading(boolean pull2RefreshLoading) {
    }

    @Override
    public void setModel(UserRelationshipBean model) {
        // A null model or item list leaves the current rows in place instead of clearing them.
        if (model != null && model.getItems() != null) {
            adapter.setNewData(model.getItems());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initData assigned the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
