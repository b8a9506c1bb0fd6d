/*
 * A ViewPager adapter that shows each ImageInfo as a zoomable photo page with time and location
 * captions. Each page loads from its local file when one exists, and otherwise from a
 * content-service download URL built from the image's URL. getItemPosition returns POSITION_NONE,
 * so any notifyDataSetChanged rebuilds every page.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.sdp.transaction.utils.ImageUtil;
import com.nd.sdp.transaction.utils.TimeUtil;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Description:缩放图片列表
 */
public class ZoomableViewPagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

	private Activity mContext;
	/**
	 * Shared with the caller and read by index in instantiateItem. A null list yields zero pages.
	 */
	private List<ImageInfo> mPaths;

	public interface OnPicClickListener{
		void onClick();
	}
	private OnPicClickListener mOnClickListener;

	public ZoomableViewPagerAdapter(Activity context, List<ImageInfo> paths,OnPicClickListener onClickListener) {
		mContext = context;
		mPaths = paths;
		mOnClickListener = onClickListener;
	}

	public int getCount() {
		return mPaths != null ? mPaths.size() : 0;
	}

	@Override
	public int getItemPosition(Object object){
		// POSITION_NONE makes ViewPager destroy and re-create all pages on notifyDataSetChanged,
		// so edits to mPaths become visible.
		return POSITION_NONE;
	}


	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its root view, which instantiateItem returns.
		return view == object;
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemRoot = LayoutInflater.from(mContext).inflate(R.layout.transaction_zoomable_item,null);
		// The second setOnClickListener below replaces this finish handler on the same root, so a
		// root tap calls mOnClickListener instead.
		itemRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mContext.finish();
			}
		});
		TextView tvTime = (TextView) itemRoot.findViewById(R.id.tv_time);
		TextView tvLocation = (TextView) itemRoot.findViewById(R.id.tv_location);

		// Formats the time as month, day, hour and minute, using Chinese month and day markers.
		tvTime.setText(TimeUtil.formatDate(mPaths.get(position).getTime(),"MM月dd日 HH:mm"));
		tvLocation.setText(mPaths.get(position).getLocation());

		PhotoView imageView = (PhotoView) itemRoot.findViewById(R.id.zoomable_image);
		imageView.setOnPhotoTapListener(this);
		itemRoot.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Called without a null check, so the constructor must receive a non-null
				// listener.
				mOnClickListener.onClick();
			}

		});
		String path;
		// The local file is used only when its path is non-empty and the file exists.
		if(!TextUtils.isEmpty(mPaths.get(position).getLocalPath()) && FileUtil.isFileExists(mPaths.get(position).getLocalPath())){
			path = mPaths.get(position).getLocalPath();
		}else{
			path = CsManager.getDownCsUrlByRangeDen(mPaths.get(position).getUrl());
		}
		ImageUtil.loadImg(mContext, path, imageView, 160);

		// The page is added to the container before it is returned, as PagerAdapter requires.
		container.addView(itemRoot);
		itemRoot.requestLayout();

		return itemRoot;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same root view that instantiateItem added.
		View view = (View)object;
		container.removeView(view);
	}


	/**
	 * Registered on each PhotoView in instantiateItem, but performs no action.
	 */
	@Override
	public void onPhotoTap(View view, float x, float y) {
	}
}
