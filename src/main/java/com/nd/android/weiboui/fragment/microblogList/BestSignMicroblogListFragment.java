/*
 * Lists microblogs so the user can choose which ones to mark as best for a period, then submits
 * the choice. fillTaskParam builds each request with a fixed page size of 100, an offset and the
 * scope, time and period arguments from newInstance. onTaskResult marks the items of each page
 * that already carry the period keys of signBestType as selected in the kept BestSignAdapter, and
 * tells the host activity, through SelectionCallback, whether confirming is allowed.
 * confirmSelection checks the min count and asks for confirmation before submitBest sends the
 * selected ids on an io thread and finishes the activity on success.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.dao.microblog.bean.MicroblogBestSignIds;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.adapter.BestSignAdapter;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.ListResult;
import com.nd.android.weiboui.utils.weibo.ActionStatistics;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.SocialCommonToastUtil;
import utils.SocialErrorMsgHelper;

/**
 * 最佳广播添加界面
 */
public class BestSignMicroblogListFragment extends BaseMicroblogListFragment {
	/**
	 * Read from "sign_best_type". Values 0 to 3 name a single period and 10 names week plus month,
	 * as mapped in getPeriodKeys.
	 */
	private int signBestType;
	private BestSignAdapter adapter; // 备份一份adapter，可以得到多选之后的那些

	/**
	 * Set after each successful refresh and cleared once a page contains items already marked
	 * best. The adapter receives it and it gates the confirm button.
	 */
	private boolean pendingRefresh;
    /**
     * Goes back to 0 for a refresh and up by 100 after each successful result.
     */
    private int offset;//每次取100篇的offset，总条数不固定
    //最近一页中是否有已设为best的条目
    public boolean hasItems = true;

	public BestSignMicroblogListFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
	public void fillTaskParam(MicroblogTaskParam tp) {
		Bundle args = getArguments();
		tp.uid = UserSession.getCurrentUid();
		tp.size = 100; // 固定
		// A load from the newest item (a refresh) starts again at the first page.
		if (tp.maxMid == Long.MAX_VALUE) {
			this.offset = 0;
		}
		tp.offset = this.offset;
		
		// Every request sends the four scope and time arguments; "params" holds period_best only
		// when getPeriodValue gives a non-empty value.
		tp.extraParams = new ArrayMap<>(5);
		tp.extraParams.put("start_time", args.getString("start_time"));
		tp.extraParams.put("end_time", args.getString("end_time"));
		tp.extraParams.put("scope_type", args.getString("scope_type"));
		tp.extraParams.put("scope_id", args.getString("scope_id"));
		
		Map<String, String> paramsMap = new ArrayMap<>();
		
		String period_best = getPeriodValue(this.signBestType);
        // Types 0 and 10, and any unlisted type, send no period_best.
        if (!TextUtils.isEmpty(period_best)) {
        	paramsMap.put("period_best", period_best);
		}
		tp.extraParams.put("params", paramsMap);
	}
	
	/**
	 * Maps type 1 to "0", 2 to "1" and 3 to "2". Type 0 and any other value give "".
	 */
	public static String getPeriodValue(int signBestType) {
		String periodBestValue = "";
		switch (signBestType) {
		case 0:
			periodBestValue = "";
			break;
		case 1:
			periodBestValue = "0";
			break;			
		case 2:
			periodBestValue = "1";
			break;			
		case 3:
			periodBestValue = "2";
			break;
		}
		return periodBestValue;
	}

