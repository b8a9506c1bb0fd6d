/*
 * Shows donations as a pull-to-refresh list, fetched twenty per request, with a header holding the
 * total count. Pulling down, and the first load in afterCreate, fetch from offset 0 and replace
 * the adapter contents; pulling up fetches from the current row count and appends. Requests run
 * through postCommand, whose callback stops the refresh spinner, fills MeritPersonAdapter and
 * switches between the list and an empty view. The empty view's button opens the donate
 * component's main page and closes the hosting activity.
 */
package com.nd.sdp.donate.module.meritlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.DonateList;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.base.CmdCallback;
import com.nd.sdp.donate.base.CommonBaseFragment;
import com.nd.sdp.donate.util.NumberUtils;
import com.nd.sdp.donate.util.ToastUtil;
import com.nd.sdp.donate.widget.view.NoneDataLayout;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import utils.SocialErrorMsgHelper;

public class MeritPersonListFragment extends CommonBaseFragment {

    private PullToRefreshListView mPtrlv;
    private TextView mTotalTv;
    private MeritPersonAdapter mAdapter;
    private NoneDataLayout mEmptyView;

    public static Fragment getInstance() {
        Fragment mFragment = new MeritPersonListFragment();
        return mFragment;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.donate_fragment_merit_person;
    }

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {
        mPtrlv = (PullToRefreshListView) findById(R.id.ptr_merit_person_list);
        mEmptyView = (NoneDataLayout) findById(R.id.ndl_merit_person);
        initEmptyView();
        View headerView = View.inflate(getActivity(), R.layout.donate_layout_merit_person_header_view, null);
        mTotalTv = (TextView) headerView.findViewById(R.id.tv_merit_person_total);
        // The header is added before setAdapter; on older Android versions ListView refuses
        // headers added after an adapter is set.
        mPtrlv.getRefreshableView().addHeaderView(headerView);
        // BOTH enables both pull-down and pull-up, which are routed to the two callbacks below.
        mPtrlv.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new MeritPersonAdapter(getActivity());
        mPtrlv.setAdapter(mAdapter);
        mPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDonateList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDonateList(false);
            }
        });
        getDonateList(true);
    }

    private void getDonateList(final boolean isRefresh) {
        // The adapter count does not include the header, so after two full pages of 20 rows a
        // pull-up requests offset 40.
        final int offset = isRefresh ? 0 : mAdapter.getCount();
        postCommand(new RequestCommand<DonateList>() {

            @Override
            public DonateList execute() throws Exception {
                // Asks for 20 records starting at offset, ordered by create_time descending.
                return DonateSdkManager.getInstance().getDonateService().getPayDonateList(offset, 20, true,
                        "create_time" + " desc");
            }
        }, new CmdCallback<DonateList>() {

            @Override
            public void onSuccess(DonateList result) {
                mPtrlv.onRefreshComplete();
                // Only a non-empty page shows the list; on a refresh the old rows are cleared and
                // the header total is taken from result.getCount() before the new rows are
                // appended.
                if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                    mEmptyView.setVisibility(View.GONE);
                    mPtrlv.setVisibility(View.VISIBLE);
                    if (isRefresh) {
                        mAdapter.clearDatas();
                        refreshTotal(result.getCount());
                    }
                    mAdapter.addDatas(result.getItems());
                } else if (result != null) {
                    if (isRefresh && mAdapter.getCount() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mPtrlv.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(R.string.donate_metit_list_no_more_hint);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // The spinner is stopped after 2000 ms rather than at once; only a DaoException
                // produces a message, and other failures are silent.
                mPtrlv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrlv.onRefreshComplete();
                    }
                }, 2000);
                if (e instanceof DaoException) {
                    SocialErrorMsgHelper.toastDaoErrorMsg(MeritPersonListFragment.this.getActivity(),
                            (DaoException) e);
                }
            }
        });
    }

    /**
     * A language containing zh, such as zh-CN, shows the total through NumberUtils.numberToCN; an
     * empty language, or one such as en, shows plain digits, so 1234 stays 1234.
     */
    private void refreshTotal(long total) {
        String language = ClientResourceUtils.getAppMafAcceptLanguage();
        if (!TextUtils.isEmpty(language) && language.contains("zh")) {
            mTotalTv.setText(NumberUtils.numberToCN(total));
        } else {
            mTotalTv.setText(String.valueOf(total));
        }
    }

    private void initEmptyView() {
        mEmptyView.setNoneDataTitle(getString(R.string.donate_merit_list_no_data_title));
        mEmptyView.setNoneDataText(getString(R.string.donate_merit_list_no_data_text));
        mEmptyView.setBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(getActivity(),
                        "cmp://com.nd.social.donatecomponent/main");
                getActivity().finish();
            }
        });
    }
}
