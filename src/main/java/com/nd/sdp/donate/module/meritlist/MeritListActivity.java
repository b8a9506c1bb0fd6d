/*
 * Shows merit rankings in a two-page pager, one page for persons and one rank list that can be
 * filtered by project, along with a popup for picking that project. On create it reads the page
 * type and project from the intent and builds the pager adapter. It then pages through the project
 * list 20 at a time and hands the gathered list to MeritListMenu once a short or empty page
 * arrives. When LanguageUtil.isArabic() is true the pages swap indices, so every index check below
 * has two branches. Tapping a project in the popup sends a local broadcast. The receiver,
 * registered in onResume and removed in onPause, turns it into a new mProjectId and reloads the
 * rank page.
 */
package com.nd.sdp.donate.module.meritlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.ProjectInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.base.CmdCallback;
import com.nd.sdp.donate.base.CommonBaseActivity;
import com.nd.sdp.donate.util.LanguageUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.List;

public class MeritListActivity extends CommonBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PopupWindow.OnDismissListener {
    private static final String TAG = "MeritListActivity";

    /**
     * These constants are compared both with the intent's page type and with pager positions in
     * checkmenuItem. Outside Arabic each one equals its page's index; in Arabic the indices are
     * reversed.
     */
    private static final int TYPE_PAGE_PERSON = 0;
    private static final int TYPE_PAGE_STELE = 1;
    private MenuItem listMenuItem;
    private TabLayout mTabLayout;
    private ViewPager mViewpager;

    private MeritListAdapter mAdapter;
    private int mPageType;
    /**
     * The popup adapter reads this to highlight the selected row and to scroll to it. An empty
     * string means all projects, and every assignment here turns null into "".
     */
    public String mProjectId = "";
    public String mProjectName = "";
    /**
     * MeritListMenuAdapter sets this just before it broadcasts a selection, so
     * setItemTextBasedOnMerit can show the chosen project's name.
     */
    public ProjectInfo mProjectInfo = null;
    /**
     * This holds every page fetched so far, and its size is the offset for the next request.
     */
    private final List<ProjectInfo> mDataSets = new ArrayList<>();
    /**
     * onClick starts a new load only when both of these flags are false, which means no fetch is
     * running and none has finished.
     */
    private boolean isDataFetching = false;
    private boolean isDataFetchComplete = false;
    /**
     * Guards passing data to the menu in the fetch callback against preparing and showing the menu
     * in onClick.
     */
    private final Object lock = new Object();

    private MeritListMenu mMenu;
    private TextView mMenuButtonTextView;

    /**
     * The offset sent with the next page request, equal to the number of projects already held.
     * After two full pages it is 40.
     */
    private int mMenuOffset = 0;

