/*
 * Shows one floating button over the foreground activity for the first unfinished task in a list
 * fetched from the server. A lifecycle observer calls showBtnsWhenResume on each resume, which
 * calls refreshAllItems; the list callback then starts one finish query per item, and each answer
 * feeds checkToShowButton. That method scans the answers in list order, picks the first item in
 * state 0 as mCurrentItem, and loads its icon into a per-activity ImageView. All work is posted to
 * a main-looper Handler, and flags stop overlapping refreshes and repeated clicks.
 */
package com.nd.sdp.android.floatingbtn;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.android.floatingbtn.command.FloatingBtnCmd;
import com.nd.sdp.android.floatingbtn.entity.FloatingBtnFinishState;
import com.nd.sdp.android.floatingbtn.entity.FloatingBtnSequences;
import com.nd.sdp.android.floatingbtn.util.FloatingBtnUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FloatingBtnDisplayer {
	
	private static final String TAG = "FloatingBtnDisplayer";
	private String mstrCmpId;
	private WeakReference<Activity> mWeakActivity;
	private List<FloatingBtnSequences.FloatingBtnParam> mListBtns;
	/**
	 * Maps each item's index in mListBtns to the state returned by its finish query; it is cleared
	 * whenever a new list arrives, so scans only see answers for the current list.
	 */
	private Map<Integer,Integer> mMapState = new HashMap<Integer,Integer>();

	/**
	 * Set on a click and cleared by clickRunnable 777 ms later; taps in between are dropped.
	 */
	private boolean mbDealingClick = false;

	/**
	 * True from onResumed until onPaused; while it is false, refreshAllItems does nothing and a
	 * finished icon load leaves the view hidden.
	 */
	private boolean mbIsActivityShow = false;

	private FloatingBtnSequences.FloatingBtnParam mCurrentItem;
	/**
	 * Keyed weakly by activity, so each activity gets its own float view and an entry can
	 * disappear once its activity is collected.
	 */
	private Map<Activity,ImageView> mFloatViewMap = new WeakHashMap<Activity,ImageView>();

	private ImageLoadingListener imageLoaderListner = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String s, View view) {

		}

		@Override
		public void onLoadingFailed(String s, View view, FailReason failReason) {
			Logger.e(TAG, "load url:" + s + "failed");
		}

		@Override
		public void onLoadingComplete(String s, View view, Bitmap bitmap) {

			// The icon loads asynchronously and the activity may pause first, so the view is only
			// revealed if it is still showing.
			if (mbIsActivityShow) {
				FloatingBtnUtils.setVisibility(view, View.VISIBLE, null);
				if (mCurrentItem != null) {
					view.setContentDescription(mCurrentItem.getButtonName());
				}
			} else {
				Logger.i(TAG, "load url:" + s + "complete, but activity is not show");
			}

		}

		@Override
		public void onLoadingCancelled(String s, View view) {

		}

		@Override
		public void onLoadingProgress(long l, long l1) {

		}
	};

	View.OnClickListener mBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mbDealingClick) {
				return;
			}
			mbDealingClick = true;
			// For example, a second tap 500 ms after the first is ignored, while a tap at 800 ms
			// opens the page again.
			handler.postDelayed(clickRunnable,777);
			if (mCurrentItem != null) {
				AppFactory.instance().goPage(AppContextUtils.getContext(), mCurrentItem.getCmpPage());
			}
		}
	};
	
	private IActivityLifeCycle mFloatViewListener;
	private Handler handler = new Handler(Looper.getMainLooper());

	Runnable clickRunnable = new Runnable() {
		@Override
		public void run() {
			mbDealingClick = false;
			handler.removeCallbacks(clickRunnable);
		}
	};


	Runnable cycleRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.i(TAG,"cycleRefreshRunnable");
			refreshAllItems();
		}
	};


	private boolean mbIsRefreshing = false;
	private boolean isRecycleCall;
	private StarCallBack<FloatingBtnSequences> mGetFloatingBtnListCallBack = new StarCallBack<FloatingBtnSequences>() {
		@Override
		public void onSuccess(FloatingBtnSequences floatingBtnSequences) {
			// Only becomes true once finish queries are issued; the refresh flag then stays set
			// until queryFinishStateCallBack clears it, otherwise the finally block clears it and,
			// in cycle mode, retries after 30 s.
			boolean end = false;
			try {
				if (floatingBtnSequences == null || floatingBtnSequences.getFloatingBtnParams() == null || floatingBtnSequences.getFloatingBtnParams().length == 0) {
					Logger.w(TAG,"no sequences");
				} else {
					mMapState.clear();
					// List positions become the keys later used in mMapState and passed to each
					// finish query.
					mListBtns = Arrays.asList(floatingBtnSequences.getFloatingBtnParams());
					checkAllTaskState();
					end = true;
				}
			} finally {
				if (!end) {
					mbIsRefreshing = false;
					if (isRecycleCall) {
						doRecycleCall(30000,false);
					}
				}
			}
		}

		@Override
		public void onFail(Exception e) {
			mbIsRefreshing = false;
			if (isRecycleCall) {
				doRecycleCall(30000,false);
			}
			e.printStackTrace();
			Logger.e(TAG, "get floatingBtnList err:" + e.getMessage());
		}
	};



	/**
	 * Once a button has been chosen in this round, later finish answers are logged and ignored.
	 */
	private boolean mbFoundToShowIndex = false;
	private StarCallBack<FloatingBtnFinishState> queryFinishStateCallBack = new StarCallBack<FloatingBtnFinishState>() {
		@Override
		public void onSuccess(FloatingBtnFinishState floatingBtnFinishState) {
			try {
				if (!mbFoundToShowIndex) {
					// Answers can arrive in any order, so each is stored under its index and the
					// whole scan is run again.
					mMapState.put(floatingBtnFinishState.getIndex(), floatingBtnFinishState.getCheckState());
					checkToShowButton();
				} else {
					Logger.i(TAG, "showing,index " + floatingBtnFinishState.getIndex() + "ignore");
				}
			} finally {
				// Cleared on the first answer, so a new refresh may start while other queries of
				// this round are still pending.
				mbIsRefreshing = false;
			}
		}

		@Override
		public void onFail(Exception e) {
			mbIsRefreshing = false;
			e.printStackTrace();
			Logger.e(TAG, "query finish state error:" + e.getMessage());
		}
	};


	/**
	 *
	 *          构造函数
	 */
	FloatingBtnDisplayer(String strCmpId) {
		mstrCmpId = strCmpId;
	}

	public void destroyComponent() {
      AppFactory.instance().getIApfSysNativeComponent().unRegisterLifeCycleObserver(mFloatViewListener);
	}




	/**
	 * The observer is created only once, so repeated calls register the same instance; the check
	 * that follows shows the button right away when the current top activity is a container, since
	 * its resume may already have passed.
	 */
	public void addFloatView(Context ctxOfActivity) {
		if (mFloatViewListener == null) {
			mFloatViewListener = new IActivityLifeCycle() {
				@Override
				public String getName() {
					return mstrCmpId;
				}

				@Override
				public void onCreated(Context context) {
					Logger.i(TAG, "onCreated triggered");
				}

				@Override
				public void onStarted(Context context) {
				}

				@Override
				public void onResumed(Context context) {
					Logger.i(TAG,"onResumed triggered");
					showBtnsWhenResume(context);
				}

				@Override
				public void onPaused(Context context) {
					Logger.i(TAG,"onPaused triggered");
					mbIsActivityShow = false;
					mCurrentItem = null;
					Activity activity = DisplayUtil.getActivity(context);
					if (activity != null && !activity.isFinishing()) {
						FloatingBtnUtils.setVisibility(getFloatView(activity), View.INVISIBLE, null);
					}
				}

				@Override
				public void onStopped(Context context) {
				}

				@Override
				public void onDestroyed(Context context) {
					// The reference is dropped only if it points at the destroyed activity, so a
					// newer resumed activity is not forgotten.
					if (mWeakActivity != null && mWeakActivity.get() == DisplayUtil.getActivity(context)) {
						mWeakActivity.clear();
						mWeakActivity = null;
					}
					mFloatViewMap.remove(context);
				}
			};
		}
       AppFactory.instance().getIApfSysNativeComponent().registerLifeCycleObserver(mFloatViewListener, true);
		judgeTopActivityAndThenShow(ctxOfActivity);
	}

	/**
	 * Loads the class of the top activity by name and only shows buttons if it implements
	 * IContainInterface; an unloadable name is logged and ignored.
	 */
	private void judgeTopActivityAndThenShow(Context context) {
        String strActivityName = getTopActivity(AppFactory.instance().getIApfApplication().getApplicationContext());
		if (!TextUtils.isEmpty(strActivityName)) {
			try {
				if (IContainInterface.class.isAssignableFrom(Class.forName(strActivityName))) {
					Logger.i("FloatingBtnDisplayer", "strActivityName implements IContainInterface, begin to refresh");
					showBtnsWhenResume(context);
				}
			} catch (ClassNotFoundException e) {
				Logger.e("FloatingBtnDisplayer", "strActivityName doesn't implements IContainInterface, do nothing");
			}
		}
	}


	private String getTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		// Asks for at most one task, the foreground one, and returns null when none is reported.
		return (runningTaskInfos != null && !runningTaskInfos.isEmpty()) ? runningTaskInfos.get(0).topActivity.getClassName() : null;
	}

	private void showBtnsWhenResume(Context context) {
		mbIsActivityShow = true;
		Activity activity = DisplayUtil.getActivity(context);
		if (activity != null) {
			if (mWeakActivity == null) {
				mWeakActivity = new WeakReference<>(activity);;
			}


			// Always tracks the activity resumed most recently, replacing an older reference.
			if (mWeakActivity.get() != activity) {
				Logger.w(TAG, "activity not the same");
				mWeakActivity = new WeakReference<>(activity);
			}


			refreshAllItems();
		}
	}

	/**
	 * Creates the view through FloatingBtnUtils only on first use for an activity and reuses the
	 * cached one afterwards.
	 */
	private ImageView getFloatView(@NonNull Activity activity) {
		ImageView floatView = mFloatViewMap.get(activity);
		if (floatView == null) {
			floatView = FloatingBtnUtils.getFlowView(activity);
			mFloatViewMap.put(activity,floatView);
		}
		return floatView;
	}

	private void refreshAllItems() {
		Logger.i(TAG,"call refreshAllItems");
		// Prevents a second list request while one round is still in flight.
		if (mbIsRefreshing) {
			Logger.i(TAG,"mbIsRefreshing, return");
			return;
		}
		if (mbIsActivityShow) {
			Logger.i(TAG, "begin to refresh");
			mbIsRefreshing = true;
			FloatingBtnCmd.getFloatingBtnParams(mGetFloatingBtnListCallBack);
		}
	}

	/**
	 * Removing the pending runnable first keeps at most one scheduled refresh. For example,
	 * doRecycleCall(5000, true) refreshes after 5 s; if that round fails or finds nothing to show,
	 * a single retry follows after 30 s with cycling off, so no more are scheduled.
	 */
	public void doRecycleCall(long delay, boolean recycleCall) {
		Logger.i(TAG,"doRecycleCall");
		isRecycleCall = recycleCall;
		handler.removeCallbacks(cycleRefreshRunnable);
		handler.postDelayed(cycleRefreshRunnable,delay);
	}


	private void checkAllTaskState() {
		Logger.i(TAG, "begin to query all item states, of total:" + mListBtns.size());
		mbFoundToShowIndex = false;
		for (int index = 0; index < mListBtns.size(); index++) {
			FloatingBtnSequences.FloatingBtnParam param = mListBtns.get(index);
			Logger.i(TAG, "begin to query item:" + index + ", url:" + param.getFinishQueryUrl());
			// The queries run concurrently, and the index goes along so each answer can be matched
			// to its item.
			FloatingBtnCmd.queryTaskFinish(param.getFinishQueryUrl(), index, queryFinishStateCallBack);
		}
	}

	private void checkToShowButton() {
		int iSize = mListBtns.size();
		for (int index = 0; index < iSize; index++) {
			// An earlier item must win over later ones, so the scan waits until every earlier
			// index has answered; for example, answers for 1 and 2 without 0 show nothing yet.
			if (!mMapState.containsKey(index)) {
				Logger.i(TAG, "no index of " + index);
				return;
			} else {
				// state 0 means the task is not finished yet, so this button is shown
				if (mMapState.get(index) == 0) {
					// For example, states {0:1, 1:0, 2:0} pick item 1, because it is the first
					// unfinished item in list order.
					mbFoundToShowIndex = true;
					Logger.i(TAG,"to show " + index);
					mCurrentItem = mListBtns.get(index);
					Activity activity = mWeakActivity != null ? mWeakActivity.get() : null;
					if (activity != null && !activity.isFinishing()) {
						final ImageView floatView = getFloatView(activity);
						setFloatViewStatus(floatView);
					}
					// Stops cycling once a button is shown, so the check after the loop does not
					// schedule another refresh.
					isRecycleCall = false;
					break;

				} else {
					Logger.i(TAG,index + "ok, continue to check " + (index + 1));
				}
			}

		}

		// Runs only when every item has answered and cycling is still on, meaning no item was
		// unfinished; one more check is then scheduled 30 s later.
		if (iSize > 0 && iSize == mMapState.size() && isRecycleCall) {
			doRecycleCall(30000,false);
		}
	}


	private void setFloatViewStatus(final ImageView floatView) {
		if (mCurrentItem != null) {
			// The view is attached while still invisible; the icon is requested only after it is
			// added, at a size of 240 given to the URL preprocessor, and imageLoaderListner makes
			// it visible when the bitmap arrives.
			FloatingBtnUtils.setVisibility(floatView, View.INVISIBLE, new FloatingBtnUtils.IAddViewCallBack() {
				@Override
				public void onAddView(boolean bSuccess) {
					Logger.i(TAG, "onAddView");
					if (mCurrentItem != null && floatView != null) {
						Logger.i(TAG, "display url:" + mCurrentItem.getIcon());
						ImageLoader.getInstance().displayImage(
								ImagePreProcessUtils.preProcessingImageUrl(mCurrentItem.getIcon(), 240),
								floatView,
								ImageLoaderUtils.getCommonImageOption(),
								imageLoaderListner
						);
						floatView.setOnClickListener(mBtnClickListener);
					}
				}
			});
		}
	}

	public void clearCache() {
	}
}
