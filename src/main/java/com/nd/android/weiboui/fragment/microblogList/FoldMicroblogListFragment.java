/*
 * Lists the microblogs folded under one entry described by MicroblogFoldInfo, loading them as
 * pages from that fold's maxMid. The number still to load starts at the fold count minus one, each
 * request asks for up to 20, and hasMoreItems subtracts what each result returned until it reaches
 * 0. A footer added in addFooter is shown while a page loads and hidden after each result that is
 * not a refresh.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.ListResult;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FoldMicroblogListFragment extends BaseMicroblogListFragment {
	private MicroblogFoldInfo foldInfo;
	/**
	 * Example: a count of 45 gives 44, fetched as pages of 20, 20 and 4, after which hasMoreItems
	 * returns false.
	 */
	private int remaining;
	private View footerView;

	@Override
	protected boolean acceptItem(MicroblogInfoExt item) {
		// Every item is kept, with no filtering.
		return true;
	}
	
	public FoldMicroblogListFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static FoldMicroblogListFragment newInstance(@NonNull MicroblogScope microblogScope,
														@NonNull MicroblogFoldInfo foldInfo) {
		FoldMicroblogListFragment ret = new FoldMicroblogListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ListFragmentParam", 
				ListFragmentParam.createFoldListParam(ViewConfig.createTopicListConfig(),
						microblogScope));
		bundle.putSerializable("microblog_fold_info", foldInfo);
		ret.setArguments(bundle);
		return ret;
	}
	
	@Override
	protected void readArguments(Bundle savedInstanceState) {
		super.readArguments(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			foldInfo = (MicroblogFoldInfo) bundle.getSerializable("microblog_fold_info");
			setRemainingCount(foldInfo);
		}
	}

	@Override
	protected void addFooter(LayoutInflater inflater, PullToRefreshListView listView) {
		footerView = inflater.inflate(R.layout.weibo_list_footer, null);
		// The footer is added with null data and is not selectable, so taps on it are ignored.
		this.refreshListView.getRefreshableView().addFooterView(footerView, null, false);
	}

	@Override
	protected void showLoadingFooter() {
		footerView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onTaskResult(boolean isRefresh,
								ListResult task) {
		super.onTaskResult(isRefresh, task);
		if (!isRefresh) {
			footerView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void fillTaskParam(MicroblogTaskParam tp) {
		tp.isFold = true;
		// Every request starts from the fold's maxMid.
		tp.maxMid = foldInfo.getMaxMid();
		if (this.remaining > 20) {
			tp.size = 20;
		} else {
			tp.size = remaining;
		}
	}

	@Override
	protected boolean hasMoreItems(MicroblogInfoExtList result) {
		if (result != null && result.getItems() != null) {
			this.remaining -= result.getItems().size(); 
		}
		return this.remaining > 0;
	}
	
	@Override
	protected void reloadFoldInfo() {
		// Puts remaining back to its starting value, count minus one.
		setRemainingCount(foldInfo);
	}

	private void setRemainingCount(@NonNull MicroblogFoldInfo foldInfo) {
		if (foldInfo == null) {
			remaining = 0;
		} else {
			remaining = foldInfo.getCount() - 1;
			// Clamps at 0 so a count of 0 still gives a remaining value of 0 rather than -1.
			if (remaining < 0) {
				remaining = 0;
			}
		}
	}

	@Override
	protected List<MicroblogInfoExt> getInitialItems() {
		return null;
	}
}
