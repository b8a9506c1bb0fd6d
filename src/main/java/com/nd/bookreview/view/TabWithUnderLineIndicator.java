/*
 * A tab strip with an underline, bound to a ViewPager whose adapter is a FragmentPagerAdapter.
 * setViewPager registers this view as a page listener, builds one equal-width tab per page from
 * the page titles, and highlights tab 0. Page selection recolours the tabs, scrolling moves the
 * underline by translation, and every event is passed on to an optional mListener. The underline
 * view is added on the first onDraw, when the width is known, and sized to one tab (measured width
 * divided by page count). setCurrentItem throws if no pager has been bound.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.utils.common.TelephoneUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *<p>Description:带下划线的指示器</p>
 */
public class TabWithUnderLineIndicator extends LinearLayout implements PageIndicator{

	private LinearLayout tabContainView;
	private LinearLayout slideContainView;
	private View slideView;

	private float width;
	private int count;
	private int tabWidth;
	private int displayWidth;
	private ViewPager mViewPager;
	private OnPageChangeListener mListener;
	private float textSize;
	private int tabTextNormalColor;
	private int tabTextChooseColor;
	private int tabUnderlineColor;
	/**
	 * Tab views keyed by page index, filled by addTab; setCurrentItem and getTabAt look tabs up
	 * here.
	 */
	private Map<Integer, View> tabViews = new HashMap<>();
	FragmentPagerAdapter adapter;


	public TabWithUnderLineIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initArri(attrs);
	}

	private void init(){
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.bookreview_view_indicator, this);
		tabContainView = (LinearLayout) view.findViewById(R.id.tabcontainer_view);
		slideContainView = (LinearLayout) view.findViewById(R.id.slidecontainer_view);
		slideView = new View(getContext());
		setWillNotDraw(false);
	}

	private void initArri(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Indicator);
		// getDimension returns pixels, and the fallback 20 is also pixels, which is why addTab
		// sets the size in px.
		textSize = a.getDimension(R.styleable.Indicator_tab_title_size, 20);
		tabTextNormalColor = a.getColor(R.styleable.Indicator_tab_title_normal_color, getResources().getColor(R.color.black));
		tabTextChooseColor = a.getColor(R.styleable.Indicator_tab_title_pick_color, getResources().getColor(R.color.black));
		tabUnderlineColor = a.getColor(R.styleable.Indicator_tab_underline_color, getResources().getColor(R.color.black));
	}

	@Override
	public void onPageScrollStateChanged(int status) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(status);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// widthPercent scales page pixels from screen width to indicator width; dividing by count
		// maps one page to one tab. Example: width 1080 equal to the screen, 3 tabs of 360:
		// position 1 with 540 offset pixels gives 540/3 + 360 = 540.
		float widthPercent = width / TelephoneUtil.getPhoneWidth(getContext());
		float offSet = positionOffsetPixels * widthPercent / count + tabWidth * position;
		slideView.setTranslationX(offSet);
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		//每次改变当前位置，给他加上选中的状态
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// isAdded makes the underline get added only once; the layout editor preview skips it.
		if (isInEditMode() || isAdded) {
			return;
		}
		isAdded = true;
		width = getMeasuredWidth();
		tabWidth = getMeasuredWidth() / count;
		displayWidth = tabWidth;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(displayWidth, LayoutParams.MATCH_PARENT);
		//下划线居中
		lp.setMargins((tabWidth - displayWidth) / 2, 0, 0, 0);
		slideView.setBackgroundColor(tabUnderlineColor);
		slideContainView.addView(slideView, lp);
	}

	boolean isAdded;
	@Override
	public void setViewPager(ViewPager viewPager) {

		mViewPager = viewPager;
		// The adapter must be a FragmentPagerAdapter, or the cast throws ClassCastException; a
		// missing adapter throws IllegalStateException.
		adapter = (FragmentPagerAdapter) viewPager.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager.addOnPageChangeListener(this);
		initData(adapter);
		setCurrentItem(0); // 默认选择一项
	}

	private void initData(PagerAdapter adapter) {
		count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title);
		}
	}

	private void addTab(final int i, CharSequence title) {
		// Inflated with no parent, so its layout params come from the lp below; weight 1 with
		// MATCH_PARENT shares the width equally among tabs.
		View tabView = LayoutInflater.from(getContext()).inflate(R.layout.bookreview_view_item_indicator, null);
		TextView titleTv = (TextView) tabView.findViewById(R.id.title_tv);
		tabView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click only moves the pager; the highlight follows through onPageSelected.
				mViewPager.setCurrentItem(i);
			}
		});
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);    //注意，这里只能使用px
		titleTv.setText(title);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		tabContainView.addView(tabView, lp);
		tabViews.put(i, tabView);
	}

	@Override
	public void setViewPager(ViewPager viewPager, int initialPosition) {
		setViewPager(viewPager);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}

		// Every tab is reset to the normal colour, then the chosen one is coloured; item must be
		// an added tab index, or tabViews.get returns null.
		for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
			View tabView = entry.getValue();
			TextView titleTv = (TextView) tabView.findViewById(R.id.title_tv);
			TextView countTv = (TextView) tabView.findViewById(R.id.count_tv);
			titleTv.setTextColor(tabTextNormalColor);
			countTv.setTextColor(tabTextNormalColor);
		}

		View tabView = tabViews.get(item);
		TextView titleTv = (TextView) tabView.findViewById(R.id.title_tv);
		TextView countTv = (TextView) tabView.findViewById(R.id.count_tv);
		titleTv.setTextColor(tabTextChooseColor);
		countTv.setTextColor(tabTextChooseColor);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.mListener = listener;
	}

	/**
	 * 得到指定view里面的TextView
	 * @param index
	 * @return
	 */
	public TextView getTabAt(int index) {
		// Returns the tab's count text, not its title.
		TextView textView = (TextView) tabViews.get(index).findViewById(R.id.count_tv);
		return textView;
	}

	public int getTabCount() {
		return tabViews.size();
	}

	@Override
	public void notifyDataSetChanged() {

	}

}
