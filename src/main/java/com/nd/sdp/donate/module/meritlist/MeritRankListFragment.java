/*
 * Shows a paged merit ranking of donations, either for one project or across all projects when no
 * project id is given. afterCreate sets up a pull-to-refresh list whose pull-down and pull-up both
 * call getMeritRankData. That method posts a background request for 20 records and, in its
 * callback, updates the adapter, the empty view and toasts. Paging state is shared across requests
 * and reset only on refresh: the raw record count used as the offset and the set of distinct
 * amounts seen. flushData trims each page so that only records within the first nine distinct
 * amounts reach the list.
 */
package com.nd.sdp.donate.module.meritlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.android.donatesdk.bean.DonateList;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.base.CmdCallback;
import com.nd.sdp.donate.base.CommonBaseFragment;
import com.nd.sdp.donate.util.ToastUtil;
import com.nd.sdp.donate.widget.view.NoneDataLayout;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import utils.SocialErrorMsgHelper;

/**
 * 功德榜界面Fragment
 */
public class MeritRankListFragment extends CommonBaseFragment {

    private final static String TAG = "MeritRankListFragment";

    /**
     * Argument key under which newInstance stores the project id and onCreate reads it back.
     */
    private static final String PROJECT_ID = "projectID";
    private String mProjectId;
    private PullToRefreshListView pullToRefreshListView;
    private MeritRankAdapter mAdapter;
    protected boolean isCreated = false;
    protected boolean isFetchComplete = false;
    /**
     * Count of raw records received since the last refresh, counted before flushData trims them,
     * so it serves as the server offset for the next page.
     */
    int mDataSetCount = 0;
    private NoneDataLayout mEmptyView;
    //功德榜去重列表
    final Set<Double> countRankListSet = new HashSet<Double>();

