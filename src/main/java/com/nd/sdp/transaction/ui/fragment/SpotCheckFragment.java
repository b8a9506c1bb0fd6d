/*
 * Shows spot-check tasks for a date picked on a calendar, in either a smart-recommendation mode or
 * a random mode that uses a typed sample size. Picking a date, switching mode, pulling to refresh
 * and certain bus events query the presenter with the mode, a size, 0 and the selected day as a
 * long. The presenter answers through the IView methods, which fill the adapter, update the match
 * count and stop the spinner. The selected date lives in static fields, so every instance shares
 * it. initData needs bindView to have run first, because its first query uses the presenter that
 * bindView creates.
 */
package com.nd.sdp.transaction.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.SpotCheckInfo;
import com.nd.sdp.transaction.sdk.bean.SpotRule;
import com.nd.sdp.transaction.ui.activity.SpotCheckActivity;
import com.nd.sdp.transaction.ui.activity.TransactionAdminDetailActivity;
import com.nd.sdp.transaction.ui.calendar.schedule.OnCalendarClickListener;
import com.nd.sdp.transaction.ui.calendar.schedule.SpotCheckFrameLayout;
import com.nd.sdp.transaction.ui.fragment.adapter.SpotCheckListAdapter;
import com.nd.sdp.transaction.ui.presenter.ISpotCheckFragmentPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.SpotCheckFragmentPresenterImpl;
import com.nd.sdp.transaction.ui.widget.dialog.ReasonMiddleDialog;
import com.nd.sdp.transaction.utils.InputMethodUtils;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.Calendar;
import java.util.List;

