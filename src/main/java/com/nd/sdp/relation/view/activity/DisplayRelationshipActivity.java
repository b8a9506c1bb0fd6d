package com.nd.sdp.relation.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.relation.Constants;
import com.nd.sdp.relation.adapter.DisplayRelationshipAdapter;
import com.nd.sdp.relation.presenter.DisplayPresenter;
import com.nd.sdp.relation.presenter.RelationshipListPresenter;
import com.nd.sdp.relation.view.IView;
import com.nd.sdp.relation.view.render.DisplayRenderView;
import com.nd.sdp.relationsdk.bean.DisplaySetting;
import com.nd.sdp.relationsdk.bean.UserRelationship;
import com.nd.sdp.relationsdk.bean.UserRelationshipBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Which of my relations shows next to my name in Weibo or IM (extra "setting.display.key"): lists
 * my relations (GET display/{type}/list), checks the chosen one (GET display/{type}) and saves a
 * new choice (POST display {display_type, relation_id}).
 */
public class DisplayRelationshipActivity extends RelationBaseActivity
        implements IView<UserRelationshipBean>, DisplayRenderView {

    /**
     * One page of up to 100 relations is loaded; no more are requested.
     */
    private static final int PAGE_SIZE = 100;

    private String type;
    private DisplayRelationshipAdapter adapter;
    private RelationshipListPresenter listPresenter;
    private DisplayPresenter displayPresenter;
    /**
     * -1 until the server reports a chosen relation; compared with the ids in markChecked and
     * refreshChecked.
     */
    private long checkedRelationId = -1;

    @Override
    protected void initIntent() {
        String key = getIntent().getStringExtra(Constants.SETTING_DISPLAY_KEY);
        // Anything other than the IM key, a missing extra included, means Weibo.
        type = Constants.SETTING_IM_KEY.equals(key) ? Constants.SETTING_IM_TYPE : Constants.SETTING_WEIBO_TYPE;
    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.relation_manage_show_title);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setId(R.id.relation_rv_display_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(recyclerView);
        adapter = new DisplayRelationshipAdapter(new ArrayList<UserRelationship>());
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<UserRelationship> data = adapter.getData();
                // A relation without an id cannot be saved as the display choice.
                if (position < 0 || position >= data.size() || data.get(position).getId() == null) {
                    return;
                }
                // Selected before the save answers.
                adapter.selectPosition(position);
                DisplaySetting setting = new DisplaySetting();
                setting.setDisplayType(type);
                setting.setRelationId(data.get(position).getId());
                displayPresenter.saveDisplay(setting);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        listPresenter = new RelationshipListPresenter();
        listPresenter.attachView(this);
        displayPresenter = new DisplayPresenter(this);
        // The two loads run at once and may answer in either order: markChecked covers the list
        // arriving last, refreshChecked the setting arriving last.
        listPresenter.loadDisplayList(0, PAGE_SIZE, type);
        displayPresenter.loadDisplay(type);
    }

    @Override
    protected String getStatisticPageId() {
        return null;
    }

    private void markChecked(List<UserRelationship> items) {
        for (UserRelationship r : items) {
            // getId() is unboxed for the compare; the null check keeps that from throwing.
            r.setSelected(r.getId() != null && r.getId() == checkedRelationId);
        }
    }

    @Override
    public void setLoading(boolean pull2RefreshLoading) {
    }

    @Override
    public void setModel(UserRelationshipBean model) {
        // A null model or item list shows an empty list.
        List<UserRelationship> items = model == null || model.getItems() == null
                ? new ArrayList<UserRelationship>() : model.getItems();
        markChecked(items);
        adapter.setNewData(items);
    }

    @Override
    public void setError(Throwable e) {
        error(e);
    }

    @Override
    public void setSuccess(DisplaySetting setting) {
        if (setting != null) {
            // Only the remembered id changes; the row was already selected on tap.
            checkedRelationId = setting.getRelationId();
        }
    }

    @Override
    public void refreshError(Throwable throwable) {
        error(throwable);
    }

    @Override
    public void refreshChecked(DisplaySetting setting) {
        if (setting == null) {
            return;
        }
        // Stored even when no row matches yet, so a list that loads later is marked by
        // markChecked.
        checkedRelationId = setting.getRelationId();
        List<UserRelationship> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            UserRelationship r = items.get(i);
            // Only the first matching row is selected.
            if (r.getId() != null && r.getId() == checkedRelationId) {
                adapter.selectPosition(i);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listPresenter != null) {
            listPresenter.detachView();
        }
        if (displayPresenter != null) {
            displayPresenter.detachView();
        }
    }
}