    public MeritRankListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passes the project id through the arguments bundle rather than a field, so it is restored
     * with the fragment.
     */
    public static MeritRankListFragment newInstance(String projectId) {
        MeritRankListFragment fragment = new MeritRankListFragment();
        Bundle args = new Bundle();
        args.putString(PROJECT_ID, projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing id becomes an empty string, which getMeritRankData treats as ranking
            // across all projects; without an arguments bundle mProjectId stays null, which
            // TextUtils.isEmpty also treats as empty.
            mProjectId = getArguments().getString(PROJECT_ID) == null ? "" : getArguments().getString(PROJECT_ID);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.donate_fragment_merit_rank;
    }

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {
        pullToRefreshListView = (PullToRefreshListView) findById(R.id.ptr_merit_rank_list);
        mEmptyView = (NoneDataLayout) findById(R.id.ndl_merit_rank);
        initEmptyView();
        // BOTH enables pull-down, which reloads from offset 0, and pull-up, which fetches the next
        // page from mDataSetCount.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new MeritRankAdapter(getActivity());
        pullToRefreshListView.setAdapter(mAdapter);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMeritRankData(true, mProjectId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMeritRankData(false, mProjectId);
            }
        });
        // The initial load runs as a refresh, so the list starts from offset 0 with empty paging
        // state.
        getMeritRankData(true, mProjectId);
        isCreated = true;
    }

    private void initEmptyView() {
        mEmptyView.setNoneDataTitle(getString(R.string.donate_merit_list_no_data_title));
        mEmptyView.setNoneDataText(getString(R.string.donate_merit_list_no_data_text));

        mEmptyView.setBtnListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The empty view's button opens the donate component's main page and finishes the
                // host activity.
                AppFactory.instance().goPage(getActivity(), "cmp://com.nd.social.donatecomponent/main");
                getActivity().finish();
            }
        });
    }

    /**
     * 获取用户捐赠排行数据
     *
     * @param isRefresh 是否为刷新视图
     * @param id        项目id
     */
    public void getMeritRankData(final boolean isRefresh, String id) {
        int starIndex = 0;
        // A refresh resets the paging state and clears the adapter before the request is sent, so
        // the old rows disappear even if the request then fails.
        if (isRefresh) {
            mDataSetCount = 0;
            countRankListSet.clear();
            mAdapter.clearDatas();
        }

        mProjectId = id;
        // Captured as a final local so the background command uses the offset in force when it was
        // posted; for example, after two pages of 20 raw records a pull-up requests offset 40.
        final int offset = isRefresh ? starIndex : mDataSetCount;

        postCommand(new RequestCommand<DonateList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DonateList execute() throws Exception {
                // An empty project id queries the overall list ordered by amount, then creation
                // time; otherwise it queries the project's list ordered by amount. Both ask for 20
                // records starting at offset.
                return TextUtils.isEmpty(mProjectId) ? DonateSdkManager.getInstance().getDonateService().getPayDonateList(offset, 20,
                        true, "amount desc and create_time desc") : DonateSdkManager.getInstance().getDonateService().
                        getPayDonateList(mProjectId, offset, 20, true, "amount desc");
            }

        }, new CmdCallback<DonateList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(DonateList result) {
                isFetchComplete = true;
                // The pull indicator is stopped on every success, including null or empty results.
                pullToRefreshListView.onRefreshComplete();
                if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                    mEmptyView.setVisibility(View.GONE);
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                    // Counts raw items before flushData removes any, keeping the offset aligned
                    // with the server's paging.
                    mDataSetCount += result.getItems().size();

                    List<DonateInfo> finalData = result.getItems();

                    //去重，只保留前9个不同金额的记录
                    flushData(finalData);

                    // flushData can empty the page once nine distinct amounts are already held;
                    // then nothing is added and the user is told there is no more.
                    if (finalData.size() > 0) {
                        mAdapter.addDatas(finalData);
                    } else {
                        ToastUtil.show(R.string.donate_metit_list_no_more_hint);
                    }
                } else {
                    if (result != null) {
                        // An empty page on refresh means there is no data at all, so the empty
                        // view replaces the list; on pull-up it only means the end was reached. A
                        // null result leaves the views unchanged.
                        if (isRefresh) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            pullToRefreshListView.setVisibility(View.GONE);
                        } else {
                            ToastUtil.show(R.string.donate_metit_list_no_more_hint);
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // The refresh indicator is stopped after a 2000 ms delay rather than at once.
                pullToRefreshListView.postDelayed(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 2000);
                isFetchComplete = false;
                // Only DaoException failures produce a toast; other exceptions are silent.
                if (e instanceof DaoException) {
                    SocialErrorMsgHelper.toastDaoErrorMsg(getActivity(), (DaoException) e);
                }
            }
        });
    }

    /**
     * 按金额去重，超过9个不同金额后的记录从列表中移除
     *
     * @param rawData 待处理的数据，会被直接修改
     */
    private void flushData(List<DonateInfo> rawData) {
        Logger.d(TAG, "Before FlushData - rawData size is " + rawData.size());
        for (Iterator<DonateInfo> iter = rawData.iterator(); iter.hasNext(); ) {
            DonateInfo donateInfo = iter.next();
            Logger.d(TAG, "In FlushData - rawData id is" + donateInfo.getDonator() + " ,amount is " + donateInfo.getAmount());
            // The set lives across pages, so distinct amounts from earlier pages count too. Once a
            // tenth distinct amount is added the size stays above 9, so that record and every
            // later one is removed, even a repeat of an earlier amount. Example: with nine
            // distinct amounts held, 300 (new) then 500 (seen) arrive; 300 makes the size 10 and
            // is removed, and 500 is removed as well.
            countRankListSet.add(donateInfo.getAmount());
            if (countRankListSet.size() > 9) {
                Logger.d(TAG, "After FlushData - countRankListSet size >2 , need to delete");
                iter.remove();
            } else {
                Logger.d(TAG, "After FlushData - countRankListSet size is " + countRankListSet.size());
            }
        }
        Logger.d(TAG, "After FlushData");
    }

}
