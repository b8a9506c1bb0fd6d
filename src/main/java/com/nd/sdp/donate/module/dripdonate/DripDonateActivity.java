/*
 * Shows a transparent page that loads a drip-donation config and a list of payment channels, then
 * pays with whichever channel the user taps. Setup creates a presenter, attaches this view to it
 * and reads the confirm event from the intent extras, and initData starts the load. The presenter
 * answers through the IDripDonateView callbacks. A loaded config reveals the container and fills
 * the header, while a config failure, a successful payment or the close button each end in
 * handleOnSetResult.
 */
package com.nd.sdp.donate.module.dripdonate;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.base.BaseListAdapter;
import com.nd.sdp.donate.base.BaseListViewActivity;
import com.nd.sdp.donate.module.payment.config.entity.PayChannelInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class DripDonateActivity extends BaseListViewActivity<PayChannelInfo> implements IDripDonateView
{
    private DripDonateHeaderView mHeaderView;
    private View mContainerView;
    private DripDonateAdapter mAdapter;
    private DripDonatePresenter mPresenter;
    private DripDonateRequest mRequest;

    @Override
    public int getToolBarId() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.donate_dripdonate_activity;
    }

    @Override
    protected int getPullToRefreshListViewId() {
        return R.id.listView;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        // Pull gestures are turned off, so the list is filled only by the load that initData
        // starts.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected BaseListAdapter<PayChannelInfo> getAdapter() {
        // Built lazily, so repeated calls return the same adapter.
        if (mAdapter == null) {
            mAdapter = new DripDonateAdapter(this);
        }
        return mAdapter;
    }

    @Override
    protected void initTheme() {
        setTheme(R.style.Donate_Transparent_Activity);
    }

    @Override
    protected void initSubViews() {
        mContainerView = findViewById(R.id.container);
        // Stays hidden until onDonateConfigSuccess makes it visible, so nothing is shown before
        // the config has loaded.
        mContainerView.setVisibility(View.GONE);
        mPresenter = new DripDonatePresenter();
        // This attach pairs with the detach in onDestroyed, and the presenter holds its
        // pay-manager registration while attached.
        mPresenter.attach(this);
    }

    @Override
    protected View initHeaderView(ViewGroup parent) {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.donate_dripdonate_header_parent_layout,
                parent, false);
        mHeaderView = (DripDonateHeaderView) headerView.findViewById(R.id.headerView);
        return headerView;
    }

    @Override
    public void initListeners() {
        mHeaderView.setListener(new DripDonateHeaderView.IDripHeaderListener() {
            @Override
            public void onClose() {
                // Closing counts as a cancel: the event receives the cancel result and the page
                // finishes.
                handleOnSetResult(DripDonateResult.buildCancel());
            }
        });
    }

    @Override
    protected void initIntent() {
        mRequest = DripDonateRequest.getRequest(getIntent().getExtras());
    }

    @Override
    protected void initData() {
        loadList(true);
    }

    @Override
    protected void loadList(boolean isFirst) {
        mPresenter.load(true);
    }

    @Override
    protected void onDestroyed() {
        mPresenter.detach();
    }

    @Override
    public void error(Throwable error) {
        super.error(error);
    }

    @Override
    public void onDonateConfigSuccess(DripDonateConfig config) {
        mContainerView.setVisibility(View.VISIBLE);
        mHeaderView.setData(config);
    }

    @Override
    public void onDonateConfigFail() {
        // A failed config load closes the page with a fail result, after the presenter has already
        // passed the error to error().
        handleOnSetResult(DripDonateResult.buildFail());
    }

    @Override
    public void onPaySuccess() {
        handleOnSetResult(DripDonateResult.buildSuccess());
    }

    @Override
    public void onPayFail() {
        // nothing
    }

    /**
     * The event fires only when a request exists and names a non-empty event, but finish runs in
     * every case.
     */
    private void handleOnSetResult(DripDonateResult dripDonateResult) {
        if (mRequest != null) {
            String event = mRequest.getEvent();
            if (!TextUtils.isEmpty(event)) {
                MapScriptable<String, Object> data = new MapScriptable<>(DripDonateResult.getResultValue(dripDonateResult));
                AppFactory.instance().triggerEvent(this, event, data);
            }
        }
        finish();
    }

    @Override
    protected void handleOnListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are not channel rows here, so the channel index is position minus 2.
        // For example, a tap at position 3 pays with mList.get(1), and taps at 0 or 1 do nothing.
        if (position > 1) {
            mPresenter.doPay(mList.get(position - 2));
        }
    }
}
