package com.nd.sdf.activityui.country_list;

import android.util.Log;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Presenter for the country list: the nations from the activity service (GET areas/nations). A
 * failed request is only logged, as the view has nothing to show it with; the list stays empty.
 */
public class CountryListPresenter extends BasePresenter<CountryListMVPView> {
    private static final String TAG = "CountryListPresenter";

    private final IActivityOperator mOperator;
    /**
     * Only the latest request is held; detaching cancels it if it is still running.
     */
    private Subscription mSubscription;

    @Inject
    public CountryListPresenter(IActivityOperator operator) {
        mOperator = operator;
    }

    public void getAreasNations() {
        mSubscription = run(new Callable<List<AreaTreeNode>>() {
            @Override
            public List<AreaTreeNode> call() throws Exception {
                List<AreaTreeNode> nations = mOperator.getAreasNations();
                // A null answer becomes an empty list, so the view needn't check for null.
                return nations == null ? new ArrayList<AreaTreeNode>() : nations;
            }
        }, new Answer<List<AreaTreeNode>>() {
            @Override
            protected void onResult(CountryListMVPView view, List<AreaTreeNode> nations) {
                view.showCountries(nations);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.getMessage(), e);
            }
        });
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            // Dropped after unsubscribing, so a later detach finds nothing to cancel.
            mSubscription = null;
        }
    }
}
