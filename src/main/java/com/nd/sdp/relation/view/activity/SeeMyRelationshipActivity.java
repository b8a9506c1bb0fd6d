package com.nd.sdp.relation.view.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.relation.Constants;
import com.nd.sdp.relation.presenter.VisibilityPresenter;
import com.nd.sdp.relation.view.render.VisibilityRenderView;
import com.nd.sdp.relationsdk.bean.Visibility;

/**
 * "Who may see my relations": GET visibility picks one of three choices (friends, people with a
 * relation, everyone); a new choice is sent with PUT visibility {"visibility": n}.
 */
public class SeeMyRelationshipActivity extends RelationBaseActivity implements VisibilityRenderView {

    private VisibilityPresenter presenter;
    private RadioGroup group;
    /**
     * True while the loaded value is checked, so the listener does not send it back.
     */
    private boolean binding;

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.relation_manage_visibility_title);
        group = new RadioGroup(this);
        group.setId(R.id.relation_rg_visibility);
        group.addView(radio(R.id.relation_rb_visibility_friends, R.string.relation_visibility_friends));
        group.addView(radio(R.id.relation_rb_visibility_relation, R.string.relation_visibility_relation));
        group.addView(radio(R.id.relation_rb_visibility_everyone, R.string.relation_visibility_everyone));
        setContentView(group);
    }

    private RadioButton radio(int id, int text) {
        RadioButton button = new RadioButton(this);
        button.setId(id);
        button.setText(text);
        return button;
    }

    @Override
    protected void initListener() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                if (binding) {
                    return;
                }
                Visibility v = new Visibility();
                if (checkedId == R.id.relation_rb_visibility_friends) {
                    v.setVisibility(Constants.RELATIONSHIP_VISIBILITY_FRIENDS);
                } else if (checkedId == R.id.relation_rb_visibility_relation) {
                    v.setVisibility(Constants.RELATIONSHIP_VISIBILITY_HAS_RELATIONSHIP);
                } else {
                    v.setVisibility(Constants.RELATIONSHIP_VISIBILITY_EVERYONE);
                }
                presenter.updateVisibility(v);
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter gets this view in its constructor; no attachView call is made here.
        presenter = new VisibilityPresenter(this);
        presenter.loadVisibility();
    }

    @Override
    protected String getStatisticPageId() {
        return null;
    }

    @Override
    public void refreshView(Visibility v, boolean error) {
        // On error or no value the buttons keep their current state.
        if (v == null || error) {
            return;
        }
        // group.check fires the change listener; binding makes it skip the update.
        binding = true;
        if (v.getVisibility() == Constants.RELATIONSHIP_VISIBILITY_FRIENDS) {
            group.check(R.id.relation_rb_visibility_friends);
        } else if (v.getVisibility() == Constants.RELATIONSHIP_VISIBILITY_HAS_RELATIONSHIP) {
            group.check(R.id.relation_rb_visibility_relation);
        } else if (v.getVisibility() == Constants.RELATIONSHIP_VISIBILITY_EVERYONE) {
            group.check(R.id.relation_rb_visibility_everyone);
        }
        binding = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // This presenter is ended with destroy, not detachView.
            presenter.destroy();
        }
    }
}
