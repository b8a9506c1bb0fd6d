/*
 * Manages one of two user lists from TMAlarmBusiness, white or black as chosen by an intent extra,
 * and keeps the opposite list for the add flow. The presenter loads, searches, adds and deletes
 * users and answers through the IView callbacks; a reported success reloads the list. The loaded
 * users are kept in mUsers, which search filters and which the contact picker receives as
 * already-selected ids, together with the other list and the current user. Picked uids come back
 * through onActivityResult and go to the presenter, and long-pressing a row offers deletion.
 */
package com.nd.android.im.tmalarm.ui.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.user.IUserList;
import com.nd.android.im.tmalarm.ui.domainModel.TMAlarmBusiness;
import com.nd.android.im.tmalarm.ui.view.adapter.BlackWhiteUserAdapter;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmBlackWhiteUserPresenter;
import com.nd.android.im.tmalarm.ui.view.presenter.impl.TMAlarmBlackWhiteUserPresenter;
import com.nd.android.im.tmalarm.ui.view.widget.pinnedHeaderListView.PinnedHeaderListView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;

public class TMAlarmBlackWhiteUserActivity extends BaseActivity implements
        ITMAlarmBlackWhiteUserPresenter.IView {

    /**
     * Intent extra key; when the extra is absent the screen opens on the white list.
     */
    private static final String PARAM_IS_WHITE_USER = "IS_WHITE_USER";
    /**
     * Matched in onActivityResult to recognise the contact picker's result.
     */
    private static final int REQUEST_CODE_SELECT_USER = 0x1001;

    private boolean mIsWhiteUser;
    /**
     * The list this screen shows and edits; mOtherUserList is only read to build the picker's
     * already-selected ids.
     */
    private IUserList mUserList;
    private IUserList mOtherUserList;
    private BlackWhiteUserAdapter mAdapter;

    private Toolbar mToolbar;
    private PinnedHeaderListView mHeaderListView;
    private ProgressBar mPbLoading;
    private TextView mTvNoUserData;
    private TextView mTvNoSearchResult;

    private ITMAlarmBlackWhiteUserPresenter mPresenter;

    /**
     * Last full list loaded, kept apart from what the adapter shows so that clearing a search can
     * restore it; null before the first load answers and after a failed load.
     */
    private List<IUser> mUsers;

    /**
     * Opens the screen on the white list when isWhiteUser is true, otherwise on the black list.
     */
    public static void start(Context context, boolean isWhiteUser) {
        Intent intent = new Intent(context, TMAlarmBlackWhiteUserActivity.class);
        intent.putExtra(PARAM_IS_WHITE_USER, isWhiteUser);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_activity_black_white_user);

        mIsWhiteUser = getIntent().getBooleanExtra(PARAM_IS_WHITE_USER, true);
        // The two lists swap roles: the one shown is edited, the other only supplies ids the
        // picker marks as taken.
        if (mIsWhiteUser) {
            mUserList = TMAlarmBusiness.getInstance().getWhiteUserList();
            mOtherUserList = TMAlarmBusiness.getInstance().getBlackUserList();
        } else {
            mUserList = TMAlarmBusiness.getInstance().getBlackUserList();
            mOtherUserList = TMAlarmBusiness.getInstance().getWhiteUserList();
        }

        initView();
        initData();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mHeaderListView = (PinnedHeaderListView) findViewById(R.id.lv_user);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mTvNoUserData = (TextView) findViewById(R.id.tv_no_user_data);
        mTvNoSearchResult = (TextView) findViewById(R.id.tv_no_search_result);

        mToolbar.setTitle(mIsWhiteUser ? R.string.alarm_business_white_user :
                R.string.alarm_business_black_user);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Inflated with the list as parent for layout params but not attached; the list receives
        // it as its pinned header.
        mHeaderListView.setPinnedHeaderView(getLayoutInflater().inflate(
                R.layout.alarm_view_pinned_header, mHeaderListView, false));
    }

    private void initData() {
        mAdapter = new BlackWhiteUserAdapter(this);
        mPresenter = new TMAlarmBlackWhiteUserPresenter(this);

        mAdapter.setPinnedHeaderTextColor(getResources().getColor(
                R.color.alarm_item_secondary_text_color));
        mAdapter.setPinnedHeaderBackgroundColor(getResources().getColor(
                R.color.alarm_window_bg));

        mHeaderListView.setAdapter(mAdapter);
        mHeaderListView.setOnScrollListener(mAdapter);
        mHeaderListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view,
                    final int pos, long id) {
                List<String> stringList = new ArrayList<>();
                final String delete = getString(R.string.alarm_delete);
                String cancel = getString(R.string.alarm_cancel);
                stringList.add(delete);
                stringList.add(cancel);
                // Read when the dialog opens, from the adapter that was tapped, which may be
                // showing search results rather than the full list.
                final IUser user = (IUser) parent.getAdapter().getItem(pos);
                new MaterialDialog.Builder(TMAlarmBlackWhiteUserActivity.this).items(stringList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position,
                                    CharSequence text) {
                                // The chosen item's text is compared with the delete label;
                                // picking cancel only closes the dialog.
                                if (delete.equals(text)) {
                                    // Deletes by uid string from the list being shown; if the
                                    // presenter then reports actionSuccess, the list is reloaded.
                                    mPresenter.deleteUser(mUserList, String.valueOf(
                                            user.getUid()));
                                }
                                dialog.dismiss();
                            }
                        }).show();
                return true;
            }
        });

        // The first load runs after the adapter and listeners are set, because the presenter's
        // answers refresh mAdapter.
        getLatestData();
    }

    /**
     * 获取有更新数据
     */
    private void getLatestData() {
        // The answer arrives through loadUserListDataSuccess or loadUserListDataFailed.
        mPresenter.getUserListData(mUserList);
    }

    @Override
    public void showProgress() {
        mPbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public void loadUserListDataSuccess(List<IUser> users) {
        showUserListData(users);
    }

    @Override
    public void loadUserListDataFailed() {
        // A failed load is shown as an empty list and sets mUsers to null, so search is skipped
        // and the picker gets no shown users as selected.
        showUserListData(null);
    }

    private void showUserListData(List<IUser> users) {
        mUsers = users;
        // Null and empty lists both show the no-data hint and pass null to the adapter.
        if (users == null || users.size() == 0) {
            mTvNoUserData.setVisibility(View.VISIBLE);
            mAdapter.refresh(null);
        } else {
            mTvNoUserData.setVisibility(View.GONE);
            mAdapter.refresh(users);
        }
    }

    @Override
    public void loadOtherUserListDataSuccess(List<String> uids) {
        // Both outcomes open the picker; after a failure, only the shown users and the current
        // user are marked as selected.
        onSelectUser(uids);
    }

    @Override
    public void loadOtherUserListDataFailed() {
        onSelectUser(null);
    }

    /**
     * 具体添加分支
     * @param uids
     */
    private void onSelectUser(List<String> uids) {
        String title = getString(mIsWhiteUser ?
                R.string.alarm_business_add_white_user : R.string.alarm_business_add_black_user);
        // Caps how many contacts the picker lets the user choose.
        String selUids = getSelectUids(uids);
        int limitSize = 20 ;
        // The picker opens from a component page URI; its result comes back to onActivityResult
        // under REQUEST_CODE_SELECT_USER.
        String uri = "cmp://com.nd.social.im/contact_choose_multi?title=" + title
                + "&selUids=" + selUids + "&limitSize=" + limitSize;

        AppFactory.instance().goPageForResult(new PageUri(uri), new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return REQUEST_CODE_SELECT_USER;
            }

            @Override
            public Activity getActivityContext() {
                return TMAlarmBlackWhiteUserActivity.this;
            }
        });
    }

    /**
     * Joins ids with commas: shown users first, then the other list's uids, then the current user
     * last with no trailing comma. With shown users 11 and 12, other uid "30" and current user 5,
     * the result is "11,12,30,5". A null mUsers is replaced with an empty list here.
     */
    private String getSelectUids(List<String> uids) {
        if (mUsers == null) {
            mUsers = new ArrayList<>();
        }
        if (uids == null) {
            uids = new ArrayList<>();
        }
        StringBuilder sb = new StringBuilder();
        for (IUser user : mUsers) {
            String uid = String.valueOf(user.getUid());
            sb.append(uid).append(",");
        }
        for (String string : uids) {
            sb.append(string).append(",");
        }

        // The current user is always appended, so the picker treats them as already chosen.
        String currentUid = String.valueOf(getCurrentUid());
        sb.append(currentUid);
        return sb.toString();
    }

    /**
     * 得到当前的uid
     * @return
     */
    private long getCurrentUid(){
        return RemindManager.getInstance().getCurrentUid();
    }

    @Override
    public void actionSuccess() {
        // A successful add or delete reloads from the presenter instead of editing the adapter
        // directly.
        getLatestData();
    }

    @Override
    public void actionFailed() {
        // do nothing
    }

    @Override
    public void getSearchResult(List<IUser> users) {
        showSearchResult(users);
    }

    @Override
    public void getNoSearchResult() {
        showSearchResult(null);
    }

    /**
     * Like showUserListData, but it toggles the no-result hint and leaves mUsers untouched, so the
     * full list survives the search.
     */
    private void showSearchResult(List<IUser> users) {
        if (users == null || users.size() == 0) {
            mTvNoSearchResult.setVisibility(View.VISIBLE);
            mAdapter.refresh(null);
        } else {
            mTvNoSearchResult.setVisibility(View.GONE);
            mAdapter.refresh(users);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alarm_user_list, menu);
        //查找搜索图标
        MenuItem searchItem = menu.findItem(R.id.alarm_menu_search);
        setMenuIconFromSkin(searchItem, R.drawable.general_top_icon_search_android);
        //查找好友的图标
        MenuItem addItem = menu.findItem(R.id.alarm_menu_add);
        setMenuIconFromSkin(addItem, R.drawable.general_top_icon_friends);

        initSearchView(menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 从皮肤中去取图片
     * @param item
     * @param resId
     */
    private void setMenuIconFromSkin(MenuItem item, int resId) {
        // Falls back to the bundled resource when the skin gives no drawable.
        Drawable drawable = CommonSkinUtils.getDrawable(resId);
        if (drawable != null) {
            item.setIcon(drawable);
        } else {
            item.setIcon(resId);
        }
    }

    private void initSearchView(final Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.alarm_menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                String s1 = s.trim();
                // A blank query, or no loaded users, restores the full list instead of searching;
                // typing only spaces trims to empty and shows mUsers again.
                if (TextUtils.isEmpty(s1) || mUsers == null || mUsers.size() == 0) {
                    onSearchCancel();
                } else {
                    onSearchChange(s1);
                }
                return true;
            }
        });

        MenuItemCompat.setOnActionExpandListener(searchItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // While search is expanded, every item whose action view isn't the
                        // SearchView, such as add, is hidden; collapsing shows them again.
                        for (int i = 0; i < menu.size(); i++) {
                            MenuItem menuItem = menu.getItem(i);
                            if (!(menuItem.getActionView() instanceof SearchView)) {
                                menuItem.setVisible(false);
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        for (int i = 0; i < menu.size(); i++) {
                            MenuItem menuItem = menu.getItem(i);
                            if (!(menuItem.getActionView() instanceof SearchView)) {
                                menuItem.setVisible(true);
                            }
                        }
                        return true;
                    }
                });//设置展开过缩小以及还原的方法

    }

    /**
     * Hides the no-result hint and shows mUsers again, which also re-checks the no-data hint.
     */
    private void onSearchCancel() {
        mTvNoSearchResult.setVisibility(View.GONE);
        showUserListData(mUsers);
    }

    private void onSearchChange(String s) {
        // The presenter filters the loaded list and answers through getSearchResult or
        // getNoSearchResult.
        mPresenter.searchUser(mUsers, s);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        if (item.getItemId() == R.id.alarm_menu_add) {
            // Add first loads the other list; the picker opens from loadOtherUserListDataSuccess
            // or loadOtherUserListDataFailed.
            mPresenter.getOtherUserListData(mOtherUserList);
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code or a result code other than RESULT_OK are ignored.
        if (requestCode == REQUEST_CODE_SELECT_USER && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // Only a "uids" string list in the extras is used, and those ids are added to the list
            // being shown.
            if (bundle.containsKey("uids")) {
                ArrayList<String> uids = bundle.getStringArrayList("uids");
                mPresenter.addUsers(mUserList, uids);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the screen is destroyed, if initData created it.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

}
