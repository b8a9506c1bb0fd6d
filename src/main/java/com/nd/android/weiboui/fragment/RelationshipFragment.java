/*
 * Shows a pull-to-refresh list of the users that uid follows (type 0) or that follow uid (any
 * other type), fetched page by page in the background by RelationshipLoadTask. onCreateView reads
 * the arguments written by newInstance, wires the list callbacks and starts the first refresh;
 * pulling down calls refreshList again, and reaching the last row calls onLastItemVisible to
 * append the next page. loadState and hasMore are shared between these UI callbacks and the task's
 * onPostExecute, so a new refresh replaces any unfinished load and a page load starts only when
 * idle. users is filled by the task and read by UserAdapter, and tapping a row either returns the
 * user's uid to the calling activity in select mode or opens that user's home page.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weiboui.AsyncLoadTask;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.ToastHelper2;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.ErrorMessageHelper;
import com.nd.android.weiboui.utils.weibo.StatisticsUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注用户列表/粉丝用户列表
 */
public class RelationshipFragment extends Fragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Whose relationships are listed; passed unchanged to both service calls.
	 */
	private long uid;
	/**
	 * 0 loads the following list, any other value the follower list; it also picks the statistics
	 * event name.
	 */
	private int type;
	private ArrayList<MicroblogFriendshipUserInfo> users = new ArrayList<MicroblogFriendshipUserInfo>();
	private View loadingView;
	private View noDataView;
	private View footerView;
	private PullToRefreshListView listView;
	private UserAdapter adapter;
	private RelationshipLoadTask loadTask;
	private boolean selectMode = false;

	private int loadState = 0;// 0无状态 1刷新列表 2底部加载
	private boolean hasMore = true;

	public RelationshipFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Stores the three keys that onCreateView reads back each time the view is created.
	 */
	public static RelationshipFragment newInstance(long uid, int type,
			boolean isSelectMode) {
		RelationshipFragment fragment = new RelationshipFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("uid", uid);
		bundle.putInt("type", type);
		bundle.putBoolean("IS_SELECT_MODE", isSelectMode);
		fragment.setArguments(bundle);
		return fragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		uid = bundle.getLong("uid");
		type = bundle.getInt("type");
		selectMode = bundle.getBoolean("IS_SELECT_MODE");

		View view = inflater.inflate(R.layout.weibo_fragment_relationship, null);
		loadingView = view.findViewById(R.id.load);
		noDataView = view.findViewById(R.id.noData);
		footerView = inflater.inflate(R.layout.weibo_list_footer, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		adapter = new UserAdapter();

		// The footer is added before setAdapter because older ListView versions accept footers
		// only before an adapter is set.
		listView.getRefreshableView().addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);

		// Starts the first load with loadState 0, so the refresh always goes ahead here.
		refreshList();

		return view;
	}

	/**
	 * Only a task in the RUNNING state is cancelled. The reference is cleared either way.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadTask != null
				&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
		loadTask = null;
	}

	/**
	 * Called once a refresh finishes. It shows the no-data view only for an empty list and always
	 * hides the loading view, even after a failed request.
	 */
	private void updateEmptyView() {
		if (users == null || users.size() == 0) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
		loadingView.setVisibility(View.GONE);
	}

	private class UserAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public UserAdapter() {
			inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return getUser(position);
		}

		/**
		 * Returns null for any position outside users, so callers such as onItemClick can ignore
		 * rows that are not users.
		 */
		public MicroblogFriendshipUserInfo getUser(int position) {
			if (position < 0 || position >= users.size()) {
				return null;
			}
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0. Rows are identified by position only.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Reuses convertView when the list passes one, so the avatar, name and count views
				// below are looked up again and overwritten for each row.
				convertView = inflater.inflate(
						R.layout.weibo_list_item_relationship, null);
			}
			MicroblogFriendshipUserInfo user = getUser(position);
			ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView followerCount = (TextView) convertView
					.findViewById(R.id.follwer_count);
			ContentServiceAvatarManager.displayAvatar(user.getUid(), avatar);
			UserAdapterHelper.displayUser(user.getUid(), name);
			// Shows the fans number followed directly by the follower label string, e.g. 12 and
			// the label's text with no separator.
			followerCount.setText(user.getFansNum()
					+ getResources().getString(R.string.weibo_follower));
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MicroblogFriendshipUserInfo user = (MicroblogFriendshipUserInfo) parent
				.getAdapter().getItem(position);
		// Rows that are not users give null here and are ignored.
		if (user != null) {
			if (selectMode) {
				Intent data = new Intent();
				// The uid is returned as a String under "uid", and the host activity is finished
				// with RESULT_OK.
				data.putExtra("uid", String.valueOf(user.getUid()));
				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
			} else {
				WeiboActivityUtils.openUserHomePage(getActivity(),
						user.getUid());
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshList();
	}

	private void refreshList() {
		// Skips the call if a refresh is already in flight. Otherwise it cancels any unfinished
		// task, including a bottom page load, so a stale page is not appended after the list is
		// replaced; a cancelled AsyncTask does not reach onPostExecute.
		if (loadState != 1) {
			loadState = 1;
			if (loadTask != null
					&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.cancel(true);
			}
			// Long.MAX_VALUE as maxId asks for the newest page.
			loadTask = new RelationshipLoadTask(Long.MAX_VALUE);
			AsyncLoadTask.executeTask(loadTask);
		}
	}

	@Override
	public void onLastItemVisible() {
		// users.get(size - 1) needs a non-empty list; a failed refresh can leave it empty with
		// hasMore true and loadState 0, and an empty refresh sets hasMore false.
		if (hasMore && loadState == 0 && !users.isEmpty()) {
			loadState = 2;
			MicroblogFriendshipUserInfo user = users.get(users.size() - 1);
			if (user != null) {
				footerView.setVisibility(View.VISIBLE);
				// The last loaded user's fid is the cursor for the next page. If that entry is
				// null, no task starts and loadState stays 2.
				loadTask = new RelationshipLoadTask(user.getFid());
				AsyncLoadTask.executeTask(loadTask);
			}
		}
	}

	private class RelationshipLoadTask extends
			AsyncLoadTask<Void, Void, List<MicroblogFriendshipUserInfo>> {

		boolean isRefreshTask = false;

		public RelationshipLoadTask(long maxId) {
			super(getActivity(), maxId);
			// The base class's isRefresh() is captured at construction. onPostExecute uses it to
			// choose between replacing the list and appending to it.
			isRefreshTask = isRefresh();
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected List<MicroblogFriendshipUserInfo> doInBackground(Void... params) {
			MicroblogFriendshipUserList result = null;
			// Without a network no request is made, and the null result goes through the failure
			// branch of onPostExecute.
			if (NetworkUtils2.isNetworkAvailable(getActivity())) {
				try {
					long nOrgId = UserSession.getOrgId();
					long nVOrgId = UserSession.getVirtualOrgId();
					if (type == 0) {
						result = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowingList(uid, maxId, pageSize, nOrgId, nVOrgId);
					} else {
						result = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowerList(uid, maxId, pageSize, nOrgId, nVOrgId);
					}
				} catch (DaoException e) {
					// The exception is kept so onPostExecute can turn it into a toast message. The
					// method then returns null.
					this.exception = e;
					e.printStackTrace();
				}
			}
			if (result != null) {
				return result.getItems();
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<MicroblogFriendshipUserInfo> result) {
			super.onPostExecute(result);
			if (isRefreshTask) {
				listView.onRefreshComplete();
				if (result == null) {
					// A failed refresh is toasted only while the network is up, so an offline
					// refresh fails without a message.
					if (NetworkUtils2.isNetworkAvailable(getActivity())) {
						ToastHelper2.showToast(context, ErrorMessageHelper
										.getErrorMessage(context, exception));
					}
					loadState = 0;
					updateEmptyView();
				} else if (loadState == 1) {
					users.clear();
					users.addAll(result);
					adapter.notifyDataSetChanged();
					// An empty first page stops bottom loading. A non-empty one re-enables it,
					// undoing any earlier end of list.
					if (result.size() == 0) {
						hasMore = false;
					} else {
						hasMore = true;
					}
					updateEmptyView();
					// 更新刷新时间标签
					String label = DateUtils
							.formatDateTime(
									getActivity(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
					listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
							label);
					loadState = 0;
				}
			} else {
				// Page-load branch. A null result is toasted but leaves loadState at 2, so no
				// further page loads start until a refresh completes and sets it back to 0.
				footerView.setVisibility(View.GONE);
				if (result == null) {
					ToastHelper2.showToast(context, ErrorMessageHelper
									.getErrorMessage(context, exception));
				} else if (loadState == 2) {
					users.addAll(result);
					adapter.notifyDataSetChanged();
					// Only an empty page ends paging. A short, non-empty page still allows another
					// request.
					if (result.size() == 0) {
						hasMore = false;
					}
					loadState = 0;
				}
			}
			// Runs after every completed task, whether it succeeded or failed.
			StatisticsUtils.logEvent(type == 0 ? "关注列表" : "粉丝列表",
					noDataView);
		}
	}

}
