package com.nd.sdp.relation.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.relation.adapter.TagAdapter2;
import com.nd.sdp.relation.presenter.CreateRelationPresenter;
import com.nd.sdp.relation.presenter.RelationTagPresenter;
import com.nd.sdp.relation.util.ToastUtil2;
import com.nd.sdp.relation.view.IView;
import com.nd.sdp.relationsdk.bean.RelationTag;
import com.nd.sdp.relationsdk.bean.RelationTagBean;
import com.nd.sdp.relationsdk.bean.UserRelationship;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the relation type to ask user "choose_uid" for: the tags come from GET tag, and a tap
 * sends POST relationship {target_user_id, tag_id, word_one, word_two, answer}.
 */
public class ChooseRelationActivity extends RelationBaseActivity implements IView<RelationTagBean> {

    private long uid;
    private String answer;
    /**
     * Kept in step with the adapter's names: index i of both is the same tag, which choose relies
     * on.
     */
    private final List<RelationTag> tags = new ArrayList<RelationTag>();
    private TagAdapter2 adapter;
    private RelationTagPresenter tagPresenter;
    private CreateRelationPresenter createPresenter;

    @Override
    protected void initIntent() {
        uid = getIntent().getLongExtra("choose_uid", 0L);
        answer = getIntent().getStringExtra("setting.answer.key");
    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.relation_choose_title);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setId(R.id.relation_rv_tag_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(recyclerView);
        adapter = new TagAdapter2(new ArrayList<String>(), 1);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                choose(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void choose(int position) {
        // Guards a tap that arrives before the tags load or after they change.
        if (position < 0 || position >= tags.size()) {
            return;
        }
        // The row is marked before the server answers.
        adapter.setLastChoose(position);
        RelationTag tag = tags.get(position);
        UserRelationship relationship = new UserRelationship();
        relationship.setTargetUserId(uid);
        relationship.setTagId(tag.getId());
        relationship.setWordOne(tag.getWordOne());
        relationship.setWordTwo(tag.getWordTwo());
        // May be null when no question was answered; the bean then leaves answer out of the JSON.
        relationship.setAnswer(answer);
        createPresenter.createRelation2(relationship);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        createPresenter = new CreateRelationPresenter();
        // A separate anonymous view, since this activity already implements IView for the tag
        // list.
        createPresenter.attachView(new IView<UserRelationship>() {
            @Override
            public void setLoading(boolean pull2RefreshLoading) {
            }

            @Override
            public void setModel(UserRelationship model) {
                ToastUtil2.showToastRes(ChooseRelationActivity.this, R.string.relation_create_success);
                // Success closes the screen; a failure only shows the error, so another tag can be
                // tried.
                finish();
            }

            @Override
            public void error(Throwable e) {
                ChooseRelationActivity.this.error(e);
            }
        });
        tagPresenter = new RelationTagPresenter();
        tagPresenter.attachView(this);
        tagPresenter.loadTags();
    }

    @Override
    protected String getStatisticPageId() {
        return null;
    }

    @Override
    public void setLoading(boolean pull2RefreshLoading) {
    }

    @Override
    public void setModel(RelationTagBean model) {
        // Cleared and refilled together with names so the positions stay aligned.
        tags.clear();
        List<String> names = new ArrayList<String>();
        if (model != null && model.getItems() != null) {
            for (RelationTag tag : model.getItems()) {
                tags.add(tag);
                // The label shown for each tag, e.g. "teacher/student".
                names.add(tag.getWordOne() + "/" + tag.getWordTwo());
            }
        }
        adapter.setNewData(names);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tagPresenter != null) {
            tagPresenter.detachView();
        }
        if (createPresenter != null) {
            createPresenter.detachView();
        }
    }
}
