/*
 * Declares the singleton-scoped component over MatchModule: accessors hand out the shared operator
 * and application plus presenters, while the inject methods fill members of presenters and
 * activities created elsewhere. DaggerMatchCmp implements it, and MatchDagger holds the instance
 * other code reads.
 */
package com.nd.sdp.component.match.inject;

import android.app.Application;

import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListActivity;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListPresenter;
import com.nd.sdp.component.match.ui.main.MainActivity2;
import com.nd.sdp.component.match.ui.main.MainPresenter2;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryActivity;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryPresenter;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromoteActivity;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromotePresenter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {MatchModule.class})
public interface MatchCmp {

    MatchOperator operator();

    Application application();

    MainPresenter2 mainPresenter2();

    CheckGoToPromoterListPresenter checkGoToPromoterListPresenter();

    PromoteRetryPresenter promoteRetryPresenter();

    RecodePromotePresenter recodePromotePresenter();

    // Presenter inject methods return their argument so the call can sit inside an expression; the
    // activity inject methods return void.
    MainPresenter2 inject(MainPresenter2 pMainPresenter2);

    CheckGoToPromoterListPresenter inject(CheckGoToPromoterListPresenter pCheckGoToPromoterListPresenter);

    PromoteRetryPresenter inject(PromoteRetryPresenter promoteRetryPresenter);

    RecodePromotePresenter inject(RecodePromotePresenter recodePromotePresenter);

    void inject(MainActivity2 pMainActivity2);

    void inject(CheckGoToPromoterListActivity pCheckGoToPromoterListActivity);

    void inject(PromoteRetryActivity promoteRetryActivity);

    void inject(RecodePromoteActivity recodePromoteActivity);
}
