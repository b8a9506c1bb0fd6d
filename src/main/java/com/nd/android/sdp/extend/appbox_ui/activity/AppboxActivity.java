/*
 * Main appbox screen: shows app categories in a four-column grid, with an optional search bar that
 * filters the loaded categories locally into a second grid. loadAppList starts a load through
 * AppListController only while loadState is NORMAL. onAppListCached and onAppListLoaded fill the
 * grid, and onLoadStart picks the empty state and returns loadState to NORMAL. A local broadcast
 * can also replace the category list. UserInfoPresenter answers through onUserInfo with a type
 * tag: 0 stores the user for app launches, and 1 feeds the advert URL parameters.
 */
package com.nd.android.sdp.extend.appbox_ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.sdp.extend.appbox_ui.AppDataCallback;
import com.nd.android.sdp.extend.appbox_ui.AppListAdapter;
import com.nd.android.sdp.extend.appbox_ui.AppListController;
import com.nd.android.sdp.extend.appbox_ui.AppLaunchAgency;
import com.nd.android.sdp.extend.appbox_ui.AppUtil2;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.ImageCache;
import com.nd.android.sdp.extend.appbox_ui.UserInfoCallback;
import com.nd.android.sdp.extend.appbox_ui.UserInfoPresenter;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;
import com.nd.social3.org.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.EventAspect;
import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * 应用盒子主界面
 */
