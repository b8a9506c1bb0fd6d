/*
 * A top bar for paging through local images: it shows a 1-based "current/total" counter driven by
 * a ViewPager's page changes, and it forwards taps on its back button and its tvTa text to a
 * Callback. The host must call setTotal before paging starts and must register the listener from
 * getOnPageChangeListener on its ViewPager. Nothing here writes the counter until the first
 * page-selected event.
 */
package com.nd.sdp.android.dynamicwidget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 本地图片浏览actionbar
 * 
 */
public class LocalViewActionBar extends RelativeLayout implements View.OnClickListener {

	private TextView mTvIndex;
	private TextView mIbTa;
	private ImageButton mIbBack;

	private int mTotal;
	private Callback mCallback;

	public interface Callback {
		void goToTaPhoto();

		void backup();
	}

	/**
	 * Scrolling and scroll-state events are ignored, so the counter changes only when a new page
	 * becomes selected.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int currentPagePosition, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int newPagePosition) {
			setIndex(newPagePosition);
		}

	};

	public LocalViewActionBar(Context context) {
		this(context, null);
	}

	public LocalViewActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LocalViewActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);

	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.dynamicwidget_view_actionbar, this);
		mTvIndex = (TextView) findViewById(R.id.tvIndex);
		mIbTa = (TextView) findViewById(R.id.tvTa);
		mIbBack = (ImageButton) findViewById(R.id.imBackup);
		mIbBack.setOnClickListener(this);
		mIbTa.setOnClickListener(this);
	}

	public ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return mOnPageChangeListener;
	}

	/**
	 * With no Callback set, taps on either control are dropped silently.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tvTa) {
			if (mCallback != null) {
				mCallback.goToTaPhoto();
			}
		} else if (id == R.id.imBackup) {
			if (mCallback != null) {
				mCallback.backup();
			}
		}
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	private void setIndex(int curIndex) {
		// Converts the 0-based pager position to a 1-based one; position 2 with a total of 5 shows
		// "3/5".
		mTvIndex.setText((curIndex + 1) + "/" + mTotal);
	}

	/**
	 * Does not redraw the counter; the new total appears on the next page selection.
	 */
	public void setTotal(int total) {
		mTotal = total;
	}
}