	/**
	 * max_count is read by createAdapter and confirmSelection, min_count by confirmSelection,
	 * sign_best_type by readArguments, and the scope and time strings by fillTaskParam.
	 */
	public static BestSignMicroblogListFragment newInstance(
	        String scopeType, String scopeId,
			String startTime, String endTime,
			int maxCount, int minCount,
			int signBestType) {
		Bundle args = new Bundle();
		args.putSerializable("ListFragmentParam",
				ListFragmentParam.createBestSignParam(ViewConfig.createBestSignListConfig()));
		
		args.putString("scope_id", scopeId);
		args.putString("scope_type", scopeType);
		args.putString("start_time", startTime);
		args.putString("end_time", endTime);
		
		args.putInt("max_count", maxCount);
		args.putInt("min_count", minCount);
		args.putInt("sign_best_type", signBestType);
		
		BestSignMicroblogListFragment fragment = new BestSignMicroblogListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void readArguments(Bundle savedInstanceState) {
		super.readArguments(savedInstanceState);
		Bundle args = getArguments();
		signBestType = args.getInt("sign_best_type");
	}

	@NonNull
	private List<String> collectBestIds(List<MicroblogInfoExt> items, String... period) {
		List<String> ids = new ArrayList<>();
		if (items != null && period != null) {
			for (int i = 0, n = items.size(); i < n; ++i) {
				MicroblogInfoExt item = items.get(i);
				boolean bIsSet = true;
                //每个period的值都要设置，才有Best选中
				for (String key : period) {
					Object value = (null != item.getBestPeriod()) ? item.getBestPeriod().get(key) : null;
					if (value == null || value instanceof String && TextUtils.isEmpty((String) value)) {
						bIsSet = false;
						break;
					}
				}
				if (bIsSet) {
					ids.add(item.getId());
				}
			}
		}
		if (ids.isEmpty()){
		    hasItems = false;
        }else{
		    hasItems =true;
        }
		return ids;
	}

	@Override
	protected void onTaskResult(boolean isRefresh, ListResult task) {
		super.onTaskResult(isRefresh, task);
		// Selection work happens only for a successful, non-empty result and only when the host
		// activity implements SelectionCallback.
		if (task.isSuccess() && task.getData() != null && getActivity() instanceof SelectionCallback) {
			if (isRefresh) {
				pendingRefresh = true; // 第一页需要选中默认已经有了的best
			}

			final int oldSize = dataHolder.getItems() == null ? 0 : dataHolder.getItems().size();
			int size = task.getData().getItems().size();
			final List<String> selectedIds = collectBestIds(task.getData().getItems(), getPeriodKeys(signBestType));
			updateSelection(selectedIds, oldSize);

			adapter.updateSelectedIds(selectedIds, isRefresh);
			// Paging continues until a page comes back empty. offset advances by 100 even when the
			// page is shorter.
			hasMore = size != 0;
			offset+=100;
		}
	}

	/**
	 * 用于多选类型的标记，和在item中的属性对应
	 */
	public static String[] getPeriodKeys(int signBestType) {
		// Any type not listed returns null, which collectBestIds treats as no preselected ids.
		String[] period = null;
		switch (signBestType) {
		case 0:
			period = new String[] {"week"};
			break;			
		case 1:
			period = new String[] {"month"};
			break;			
		case 2:
			period = new String[] {"quarter"};
			break;			
		case 3:
			period = new String[] {"year"};
			break;			
		case 10:
			period = new String[] {"week", "month"};
			break;			
		}
		return period;
	}

	/**
	 * Once a page holds existing best items, pendingRefresh is cleared and confirm is disabled. If
	 * a refresh is still pending and the list already held rows (e.g. oldSize 5 with no best ids
	 * found), confirm is enabled.
	 */
	private void updateSelection(@NonNull List<String> ids, int oldSize) {
		if (pendingRefresh && !ids.isEmpty()) {
			pendingRefresh = false;
		}

		adapter.setPendingRefresh(pendingRefresh);
		((SelectionCallback) getActivity()).setConfirmEnabled(pendingRefresh && oldSize != 0);
	}

	@Override
	protected MicroblogListAdapter createAdapter() {
		// Kept in a field so the selected ids can be read by getSelectedCount and submitBest.
		this.adapter = new BestSignAdapter(context, listParam.viewConfig);
		adapter.setMaxSelectCount(getArguments().getInt("max_count")); // 最多选择几个
		return adapter;
	}

	@Override
	protected List<MicroblogInfoExt> getInitialItems() {
		return null;
	}

	public int getSelectedCount() {
		// Returns 0 before createAdapter has run.
		return adapter != null? adapter.getSelectedIds().size() : 0;
	}

	public void confirmSelection() {
		int minCount = getArguments().getInt("min_count");
		int selectedCount = getSelectedCount();
		// With too few selected, a toast is shown and no dialog opens. When min and max are both 1
		// the single-choice message is used; otherwise both counts are shown, e.g. 3 and 1.
		if (selectedCount < minCount) {
			String tipRes;
			if (minCount == 1 && getArguments().getInt("max_count") == 1) {
				tipRes = String.format(getString(R.string.weibo_please_choose_best_only_one), minCount);
			} else {
				tipRes = String.format(getString(R.string.weibo_please_choose_best_more_than_one), minCount, selectedCount);
			}
			SocialCommonToastUtil.display(getActivity(), tipRes);
			return;
		}

		// The confirmation text shows the selected count, and only the positive button continues
		// to submitBest.
		new MaterialDialog.Builder(getActivity())
				.content(String.format(getString(R.string.weibo_choose_multil_best_tip),
						selectedCount))
				.negativeText(R.string.weibo_cancel)
				.positiveText(R.string.weibo_confirm)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
						materialDialog.dismiss();
						submitBest();
					}
				}).build().show();
	}

	public void submitBest() {
		// The progress dialog is shown on the calling thread and dismissed in both subscriber
		// callbacks.
		final ProgressDialog dlg = ActionStatistics.createProgressDialog(getActivity());
		dlg.show();
		Single.create(new Single.OnSubscribe<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(SingleSubscriber<? super Object> singleSubscriber) {
				try {
					switch (signBestType) {
						case 0:
						case 1:
						case 2:
						case 3:
							// Types 0 to 3 send the ids wrapped with the period set to
							// signBestType itself. Type 10 sends the bare id list to the other
							// setBestMicroblog overload.
							MicroblogBestSignIds ids = new MicroblogBestSignIds();
							ids.setPeriod(signBestType);
							ids.setObjectIds(adapter.getSelectedIds());
							singleSubscriber.onSuccess(MicroblogServiceFactory.INSTANCE.getMicroblogService()
									.setBestMicroblog(ids));
							break;
						case 10:
							singleSubscriber.onSuccess(MicroblogServiceFactory.INSTANCE.getMicroblogService()
									.setBestMicroblog(adapter.getSelectedIds()));
							break;
					}
				} catch (DaoException e) {
					singleSubscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber<Object>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onSuccess(Object value) {
						dlg.dismiss();
						SocialCommonToastUtil.display(getActivity(), R.string.weibo_choose_best_success);
						// On success the host activity is closed after the toast.
						getActivity().finish();
					}

					@Override
					public void onError(Throwable error) {
						dlg.dismiss();
						// Only a DaoException produces a message; other errors just close the
						// dialog.
						if (error instanceof DaoException) {
							SocialErrorMsgHelper.toastDaoErrorMsg(getActivity(), (DaoException) error);
						}
					}
				});
	}

	/**
	 * Implemented by the host activity to switch its confirm control on and off.
	 */
	public interface SelectionCallback {
		void setConfirmEnabled(boolean enabled);
	}
}