public class AppboxActivity extends SocialBaseCompatActivity
		implements DialogInterface.OnDismissListener, Toolbar.OnMenuItemClickListener, View.OnClickListener, UserInfoCallback, AppListAdapter.ItemClickListener, AppDataCallback, ISocialLoginListener {

	/** app数据加载等控制器 */
	private final AppListController appboxLoader = new AppListController(this);
	/** 主线程handler */
	private final MainHandler handler = new MainHandler();

	/** 是否具有返回按钮 */
	private boolean showBackButton = true;
	/** 加载数据的状态 */
	private volatile LoadState loadState = LoadState.NORMAL;
	/** 当前APP的分类列表 */
	private List<AppCategory> categoryList;

	// Views
	private Toolbar toolbar;
	/** AdvertView */
	private AdvertView advertView;
	/** 应用分类列表 */
	private RecyclerView appList;
	/** 应用分类适配器 */
	private AppListAdapter appAdapter;
	/** 应用搜索列表 */
	private RecyclerView searchList;
	/** 应用搜索列表适配器 */
	private AppListAdapter searchAdapter;
	/** 搜索框外层布局 */
	private View searchLayout;
	/** 搜索框 */
	private EditText searchInput;
	/** 搜索框按钮 */
	private Button searchButton;
	/** 加载中 */
	private View loadingView;
	/** 提示 */
	private TextView searchTipView;
	/**
	 * Shared empty-state container. onAppListCached and onAppListLoaded only overwrite the grid
	 * while this container and searchList are both GONE.
	 */
	private LinearLayout emptyLayout;
	/** 实时添加 */
	private TextView addAppView;
	private ImageView noResultImage;

	/**
	 * Last visibility requested for the refresh menu item, written only through
	 * setRefreshMenuVisible.
	 */
	private boolean showRefreshMenu;
	/** 是否处于搜索状态 */
	private boolean searching;
	/** 升级对话框 */
	private UpgradeDialog upgradeDialog;

	/**
	 * Fetches user info asynchronously and replies through onUserInfo. It is created in onCreate
	 * before initViews, because initViews already calls loadUserInfo, and it is released in
	 * onDestroy.
	 */
	private UserInfoPresenter appListPresenter;

	/** 导航按钮点击：退出搜索或返回 */
	private final View.OnClickListener navigationClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The toolbar arrow shares the back-press logic: it leaves search mode first,
			// otherwise it closes the screen.
			exitSearch();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the window background so only the inflated layout paints one.
		getWindow().setBackgroundDrawable(null);
		EventAspect.statisticsEvent(this, "social_appbox_appList", null);
		// Inflates through the CommonBase theme wrapper so the layout resolves that theme's
		// attributes. attachToRoot is false, so setContentView does the attaching.
		LayoutInflater inflater = LayoutInflater.from(StyleUtils.getThemeContext(this, R.style.CommonBase_Theme));
		View view = inflater.inflate(R.layout.appbox_activity_app_list, (ViewGroup) getWindow().getDecorView(), false);
		setContentView(view);
		appListPresenter = new UserInfoPresenter();
		appListPresenter.setView(this);
		// initViews must run before registerListeners and initData, because the broadcast receiver
		// and loadAppList use the views and adapters it creates.
		initViews();
		registerListeners();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Advert playback is started here and stopped in onPause, so it only runs while the screen
		// is in the foreground.
		advertView.startPlayAdvert();
		EventAspect.beginSession(this);
		EventAspect.startPage(this, "social_appbox_applist");
	}

	/**
	 * 初始化Activity
	 */
	private void initViews() {
		// init toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.appbox_name);

		toolbar.setNavigationOnClickListener(navigationClickListener);
		// Defaults to false when the extra is absent, replacing the field's initial true.
		// exitSearch reads this value to decide whether to hide the arrow again.
		showBackButton = getIntent().getBooleanExtra("show_back_button", false);
		setBackButtonVisible(showBackButton);

		// init AdvertView
		advertView = (AdvertView) findViewById(R.id.appbox_advert_view);
		loadUserInfo();

		searchTipView = (TextView) findViewById(R.id.app_search_tip_view);
		loadingView = findViewById(R.id.flLoading);
		// init AppList
		appList = (RecyclerView) findViewById(R.id.app_list);
		appAdapter = new AppListAdapter(this, this);
		GridLayoutManager gridManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
		appList.setLayoutManager(gridManager);
		appList.setAdapter(appAdapter);
		// init Search
		searchLayout = findViewById(R.id.appbox_search_layout);
		searchInput = (EditText) findViewById(R.id.appbox_search_edit);
		searchButton = (Button) findViewById(R.id.appbox_search_btn);
		searchButton.setOnClickListener(this);
		searchList = (RecyclerView) findViewById(R.id.app_search_list);
		GridLayoutManager searchGridManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
		// The search grid gets its adapter lazily, on the first search with results.
		searchList.setLayoutManager(searchGridManager);
		// 无数据
		emptyLayout = (LinearLayout) findViewById(R.id.layout_app_no_data);
		addAppView = (TextView) findViewById(R.id.app_add_app);
		noResultImage = (ImageView) findViewById(R.id.app_noresule_img);

		// 默认隐藏搜索框
		if (AppboxComponent.isShowSearchBar()) {
			searchLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 检查rbac认证
	 */
	private void checkRbacAndLoad() {
		// The RBAC refresh is only needed when the search bar exists, since the search button is
		// the RBAC-checked action.
		if (AppboxComponent.isShowSearchBar()) {
			getRbacAuthritys();
		}
	}

	/**
	 * The method has no body; its effect is tied to the RbacUpdate annotation for the appbox
	 * component.
	 */
	@RbacUpdate(componentIds = "com.nd.social.appbox")
	private void getRbacAuthritys() {
	}

	/**
	 * 设置回退按钮是否可见
	 */
	private void setBackButtonVisible(boolean isVisible) {
		if (isVisible) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} else {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
	}

	private void registerListeners() {
		// The same key and listener are unregistered in onDestroy.
		SocialLoginListenerUtils.getInstance().register("appbox_login_listener", this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCAST_ACTION_UPDATE_DATA");
		LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);
	}

	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			AppList appList = (AppList) intent.getSerializableExtra("PARAM_APPLIST");
			String code = intent.getStringExtra("code");
			String thiscode = getIntent().getStringExtra("code");
			// Only accepts data whose code matches the code this activity was started with. ==
			// covers both codes being null, and equals covers equal strings. For example, null and
			// null match, "a" and "a" match, and "a" and null do not.
			if (appList != null && (code == thiscode || (!TextUtils.isEmpty(code) && code.equals(thiscode)))) {
				categoryList = appList.getCategoryList();
				appAdapter.setData(categoryList, false);
				appAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the refresh item; onMenuItemClick and setRefreshMenuVisible find it by that
		// id.
		MenuItem myActionMenuItem = menu.add(0, 1, 100, R.string.appbox_menu_refresh);
		myActionMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		setMenuIconFromSkin(myActionMenuItem, R.drawable.general_top_icon_refresh);
		toolbar.setOnMenuItemClickListener(this);
		return true;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		boolean ret;
		int id = menuItem.getItemId();
		if (id == 1) {
			// 强制刷新
			EventAspect.statisticsEvent(this, "social_appbox_force_refresh", null);
			// A forced refresh passes isInit false, so it is dropped when there is no network.
			loadAppList(false, true);
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog instanceof UpgradeDialog) {
			UpgradeDialog temp = (UpgradeDialog) dialog;
			// Clears the field only when the dismissed dialog carries the tracked dialog's tag, so
			// dismissing another dialog keeps the current reference.
			if (temp.getTag().equals(upgradeDialog.getTag())) {
				upgradeDialog = null;
			}
		}
	}

	private void initData() {
		// The image cache is set up before the first load, which fills views that show app icons.
		ImageCache.init2(this.getApplicationContext());
		loadAppList(true, false);
	}

	private void loadAppList(boolean isInit, boolean isForce) {

		// The check and the state change happen under the activity's lock. The callbacks use the
		// same lock to change loadState, so two requests cannot both pass the NORMAL check.
		synchronized (this) {
			if (loadState != LoadState.NORMAL) {
				AppUtil2.showToast(this, R.string.appbox_refreshing_text);
				return;
			}
			// Without network a refresh is refused, but the initial load (isInit true) still goes
			// ahead after the toast.
			if (!Tools.isNetworkAvailable(this)) {
				AppUtil2.showToast(this, R.string.appbox_network_error_to_set_network);
				if (!isInit) {
					return;
				}
			}
			loadState = LoadState.LOADING_CACHE;
		}

		checkRbacAndLoad();

		emptyLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// Refresh stays hidden during the load; onLoadStart shows it again.
		setRefreshMenuVisible(false);
		appboxLoader.loadAppList(isForce, getIntent().getStringExtra("code"));
		advertView.refreshAsync("APPLIST", "applist");
		// 0: 获取当前用户信息
		appListPresenter.loadUserInfo(UserAdapterHelper.getCurrentUserUid(), 0);
	}

	private void setRefreshMenuVisible(boolean isVisible) {
		showRefreshMenu = isVisible;
		MenuItem t = toolbar.getMenu().findItem(1);
		if (t != null) {
			t.setVisible(showRefreshMenu);
		}
	}

	@Override
	public void onItemClick(AppCategoryItem app) {
		if (app != null) {
			// Attaches the display name built from the type-0 user info. currentUserInfo is still
			// null until that reply arrives.
			app.setExtObj(AppUtil2.getUserDisplayName(currentUserInfo,UserAdapterHelper.getCurrentUserUid()));
		}
		AppLaunchAgency.launch(this, app);
		Map<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("app_name", app.getName());
		EventAspect.statisticsEvent(this, "social_appbox_goto_application", params);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.appbox_search_btn) {
			starSearch();
		}
	}

	/**
	 * The RbacCheck annotation ties the search to the search_bar permission code; onClick only
	 * calls this method.
	 */
	@RbacCheck(code = "com.nd.social.applist.search_bar", componentId = "com.nd.social.appbox")
	private void starSearch() {
		// The text is trimmed, so input of only spaces counts as empty and only shows the toast.
		searchApps(searchInput.getText().toString().trim());
		EventAspect.statisticsEvent(this, "social_appbox_search", null);
	}

	private void searchApps(String sKeyword) {
		if (TextUtils.isEmpty(sKeyword)) {
			AppUtil2.showToast(this, R.string.appbox_search_keyword_empty);
		} else {
			searching = true;
			setRefreshMenuVisible(false);
			appList.setVisibility(View.GONE);
			setBackButtonVisible(true);
			loadingView.setVisibility(View.VISIBLE);

			// Filters the already loaded categoryList in memory; no network request is made.
			List<AppCategory> searchResult = AppUtil2.searchCategories(categoryList, sKeyword);
			if (searchResult.isEmpty()) {
				// Worked example: keyword abc is formatted as ` "abc" `. begin is the first quote
				// and end is the last quote, and end + 1 makes the 1.5x span include the closing
				// quote.
				String wholeStr = String.format(getString(R.string.appbox_search_noresult_tip1), " \"" + sKeyword + "\" ");
				SpannableString tip = new SpannableString(wholeStr);
				int begin = wholeStr.indexOf("\"");
				int end = wholeStr.lastIndexOf("\"");
				if (begin != -1 && end != -1) {
					tip.setSpan(new RelativeSizeSpan(1.5f), begin, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				showEmptyState(tip, R.drawable.general_not_icon_seach, getString(R.string.appbox_search_noresult_tip2));
			} else {
				loadingView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				searchList.setVisibility(View.VISIBLE);
				if (searchAdapter == null) {
					searchAdapter = new AppListAdapter(this, this);
					searchList.setAdapter(searchAdapter);
				}
				searchAdapter.setData(searchResult, true);
				searchAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Hides both grids and the spinner so only the empty layout shows. Callers pass "" as
	 * actionText to leave the action line blank.
	 */
	private void showEmptyState(CharSequence tip, int iconRes, String actionText) {
		emptyLayout.setVisibility(View.VISIBLE);
		searchTipView.setText(tip);
		noResultImage.setImageResource(iconRes);
		addAppView.setText(actionText);
		searchList.setVisibility(View.GONE);
		appList.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	private void exitSearch() {
		// When leaving search, the grid and refresh item come back. The arrow is hidden again only
		// if the screen was opened without one.
		if (searching) {
			searching = false;
			searchList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			appList.setVisibility(View.VISIBLE);
			setRefreshMenuVisible(true);
			if (!showBackButton) {
				setBackButtonVisible(false);
			}
		} else {
			// Calls super directly, because this class's onBackPressed calls exitSearch and would
			// loop.
			super.onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		exitSearch();
	}

	@Override
	public void onAppListCached(final AppList result) {
		// Cached data is skipped while the empty state or search results are showing, so it does
		// not replace them. The spinner stays up until onAppListLoaded.
		if (result != null && emptyLayout.getVisibility() == View.GONE && searchList.getVisibility() == View.GONE) {
			appList.setVisibility(View.VISIBLE);
			categoryList = result.getCategoryList();
			appAdapter.setData(categoryList, false);
			appAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAppListLoaded(final AppList result) {

		if (result != null && emptyLayout.getVisibility() == View.GONE && searchList.getVisibility() == View.GONE) {
			appList.setVisibility(View.VISIBLE);
			categoryList = result.getCategoryList();
			appAdapter.setData(categoryList, false);
			appAdapter.notifyDataSetChanged();
			loadingView.setVisibility(View.GONE);
		}

		// LOADING_NET is still not NORMAL, so loadAppList keeps refusing requests until
		// onLoadStart resets the state.
		synchronized (AppboxActivity.this) {
			loadState = LoadState.LOADING_NET;
		}
	}

	@Override
	public void onError(Throwable error) {
		// 提示错误
		AppUtil2.showToast(this, AppUtil2.getErrorMessage(this, error));
	}

	@Override
	public void onLoadStart() {
		// Ends a load round. A null categoryList shows the retry message with no action. An empty
		// list shows "no apps" with the add-app text. A non-empty list shows the search bar if it
		// is enabled. loadState then returns to NORMAL.
		loadingView.setVisibility(View.GONE);
		setRefreshMenuVisible(true);

		if (categoryList == null) {
			searchLayout.setVisibility(View.GONE);
			showEmptyState(getString(R.string.appbox_get_err_retry), R.drawable.general_not_icon_social, "");
		} else if (categoryList.isEmpty()) {
			// 暂无应用
			searchLayout.setVisibility(View.GONE);
			showEmptyState(getString(R.string.appbox_get_no_result), R.drawable.general_not_icon_social, getString(R.string.appbox_add_app));
		} else if (AppboxComponent.isShowSearchBar()) {
			searchLayout.setVisibility(View.VISIBLE);
		}

		synchronized (AppboxActivity.this) {
			loadState = LoadState.NORMAL;
		}
	}

	public void startUpgrade(AppCategoryItem app, UpgradeDialog upgradeDialog) {
		// The dialog is kept so that onVersionNoteLoaded and onDismiss can match it by tag.
		this.upgradeDialog = upgradeDialog;
		appboxLoader.loadVersionNote(app);
	}

	@Override
	public void onVersionNoteLoaded(AppCategoryItem app, String note) {
		// The dialog's tag is compared with the app id, so a note for another app is ignored. A
		// null note is shown as an empty string.
		if (upgradeDialog != null && upgradeDialog.getTag().equals(app.getId())) {
			String nodeTemp = note == null ? "" : note;
			upgradeDialog.updateVersionHistory(nodeTemp);
		}
	}

	@Override
	public Handler getLooperHandler() {
		// The handler was created with the looper of the thread that constructed the activity.
		return handler;
	}

	@Override
	public void onAppClicked(AppCategoryItem item) {
		// Redraws the whole grid after an app is clicked.
		appAdapter.notifyDataSetChanged();
	}

	private static class MainHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// No custom messages are handled; the handler is only a looper anchor.
			super.handleMessage(msg);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// On ACTION_DOWN outside the focused text field, the soft keyboard is hidden before
			// the event is dispatched as usual.
			if (AppUtil2.isTouchOutsideEditText(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			ret = super.dispatchTouchEvent(ev);
		} else {
			// For other actions this takes the same path as Activity.dispatchTouchEvent: the
			// window gets the event first, then onTouchEvent.
			ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
		}
		return ret;
	}

	@Override
	public void onLogin() {
		// Reloads with isInit true so a missing network doesn't cancel it, then refetches the
		// advert user info. A load already in progress still blocks this with a toast.
		loadAppList(true, false);
		loadUserInfo();
	}

	@Override
	public void onLoginCancel() {

	}

	/**
	 * 加载广告所需的用户信息
	 */
	private void loadUserInfo() {
		// Guests skip the fetch, so the advert gets no user URL parameters.
		if (!UserAdapterHelper.isGuestMode()) {
			// 1: 获取广告参数所需的用户信息
			appListPresenter.loadUserInfo(UserAdapterHelper.getCurrentUserUid(), 1);
		}
	}

	@Override
	protected void onPause() {
		// Ends the session, page and advert playback started in onResume.
		EventAspect.endSession(this);
		EventAspect.endPage(this, "social_appbox_applist");
		advertView.stopPlayAdvert();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registrations from registerListeners, then detaches the loader callback and
		// releases the presenter.
		SocialLoginListenerUtils.getInstance().unregister("appbox_login_listener", this);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
		appboxLoader.detachCallback();
		appListPresenter.release();
		super.onDestroy();
	}

	/** 加载数据的状态 */
	private enum LoadState {
		/**
		 * 正常
		 */
		NORMAL,
		/**
		 * 正在加载缓存
		 */
		LOADING_CACHE,
		/**
		 * 正在加载远端数据
		 */
		LOADING_NET,
		/**
		 * 加载完成
		 */
		FINISH
	}

	/**
	 * Set by the type-0 user info reply and read in onItemClick.
	 */
	public UserInfo currentUserInfo = null;

	@Override
	public void onUserInfo(UserInfo userInfo, int methodType) {
		handleUserFunction(userInfo, methodType);
	}

	private void handleUserFunction(UserInfo userInfo, int methodType) {
		// The tags match the callers: 0 comes from loadAppList and 1 from loadUserInfo. Any other
		// value is ignored.
		switch (methodType) {
			case 0:
				currentUserInfo = userInfo;
				break;
			case 1:
				// Passes the current uid and display name to the advert view for its URL
				// parameters.
				UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
				urlParamValue.toUid = UserAdapterHelper.getCurrentUserUid();
				urlParamValue.displayName = AppUtil2.getUserDisplayName(userInfo,UserAdapterHelper.getCurrentUserUid());
				advertView.setUrlParamValue(urlParamValue);
				break;
		}
	}

}
