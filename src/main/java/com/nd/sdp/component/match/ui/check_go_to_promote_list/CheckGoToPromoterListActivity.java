package com.nd.sdp.component.match.ui.check_go_to_promote_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.component.match.MatchComponent;
import com.nd.sdp.component.match.inject.MatchCmp;
import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.ui.base.BaseActivity;
import com.nd.sdp.component.match.ui.recode_promote.Dia;
import com.nd.sdp.component.match.util.error.Error;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

/**
 * 选拔主页: shows a loading dialog while asking whether the user goes to the promoter list, then
 * opens that list or the match's H5 main page, and finishes.
 */
public class CheckGoToPromoterListActivity extends BaseActivity implements CheckGoToPromoterListView {

    public static final String TAG_DIA = "tag_dia";
    @Inject
    CheckGoToPromoterListPresenter mPresenter;

    public static void start(Context pContext) {
        Intent starter = new Intent(pContext, CheckGoToPromoterListActivity.class);
        pContext.startActivity(starter);
    }

    @Override
    protected void setupCmp(MatchCmp pMatchCmp) {
        pMatchCmp.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndmatchcomponent_activity_recode_promote);
        // The view must be attached before check(), which calls showDia on it at once.
        mPresenter.onViewAttach(this);
        mPresenter.check();
    }

    @Override
    protected int initThemeRes() {
        // Dialog-styled theme, so the activity shows as a dialog while it checks.
        return R.style.ndmatchcomponent_Dialog_Activity;
    }

    @Override
    protected void onDestroy() {
        // Detaching first means a result arriving after destruction finds no view and is dropped.
        mPresenter.onViewDetach();
        super.onDestroy();
    }

    @Override
    public void showDia() {
        // Removing an existing loading dialog first keeps a second call from stacking another one
        // under the same tag.
        clearLoading();
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        tr.add(Dia.newInstance(getString(R.string.ndmatchcomponent_is_loading)), TAG_DIA);
        tr.commit();
    }

    @Override
    public void onCheckSuccess(boolean goToPromoterList) {
        clearLoading();
        if (goToPromoterList) {
            AppFactory.instance().goPage(this, "cmp://" + MatchComponent.COMPONENT_ID + "/" + MatchComponent.PAGE_PROMOTER);
        } else {
            AppFactory.instance().goPage(this, Match.instance.getMainUrl());
        }
        // The activity only routes, so it finishes in both branches and on failure.
        finish();
    }

    @Override
    public void onCheckFailed(Throwable e) {
        Toast.makeText(this, Error.instance().getErrorHint(e), Toast.LENGTH_SHORT).show();
        clearLoading();
        finish();
    }

    private void clearLoading() {
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(TAG_DIA);
        if (fragmentByTag instanceof Dia) {
            ((Dia) fragmentByTag).dismiss();
        }
    }
}
