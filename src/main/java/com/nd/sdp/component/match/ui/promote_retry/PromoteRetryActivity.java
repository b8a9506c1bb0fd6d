/*
 * Hosts a dialog-themed screen that asks PromoteRetryPresenter whether the promotion has expired
 * and shows a loading fragment meanwhile. The presenter calls showDia, then onSuccess or onFailed.
 * Each result removes the loading fragment and finishes the activity.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.component.match.ui.base.BaseActivity;
import com.nd.sdp.component.match.ui.recode_promote.Dia;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

public class PromoteRetryActivity extends BaseActivity implements PromoteRetryView {

    public static final String TAG_DIA = "tag_dia";
    @Inject
    PromoteRetryPresenter mPresenter;

    /**
     * 启动推广重试activity
     *
     * @param pContext
     */
    public static void start(Context pContext) {
        Intent starter = new Intent(pContext, PromoteRetryActivity.class);
        pContext.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndmatchcomponent_activity_recode_promote);
        // The presenter is built directly, and its constructor pulls its own dependencies from
        // MatchDagger. It must be attached before checkExpired, because that method calls
        // getView().showDia() straight away.
        mPresenter = new PromoteRetryPresenter();
        mPresenter.onViewAttach(this);
        mPresenter.checkExpired();
    }

    @Override
    protected int initThemeRes() {
        return R.style.ndmatchcomponent_Dialog_Activity;
    }

    @Override
    protected void onDestroy() {
        // Detaching also clears the presenter's in-flight request marker.
        mPresenter.onViewDetach();
        super.onDestroy();
    }

    @Override
    public void showDia() {
        // Removes any earlier loading fragment first, so repeated calls do not stack two fragments
        // under TAG_DIA.
        clearLoading();
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        Dia fragment = Dia.newInstance(this.getString(R.string.ndmatchcomponent_is_loading));
        tr.add(fragment, TAG_DIA);
        tr.commit();
    }

    @Override
    public void onSuccess(Boolean t) {
        clearLoading();
        // true opens the promoter page through AppFactory, and false shows the expired toast.
        // Either way the activity then finishes.
        if (t) {
            // 成功，但已过期
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.component.match/promoter");
        } else {
            Toast.makeText(this, R.string.ndmatchcomponent_expired, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onFailed(Throwable e) {

        com.nd.sdp.component.match.util.error.Error instance = com.nd.sdp.component.match.util.error.Error.instance();
        Toast.makeText(this, instance.getErrorHint(e), Toast.LENGTH_SHORT).show();
        clearLoading();
        finish();
    }

    /**
     * Looks up the loading fragment by TAG_DIA. Nothing happens when none has been added yet or
     * the fragment found is of another type.
     */
    private void clearLoading() {
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(TAG_DIA);
        if (fragmentByTag instanceof Dia) {
            ((Dia) fragmentByTag).dismiss();
        }
    }
}
