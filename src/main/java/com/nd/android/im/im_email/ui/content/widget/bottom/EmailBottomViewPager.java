/*
 * Shows a list of bottom-menu functions as swipeable pages of grids, with eight items per page
 * (two rows of four), above a row of page dots. setBottomMenuData cuts the list into pages, gives
 * each page a grid with its own adapter, hands the pages to the pager and then rebuilds the dots.
 * The pager and the dot group keep each other in step: selecting a page checks its dot, and
 * checking a dot moves the pager. Tapping a grid item runs that function's action against the
 * hosting activity.
 */
package com.nd.android.im.im_email.ui.content.widget.bottom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.android.im.im_email.ui.content.adapter.EmailBottomMenuAdapter;
import com.nd.android.im.im_email.ui.content.menu.BottomMenuFunction;
import com.nd.android.im.im_email.ui.util.SystemUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EmailBottomViewPager extends LinearLayout {

    private RadioGroup dotGroup;
    private ViewPager pager;

    public EmailBottomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context context) {
        setBackgroundResource(R.color.im_chat_activity_chat_bottom_bg);
        setOrientation(LinearLayout.VERTICAL);
        final int padding = getResources().getDimensionPixelSize(R.dimen.email_bottom_viewpager_padding);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setPadding(padding, padding, padding, padding);
        contentLayout.setGravity(Gravity.CENTER);
        // WrapHeightViewPager sizes itself to its tallest attached page, so the WRAP_CONTENT
        // height given below takes effect.
        pager = new WrapHeightViewPager(context);
        LinearLayout.LayoutParams pagerLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the content row any spare vertical space, while the dot row below keeps
        // its wrapped height.
        contentLp.weight = 1;
        contentLayout.addView(pager, pagerLp);
        addView(contentLayout, contentLp);

        LinearLayout.LayoutParams rgLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dotGroup = new RadioGroup(context);
        dotGroup.setOrientation(LinearLayout.HORIZONTAL);
        dotGroup.setPadding(0, padding, 0, padding);
        dotGroup.setGravity(Gravity.CENTER);
        addView(dotGroup, rgLp);

        // This must run after the pager is created, because the listener is attached to it.
        addPageListener();
    }

    private void addPageListener() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setBottomMenuData(List<BottomMenuFunction> functions) {
        // Null or empty input does nothing and leaves any earlier pages in place.
        if (functions == null || functions.size() == 0)
            return;

        final int columnNum = 4;
        final int pageItemNum = 2 * columnNum;
        // This is ceiling division: 17 functions give 17 / 8 = 2 with remainder 1, so 3 pages,
        // while 16 functions give exactly 2.
        int page = functions.size() % pageItemNum == 0 ? functions.size() / pageItemNum : functions.size() / pageItemNum + 1;
        ViewGroup.LayoutParams pageLp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams gridLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        List<View> pageViews = new ArrayList<>();

        for (int i = 0; i < page; i++) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(pageLp);

            MenuGridView gridView = new MenuGridView(getContext());
            gridView.setNumColumns(columnNum);
            gridView.setSelector(R.color.email_transparent);
            gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.email_bottom_viewpager_padding));
            // In right-to-left layouts the gap between columns is zero; otherwise it equals the
            // padding dimension.
            if (SystemUtils.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                gridView.setHorizontalSpacing(0);
            } else {
                gridView.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.email_bottom_viewpager_padding));
            }

            int from = i * pageItemNum;
            // The last page takes only what is left: for 17 functions, page 2 runs from 16 to
            // min(24, 17) = 17, which is a single item.
            int to = (i + 1) * pageItemNum > functions.size() ? functions.size() : (i + 1) * pageItemNum;
            // subList is a view backed by functions rather than a copy, so each adapter reads the
            // caller's list directly.
            gridView.setAdapter(new EmailBottomMenuAdapter(getContext(), functions.subList(from, to)));
            // Every grid shares one listener, which finds the tapped function through that grid's
            // own adapter, so positions are counted within the page.
            gridView.setOnItemClickListener(itemClickListener);
            layout.addView(gridView, gridLp);

            pageViews.add(layout);
        }

        PagerAdapter pagerAdapter = new MenuPagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
        // The dots are built only after the adapter is set, because buildDots reads the page count
        // from it.
        buildDots();
    }

    private void buildDots() {
        // Old dots are cleared first so that repeated calls to setBottomMenuData do not pile up
        // extra dots.
        dotGroup.removeAllViews();
        final int pageCount = pager.getAdapter().getCount();
        // A single page gets no dots at all.
        if (pageCount > 1) {
            int margin = getResources().getDimensionPixelSize(R.dimen.email_bottom_viewpager_dot_padding);
            int size = getResources().getDimensionPixelSize(R.dimen.email_bottom_viewpager_padding);
            for (int i = 0; i < pageCount; i++) {
                RadioButton button = new RadioButton(getContext());
                button.setOnCheckedChangeListener(checkedListener);
                button.setButtonDrawable(R.drawable.chat_bottom_menu_view_dot);
                RadioGroup.LayoutParams rgLp = new RadioGroup.LayoutParams(size, size);
                rgLp.rightMargin = margin;
                rgLp.leftMargin = margin;
                dotGroup.addView(button, rgLp);
            }
            // Checking the current page's dot fires checkedListener, which sets the pager to that
            // same page, so nothing moves.
            selectDot(pager.getCurrentItem());
        }
    }

    /**
     * getChildAt returns null for an index with no dot, for example when only one page exists, and
     * then nothing is checked.
     */
    private void selectDot(int page) {
        View dot = dotGroup.getChildAt(page);
        if (dot != null) {
            ((RadioButton) dot).setChecked(true);
        }
    }

    /**
     * Casts the tapped item back to BottomMenuFunction and runs it with the activity resolved from
     * this view's context. A RuntimeException thrown by the action is logged instead of ending the
     * click handling.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BottomMenuFunction function = (BottomMenuFunction) parent.getAdapter().getItem(position);
            if (function != null) {
                try {
                    function.performAction(StyleUtils.contextWrapperToActivity(getContext()));
                } catch (RuntimeException e) {
                    Log.e("EmailBottomViewPager", "onItemClick: " + e);
                }
            }
        }
    };

    /**
     * Makes the pager follow the dots: the index of the newly checked dot within the group is the
     * page to show, and notices about dots being unchecked are ignored. The two listeners do not
     * loop, because checking a dot that is already checked raises no further callback.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                int index = dotGroup.indexOfChild(buttonView);
                pager.setCurrentItem(index);
            }
        }
    };

    /**
     * Serves page views that are already built: a page is added to the container when the pager
     * asks for it and removed when the pager drops it. The view itself is the key object, and
     * isViewFromObject compares it by identity.
     */
    private static class MenuPagerAdapter extends PagerAdapter {

        private List<View> pages;

        MenuPagerAdapter(List<View> pages) {
            this.pages = pages;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as having no pages.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * ViewPager whose height is that of its tallest child,
     * so that it behaves like WRAP_CONTENT.
     */
    static class WrapHeightViewPager extends ViewPager {

        public WrapHeightViewPager(Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Only pages currently attached as children are measured; with no children the pager
            // gets an exact height of zero.
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured at the given width with unlimited height, so that its
                // natural full height is found.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > maxHeight) {
                    maxHeight = h;
                }
            }
            // The tallest child's height becomes an exact height, replacing whatever height the
            // parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * GridView that measures itself tall enough to show all of its rows.
     */
    static class MenuGridView extends GridView {

        public MenuGridView(Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // An AT_MOST spec with a huge size (Integer.MAX_VALUE shifted right by two, so it fits
            // in the size bits that a MeasureSpec keeps apart from its two mode bits) lets the
            // grid report the full height of all its rows instead of being capped.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST));
        }
    }
}
