package com.nd.sdf.activityui.country_list;

import android.util.Log;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the country list: the nations from the activity service (GET areas/nations). A
 * failed request is only logged, as the view has nothing to show it with; the list stays empty.
 */
public class CountryListPresenter extends BasePresenter<CountryListMVPView> {
    private static final String TAG = "CountryListPresenter";

    private final IActivityOperator mOperator;
    private Subscription mSubscription;

    @Inject
    public CountryListPresenter(IActivityOperator operator) {
        mOperator = operator;
    }

    public void getAreasNations() {
        mSubscription = Observable.fromCallable(new Callable<List<AreaTreeNode>>() {
            @Override
            public List<AreaTreeNode> call() throws Exception {
                List<AreaTreeNode> nations = mOperator.getAreasNations();
                return nations == null ? new ArrayList<AreaTreeNode>() : nations;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AreaTreeNode>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage(), e);
                    }

                    @Override
                    public void onNext(List<AreaTreeNode> nations) {
                        if (getView() != null) {
                            getView().showCountries(nations);
                        }
                    }
                });
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
