/*
 * Action bar for a full-size picture viewer: it shows a save button and sends its clicks to a
 * Callback. The button is visible only when a callback is set and it reports that the current
 * picture is not local; otherwise it is INVISIBLE but keeps its space. Visibility is checked again
 * on the public init() and each time the listener from getOnPageChangeListener sees a page
 * selected. So setCallback must come first, and that listener must be added to the caller's
 * ViewPager.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.adapter.NoDoubleClickListener;

/**
 *<p>Description:高清大图查看的操作bar</p>
 */
public class ViewPictureBar extends RelativeLayout {

    private ImageButton mIbSavePic;
    private Context mContext;
    private Callback mCallback;

    public ViewPictureBar(Context context) {
        this(context, null);
    }

    public ViewPictureBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPictureBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Call after setCallback; with no callback the save button stays hidden.
     */
    public void init() {
        checkIsLocalPic();
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.bookreview_view_picture_view_bar, this);
        mIbSavePic = (ImageButton) findViewById(R.id.save_pic);
        mIbSavePic.setOnClickListener(clickListener);
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return mOnPageChangeListener;
    }

    private void checkIsLocalPic() {
        // isLocalPic is asked again on every check, so the answer can follow the picture currently
        // shown.
        if (mCallback != null && !mCallback.isLocalPic()) {
            mIbSavePic.setVisibility(VISIBLE);
        } else {
            mIbSavePic.setVisibility(INVISIBLE);
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void savePic();
        boolean isLocalPic();
    }

    /**
     * Clicks arrive through onNoDoubleClick; they are ignored while no callback is set, and
     * save_pic is the only id handled.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (mCallback == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.save_pic:
                    mCallback.savePic();
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each newly selected page checks the save button's visibility again.
            checkIsLocalPic();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
