/*
 * A square image tile: it inflates a layout holding one ImageView, exposes that ImageView so
 * callers can load pictures into it, and overrides measuring so the tile's height always equals
 * its measured width.
 */
package com.nd.sdp.android.dynamicwidget.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;

public class AttachImageView extends RelativeLayout{

	protected ImageView mIvContent;
	protected static final String TAG = "AttachImageView";

	public AttachImageView(Context context) {
		this(context, null);
	}

	public AttachImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AttachImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {

		inflate(this.getContext(), R.layout.dynamicwidget_weibo_view_attch_image,this);
		mIvContent = (ImageView) this.findViewById(R.id.ivContent);


	}
	public ImageView getIvContent() {
		return mIvContent;
	}

	public void setbgColor(@ColorRes int drawableId){
		mIvContent.setBackgroundColor(getResources().getColor(drawableId));
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize takes the spec size for EXACTLY and AT_MOST specs and falls back to 0
		// only for UNSPECIFIED. For example, an AT_MOST 300 px width gives 300, and both specs
		// below then become EXACTLY 300, so children lay out at 300 x 300.
		this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		// keep the view square: height follows the measured width
		int itemWidth = this.getMeasuredWidth();
		int widthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
		super.onMeasure(widthSpec, widthSpec);
	}
}
