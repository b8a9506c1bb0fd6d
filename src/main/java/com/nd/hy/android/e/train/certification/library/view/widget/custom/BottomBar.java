/*
 * A bottom bar made of three button slots (enroll, left, right) and a horizontal menu list. Each
 * slot has an outer container, an inner container that hosts a Fragment, and a tip text shown
 * instead when no fragment is given. The add methods swap a fragment in through a caller-supplied
 * FragmentTransaction, while the hide and show methods toggle only the outer container. Menu items
 * live in a BottomBarMenuAdapter, and clicks are passed on by item id to an
 * OnMenuItemClickListener. A global-layout listener keeps the separator in step with the left and
 * right slots.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.adapter.BottomBarMenuAdapter;
import com.nd.hy.e.train.certification.data.model.BottomBarMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部条, 包含 左， 右 及 中间占位区域
 */
public class BottomBar extends FrameLayout {

    private FrameLayout mFlEnrollContainer;
    private FrameLayout mFlEnrollBtnContainer;
    private TextView mTvEnrollTip;

    private FrameLayout mFlLeftContainer;
    private FrameLayout mFlLeftBtnContainer;
    private TextView mTvLeftTip;

    private FrameLayout mFlRightContainer;
    private FrameLayout mFlRightBtnContainer;
    private TextView mTvRightTip;

    private RecyclerView mRvMenu;

    private BottomBarMenuAdapter mAdapter;

    /**
     * Optional; while it is null, menu clicks are ignored.
     */
    private OnMenuItemClickListener mListener;

    /**
     * Visible only while both the left and right containers are visible. The layout listener in
     * init drives it, not the show and hide methods directly.
     */
    private View mVSeparator;

    /** 保存左按钮FragmentView */
    private Fragment mLeftFragment;
    /** 保存右按钮FragmentView */
    private Fragment mRightFragment;

    public BottomBar(@NonNull Context context) {
        this(context, null);
    }

