/*
 * Presents several child adapters as one list: each init call rebuilds the ordered adapter list
 * from the task lists, reusing any child adapters it already created, and every position-based
 * method walks that list, subtracting each child's count until the position falls inside one
 * child. The wait-do section is a title adapter followed by a task-list adapter. The finished
 * section is a title carrying a summed workload, followed by its task list. The three-list init
 * also puts an unclaimed title ahead of the wait-do title. notifyDataSetChanged passes on to every
 * child currently in the list, so the counts seen by the walk stay in step.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.TaskTitle;
import com.nd.sdp.transaction.ui.presenter.impl.MainFragmentPresenterImpl;
import com.nd.sdp.transaction.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskListAdapter extends BaseAdapter {

	/**
	 * View type values. getViewTypeCount reports two, so each child adapter's getItemViewType must
	 * return one of these, because ListView indexes its recycled views by type below that count.
	 */
	public static final int TYPE_TITLE = 0;
	public static final int TYPE_TASK = 1;
	private TaskTitleAdapter mUnclaimedTitleAdapter;
	private TaskListAdapter mUnclaimedListAdapter;
	private TaskListAdapter mWaitDoListAdapter;
	private TaskTitleAdapter mWaitDoTitleAdapter;
	private TaskListAdapter mFinishListAdapter;
	private TaskTitleAdapter mFinishTitleAdapter;
	
	/**
	 * Child adapters in display order. Each init clears and refills it, and it is the sole source
	 * for counts, items, views and view types.
	 */
	private List<BaseAdapter> adapters=new ArrayList<BaseAdapter>();
	/**
	 * Handed to the unclaimed and wait-do title adapters; the finished title adapter is built
	 * without it.
	 */
	private MainFragmentPresenterImpl mPresenter;

	public DailyTaskListAdapter(List<DailyTask> waitDoTaskList,
			List<DailyTask> waitDrawTaskList, List<DailyTask> finishTaskList,
			String selectDateStr,MainFragmentPresenterImpl mainFragmentPresenterImpl) {
		this.mPresenter=mainFragmentPresenterImpl;
		// Delegates to the two-list init with the wait-do and finished lists.
		init(waitDoTaskList, finishTaskList, selectDateStr);
	}
	
	public DailyTaskListAdapter(List<DailyTask> waitDoTaskList, List<DailyTask> finishTaskList,
			String selectDateStr,MainFragmentPresenterImpl mainFragmentPresenterImpl) {
		this.mPresenter=mainFragmentPresenterImpl;
		init(waitDoTaskList, finishTaskList, selectDateStr);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	public void init(List<DailyTask> waitDoTaskList,
			List<DailyTask> waitDrawTaskList, List<DailyTask> finishTaskList,
			String selectDateStr) {
		// Clearing first drops any section whose list is now null or empty, while its child
		// adapters stay in their fields for reuse when the section returns.
		adapters.clear();
		Resources res = ContextUtil.INSTANCE.getPluginContext().getResources();

		// The unclaimed title is only shown together with the wait-do section, and its count comes
		// from waitDrawTaskList, which must then be non-null.
		if (waitDoTaskList != null && waitDoTaskList.size() > 0) {
			if (mUnclaimedTitleAdapter == null) {
				TaskTitle mWaitDrawTitleBean = new TaskTitle(res.getString(R.string.transaction_un_claimed),
						waitDrawTaskList.size(), res.getColor(R.color.transaction_color_38adff), -1);
				mUnclaimedTitleAdapter = new TaskTitleAdapter(mWaitDrawTitleBean,0,mPresenter);
			} else {
				mUnclaimedTitleAdapter.setCount(waitDrawTaskList.size());
			}
			adapters.add(mUnclaimedTitleAdapter);
			if (mWaitDoTitleAdapter == null) {
				TaskTitle mWaitDoTitleBean = new TaskTitle(res.getString(R.string.transaction_wait_do),
						waitDoTaskList.size(), res.getColor(R.color.transaction_color_38adff), -1);
				mWaitDoTitleAdapter = new TaskTitleAdapter(mWaitDoTitleBean,0,mPresenter);
			} else {
				mWaitDoTitleAdapter.setCount(waitDoTaskList.size());
			}
			adapters.add(mWaitDoTitleAdapter);
			if (mWaitDoListAdapter == null) {
				mWaitDoListAdapter = new TaskListAdapter(waitDoTaskList,
						selectDateStr, TYPE_TASK);
			} else {
				mWaitDoListAdapter.init(waitDoTaskList, selectDateStr, TYPE_TASK);
			}
			adapters.add(mWaitDoListAdapter);
		}

		if (finishTaskList != null && finishTaskList.size() > 0) {
			// Sums only tasks that are not for a checker, have a state other than 4, are not
			// overdue and are not flagged as exceptions. For example, workloads 1.5, 2 and 0.5
			// with the 2 overdue give 2.0.
			float workload = 0.0f;
			for (DailyTask task : finishTaskList) {
				if (!task.isForChecker() && task.getState() != 4 && task.getIsOverdue() == 0 && task.getIsException() != 1) {
					workload += task.getWorkload();
				}
			}
			if (mFinishTitleAdapter == null) {
				TaskTitle mFinishTitleBean = new TaskTitle(res.getString(R.string.transaction_finished), 
						finishTaskList.size(), res.getColor(R.color.transaction_color_666666), workload);
				mFinishTitleAdapter = new TaskTitleAdapter(mFinishTitleBean,0);
			} else {
				// On reuse the workload and the stored task count are refreshed.
				mFinishTitleAdapter.setWorkload(workload);
				mFinishTitleAdapter.setCount(finishTaskList.size());
			}
			if (mFinishListAdapter == null) {
				mFinishListAdapter = new TaskListAdapter(finishTaskList,
						selectDateStr, TYPE_TASK);
			} else {
				mFinishListAdapter.init(finishTaskList, selectDateStr, TYPE_TASK);
			}
			// Added only after both children exist, so the title always comes before its task
			// list.
			adapters.add(mFinishTitleAdapter);
			adapters.add(mFinishListAdapter);
		}
		notifyDataSetChanged();

	}
	
	public void init(List<DailyTask> waitDoTaskList,
			List<DailyTask> finishTaskList, String selectDateStr) {
		// Same steps as the three-list init, without the unclaimed title.
		adapters.clear();
		Resources res = ContextUtil.INSTANCE.getPluginContext().getResources();

		if (waitDoTaskList != null && waitDoTaskList.size() > 0) {
			if (mWaitDoTitleAdapter == null) {
				TaskTitle mWaitDoTitleBean = new TaskTitle(res.getString(R.string.transaction_wait_do),
						waitDoTaskList.size(), res.getColor(R.color.transaction_color_38adff), -1);
				mWaitDoTitleAdapter = new TaskTitleAdapter(mWaitDoTitleBean,0,mPresenter);
			} else {
				mWaitDoTitleAdapter.setCount(waitDoTaskList.size());
			}
			adapters.add(mWaitDoTitleAdapter);
			if (mWaitDoListAdapter == null) {
				mWaitDoListAdapter = new TaskListAdapter(waitDoTaskList,
						selectDateStr, TYPE_TASK);
			} else {
				mWaitDoListAdapter.init(waitDoTaskList, selectDateStr, TYPE_TASK);
			}
			adapters.add(mWaitDoListAdapter);
		}

		if (finishTaskList != null && finishTaskList.size() > 0) {
			float workload = 0.0f;
			for (DailyTask task : finishTaskList) {
				if (!task.isForChecker() && task.getState() != 4 && task.getIsOverdue() == 0 && task.getIsException() != 1) {
					workload += task.getWorkload();
				}
			}
			if (mFinishTitleAdapter == null) {
				TaskTitle mFinishTitleBean = new TaskTitle(res.getString(R.string.transaction_finished), 
						finishTaskList.size(), res.getColor(R.color.transaction_color_666666), workload);
				mFinishTitleAdapter = new TaskTitleAdapter(mFinishTitleBean,0);
			} else {
				mFinishTitleAdapter.setWorkload(workload);
				mFinishTitleAdapter.setCount(finishTaskList.size());
			}
			if (mFinishListAdapter == null) {
				mFinishListAdapter = new TaskListAdapter(finishTaskList,
						selectDateStr, TYPE_TASK);
			} else {
				mFinishListAdapter.init(finishTaskList, selectDateStr, TYPE_TASK);
			}
			adapters.add(mFinishTitleAdapter);
			adapters.add(mFinishListAdapter);
		}
		notifyDataSetChanged();

	}

	@Override
	public void notifyDataSetChanged() {
		// Each child is notified too so it refreshes its own state; only children in the current
		// list are reached, so a dropped section's adapter is left as it was.
		super.notifyDataSetChanged();
		for(BaseAdapter adapter:adapters){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// The total row count is the sum of every child's count, titles included.
		int count=0;
		for(BaseAdapter adapter:adapters){
			count+=adapter.getCount();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Example with child counts 1, 3, 1, 2: position 4 fails 4<1 and becomes 3, fails 3<3 and
		// becomes 0, then returns item 0 of the finished title adapter.
		for(BaseAdapter adapter:adapters){
			if(position<adapter.getCount()){
				return adapter.getItem(position);
			}else{
				position-=adapter.getCount();
			}
		}
		// Reached only when the position is at or past the total count.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just flat positions, so they are not stable across a rebuild.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for(BaseAdapter adapter:adapters){
			if(position<adapter.getCount()){
				// The recycled view is passed to the owning child, which decides whether it fits;
				// a position past the end returns convertView unchanged.
				convertView=adapter.getView(position, convertView, parent);
				break;
			}else{
				position-=adapter.getCount();
			}
		}
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		for(BaseAdapter adapter:adapters){
			if(position<adapter.getCount()){
				return adapter.getItemViewType(position);
			}else{
				position-=adapter.getCount();
			}
		}
		// Out-of-range positions fall back to the title type.
		return TYPE_TITLE;
	}
}
