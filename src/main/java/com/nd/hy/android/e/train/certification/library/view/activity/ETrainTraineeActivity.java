package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The train's classmates (extra "train_id"): the names of those enrolled, fetched from the
 * training server.
 */
public class ETrainTraineeActivity extends BaseActivity {

    /**
     * Only one request of this size is made; no later pages are ever asked for.
     */
    private static final int PAGE_SIZE = 100;

    private String mTrainId;
    private StateViewManager mStateViewManager;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_activity_trainee;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Null when the extra is missing; it is passed to the request as is.
        mTrainId = getIntent().getStringExtra("train_id");
        SimpleHeader header = findView(R.id.sh_header);
        header.bindBackAction(this, R.drawable.ele_etc_ic_back_selector);
        header.setCenterText(R.string.ele_etc_trainee_title);
        ListView lvTrainee = findView(R.id.lv_trainee);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvTrainee.setAdapter(mAdapter);
        FrameLayout flState = findView(R.id.fl_state_view);
        mStateViewManager = StateViewManager.in(flState)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        // Reruns the whole load, which shows the loading state again first.
                        loadTrainees();
                    }
                }).build();
        loadTrainees();
    }

    private void loadTrainees() {
        mStateViewManager.showLoading();
        // Fetched on the io scheduler and delivered on the main thread, because the results touch
        // the adapter and the state views.
        getDataLayer().getmTrainCertificationService().getTraineesPages(mTrainId, 0, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TraineeInfoList>() {
                    @Override
                    public void call(TraineeInfoList traineeInfoList) {
                        // A null response and a null or empty item list both end in the empty
                        // state.
                        List<TraineeInfoList.TraineeInfo> items = traineeInfoList == null ? null : traineeInfoList.getItems();
                        // Cleared before the check, so a retry never leaves earlier names under
                        // the empty state.
                        mAdapter.clear();
                        if (items == null || items.isEmpty()) {
                            mStateViewManager.showEmpty();
                            return;
                        }
                        for (TraineeInfoList.TraineeInfo trainee : items) {
                            mAdapter.add(trainee.getUserName());
                        }
                        mStateViewManager.showContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error ends here; the fail state's retry calls loadTrainees again.
                        mStateViewManager.showLoadFail();
                    }
                });
    }
}
