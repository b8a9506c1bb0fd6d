/*
 * Shows the detail page for one emotion package: a header with banner, name, intro, designer and
 * GIF label, above a four-column grid of the package's emotion keys. onCreate takes the package id
 * from the Parcelable package or the id extra and finishes at once if there is none; otherwise the
 * views are built before loadData, because binding and download-state refresh write into them. The
 * presenter loads the emotion keys, and the package info too when no Package was passed, then
 * calls back showEmotions and showPackageInfo. Download state is re-read on later resumes and on
 * EventBus download events for this package id. Touching or long-pressing a grid item opens an
 * enlarged preview popup that follows the finger.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.collect.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.collect.EmotionUriResolver;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.sdk.vip.VipComponentHelper;
import com.nd.module_emotionmall.util.AccessibilityUtils;
import com.nd.module_emotionmall.util.CommonUtils2;
import com.nd.module_emotionmall.util.ImageLoader2;
import com.nd.module_emotionmall.util.JsonUtils2;
import com.nd.module_emotionmall.util.PackageChecks;
import com.nd.module_emotionmall.util.PermissionUtils2;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.ui.contract.PackageInfoPresenter;
import com.nd.module_emotionmall.ui.presenter.InfoPresenterImpl;
import com.nd.module_emotionmall.ui.adapter.EmotionItemAdapter;
import com.nd.module_emotionmall.ui.adapter.GridSpacingItemDecoration;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionDetailActivity extends EmotionBaseActivity implements PackageInfoPresenter.PackageInfoView {
	private RecyclerView recyclerView;
	private ImageView bannerImage;
	private ImageView previewImage;
	// items
	private final List<String> itemKeys = new ArrayList<>();
	private TextView pkgNameView;
	private TextView gifLabel;
	private TextView introView;
	private TextView designerView;
	private EmotionItemAdapter adapter;
	private GestureDetector gestureDetector;
	private NdLoading loadingView;
	private EmotionMultiStateView multiStateView;
	private ImageView deleteButton;
	// popup
	private PopupWindow popupWindow;
	private View popView;
	/**
	 * Adapter position under the finger. -1 before any touch, and also what
	 * getChildAdapterPosition returns when no item is under the finger.
	 */
	private int selectedPosition = -1;
	private int lastPosition = -1;
	/**
	 * Set true by showPopup and false by the popup's dismiss listener. The touch interceptor reads
	 * it to decide whether to take over the touch stream.
	 */
	private boolean popupShowing = false;

	private String pkgId;
	private NDStandardDialog stopDownloadDialog;
	private PackageInfoPresenter presenter;
	private com.nd.module_emotionmall.sdk.bean.Package pkg;
	private NDStandardDialog vipDialog = null;

	private NDStandardDialog failDialog;

	/**
	 * False until the first onResume. That first resume follows onCreate, which has already
	 * refreshed the download state.
	 */
	private boolean resumed = false;
	/**
	 * While true, download error events still refresh the state but show no toast or dialog.
	 */
	private boolean paused = false;

	public EmotionDetailActivity() {
		super();
	}

	/**
	 * Each extra is added only when present. If both are present, onCreate uses the Parcelable
	 * package and ignores the id.
	 */
	public static void start(Activity activity, String packageId, com.nd.module_emotionmall.sdk.bean.Package pkg) {
		Intent intent = new Intent(activity, EmotionDetailActivity.class);

		if (!TextUtils.isEmpty(packageId))
			intent.putExtra("package_id", packageId);
		if (pkg != null)
			intent.putExtra("package", pkg);
		activity.startActivity(intent);
	}

	/**
	 * 打开表情包信息详情页并等待返回结果
	 * @param activity
	 * @param packageId
	 * @param pkg
	 * @param requestCode
	 */
	public static void startForResult(Activity activity, String packageId, com.nd.module_emotionmall.sdk.bean.Package pkg, int requestCode) {
		Intent intent = new Intent(activity, EmotionDetailActivity.class);

		if (!TextUtils.isEmpty(packageId))
			intent.putExtra("package_id", packageId);
		if (pkg != null)
			intent.putExtra("package", pkg);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paused = false;
		// A package extra that unparcels to null leaves pkgId empty, so the activity finishes.
		if (getIntent() != null)
			if (getIntent().hasExtra("package")) {
				pkg = getIntent().getParcelableExtra("package");
				if (pkg != null)
					pkgId = pkg.getPkgId();
			} else if (getIntent().hasExtra("package_id"))
				pkgId = getIntent().getStringExtra("package_id");

		// When finishing here no content view is set. The receiver still registers in
		// onPostCreate, but a null pkgId never equals an event's id, so every event is dropped.
		if (TextUtils.isEmpty(pkgId))
			finish();
		else {
			setContentView(R.layout.emotionmall_activity_emotiondetail);
			initViews();
			initHeaderViews();
			// Must run after initHeaderViews, since bindPackage and refreshDownloadState write
			// into the header views.
			loadData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEventReceiver();	//unregist EventBus
		// The presenter is only created by requestPackageData, so it is null if the activity
		// finished early.
		if (presenter != null) {
			presenter.unsubscribe();
		}
	}

	@Override
    protected void onPause() {
        super.onPause();
		paused = true;
    }

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		//注册接收广播
		/*regist EventBus*/
		registerEventReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		// 从其他页面返回的时候刷新下载状态
		if (!resumed) {
			resumed = true;
		} else {
			refreshDownloadState();
		}
	}

	private void loadData() {
		// Both calls are no-ops while pkg is null. When only an id was passed, the header and
		// download state fill in later from showPackageInfo.
		bindPackage(pkg);
		requestPackageData();
		refreshDownloadState(); // 更新下载状态
	}

	/**
	 * 获取表情item的ID.和item的内容
	 */
	private void requestPackageData() {
		showLoading();

		// Created lazily, so retries reuse the same presenter instance.
		if (presenter == null)
			presenter = new InfoPresenterImpl(this);
		presenter.loadPackageEmotions(pkgId);

		// Package info is requested only when it was not passed in, and the result arrives in
		// showPackageInfo.
		if (pkg == null)
			presenter.loadPackageInfo(pkgId);
	}

	/**
	 * header view初始化, 同时是RecycleView的header
	 */
	private void initHeaderViews() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		View headerView = getLayoutInflater().inflate(R.layout.emotionmall_layout_detail_header, null);
		// 初始化头部view
		bannerImage = (ImageView) headerView.findViewById(R.id.iv_banner);
		int screenWidth = CommonUtils2.getScreenWidth(this);
		// 设置banner的宽和高,默认
		int banner_height = screenWidth * 7 / 15;
		bannerImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, banner_height));
		pkgNameView = (TextView) headerView.findViewById(R.id.tv_package_name);
		gifLabel = (TextView) headerView.findViewById(R.id.tv_package_label);
		introView = (TextView) headerView.findViewById(R.id.tv_package_intro);
		// 下载图标
		multiStateView = (EmotionMultiStateView) headerView.findViewById(R.id.multi_state_view);
		deleteButton = (ImageView) headerView.findViewById(R.id.im_delete);
		designerView = (TextView) headerView.findViewById(R.id.tv_designer);
		// items
		final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(this));
		recyclerView.setLayoutManager(layoutManager);
		// The adapter shares itemKeys, so showEmotions only needs to append to it and notify.
		adapter = new EmotionItemAdapter(this, itemKeys);
		adapter.setHeaderView(headerView);
		recyclerView.setAdapter(adapter);
		// 为表情包列表RecyclerView及其子 item 设置无障碍属性
		AccessibilityUtils.setupRecyclerAccessibility(recyclerView);
		bindListeners();
	}

	/**
	 * 绑定点击事件
	 */
	private void bindListeners() {
		addRecyclerListeners();
		// retryButton is inherited and re-runs both presenter requests.
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPackageData();
			}
		});

		refreshDownloadState();
		//下载图标
		multiStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//判断当前包是否设置了vip_rank
				if(PackageChecks.isVipRequired(pkg)){
					startDownload();
			}else {
					if (PackageChecks.isPayable(pkg)) { // 判断当前包是否要付费(结果即是否显示价格)
						EmotionPaymentActivity.start(EmotionDetailActivity.this, null, pkg);
					} else {
						startDownload(); // 开始下载
					}
				}
			}
		});

		// 删除下载
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStopDialog(EmotionDetailActivity.this);
			}
		});
		// Fed from the item-touch interceptor. Only positions above 0 are previewed, which skips
		// both the header (0) and "no item" (-1).
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
				selectedPosition = recyclerView.getChildAdapterPosition(childView);
				lastPosition = selectedPosition;
				if (selectedPosition > 0) {
					// subtract 1 for HeaderView
					// 长按开始显示动态效果表情图片
					showPopup(childView, adapter.getItems().get(selectedPosition - 1), selectedPosition);
				}
			}
		});
	}

	private void addRecyclerListeners() {

		// Any scroll-state change closes the preview.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				dismissPopup();
			}
		});
		
		recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				boolean isGesture;

				// When the detector reports the event as consumed, the touch is not intercepted.
				// Otherwise UP and CANCEL close the preview, and the stream is intercepted only
				// while the popup is showing, so later moves reach onTouchEvent for
				// drag-to-preview.
				if (gestureDetector.onTouchEvent(e)) {
					isGesture = false;
				} else {
					switch (e.getAction()) {
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							dismissPopup();
							break;
						default:
							break;
					}

					isGesture=popupShowing;
				}

				return isGesture;
			}

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent e) {
				int action = e.getAction();
				if (action == MotionEvent.ACTION_MOVE) {
					// When the finger enters a different item, the preview moves to it. showPopup
					// toggles, so dismissing first is needed, or the call would only close the
					// popup. For example, dragging from position 3 to 4 shows itemKeys.get(3).
					View childView = rv.findChildViewUnder(Math.abs(e.getX()), Math.abs(e.getY()));
					lastPosition = selectedPosition;
					int curPosition = rv.getChildAdapterPosition(childView);
					if (selectedPosition != curPosition && curPosition > 0) {
						selectedPosition = curPosition;
						dismissPopup();
						showPopup(childView, adapter.getItems().get(selectedPosition - 1), selectedPosition);
					}
				}
				if (action == MotionEvent.ACTION_DOWN) {
					View childView = rv.findChildViewUnder(e.getX(), e.getY());
					selectedPosition = rv.getChildAdapterPosition(childView);
					showPopup(childView, adapter.getItems().get(selectedPosition - 1), selectedPosition);
				}
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					dismissPopup();
				}

			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
			}
		});
	}

	/**
	 * 隐藏表情放大预览
	 */
	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	private void refreshDownloadState() {
		// The download view needs the package itself, not only the id, so nothing is shown until
		// pkg is known.
		if (pkg == null || TextUtils.isEmpty(pkgId))
			return;
		// 获取表情包对应的的下载状态
		EmotionDownloadRecord status = EmotionPackageInstaller.buildDownloadRecord(this, pkgId, startTime, LocalPathManager.getInstance().getEnvironment2());
		multiStateView.setPackage(pkg); // 设置包信息
		multiStateView.setStatus(status); // 设置包的状态
		// 处理下载和信息显示
		int downloadState = status.getState();
		// States 3 and 4 hide delete and stop the download view taking clicks. State 2 shows
		// delete so the download can be stopped. Every other state hides delete.
		if (downloadState == 4
				|| downloadState == 3) {
			setDeleteButtonVisible(false);
			multiStateView.setClickable(false);
		} else if (downloadState == 2) {
			setDeleteButtonVisible(true);
		} else {
			setDeleteButtonVisible(false);
		}
	}

	/**
	 * 显示正在下载状态.
	 */
	private void showDownloadingState() {
		// Shows zero progress and the delete button right away. The START event then calls
		// refreshDownloadState, which replaces this with the recorded state.
		multiStateView.setProgress(0);
		setDeleteButtonVisible(true);
	}

	/**
	 * 下载开始
	 */
	private void startDownload() {
		CommonUtils2.showDownloadDialog(EmotionDetailActivity.this, new OnStartDownEmotionListener() {
			@Override
			public void onStartDownEmotionListener() {
				// The id is the page's package id, which is known even before package info has
				// loaded.
				final String id = pkgId;
				if (TextUtils.isEmpty(id)) {
					return;
				}

				/*请求存储权限*/
				PermissionUtils2.requestPermission(EmotionDetailActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE", new PermissionUtils2.PermissionCallback() {
					@Override
					public void onGranted() {
						EmotionPackageInstaller.startPackageDownload(id);
						showDownloadingState();
					}
				});
			}
		});
	}

	/**
	 * 关闭弹出的删除下载dialog
	 */
	private void dismissStopDialog() {
		if (stopDownloadDialog != null && stopDownloadDialog.isShowing())
			stopDownloadDialog.dismiss();
	}

	/**
	 * 删除当前下载
	 */
	private void deleteDownload() {
		// Delete is hidden after the refresh, so it stays hidden even if the record still reads
		// state 2 right after cancelling.
		EmotionPackageInstaller.cancelPackageDownload(pkgId);
		refreshDownloadState();
		setDeleteButtonVisible(false);
	}

	/**
	 * 表情预览弹窗的初始化
	 */
	private void initPopup() {
		popView = LayoutInflater.from(this).inflate(R.layout.emotionmall_item_pop, null);
		previewImage = (ImageView) popView.findViewById(R.id.iv_preivew);
		loadingView = (NdLoading) popView.findViewById(R.id.pr_loading);
		// A square preview one quarter of the screen wide, the width of one of the four grid
		// columns. For example, 1080px gives 270px.
		int wh = CommonUtils2.getScreenWidth(this) / 4;
		previewImage.setLayoutParams(new RelativeLayout.LayoutParams(wh, wh));
		popView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// Measured once here so showPopup can read the measured width and height when positioning.
		popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		popupWindow = new PopupWindow(popView, wh, RelativeLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupShowing = false;
			}
		});
		// Focusable and outside-touchable with a background, so a touch outside closes the popup.
		// The dismiss listener then clears popupShowing.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	private void setDeleteButtonVisible(boolean visible) {
		if (deleteButton != null) {
			if (visible) {
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setClickable(true);
			} else {
				deleteButton.setVisibility(View.GONE);
				deleteButton.setClickable(false);
			}
		}
	}

	/**
	 * Toggles: if the popup is already showing this call only dismisses it. previewImage is set in
	 * initPopup, so the check passes after the first call.
	 */
	private void showPopup(View view, String key, final int position) {
		if (popupWindow == null) {
			initPopup();
		}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			if (previewImage != null) {
				String uri = EmotionUriResolver.getEmotionUri(this, key);
				// The loader callbacks drive the spinner in the popup.
				ImageLoader2.loadImage(previewImage, uri, downloadListener);
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				int dimension = CommonUtils2.dpToPx(this, getResources().getDimension(R.dimen.emotionmall_item_pop_x));
				int popw = popupWindow.getContentView().getMeasuredWidth();
				int poph = popupWindow.getContentView().getMeasuredHeight();
				int viewW = view.getMeasuredWidth();
				int dw = Math.abs(popw - viewW);
				// Centres the popup over the item and lifts it above it by its own height plus the
				// dimension offset. For example, a 270px popup over a 250px item at x=100 gives
				// dw=20 and x=90.
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - dw / 2, location[1] - poph - dimension);
				popupShowing = true;
			}
		}
	}

	/**
	 * 图片下载进度回调
	 */
	private final ImageLoader2.LoadCallback downloadListener = new ImageLoader2.LoadCallback() {
		@Override
		public void onStart() {
			loadingView.startLoading();
		}

		@Override
		public void onProgress2(long loaded, long total) {
			// Progress is reported only when a total size is known. Totals of 0 or below skip the
			// update.
			if(total > 0){
				loadingView.updateProgress(loaded, total);
			}
		}

		@Override
		public void onException2(LoadException e) {
			loadingView.finishLoading(false,null);
		}

		@Override
		public void onFinish2(LoadResult http2PathResult) {
			loadingView.finishLoading(false,null);
		}
	};

	/**
	 * Takes the part before the colon in text shaped like "[abc:12]", giving "abc". No match, or
	 * an empty first group, only logs a warning and starts nothing.
	 */
	public static void startFromText(Context context, String packageId) {
		Intent intent = new Intent(context, EmotionDetailActivity.class);

		String pattern = "\\[(\\w*):(\\w*)\\]";
		Pattern pattern1 = Pattern.compile(pattern);
		Matcher matcher = pattern1.matcher(packageId);
		if (matcher.find()) {
			packageId = matcher.group(1);
		} else {
			packageId = "";
		}

		if (TextUtils.isEmpty(packageId))
			Log.w("emotionMall", " param is error");
		else {
			intent.putExtra("package_id", packageId);
			context.startActivity(intent);
		}
	}

	/**
	 * Null leaves the header as it is. The toolbar title is also copied to the activity title.
	 */
	private void bindPackage(com.nd.module_emotionmall.sdk.bean.Package pkg) {
		if (pkg != null) {
			pkgNameView.setText(pkg.getPkgName());
			introView.setText(pkg.getIntro());

			// The GIF label shows only when the extension is exactly "gif".
			if (!TextUtils.isEmpty(pkg.getSmileyExt()) && pkg.getSmileyExt().equals("gif")) {
				gifLabel.setVisibility(View.VISIBLE);
				gifLabel.setText(R.string.emotionmall_gif);
			} else {
				gifLabel.setVisibility(View.GONE);
			}
			toolbar.setTitle(pkg.getPkgName());
			setTitle(toolbar.getTitle());

			if (!TextUtils.isEmpty(pkg.getAuthor()))
				designerView.setText(pkg.getAuthor());
			else
				designerView.setText(getResources().getString(R.string.emotionmall_anonymous));

			// The banner image is fetched by package id, not from a field of the package.
			ImageLoader2.loadImage(bannerImage, EmotionMallApi.getPackageFileUrlById(pkg.getPkgId(), PackageFileType.BANNER));
		}
	}

	/**
	 * Events are handled only when the payload is a Bundle whose addition_info JSON has an
	 * emotion_pkg_id equal to this page's id. Each handled event re-reads the download state.
	 */
	private final EventReceiver eventReceiver = new EventReceiver() {
		@Override
		public void onEvent(String action, Object obj) {
			if (obj == null || !(obj instanceof Bundle)) {
				return;
			}

			Bundle extras = (Bundle) obj;

			String additionInfo = extras.getString("addition_info");
			if (TextUtils.isEmpty(additionInfo))
				return;

			final Map<String, String> infoMap = JsonUtils2.jsonToMap(additionInfo);
			if (infoMap == null)
				return;

			String pkg_id = infoMap.get("emotion_pkg_id");
			if (TextUtils.isEmpty(pkg_id) || !pkg_id.equals(pkgId)) {
				return;
			}

			if ("download.ACTION_START".equals(action)) {
				refreshDownloadState();
				AccessibilityUtils.announceDelayed(multiStateView, getString(R.string.emotionmall_talkback_start_download), 0L);
			} else if ("download.ACTION_DOWNING".equals(action)) {
				refreshDownloadState();
			} else if ("download.ACTION_CANCEL".equals(action)) {
				refreshDownloadState();
				// 保存收集到的错误信息
				String errMsg = extras.getString("error_msg");

				// Only while the page is not paused. Known codes map to specific toasts,
				// VIP_REQUIRED opens the VIP dialog, and any other non-empty message except user
				// cancel closes the stop dialog and opens the failure dialog.
				if (!paused && !TextUtils.isEmpty(errMsg) && "IME/BILL_REQUIRED".equals(errMsg)) {
					showToast(R.string.emotionmall_tips_not_buy);
				} else if (!paused && !TextUtils.isEmpty(errMsg) && "IME/PACKAGE_NOT_FOUND".equals(errMsg)) {
					showToast(R.string.emotionmall_tips_not_exist);
				} else if (!paused && !TextUtils.isEmpty(errMsg) && "IME/RANK_REQUIRED".equals(errMsg)) {
					showToast(R.string.emotionmall_tips_unreach_rank);
				} else if (!paused && !TextUtils.isEmpty(errMsg) && "IME/VIP_RANK_REQUIRED".equals(errMsg)) {
					showToast(R.string.emotionmall_tips_unreach_vip_rank);
				} else if (!paused && !TextUtils.isEmpty(errMsg) && "IME/VIP_REQUIRED".equals(errMsg)) {
					showVipDialog();
				} else if (!paused && !TextUtils.isEmpty(errMsg) && !"ERROR.user_cancel".equals(errMsg)) {
					dismissStopDialog();
					showDownloadFailDialog(EmotionDetailActivity.this, errMsg);
				}
			} else if ("download.ACTION_PRE_COMPELETE".equals(action)) {
				refreshDownloadState();
				// A finished download closes any open stop prompt, since there is nothing left to
				// cancel.
				dismissStopDialog();
				AccessibilityUtils.announceDelayed(multiStateView, getString(R.string.emotionmall_installing), 0L);
			} else if ("download.ACTION_COMPELETED".equals(action)) {
				refreshDownloadState();
				dismissStopDialog();
				AccessibilityUtils.announceDelayed(multiStateView, getString(R.string.emotionmall_talkback_download_completed), 0L);
			}
		}
	};

	public void showToast(@StringRes int messageId) {
		NDToastManager.showToast(this, getString(messageId));
	}

	public void showStopDialog(Context context) {
		// Built once and reused. The context argument only matters on the first call.
		if (stopDownloadDialog == null) {
			stopDownloadDialog = new NDStandardDialogBuilder(context)
					.title(getString(R.string.emotionmall_stop_down))
					.addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_delete)) {
						@Override
						public void onDialogButtonClick(NDAbstractDialog ndAbstractDialog, NDDialogButton ndDialogButton) {
							// Cancels the download and refreshes before the dialog closes.
							deleteDownload();
							ndAbstractDialog.dismiss();
						}
					})
					.addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_cancel)) {
						@Override
						public void onDialogButtonClick(NDAbstractDialog ndAbstractDialog, NDDialogButton ndDialogButton) {
							ndAbstractDialog.dismiss();
						}
					})
					.build();
		}

		if (!stopDownloadDialog.isShowing()) {
			stopDownloadDialog.show();
		}
	}

	public void showDownloadFailDialog(Context context, String errMsg) {
		// Built once and reused. The message argument does not change the dialog content.
		if (failDialog == null) {
			failDialog = new NDStandardDialogBuilder(context).title(getString(R.string.emotionmall_down_fail))
					.addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_confirm)) {
						@Override
						public void onDialogButtonClick(NDAbstractDialog ndAbstractDialog, NDDialogButton ndDialogButton) {
							ndAbstractDialog.dismiss();
						}
					})
					.build();
		}

		if (failDialog != null && !failDialog.isShowing()) {
			failDialog.show();
		}
	}

	@Override
	public void showPackageInfo(com.nd.module_emotionmall.sdk.bean.Package pkg) {
		// Stored so that refreshDownloadState and the download click handler can use it.
		this.pkg = pkg;
		bindPackage(pkg);
		refreshDownloadState();
		// Each emotion image's spoken description starts with the package name.
		adapter.setContentDescPrefix(pkg.getPkgName()); // 设置每个表情图片无障碍辅助设施朗读描述的前缀词为包名称
	}

	@Override
	public void showEmotions(List<String> keys) {
		// Null or empty results leave the grid unchanged. A second successful load, for example
		// after retry, appends the keys again.
		if (keys == null || keys.isEmpty()) {
			return;
		}

		itemKeys.addAll(keys);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showError(String errMessage) {
	}

	@Override
	public void hideLoading() {
		// Hides the inherited network-error view, which showEmotionsError shows.
		hideNetworkError();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showEmotionsError(String msg) {
		showNetworkError(msg);
	}


	public void showVipDialog() {
		// The button callbacks use this context to open the VIP page or show the toast.
		Context activity = this;
		if (vipDialog == null) {
			vipDialog = new NDStandardDialogBuilder(this)
					.title(getString(R.string.emotionmall_hint))
					.content(getString(R.string.emotionmall_tips_govippage))
					.addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_be_vip)) {
						@Override
						public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton ndDialogButton) {
							// The VIP page opens only when its component is installed. Otherwise a
							// toast explains it is unavailable, and both cases close the dialog.
							if (VipComponentHelper.isVipComponentInstalled()) {
								VipComponentHelper.openVipPage(activity);
							} else {
								NDToastManager.showToast(activity, activity.getString(R.string.emotionmall_vip_page_unavailable));
							}
							dialog.dismiss();
						}
					})
					.addButton(new NDDialogButtonConfig(getString(R.string.confirm)) {
						@Override
						public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton ndDialogButton) {
							dialog.dismiss();
						}
					})
					.build();
			vipDialog.setCancelable(true);
		}

		if (vipDialog != null && !vipDialog.isShowing())
			vipDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK, so startForResult callers can refresh even when nothing
		// changed.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	public void registerEventReceiver() {
        // These are the five actions eventReceiver handles. It is registered in onPostCreate and
        // removed in onDestroy.
        EventBus.registerReceiver(eventReceiver,
                "download.ACTION_START",
                "download.ACTION_DOWNING",
                "download.ACTION_CANCEL",
                "download.ACTION_PRE_COMPELETE",
                "download.ACTION_COMPELETED");
    }

    public void unregisterEventReceiver() {
        EventBus.unregisterReceiver(eventReceiver);
    }
}
