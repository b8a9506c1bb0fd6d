package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.coin.certificate.data.model.CoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.CoinCertificateList;
import com.nd.ele.android.coin.certificate.main.common.SchedulerFactory;
import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A page listing coin certificates from the coin certificate server: each one's name, coins and
 * last day of use; a tip says when the list is loading, empty or failed.
 */
public abstract class BaseCoinCertificateActivity extends AppCompatActivity {

    private RxPageDelegate mPageDelegate;
    private TextView mTvTip;
    private LinearLayout mLlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_coin_activity_certificate_list);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mLlList = (LinearLayout) findViewById(R.id.ll_list);
        // load runs through the delegate's callback, not directly from onCreate.
        mPageDelegate = CoinCertificatePlatformHelper.getLazyActivityDelegate(this, new ICallback<Bundle>() {
            @Override
            public void call(Bundle state) {
                load();
            }
        });
        mPageDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The delegate is told first, before the activity itself is torn down.
        mPageDelegate.onDestroy();
        super.onDestroy();
    }

    protected abstract Observable<CoinCertificateList> getCertificates();

    protected abstract int getEmptyTipResId();

    /** Sets the row's action button for the certificate. */
    protected abstract void bindAction(TextView btnAction, CoinCertificate certificate);

    protected void load() {
        showTip(getString(R.string.ele_coin_loading));
        // The request runs on io through request(); results come back to the main thread because
        // they change views.
        bind(request(getCertificates()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CoinCertificateList>() {
                    @Override
                    public void call(CoinCertificateList list) {
                        showList(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // The tip shows the exception's message, and rows from an earlier load
                        // stay.
                        showTip(e.getMessage());
                    }
                }));
    }

    /** Runs the request on the io scheduler. */
    protected <T> Observable<T> request(Observable<T> observable) {
        // Only subscribeOn is set; each caller adds observeOn for the thread its results need.
        return observable.subscribeOn(SchedulerFactory.getIoScheduler());
    }

    protected void bind(Subscription subscription) {
        mPageDelegate.bind(subscription);
    }

    protected void showTip(String tip) {
        mTvTip.setText(tip);
        mTvTip.setVisibility(View.VISIBLE);
    }

    private void showList(CoinCertificateList list) {
        // Old rows are removed first, so a reload never stacks rows, and an empty answer leaves
        // the list empty.
        mLlList.removeAllViews();
        // A null list, null items or no items all show the page's empty tip.
        if (list == null || list.getItems() == null || list.getItems().isEmpty()) {
            showTip(getString(getEmptyTipResId()));
            return;
        }
        mTvTip.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (CoinCertificate certificate : list.getItems()) {
            // Inflated against the list but not attached, so its layout params apply; addView
            // attaches it below.
            View item = inflater.inflate(R.layout.ele_coin_item_certificate, mLlList, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(certificate.getName());
            ((TextView) item.findViewById(R.id.tv_coin)).setText(getString(R.string.ele_coin_coins, certificate.getCoin()));
            ((TextView) item.findViewById(R.id.tv_expire)).setText(getString(R.string.ele_coin_expire_time,
                    certificate.getExpireTime() == null ? "" : certificate.getExpireTime()));
            bindAction((TextView) item.findViewById(R.id.btn_action), certificate);
            mLlList.addView(item);
        }
    }
}
