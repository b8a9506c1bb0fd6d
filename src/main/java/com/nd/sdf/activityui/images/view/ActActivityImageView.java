/*
 * Shows a compact panel with at most three of an activity's newest images, and opens the full
 * image list or an image pager from it. The constructor injects a presenter and attaches this view
 * to it. The caller must then call setParam with the host activity and the activity model before
 * calling refresh, because refresh, the click handlers and the launched screens all read those
 * fields. Results come back through the IActImageView callbacks handleImages or handleImagesError,
 * and either one reveals the panel, which starts hidden. onDestroy releases the adapter and
 * detaches the presenter.
 */
package com.nd.sdf.activityui.images.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.images.ActActivityImageListActivity;
import com.nd.sdf.activityui.images.ActActivityImagePageActivity;
import com.nd.sdf.activityui.images.adapter.ActActivityImageAdapter;
import com.nd.sdf.activityui.images.presenter.ActImagePresenter;
import com.nd.sdf.activityui.widget.ActNoScrollGridView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

public class ActActivityImageView extends ActBaseViewContainer
		implements View.OnClickListener, AdapterView.OnItemClickListener, IActImageView {

	/**
	 * Caps both the number of images requested and the number of images handleImages keeps.
	 */
	private static final int INT_SHOW_COUNT = 3;
	private Context mContext;
	private Activity mActivity;
	private RelativeLayout mLayoutTitle;
	private ImageView mIvMore;
	private ActNoScrollGridView mGridView;
	private ActActivityImageAdapter mAdapter;
	private TextView mTvNoData;
	private ActivityModule mActivityDetail;

	@Inject
	ActImagePresenter mImagePresenter;

	public ActActivityImageView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ActActivityImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		//依赖注入
		Dagger.instance.actCmp().inject(this);
		//view依赖注入初始化
		mImagePresenter.onViewAttach(this);
		setContentView(R.layout.act_view_activity_image);
		initComponent();
		initComponentValue();
		initEvent();
	}
	
	public void setParam(Activity activity, ActivityModule obj) {
		mActivity = activity;
		mActivityDetail = obj;
	}

	public void initComponent() {
		//活动总布局
		mLayoutTitle = (RelativeLayout) findViewById(R.id.act_view_layout_activity_image);
		//查看更多图标
		mIvMore = (ImageView) findViewById(R.id.iv_act_view_detail_image_more);
		//图片列表
		mGridView = (ActNoScrollGridView) findViewById(R.id.act_gv_detail_image);
		mGridView.setOnItemClickListener(this);
		//无数据布局
		mTvNoData = (TextView) findViewById(R.id.act_tv_detail_image_no_data);
		setHideContentWhenInitLoading(false);
		// The panel stays hidden until the first image result or error arrives, since both
		// callbacks make it visible.
		setVisibility(View.GONE);
	}

	public void initComponentValue() {
		if (mAdapter == null) {
			mAdapter = new ActActivityImageAdapter(mContext);
		}
		mGridView.setAdapter(mAdapter);
	}

	public void initEvent() {
		mLayoutTitle.setOnClickListener(this);
		mIvMore.setOnClickListener(this);
	}
	
	public void refresh() {
		// Without a model from setParam there is no activity id, so nothing is requested.
		if (mActivityDetail != null) {
			doGetActivityImagesTask(mActivityDetail.getActivityId());
		}
	}
	
	public void doGetActivityImagesTask(String activityId) {
		if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
			Toast.makeText(
							mContext,
							getResources().getString(
									R.string.act_str_network_exception),
							Toast.LENGTH_SHORT).show();
		} else {
			// Asks for INT_SHOW_COUNT items starting at offset 0, passing the literal order string
			// "desc".
			mImagePresenter.getActivityImages(activityId, 0, INT_SHOW_COUNT, "desc");
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both the title area and the more icon open the full image list, using mActivity and
		// mActivityDetail from setParam.
		if (R.id.act_view_layout_activity_image == v.getId()
				|| R.id.iv_act_view_detail_image_more == v.getId()) {
			Intent intent = new Intent();
			intent.setClass(mActivity, ActActivityImageListActivity.class);
			intent.putExtra("activity", mActivityDetail);
			mActivity.startActivity(intent);
		}
	}

	public void onDestroy() {
		// After release the adapter and presenter are set to null, and onItemClick checks mAdapter
		// for null before using it.
		mAdapter.onDestroy();
		mAdapter = null;
		
		//mv p 注销
		mImagePresenter.onViewDetach();
		mImagePresenter = null;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mAdapter != null) {
			List<ActActivityImageModule> data = mAdapter.getData();
			if ((data != null) && (position < data.size())) {
				// Only the list is copied, not the image objects, so setFilePath below also
				// changes the items the adapter holds.
				ArrayList<ActActivityImageModule> uploadedList = new ArrayList<ActActivityImageModule>(
						data);
				for (ActActivityImageModule img : uploadedList) {
					// Each image's file path becomes a size-960 download URL built from its image
					// id, which the pager then receives.
					final String del_url = CsManager.getDownCsUrlByRangeDen(
							img.getImage_id(),CsManager.CS_FILE_SIZE.SIZE_960);
					img.setFilePath(del_url);
				}
				Intent intent = new Intent();
				intent.setClass(mContext, ActActivityImagePageActivity.class);
				Bundle bu = new Bundle();
				bu.putSerializable("ACT_IMAGEMODLE_OBJLIST",
						uploadedList);
				bu.putParcelable("activity", mActivityDetail);
				// The position matches the copied list because that list keeps the adapter's
				// order.
				bu.putInt("POSITION", position);
				intent.putExtras(bu);
				mContext.startActivity(intent);
			}
		}
	}

	@Override
	public void handleImages(ActResultGetActImages result) {
		setVisibility(View.VISIBLE);
		List<ActActivityImageModule> ret = result.getList();
		// The map sorts keys in ascending order, so firstKey is always the oldest image kept so
		// far.
		TreeMap<Long, ActActivityImageModule> items = new TreeMap<Long, ActActivityImageModule>();
		List<ActActivityImageModule>list;
		// added to each key so images with the same creation time stay distinct
		long increase = 0;
		if(ret!=null && !ret.isEmpty()){
			for(ActActivityImageModule act : ret){
				List<ActActivityImageModule> imageList = act.getImages() == null ? null : java.util.Arrays.asList(act.getImages());
				if (imageList == null)
					continue;
				for (ActActivityImageModule img: act.getImages()) {
					// The key is the creation time in milliseconds times 1000, plus a running
					// counter. For example, two images both created at 1000 ms get keys 1000000
					// and 1000001, so neither one overwrites the other.
					long key = img.getCreated_at().getTime() * 1000 + increase;
					increase++;
					if (items.size() < INT_SHOW_COUNT) {
						// The uid of the parent entry is copied onto each image that is kept.
						img.setUid(act.getUid());
						items.put(key, img);
					} else if (key > items.firstKey()) {
						items.remove(items.firstKey());
						img.setUid(act.getUid());
						items.put(key, img);
					}
				}
			}
			list = new ArrayList<ActActivityImageModule>();
			for (ActActivityImageModule value : items.values()) {
				// Values come out in ascending order, and inserting each one at index 0 reverses
				// them, so 7, 8, 9 becomes 9, 8, 7 with the newest first.
				list.add(0, value);
			}
			mAdapter.setData(list);
			mTvNoData.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
		}else{
			// A null or empty result list shows the no-data text in place of the grid.
			mGridView.setVisibility(View.GONE);
			mTvNoData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void handleMoreImages(ActResultGetActImages result) {

	}
	@Override
	public void handleImagesError(String desc) {
		// An error only reveals the panel; the grid and the no-data text keep whatever visibility
		// they had before.
		setVisibility(View.VISIBLE);
	}

	@Override
	public void handleMoreImagesError(String desc) {

	}
	
	@Override
	public void showError(Throwable pThrowable) {
	}
}
