/*
 * Footer for a pull-to-refresh list that shows a progress bar and a loading hint while more items
 * are fetched, and is hidden otherwise. initView inflates the footer at full width, starts it in
 * the normal (hidden) state and adds it to this LinearLayout. setState maps the state constants
 * onto hide() or show(), and isLoading reads the visibility that results.
 */
package com.nd.conference.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class PullRefreshListViewFooter extends LinearLayout {
	private Context mContext;
	
	private View footerContent;
	private ProgressBar layoutFooterProgressbar;
	private TextView layoutFooterHintTextview;
	
	public static final int STATE_NORMAL = 0;
	public static final int STATE_HIDE = 1;
	public static final int STATE_LOADING = 2;
	public PullRefreshListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public PullRefreshListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		mContext = context;
		// Inflated with no root, so the layout params are set explicitly on the next lines, before
		// addView.
		footerContent = LayoutInflater.from(mContext).inflate(R.layout.conf_layout_pull_listview_footer, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				 LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 footerContent.setLayoutParams(lp);
		 layoutFooterProgressbar = (ProgressBar) footerContent
				.findViewById(R.id.layout_footer_progressbar);
		 layoutFooterHintTextview = (TextView) footerContent
				 .findViewById(R.id.layout_footer_hint_textview);
		 setState(STATE_NORMAL);
		 addView(footerContent);
	}
	
	/**
	 * STATE_NORMAL and STATE_HIDE behave the same; any other value leaves the footer as it is.
	 */
	public void setState(int state) {
		 if (state == STATE_NORMAL)
			 hide();
		 else if (state == STATE_HIDE)
			 hide();
		 else if (state == STATE_LOADING)
			 show();
	 }
	
	public boolean isLoading() {
		// True whenever the content is visible, which show() and reset() produce.
		return footerContent.getVisibility() == View.VISIBLE;
	}

	
	 public void hide() {
		 // Uses INVISIBLE rather than GONE, so the footer keeps its height in the list.
		 layoutFooterProgressbar.setVisibility(View.INVISIBLE);
		 footerContent.setVisibility(View.INVISIBLE);
	 }

	
	 private void reset() {
		 layoutFooterProgressbar.setVisibility(View.INVISIBLE);
		 layoutFooterHintTextview
				 .setText(R.string.conf_pull_refresh_click_more);
		 footerContent.setVisibility(View.VISIBLE);
	 }

	
	 public void show() {
		 layoutFooterProgressbar.setVisibility(View.VISIBLE);
		 layoutFooterHintTextview
				 .setText(R.string.conf_pull_refresh_loading);
		 footerContent.setVisibility(View.VISIBLE);
	 }
}
