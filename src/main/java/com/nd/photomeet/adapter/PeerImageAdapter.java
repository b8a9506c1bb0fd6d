/*
 * Shows one page per anonymous user in a pager whose host must be an EncounterActivity, since both
 * constructors cast the given Context to it and any other context throws ClassCastException.
 * instantiateItem inflates the item layout and starts an asynchronous load of the user's picture
 * by dentry id. The listener shows a loading animation until the load ends and marks the image
 * view's tag: non-null while loading or after success, null after failure or cancel. The activity
 * is shared as layout context, as the click listener for the inform, like and unlike buttons, and
 * as the source of the current page index.
 */
package com.nd.photomeet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.photomeet.sdk.entity.AnonymUser;
import com.nd.photomeet.ui.activity.EncounterActivity;
import com.nd.photomeet.ui.customview.ExclusiveImageButton;
import com.nd.photomeet.ui.util.ImageUtil;
import com.nd.photomeet.widget.LazyViewPager;
import com.nd.photomeet.widget.roundedimage.RoundedImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PeerImageAdapter extends PagerAdapter {

	private EncounterActivity mContext;
	/**
	 * Held by reference and indexed by page position; getCount is its size. setData swaps the list
	 * without calling notifyDataSetChanged, so the caller must notify the pager after replacing
	 * it.
	 */
	private List<AnonymUser> mUsers;
	
	/**
	 * Starts with an empty list, so the pager shows no pages until setData is called.
	 */
	public PeerImageAdapter(Context context) {
		mContext = (EncounterActivity) context;
		mUsers = new ArrayList<AnonymUser>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};

	/**
	 * The caller's list is used as is, not copied, so adding to it later changes getCount. A null
	 * list makes getCount throw NullPointerException.
	 */
	public PeerImageAdapter(Context context, List<AnonymUser> users) {
		mContext = (EncounterActivity) context;
		mUsers = users;
	}

	public void setData(List<AnonymUser> users) {
		mUsers = users;
	}

	public List<AnonymUser> getData() {
		return mUsers;
	}

	@Override
	public int getCount() {
		return mUsers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent; the view is attached to the container only at the end of this
		// method.
		View view = LayoutInflater.from(mContext).inflate(R.layout.photomeet_main_item, null);
		final RoundedImageView peerIv = (RoundedImageView) view.findViewById(R.id.photo_meet_figure_iv);
		final ImageView ivLoading = (ImageView)view.findViewById(R.id.photo_meet_loading_iv);
		// Requests the 480 size of the image stored under this user's dentry id. The callbacks
		// below run as the load progresses and only change the spinner and the image view's tag.
		ImageUtil.getInstance().loadImageByDentryId(mContext, peerIv, mUsers.get(position).getmDentryId(), CsManager.CS_FILE_SIZE.SIZE_480, new ImageLoadingListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				showLoadingAnimation(ivLoading);
				// A fresh Object marks a load in progress. Completion also sets non-null and
				// failure or cancel sets null, so a null tag means no image is showing.
				peerIv.setTag(new Object());
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				hideLoadingAnimation(ivLoading);
				peerIv.setTag(null);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				hideLoadingAnimation(ivLoading);
				peerIv.setTag(null);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				hideLoadingAnimation(ivLoading);
				peerIv.setTag(new Object());
			}

			@Override
			public void onLoadingProgress(long total, long current) {
				//do nothing
			}
		});
		
		// Only the page at the activity's current index asks the activity to fetch and show the
		// image. Neighbouring pages that the pager creates ahead of time skip this step.
		if (position == mContext.getCurrentIndex()) {
			mContext.getAndDisplayImage(mUsers.get(position).getmDentryId());
		}

		ImageView informImageIv = (ImageView) view.findViewById(R.id.photo_meet_inform_image_iv);
		informImageIv.setOnClickListener(mContext);
		
		ExclusiveImageButton unlikeBtn = (ExclusiveImageButton) view.findViewById(R.id.photo_meet_unlike_btn);
		ExclusiveImageButton likeBtn = (ExclusiveImageButton) view.findViewById(R.id.photo_meet_like_btn);
		// A like value of 1 disables both buttons. For example, like 1 leaves neither button
		// active, while 0 or any other value enables both.
		unlikeBtn.setEnabled(mUsers.get(position).getLike() == 1 ? false : true);
		likeBtn.setEnabled(mUsers.get(position).getLike() == 1 ? false : true);
		unlikeBtn.setOnClickListener(mContext);
		likeBtn.setOnClickListener(mContext);

		// The page is tagged with the user's dentry id, so the page for a given user can be found
		// in the pager by its tag.
		view.setTag(mUsers.get(position).getmDentryId());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((LazyViewPager) container).removeView((View) object);
	}
	
	/**
	 * Disables both buttons on an already created page. The view must come from the
	 * photomeet_main_item layout, or findViewById returns null and setEnabled throws.
	 */
	public void updateViewStatus(View view) {
		ExclusiveImageButton unlikeBtn = (ExclusiveImageButton) view.findViewById(R.id.photo_meet_unlike_btn);
		ExclusiveImageButton likeBtn = (ExclusiveImageButton) view.findViewById(R.id.photo_meet_like_btn);
		unlikeBtn.setEnabled(false);
		likeBtn.setEnabled(false);
	}
	
	/**
	 * The view's background must be an AnimationDrawable, or the cast throws. The view is made
	 * visible before the animation starts.
	 */
	private void showLoadingAnimation(final ImageView pView) {
		pView.setVisibility(View.VISIBLE);
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) pView.getBackground();
		mAnimationDrawable.start();
	}
	
	/**
	 * Stops the animation before hiding the view, so a hidden spinner does not keep running.
	 */
	private void hideLoadingAnimation(final ImageView pView) {
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) pView.getBackground();
		mAnimationDrawable.stop();
		pView.setVisibility(View.GONE);
	}
}
