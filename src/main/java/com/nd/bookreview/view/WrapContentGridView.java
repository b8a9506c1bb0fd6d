package com.nd.bookreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * gridview控件根据消息内容自适应大小
 */
public class WrapContentGridView extends GridView{
	//控制是否全部展开
	private boolean isAllExplain = true;
	
	public WrapContentGridView(Context context) {
		super(context);
		// The block never runs because Boolean.FALSE unboxes to false; it only keeps a class
		// reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public WrapContentGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapContentGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When the flag is false the grid measures normally and scrolls within its own bounds.
		if (!isAllExplain) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else {
			int heightSpec;
			// Wrap-content height is measured against a huge AT_MOST bound, so every row is laid
			// out and the grid takes its full height. Fixed or match-parent heights keep the
			// parent's spec.
			if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
				// The great Android "hackatlon", the love, the magic. The two
				// leftmost bits in the height measure spec have a special
				// meaning, hence we can't use them to describe height.
				heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST);
			} else {
				// Any other height should be respected as is.
				heightSpec = heightMeasureSpec;
			}
	
			super.onMeasure(widthMeasureSpec, heightSpec);
		}
	}

	public boolean isAllExplain() {
		return isAllExplain;
	}

	public void setIsAllExplain(boolean isAllExplain) {
		this.isAllExplain = isAllExplain;
	}
	
}