    /**
     * 启动页面
     * @param context 上下文
     * @param pageType 页面显示type 显示功德个人榜和功德碑 1代表显示功德碑 0代表显示功德个人榜
     */
    public static void start(Context context, @NonNull int pageType, @Nullable String projectId, @Nullable String projectName) {
        // These extra keys must match the ones read in initDatas.
        Intent intent = new Intent(context, MeritListActivity.class);
        intent.putExtra("merits_page_type", pageType);
        intent.putExtra("project_id", projectId);
        intent.putExtra("project_name", projectName);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume");
        LocalBroadcastManager mLbr = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.sdp.donate.openMeritFragment");
        // A new receiver is built on each resume; the one from the previous resume was
        // unregistered and cleared in onPause.
        mMenuItemTriggerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.nd.sdp.donate.openMeritFragment")) {
                    String id = intent.getStringExtra("project_id");
                    // A missing id becomes "", which selects all projects.
                    mProjectId = id == null ? "" : id;
                    // mCurrentFragment is the page the pager last made primary. If it is already
                    // the rank list, the button text is updated and the list reloads with the new
                    // id. Otherwise the pager just switches to the rank page, which is index 0 in
                    // Arabic and 1 otherwise.
                    if (mAdapter.mCurrentFragment instanceof MeritRankListFragment) {
                        setItemTextBasedOnMerit();
                        ((MeritRankListFragment) mAdapter.mCurrentFragment).getMeritRankData(true, mProjectId);
                    } else {
                        if (LanguageUtil.isArabic()) {
                            mViewpager.setCurrentItem(0);
                        } else {
                            mViewpager.setCurrentItem(1);
                        }

                    }
                    Logger.d(TAG, intent.getStringExtra("project_id"));
                }
            }
        };
        mLbr.registerReceiver(mMenuItemTriggerReceiver, filter);
        Logger.d(TAG, "registerReceiver");
    }

    private BroadcastReceiver mMenuItemTriggerReceiver;

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause");
        // Dismissing here also calls onDismiss, which restores the window alpha that was dimmed
        // while the menu was shown.
        if (mMenu.isShowing()) {
            mMenu.dismiss();
        }
        LocalBroadcastManager mLbr = LocalBroadcastManager.getInstance(this);
        // The null check and the reset pair each unregister with the registration made in the
        // matching onResume.
        if (mMenuItemTriggerReceiver != null) {
            mLbr.unregisterReceiver(mMenuItemTriggerReceiver);
            mMenuItemTriggerReceiver = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(TAG, "onStop");
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.donate_activity_merit_list);
        // initDatas must run first, because initViews attaches the mAdapter it creates.
        initDatas();
        initViews();
    }

    private void initDatas() {
        mPageType = getIntent().getIntExtra("merits_page_type", TYPE_PAGE_PERSON);
        String id = getIntent().getStringExtra("project_id");
        String name = getIntent().getStringExtra("project_name");
        mProjectId = id == null ? "" : id;
        // The name is cleared only when the id is missing. With an id present the name is kept as
        // passed, even if null.
        mProjectName = id == null ? "" : name;
        mAdapter = new MeritListAdapter(getSupportFragmentManager(), mProjectId);
        getMenuListData(true);
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.donate_metit_list);
        setSupportActionBar(toolbar);

        mMenu = new MeritListMenu(this);
        mMenu.setOnDismissListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.tl_merit_list);
        mViewpager = (ViewPager) findViewById(R.id.vp_merits);
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(this);

        mTabLayout.setupWithViewPager(mViewpager);

        // Each default tab is replaced with an icon-and-text view. This relies on
        // setupWithViewPager having made one tab for each adapter page.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(mAdapter.getTabView(this, i));
        }

        // Page type maps to an index: stele goes to 1 (0 in Arabic) and person goes to 0 (1 in
        // Arabic).
        if (mPageType == TYPE_PAGE_STELE) {
            if (LanguageUtil.isArabic()) {
                mViewpager.setCurrentItem(0);
            } else {
                mViewpager.setCurrentItem(1);
            }
        } else {
            if (LanguageUtil.isArabic()) {
                mViewpager.setCurrentItem(1);
            } else {
                mViewpager.setCurrentItem(0);
            }
        }

        // Marking the custom view as selected lets its selector drawables show the starting tab as
        // active.
        mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single always-shown action item whose content is the custom button view, not a title.
        listMenuItem = menu.add(Menu.NONE, 1, 100, "");

        View view = LayoutInflater.from(this)
                .inflate(R.layout.donate_merit_menu_button, null);
        mMenuButtonTextView = (TextView) view.findViewById(R.id.donate_merit_menu_button);

        listMenuItem.setActionView(view);
        listMenuItem.getActionView().setOnClickListener(this);

        if (mProjectId.equals("")) {
            mMenuButtonTextView.setText(R.string.donate_merit_menu_title);
        } else {
            mMenuButtonTextView.setText(mProjectName);
        }

        listMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // checkmenuItem takes a pager position, so each page type is turned into its index first.
        // For example, a stele page type outside Arabic passes 1, and the button becomes visible.
        if (mPageType == TYPE_PAGE_PERSON) {
            listMenuItem.setVisible(false);
            if (LanguageUtil.isArabic()) {
                checkmenuItem(TYPE_PAGE_STELE);
            } else {
                checkmenuItem(TYPE_PAGE_PERSON);
            }
        } else {
            if (LanguageUtil.isArabic()) {
                checkmenuItem(TYPE_PAGE_PERSON);
            } else {
                checkmenuItem(TYPE_PAGE_STELE);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * With isRefetch set the list is cleared, so paging starts again from offset 0.
     */
    private void getMenuListData(final boolean isRefetch) {
        isDataFetching = true;
        if (isRefetch) {
            mDataSets.clear();
        }

        mMenuOffset = mDataSets.isEmpty() ? 0 : mDataSets.size();

        postCommand(new RequestCommand<List<ProjectInfo>>() {
            @Override
            public List<ProjectInfo> execute() throws Exception {
                // Runs off the callback path and asks the SDK for up to 20 projects starting at
                // mMenuOffset.
                List<ProjectInfo> items = DonateSdkManager.getInstance().getProjectService().getProjectList(mMenuOffset, 20);
                Logger.d(TAG, "getMenuListData");
                return items;
            }
        }, new CmdCallback<List<ProjectInfo>>() {
            @Override
            public void onSuccess(List<ProjectInfo> result) {
                isDataFetching = false;

                if (result != null && !result.isEmpty()) {
                    mDataSets.addAll(result);
                    // a full page means more data may follow
                    if (result.size() == 20) {
                        // Each full page chains the next request at an offset 20 higher. With 45
                        // projects the requests go to 0, 20 and 40, and the third returns 5, which
                        // ends the chain.
                        getMenuListData(false);
                    } else {
                        isDataFetchComplete = true;
                        synchronized (lock) {
                            // The menu only receives the full list once paging ends. setDataSets
                            // removes unstarted projects from this same list object.
                            mMenu.setDataSets(mDataSets);
                        }
                    }
                } else if (result != null) {
                    // An empty page also ends paging. With exactly 40 projects, the third request
                    // returns nothing and the list gathered so far is passed on.
                    isDataFetchComplete = true;
                    synchronized (lock) {
                        mMenu.setDataSets(mDataSets);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // After a failure, and likewise after a null result, both flags are false, so the
                // next click on the menu button starts a fresh load.
                isDataFetchComplete = false;
                isDataFetching = false;
            }

        });

    }


    /**
     * Sets the whole window's alpha. The menu uses 0.3 while it is shown, and onDismiss sets it
     * back to 1.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onDismiss() {
        setBackgroundAlpha(1);
    }

    private void setItemTextBasedOnMerit() {
        if (TextUtils.isEmpty(mProjectId)) {
            mMenuButtonTextView.setText(R.string.donate_merit_menu_title);
        } else {
            // If a project id is set but no menu item was tapped, for example when the id came
            // from the intent, the text stays as it was.
            if (mProjectInfo != null) {
                mMenuButtonTextView.setText(mProjectInfo.getName());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // listMenuItem is null until onCreateOptionsMenu runs, so page changes before that are
        // ignored.
        if (listMenuItem != null) {
            checkmenuItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The button is visible only on the rank page: position 0 in Arabic and 1 otherwise.
     */
    private void checkmenuItem(int position) {
        if (LanguageUtil.isArabic()) {
            if (position == TYPE_PAGE_PERSON) {
                listMenuItem.setVisible(true);
            } else {
                listMenuItem.setVisible(false);
            }
        } else {
            if (position == TYPE_PAGE_STELE) {
                listMenuItem.setVisible(true);
            } else {
                listMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Retries a load that failed or never finished. The menu is still shown at once with
        // whatever rows it already has.
        if (!isDataFetchComplete && !isDataFetching) {
            getMenuListData(true);
        }
        synchronized (lock) {
            // Before showing, the menu makes sure the all-projects row is first, sizes itself to
            // at most five rows, scrolls to the current project and opens at the bottom, and the
            // window is then dimmed.
            mMenu.checkIfDataCorrected(mProjectId, mProjectName);
            mMenu.setMeritListMenuHeight();
            mMenu.preparedForShowing();
            mMenu.showAtLocation((View) findViewById(R.id.merit_list_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            setBackgroundAlpha(0.3f);
        }
    }
}