public class SpotCheckFragment extends BaseFragment implements
        OnCalendarClickListener,
        AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        ISpotCheckFragmentPresenter.IView {
    private SpotCheckFrameLayout mMainFrameLayout;// 抽检任务的日历和列表
    private RelativeLayout mRlTagView;// 标签页面的布局
    private ListView mListView;
    private SpotCheckListAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private DateBroadcast mDateBroadcast;

    private TextView mRandomOrSmartTv;
    private TextView mDesTv;
    private View mRandomDesLayout;
    private TextView mRandomTv;
    private MaterialDialog mStateFilterDialog;
    /**
     * Built on first use in showDialog and then reused, so the size field keeps its last text
     * between openings.
     */
    private MaterialDialog dialog; // 随机抽检dialog

    /**
     * Assigned only when the dialog is first built.
     */
    private EditText mDlgRandomEt; // dialog中的编辑框
    // 当前日历状态,true为随机抽检,false为智能推荐
    private boolean isRandomType;

    /**
     * Static fields, so all instances share them. initDate fills the month from Calendar.MONTH,
     * which is zero-based, so January is 0.
     */
    public static int mCurrentSelectYear;// 当前选择的年
    public static int mCurrentSelectMonth;// 当前选择的月
    public static int mCurrentSelectDay;// 当前选择的日;

    private SpotCheckFragmentPresenterImpl mPresenter;

    /**
     * 同步完成或列表刷新时重新加载数据
     */
    private EventReceiver receiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            switch (s) {
                case "event_sync_finish":
                case "event_refresh_list":
                case "event_task_trace_to_load_data":
                    // false keeps the presenter's toast flag off. In random mode with no size
                    // entered, getData shows a hint and sends no request.
                    getData(false);
                    break;
                default:
                    break;
            }
        }
    };

    public SpotCheckFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SpotCheckFragment getInstance() {
        return new SpotCheckFragment();
    }

    @Nullable
    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.transaction_fragment_spot_check, container,false);
    }

    @Override
    protected void bindView() {
        mRlTagView = (RelativeLayout) searchViewById(R.id.rl_tag);
        mRlTagView.setOnClickListener(this);

        mMainFrameLayout = (SpotCheckFrameLayout) searchViewById(R.id.frame_main);
        mMainFrameLayout.setOnCalendarClickListener(this);

        mRandomOrSmartTv = (TextView) searchViewById(R.id.tv_random_smart);
        mRandomOrSmartTv.setOnClickListener(this);

        mDesTv = (TextView) searchViewById(R.id.tv_des);
        mDesTv.setOnClickListener(this);

        mRandomDesLayout = searchViewById(R.id.ll_random);
        mRandomTv = (TextView) searchViewById(R.id.et_random);
        mRandomDesLayout.setOnClickListener(this);

        mListView = mMainFrameLayout.getSwipeMenuListView();
        View emptyView = searchViewById(R.id.ll_empty);
        mListView.setEmptyView(emptyView);
        mListView.setOnItemClickListener(this);

        mRefreshLayout = (SwipeRefreshLayout) searchViewById(R.id.swipe_layout);
        mRefreshLayout.setColorSchemeResources(R.color.transaction_color_38adff);
        mRefreshLayout.setOnRefreshListener(this);

        mPresenter = new SpotCheckFragmentPresenterImpl(this);

        // The adapter gets the presenter so its rows can call into it.
        mAdapter = new SpotCheckListAdapter(mPresenter);
        mListView.setAdapter(mAdapter);
        // Loads the spot-check reasons at start with false; the tv_des click asks again with true.
        mPresenter.getSpotCheckReason(false);

        // isRandomType is still false here, so the view starts in smart mode with a match count of
        // 0.
        reSetView();
    }

    @Override
    protected void initData() {
        // Listens for the system ACTION_DATE_CHANGED broadcast so the calendar can return to today
        // after midnight; onDestroy unregisters it.
        mDateBroadcast = new DateBroadcast();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        getActivity().registerReceiver(mDateBroadcast, intentFilter);

        super.initData();
        // Runs after super.initData and sends the first task query, for today.
        initDate();
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    /**
     * 日期相关初始化
     */
    private void initDate() {
        // The bus receiver is registered here rather than in bindView, and the initial selection
        // is today's year, zero-based month and day.
        EventBus.registerReceiver(receiver);
        // 初始化selector标识
        Calendar calendar = Calendar.getInstance();
        //统一日历时间间隔
        setCurrentSelectDate(calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH) , calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClickDate(int year, int month, int day, boolean changeData) {
        // With changeData false the tap is ignored, and neither the stored date nor the list
        // changes.
        if (changeData) {
            setCurrentSelectDate(year , month , day);
        }
    }

    @Override
    public void onPageChange(int year, int month, int day) {
    }

    /**
     * Stores the date in the statics and, when the host is SpotCheckActivity, updates its title.
     * It then queries with a fixed size of 1000 in both modes, whereas getData uses the typed size
     * in random mode.
     */
    private void setCurrentSelectDate(int year, int month, int day) {
        this.mCurrentSelectYear = year;
        this.mCurrentSelectMonth = month;
        this.mCurrentSelectDay = day;
        if(mActivity instanceof SpotCheckActivity){
            ((SpotCheckActivity)mActivity).resetMainTitleDate(year , month , day);
        }

        mPresenter.getSpotCheckTask(isRandomType , 1000 , 0 , TimeUtil.date2long(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay));
    }

    /**
     * 日历页面重置为今天
     */
    public void setTodayToView(){
        mMainFrameLayout.setTodayToView();

    }

    /**
     * 日历页面滑动到顶部
     */
    public void scrollToTop(){
        mMainFrameLayout.scrollToTop();
    }

    private void updateTaskHintUi(int size) {
        if (size == 0) {
            mMainFrameLayout.removeTaskHint(mCurrentSelectDay);
        } else {
            mMainFrameLayout.addTaskHint(mCurrentSelectDay);
        }
    }

    /**
     * 日期改变广播
     */
    class DateBroadcast extends BroadcastReceiver {
        DateBroadcast() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Only moves the calendar back to today; any new query depends on the calendar layout
         * reporting the click.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 恢复日历到原位置
            setTodayToView();
        }
    }

    /**
     * 获取日历列表所在页面
     * @return
     */
    public int getCurrentCalendarPosition() {
        // Returns the current page index of the month calendar's pager.
        return mMainFrameLayout.getMonthCalendar().getCurrentItem();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is fetched before the parent check, and the detail screen opens only for a
        // non-null task with a non-empty id.
        final SpotCheckInfo task = mAdapter.getItem(position);
        if (parent == mListView && task != null) {
            if (!TextUtils.isEmpty(task.getId())) {
                TransactionAdminDetailActivity.start(getActivity(), task.getId(), true);
            }
        }
    }

    @Override
    public void onRefresh() {
        getData(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_random_smart: // 切换状态
                // From smart mode the switch waits for the dialog to be confirmed. From random
                // mode it goes back to smart at once and reloads with the toast flag on.
                if (!isRandomType) {
                    showDialog();
                } else {
                    isRandomType = false;
                    reSetView();
                    getData(true);
                }
                break;
            case R.id.tv_des:
                mPresenter.getSpotCheckReason(true);
                break;
            case R.id.ll_random:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the dialog once, then on each call pre-fills the size field and brings up the
     * keyboard before showing it.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(getActivity())
                    .customView(R.layout.transaction_dialog_random_check, false)
                    .negativeText(R.string.transaction_cancel)
                    .negativeColorRes(R.color.transaction_color_38adff)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .positiveText(R.string.transaction_finish)
                    .positiveColorRes(R.color.transaction_color_38adff)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Empty input only shows a hint, and the mode and size stay as they
                            // were.
                            if (TextUtils.isEmpty(mDlgRandomEt.getText().toString())) {
                                toast(getString(R.string.transaction_input_check_size));
                            } else {
                                // The size text and the mode are set before getData, because
                                // getData reads both of them.
                                mRandomTv.setText(mDlgRandomEt.getText());
                                isRandomType = true;
                                reSetView();
                                getData(true);
                                dialog.dismiss();
                            }
                        }
                    })
                    .build();

            // Looks up the size field in the custom layout once; later openings reuse this
            // reference.
            if (dialog.getCustomView() != null) {
                mDlgRandomEt = (EditText) dialog.getCustomView().findViewById(R.id.et_random);
            }
        }

        // Pre-fills the current size and puts the cursor at its end, so a size of "25" leaves the
        // selection at 2.
        if (!TextUtils.isEmpty(mRandomTv.getText())) {
            mDlgRandomEt.setText(mRandomTv.getText());
            mDlgRandomEt.setSelection(mDlgRandomEt.getText().length());
        }
        InputMethodUtils.showSoftInputMethod(getContext(), mDlgRandomEt); //自动弹出键盘

        dialog.show();
    }

    /**
     * Smart mode always sends 1000. Random mode parses the typed size, so "20" sends 20, and an
     * empty size stops with a hint.
     */
    private void getData(boolean isNeedToast) {
        int size = 1000;
        if (isRandomType) {
            if (TextUtils.isEmpty(mRandomTv.getText().toString())) {
                toast(getString(R.string.transaction_input_check_size));
                return;
            }
            // Set only in random mode, so in smart mode the presenter keeps whatever toast flag it
            // last had.
            mPresenter.setNeedToast(isNeedToast);
            size = Integer.valueOf(mRandomTv.getText().toString());
        }
        mPresenter.getSpotCheckTask(isRandomType, size, 0 , TimeUtil.date2long(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay));
    }

    private void reSetView() {

        // Smart mode shows the button for switching to random and resets the count text to 0 until
        // totalSize arrives. Random mode hides that text and shows the size row.
        if (!isRandomType) { // 智能抽检
            mRandomOrSmartTv.setText(R.string.transaction_random_check);
            mDesTv.setVisibility(View.VISIBLE);
            mRandomDesLayout.setVisibility(View.GONE);
            mDesTv.setText(String.format(getString(R.string.transaction_match_condition_size), 0));
        } else {
            mRandomOrSmartTv.setText(R.string.transaction_smart_recommend);
            mDesTv.setVisibility(View.GONE);
            mRandomDesLayout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void setLoadFinish() {

    }

    @Override
    public void setRefreshingFinish() {
        // Stops the pull-to-refresh spinner once the presenter reports the load is done.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loading(boolean loading) {
        // Uses the same spinner for presenter-started loads as for pull-to-refresh.
        mRefreshLayout.setRefreshing(loading);
    }

    @Override
    public void toast(String msg) {
        // getActivity is null once the fragment is detached, and in that case no toast is shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void bindListData(List<SpotCheckInfo> spotCheckInfos) {
        // The mode is passed along so the adapter can render rows for random or smart results.
        mAdapter.setCheckInfos(spotCheckInfos, isRandomType);
    }

    @Override
    public void appendListData(List<SpotCheckInfo> spotCheckInfos) {
        mAdapter.appendCheckInfos(spotCheckInfos, isRandomType);
    }

    @Override
    public void totalSize(int size) {
        // The count is shown only in smart mode, because mDesTv is hidden in random mode.
        if (!isRandomType) {
            mDesTv.setText(String.format(getString(R.string.transaction_match_condition_size), size));
        }
    }

    @Override
    public void getReason(List<SpotRule> spotRules) {
        // Removes disabled rules in place, and i-- rechecks the element that shifts into the freed
        // slot. For [off, off, on], both off entries leave from index 0, leaving [on].
        for (int i = 0; i < spotRules.size(); i++) {
            if (spotRules.get(i).isDisable()) {
                spotRules.remove(i);
                i--;
            }
        }
        ReasonMiddleDialog reasonMiddleDialog = new ReasonMiddleDialog(getActivity(),spotRules);
        reasonMiddleDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the broadcast registration from initData; the bus unregister follows.
        getActivity().unregisterReceiver(mDateBroadcast);
        EventBus.unregisterReceiver(receiver);
    }
}
