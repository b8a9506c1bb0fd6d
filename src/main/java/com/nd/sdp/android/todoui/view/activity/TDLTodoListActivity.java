package com.nd.sdp.android.todoui.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.res.widget.slidingTab.SlidingTabLayout;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLSortType;
import com.nd.sdp.android.todosdk.taskData.TDLTaskClassification;
import com.nd.sdp.android.todoui.util.DialogHelper;
import com.nd.sdp.android.todoui.util.ErrorMessages;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.util.ToastUtils2;
import com.nd.sdp.android.todoui.contract.SyncContract;
import com.nd.sdp.android.todoui.presenter.SyncPresenter;
import com.nd.sdp.android.todoui.view.adapter.TodoTabPagerAdapter;
import com.nd.sdp.android.todoui.view.adapter.UserSpinnerAdapter;
import com.nd.sdp.android.todoui.view.widget.TDLTodoListSortingPopView;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TDLTodoListActivity extends TDLBaseActivity implements SyncContract.View2 {

    private Toolbar toolbar;
    private Spinner userSpinner;
    private UserSpinnerAdapter userAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TodoTabPagerAdapter pagerAdapter;
    private SyncContract presenter;
    private MaterialDialog dialog;

    private PopupWindow sortingPopup;

    private TDLTodoListSortingPopView.SortTypeListener sortingListener = new TDLTodoListSortingPopView.SortTypeListener() {
        @Override
        public void onSortTypeChanged(TDLSortType sortType) {
            sortingPopup.dismiss();
            if (sortType != null) {
                TDLManager.getInstance().setSortType(sortType);
                pagerAdapter.pauseAll();
            }
        }
    };

    private AdapterView.OnItemSelectedListener userSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            List<Long> clients = TDLManager.getInstance().getCurrentUser().getClientList();
            if (TodoUtils.isListEmpty(clients) || position < 0 || position > clients.size()) return;
            long selectedClientId = clients.get(position);
            if (selectedClientId != TDLManager.getInstance().getCurrentClient().getUid()) {
                if (userAdapter != null) {
                    userAdapter.setSelectedPosition(position);
                }
                presenter.switchClient(selectedClientId);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * To-do list activity start from activity or service, via activity as context.
     *
     * @param activity activity or service.
     */
    public static void start(@NonNull Context activity) {
        Intent intent = new Intent(activity, TDLTodoListActivity.class);

        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.tdl_todolist_activity);
        initToolbar();
        initPages();
        bindListeners();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            if (getParent() == null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        userSpinner = (Spinner) findViewById(R.id.spr_todo_user);
        tabLayout = (SlidingTabLayout) findViewById(R.id.stl_tabs);

        if (tabLayout != null) {
            tabLayout.setCustomTabView(R.layout.tdl_todolist_custom_tab_view, R.id.tv_tab_title);
        }
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        if (sortingPopup == null) {
            sortingPopup = new PopupWindow(new TDLTodoListSortingPopView(this, sortingListener),
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            sortingPopup.setAnimationStyle(R.style.tdl_popup_animation);
            sortingPopup.setWidth(getResources().getDisplayMetrics().widthPixels / 2);
            sortingPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            sortingPopup.setOutsideTouchable(true);
        }
    }

    private void initPages() {
        Map<Integer, TDLTaskClassification> classifications = TDLManager.getInstance().getAllClassification();
        viewPager.setOffscreenPageLimit(classifications.size());
        if (pagerAdapter == null) {
            pagerAdapter = new TodoTabPagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
        }
        if (presenter == null) {
            presenter = new SyncPresenter(this);
        }
        updateTabCounts();
        pausePages();
        updateUsers();
        refreshData();
    }


    /**
     * Forces a data refresh by starting a sync.
     */
    public void refreshData() {
        presenter.startSync();
    }

    private void bindListeners() {
        findViewById(R.id.ll_new_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLEditTaskActivity.start(TDLTodoListActivity.this, null);
            }
        });
        userSpinner.setOnItemSelectedListener(userSelectedListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tdl_main_menu, menu);

        MenuItem item = menu.findItem(R.id.tdl_action_sorting);
        item.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_screen));

        MenuItem settingItem = menu.findItem(R.id.tdl_action_setting);
        settingItem.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_set));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        if (R.id.tdl_action_sorting == itemId) {
            if (sortingPopup.isShowing()) {
                sortingPopup.dismiss();
            } else {
                int yOff = TodoUtils.getStatusBarHeight(this);
                sortingPopup.showAtLocation(toolbar, Gravity.TOP | Gravity.END, 0, yOff);
            }
        } else if (R.id.tdl_action_setting == item.getItemId()) {
            TDLMoreSettingActivity.start(this);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void updateUsers() {
        if (userAdapter == null) {
            userAdapter = new UserSpinnerAdapter(this);
            userSpinner.setAdapter(userAdapter);
        }

        List<Long> clients = TDLManager.getInstance().getCurrentUser().getClientList();
        userAdapter.addItems(clients);

        if (TodoUtils.isListEmpty(clients)) {
            userSpinner.setVisibility(View.GONE);
        } else {
            int location = clients.indexOf(TDLManager.getInstance().getCurrentClient().getUid());
            userSpinner.setSelection(location);
            userAdapter.setSelectedPosition(location);
            userSpinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTabCounts() {
        if (tabLayout == null) return;
        Map<Integer, TDLTaskClassification> classifications = TDLManager.getInstance().getAllClassification();
        for (int i = 0, size = classifications.size(); i < size; i++) {
            View tabView = tabLayout.getTabView(i);
            if (tabView != null) {
                TextView tvDot = (TextView) tabView.findViewById(R.id.tv_count_dot);
                loadTabCount(classifications.get(i), tvDot);
            }
        }
    }

    private void loadTabCount(final TDLTaskClassification classification, final TextView countView) {
        rx.Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    subscriber.onNext(classification.getTipNumber());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        countView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        showCount(integer);
                    }

                    private void showCount(Integer number) {
                        if (number > 0) {
                            countView.setText(String.valueOf(number));
                            countView.setVisibility(View.VISIBLE);
                        } else {
                            countView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void pausePages() {
        pagerAdapter.pauseAll();
    }

    @Override
    public void showSyncing() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = DialogHelper.createProgressDialog(this, null, getString(R.string.tdl_todolist_syncing_please_wait));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void showSwitching() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = DialogHelper.createProgressDialog(this, null, getString(R.string.tdl_todolist_switching_please_wait));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void showError(Throwable e) {
        if (e == null) {
            ToastUtils2.showToastResId(this, R.string.tdl_task_star_sync_data_fail);
        } else {
            String errorMsg = ErrorMessages.getErrorMessage(this, e);
            if (TextUtils.isEmpty(errorMsg)) {
                ToastUtils2.showToastResId(this, R.string.tdl_task_star_sync_data_fail);
            } else {
                ToastUtils2.showToast(this, errorMsg);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void resumePages() {
        if (pagerAdapter != null) {
            pagerAdapter.resumeAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        if (sortingPopup != null) {
            sortingPopup.dismiss();
            sortingPopup = null;
        }
    }
}
