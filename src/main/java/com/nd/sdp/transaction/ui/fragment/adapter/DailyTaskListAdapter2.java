/*
 * Shows unclaimed, wait-do and finished tasks as one flat list in that order, grouped into sticky
 * sections whose header is chosen from flags on each task. init rebuilds the list and a title bean
 * for each non-empty section, and binds the finished title to a separate top title view that lives
 * outside the list. As a scroll and layout listener, the adapter moves that top view to follow the
 * finished section header, which it finds by tag. A click on the top view scrolls the list to the
 * first finished row. onScroll must run once before clicks or layout callbacks do anything, since
 * it records the list view.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.TaskTitle;
import com.nd.sdp.transaction.ui.widget.DailyTakTitleView;
import com.nd.sdp.transaction.ui.widget.DailyTaskItemView;
import com.nd.sdp.transaction.ui.widget.stickylistview.StickyListHeadersAdapter;
import com.nd.sdp.transaction.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskListAdapter2 extends BaseAdapter implements StickyListHeadersAdapter,AbsListView.OnScrollListener,ViewTreeObserver.OnGlobalLayoutListener,View.OnClickListener  {

	private List<DailyTask> mTaskList = new ArrayList<DailyTask>();
	private DailyTakTitleView topTitleView;
	private String mSelectDateStr;
	private TaskTitle mFinishTitleBean;
	private TaskTitle mUnClaimedTitleBean;
	private TaskTitle mWaitDoTitleBean;
	/**
	 * Last scroll arguments, kept so onGlobalLayout can replay onScroll.
	 */
	private int firstVisibleItem;
	private int visibleItemCount;
	private int totalItemCount;
	/**
	 * Set by the first onScroll and null until then.
	 */
	private AbsListView absListView;

	/**
	 * Section sizes used to compute the index of the first finished row.
	 */
	private int unClaimedSize=0;
	private int waitSize=0;

	public DailyTaskListAdapter2(List<DailyTask> unClaimedTaskList,
			List<DailyTask> waitDoTaskList, List<DailyTask> finishTaskList,
			String selectDateStr,DailyTakTitleView topTitleView) {
		init(unClaimedTaskList, waitDoTaskList, finishTaskList, selectDateStr,topTitleView);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void init(List<DailyTask> unClaimedTaskList,
			List<DailyTask> waitDoTaskList, List<DailyTask> finishTaskList,
			String selectDateStr,DailyTakTitleView topTitleView) {
		
		mTaskList.clear();
		// Both counts are reset on each call so an empty section adds zero to the click target.
		waitSize=0;
		unClaimedSize=0;
		Resources res = ContextUtil.INSTANCE.getPluginContext().getResources();
		this.mSelectDateStr = selectDateStr;
		this.topTitleView=topTitleView;
		// topTitleView must be non-null; it is dereferenced here and gets this listener again on
		// every init.
		this.topTitleView.setOnClickListener(this);

		if (unClaimedTaskList!=null&&unClaimedTaskList.size()>0) {
			mTaskList.addAll(unClaimedTaskList);
			unClaimedSize=unClaimedTaskList.size();
			mUnClaimedTitleBean = new TaskTitle(res.getString(R.string.transaction_un_claimed),
					unClaimedSize, res.getColor(R.color.transaction_color_38adff), -1);
		}
		
		if (waitDoTaskList!=null&&waitDoTaskList.size()>0) {
			mTaskList.addAll(waitDoTaskList);
			waitSize=waitDoTaskList.size();
			mWaitDoTitleBean = new TaskTitle(res.getString(R.string.transaction_wait_do),
					waitSize, res.getColor(R.color.transaction_color_38adff), -1);
		}
		// The top title is shown only when there are finished tasks; otherwise it is hidden.
		if (finishTaskList!=null&&finishTaskList.size()>0) {
			mTaskList.addAll(finishTaskList);
			topTitleView.setVisibility(View.VISIBLE);
			float workload = 0.0f;
			for (DailyTask task : finishTaskList) {
				if (!task.isForChecker() && task.getState() != 4 && task.getIsOverdue() == 0 && task.getIsException() != 1) {
					workload += task.getWorkload();
				}
			}
			mFinishTitleBean = new TaskTitle(res.getString(R.string.transaction_finished), 
					finishTaskList.size(), res.getColor(R.color.transaction_color_666666), workload);
			topTitleView.bindData(mFinishTitleBean);
		}else{
			topTitleView.setVisibility(View.GONE);
		}

		notifyDataSetChanged();
	}

	

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTaskList.size();
	}

	@Override
	public DailyTask getItem(int position) {
		return mTaskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DailyTaskItemView itemView;
		if (convertView != null && convertView instanceof DailyTaskItemView) {
			itemView = (DailyTaskItemView) convertView;
		} else {
			itemView = new DailyTaskItemView(parent.getContext());
		}

		// Row tags are non-negative positions, so they never clash with the negative header tags
		// that onScroll searches for.
		itemView.setTag(Integer.valueOf(position));
		itemView.bindData(getItem(position), mSelectDateStr);
		return itemView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// A new header view is built on each call, and convertView is ignored.
		DailyTakTitleView takTitleView=new DailyTakTitleView(parent.getContext());
		if(getHeaderId(position)==0){
			takTitleView.bindData(mUnClaimedTitleBean);
			// Tags -3, -2 and -1 mark the unclaimed, wait-do and finished headers; -1 is the tag
			// onScroll looks up.
			takTitleView.setTag(Integer.valueOf(-3));
			
		}
		if(getHeaderId(position)==1){
			takTitleView.bindData(mWaitDoTitleBean);
			takTitleView.setTag(Integer.valueOf(-2));
		}else if(getHeaderId(position)==2){
			takTitleView.bindData(mFinishTitleBean);
			takTitleView.setTag(Integer.valueOf(-1));
		}
		return takTitleView;
	}

	@Override
	public long getHeaderId(int position) {
		// The section comes from each task's flags, not its index: finished wins (2), then
		// unclaimed (0), otherwise wait-do (1).
		return getItem(position).isShowFinish() ? 2 : getItem(position).isShowUnClaimed()?0:1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	// Keeps the top finished-title view aligned with the finished header inside the list.
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.absListView=view;
		this.firstVisibleItem=firstVisibleItem;
		this.visibleItemCount=visibleItemCount;
		this.totalItemCount=totalItemCount;
		// The -1 autoboxes to an Integer and matches the finished header's tag by equals. The
		// header's parent is the wrapper whose top is tracked.
		View FinishTitle=view.findViewWithTag(-1);
		if(FinishTitle!=null&&FinishTitle.getParent()!=null){
			View mBuyLayout=(View) FinishTitle.getParent();
			// Example with list bottom 1000 and title height 80: a wrapper top of -30 clamps to 0,
			// pinning the title at the top, while a wrapper top of 950 gives min(920, 950) = 920,
			// so the title rests on the bottom edge.
			int mBuyLayout2ParentTop = Math.max(0, mBuyLayout.getTop());
			int mBuyLayoutHeight = Math.min(view.getBottom() - topTitleView.getHeight(),
					mBuyLayout2ParentTop);
			topTitleView.layout(0, mBuyLayoutHeight, topTitleView.getWidth(),
					mBuyLayoutHeight + topTitleView.getHeight());
		}
	}

	@Override
	public void onGlobalLayout() {
		// Replays the last scroll so the top title is placed again after a layout pass, which can
		// reset a position set with layout().
		if(absListView!=null){
			onScroll(absListView, this.firstVisibleItem, this.visibleItemCount, this.totalItemCount);
		}
	}

	@Override
	public void onClick(View v) {
		// Does nothing until onScroll has supplied the list view.
		if(absListView!=null){
			// unClaimedSize plus waitSize is the index of the first finished row, since unclaimed
			// and wait-do rows come first. The second call also brings that row to the top edge.
			absListView.smoothScrollToPosition(unClaimedSize + waitSize);
			absListView.smoothScrollToPositionFromTop(unClaimedSize + waitSize,0);
		}
		
	}
}
