package com.nd.ele.android.exp.wq.wrongset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.data.exception.ExceptionUtils;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.ele.android.exp.main.common.constants.CmpConstants;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The wrong question set page (wq_set): its header under the exam's name, and the user's wrong
 * questions from the wrong question gateway, each with its right answer; the empty tip only when
 * the gateway answers none.
 */
public class WqSetActivity extends MainBaseCompatActivity {

    private LoadingAndTipView mTipView;
    private ArrayAdapter<String> mAdapter;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_wq_set;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        ExpComSkinHeader header = findView(R.id.sh_header);
        String title = getIntent().getStringExtra(CmpConstants.Param.WQ_LIST_TITLE);
        // A missing or empty title extra falls back to the default page title.
        header.setCenterText(TextUtils.isEmpty(title) ? getString(R.string.ele_exp_main_wq_set) : title);
        header.bindBackAction(this);
        mTipView = findView(R.id.view_loading_and_tip);
        // Starts with no rows. Each successful load refills it.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findView(R.id.lv_wq)).setAdapter(mAdapter);
        load();
    }

    private void load() {
        mTipView.showLoadingView();
        mSubscriptions.add(ExpDataLayerHelper.INSTANCE.getDataLayer().getWqGatewayService().getWrongQuestions()
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<PagerContainer<Question>>() {
                    @Override
                    public void call(PagerContainer<Question> questions) {
                        // A null container, null items and an empty list all show the empty tip,
                        // and its retry reloads.
                        if (questions == null || questions.getItems() == null || questions.getItems().isEmpty()) {
                            mTipView.showTipView(R.drawable.ele_exp_ped_empty, getString(R.string.ele_exp_main_wq_empty), mRetry);
                            return;
                        }
                        mTipView.dismissLoadingView();
                        // Cleared before adding, so a retry after a success doesn't duplicate
                        // rows.
                        mAdapter.clear();
                        for (Question question : questions.getItems()) {
                            // One row per question: its content, a line break, then the
                            // right-answer text with the answer put in.
                            mAdapter.add(question.getContent() + "\n"
                                    + getString(R.string.ele_exp_core_right_answer, question.getAnswer()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The tip depends on the error's type and carries its message. Retry
                        // reloads.
                        mTipView.showError(ExceptionUtils.transformExceptionType(throwable), throwable.getMessage(), mRetry);
                    }
                }));
    }

    /**
     * A field initialiser runs at construction, before afterCreate calls load(), so it is already
     * set when the callbacks use it.
     */
    private final View.OnClickListener mRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            load();
        }
    };

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy(), so a late result isn't delivered to this destroyed
        // page.
        mSubscriptions.clear();
        super.onDestroy();
    }
}