    public BottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view (attachToRoot true) before any lookup, so every field
     * below depends on those ids existing in ele_etc_bottom_bar.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_etc_bottom_bar, this, true);
        mRvMenu = (RecyclerView) findViewById(R.id.rv_menu);
        mFlEnrollContainer = (FrameLayout) findViewById(R.id.fl_enroll_container);
        mFlEnrollBtnContainer = (FrameLayout) findViewById(R.id.fl_enroll_btn_container);
        mTvEnrollTip = (TextView) findViewById(R.id.tv_enroll_btn_tip);
        mFlLeftContainer = (FrameLayout) findViewById(R.id.fl_left_container);
        mFlLeftBtnContainer = (FrameLayout) findViewById(R.id.fl_left_btn_container);
        mTvLeftTip = (TextView) findViewById(R.id.tv_left_btn_tip);
        mFlRightContainer = (FrameLayout) findViewById(R.id.fl_right_container);
        mFlRightBtnContainer = (FrameLayout) findViewById(R.id.fl_right_btn_container);
        mTvRightTip = (TextView) findViewById(R.id.tv_right_btn_tip);
        mRvMenu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new BottomBarMenuAdapter();
        mRvMenu.setAdapter(mAdapter);
        mAdapter.setOnItemClicklistener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the clicked item view's tag to hold its BottomBarMenuItem, because the
                // id sent to the listener is read from that tag.
                BottomBarMenuItem data = (BottomBarMenuItem) v.getTag();
                if (mListener != null) {
                    mListener.onItemClick(data.getId());
                }
            }
        });
        mVSeparator = findViewById(R.id.v_separator);

        // Runs on every layout pass of the view tree. After a show or hide call, the separator
        // catches up on the next layout pass rather than at once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mFlLeftContainer.getVisibility() == VISIBLE
                        && mFlRightContainer.getVisibility() == VISIBLE) {
                    mVSeparator.setVisibility(VISIBLE);
                } else {
                    mVSeparator.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Resets the slot first, then shows either the tip (when the fragment or the transaction is
     * null) or the fragment; the outer container ends up visible in both cases. commitNow runs the
     * replace before this method returns, which lets getEnrollViewChildCount see the result.
     * Unlike the side slots, the enroll fragment is not kept in a field.
     */
    public void addEnrollBtnView(FragmentTransaction transaction, Fragment btnFragmentView) {
        if (mFlEnrollContainer == null) {
            return;
        }
        mTvEnrollTip.setVisibility(GONE);
        mFlEnrollBtnContainer.setVisibility(GONE);
        if (btnFragmentView == null || transaction == null) {
            mTvEnrollTip.setVisibility(VISIBLE);
        } else {
            transaction.replace(R.id.fl_enroll_btn_container, btnFragmentView);
            transaction.commitNow();
            mFlEnrollBtnContainer.setVisibility(VISIBLE);
        }
        mFlEnrollContainer.setVisibility(VISIBLE);
    }

    /**
     * Counts the views inside the enroll fragment host; it is 0 while no fragment view is
     * attached.
     */
    public int getEnrollViewChildCount() {
        return mFlEnrollBtnContainer != null ? mFlEnrollBtnContainer.getChildCount() : 0;
    }

    public void hideEnrollBtnView() {
        if (mFlEnrollContainer != null) {
            mFlEnrollContainer.setVisibility(GONE);
        }
    }

    public void showEnrollBtnView() {
        if (mFlEnrollContainer != null) {
            mFlEnrollContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Same flow as the enroll slot, except that old views are removed by hand and commit is
     * asynchronous, so the fragment's view appears only once the transaction runs. The fragment is
     * stored for getLeftFragment only when one is actually added; passing null leaves the previous
     * reference in place.
     */
    public void addLeftBtnView(FragmentTransaction transaction, Fragment btnFragmentView) {
        if (mFlLeftBtnContainer == null || mTvLeftTip == null || mFlLeftContainer == null) {
            return;
        }
        mFlLeftBtnContainer.removeAllViews();
        mFlLeftBtnContainer.setVisibility(GONE);
        mTvLeftTip.setVisibility(GONE);
        if (btnFragmentView == null || transaction == null) {
            mTvLeftTip.setVisibility(VISIBLE);
        } else {
            mLeftFragment = btnFragmentView;
            transaction.replace(R.id.fl_left_btn_container, btnFragmentView);
            transaction.commit();
            mFlLeftBtnContainer.setVisibility(VISIBLE);
        }
        mFlLeftContainer.setVisibility(VISIBLE);
    }

    public void hideLeftBtnView() {
        if (mFlLeftContainer != null) {
            mFlLeftContainer.setVisibility(GONE);
        }
    }

    public void showLeftBtnView() {
        if (mFlLeftContainer != null) {
            mFlLeftContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Mirror of addLeftBtnView for the right slot, storing the added fragment in mRightFragment.
     */
    public void addRightBtnView(FragmentTransaction transaction, Fragment btnFragmentView) {
        if (mFlRightBtnContainer == null || mTvRightTip == null || mFlRightContainer == null) {
            return;
        }
        mFlRightBtnContainer.removeAllViews();
        mFlRightBtnContainer.setVisibility(GONE);
        mTvRightTip.setVisibility(GONE);
        if (btnFragmentView == null || transaction == null) {
            mTvRightTip.setVisibility(VISIBLE);
        } else {
            mRightFragment = btnFragmentView;
            transaction.replace(R.id.fl_right_btn_container, btnFragmentView);
            transaction.commit();
            mFlRightBtnContainer.setVisibility(VISIBLE);
        }
        mFlRightContainer.setVisibility(VISIBLE);
    }

    public void hideRightBtnView() {
        if (mFlRightContainer != null) {
            mFlRightContainer.setVisibility(GONE);
        }
    }

    public void showRightBtnView() {
        if (mFlRightContainer != null) {
            mFlRightContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces the whole menu and redraws every item, with no duplicate-id check, unlike
     * addMenuItem.
     */
    public void setMenuData(List<BottomBarMenuItem> data) {
        if (mAdapter != null) {
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void addMenuItem(BottomBarMenuItem item) {
        addMenuItem(-1, item);
    }

    /**
     * Items are matched by id, so an item whose id is already present is dropped with no change. A
     * negative or too-large index appends: with three items, index 5 or -1 adds at the end, while
     * index 1 inserts before the old second item. When the adapter has no list yet, a new one is
     * created and handed to it.
     */
    public void addMenuItem(int index, BottomBarMenuItem item) {
        if (mAdapter != null) {
            List<BottomBarMenuItem> list = mAdapter.getData();
            if (list == null) {
                list = new ArrayList<>();
            }
            for (BottomBarMenuItem it : list) {
                if (it.getId() == item.getId()) {
                    return;
                }
            }
            if (index < 0 || index >= list.size()) {
                list.add(item);
            } else {
                list.add(index, item);
            }
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies only the drawable and text ids onto the first item with the same id. An unknown id
     * changes nothing and never adds the item, yet the adapter is still notified.
     */
    public void refreshMenuItem(BottomBarMenuItem item) {
        if (mAdapter != null) {
            List<BottomBarMenuItem> list = mAdapter.getData();
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list != null && !list.isEmpty()) {
                for (BottomBarMenuItem it : list) {
                    if (it.getId() == item.getId()) {
                        it.setDrawableId(item.getDrawableId());
                        it.setTextId(item.getTextId());
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public Fragment getLeftFragment() {
        return mLeftFragment;
    }

    public Fragment getRightFragment() {
        return mRightFragment;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public interface OnMenuItemClickListener {
        void onItemClick(int actionId);
    }
}
