/*
 * Full-screen image browser. It reads a list of ImageInfo and a start index from the launching
 * intent, builds one indicator dot per image, and shows the images in a pager whose adapter closes
 * the screen when a picture is tapped. The page listener keeps the lit dot in step with the
 * current page, using mIndex as the record of which dot is lit.
 */
package com.nd.sdp.transaction.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.ui.fragment.adapter.ZoomableViewPagerAdapter;
import com.nd.sdp.transaction.ui.widget.BigImageViewPager;

import java.util.ArrayList;

public class BigImgActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    private BigImageViewPager mVpImg;
    private ArrayList<ImageInfo> mPaths;
    private LinearLayout mLlCursor;
    private int mIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_big_img);
        getExtraData();
        initView();
        setupViewPager();

    }

    private void getExtraData() {
        mPaths = getIntent().getParcelableArrayListExtra("img");
        // Defaults to the first image when no index is passed. The index is used directly as both
        // a child position and a page position, so it must fall within the list.
        mIndex = getIntent().getIntExtra("index",0);
    }

    private void initView() {
        mVpImg = (BigImageViewPager) findViewById(R.id.vp_img);
        mLlCursor = (LinearLayout) findViewById(R.id.ll_cursor);
        for (int i = 0; i < mPaths.size(); i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.transaction_selector_img);
            // Each dot is 48 by 48 with a margin of 20 on each side, given in raw pixels rather
            // than dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(48, 48);
            layoutParams.setMargins(20, 0, 20, 0);
            view.setLayoutParams(layoutParams);
            mLlCursor.addView(view);
        }
        mLlCursor.getChildAt(mIndex).setSelected(true);
    }

    private void setupViewPager() {
        mVpImg.setAdapter(new ZoomableViewPagerAdapter(this, mPaths, new ZoomableViewPagerAdapter
                .OnPicClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        }));
        mVpImg.setCurrentItem(mIndex);
        mVpImg.setOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Clears the previously lit dot before lighting the new one, then stores the new position
        // so the next page change knows which dot to clear.
        mLlCursor.getChildAt(mIndex).setSelected(false);
        mLlCursor.getChildAt(position).setSelected(true);
        mIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
