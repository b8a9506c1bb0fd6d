/*
 * Bottom action bar that inflates its own layout and offers a horizontal menu list plus three
 * button slots: enroll, left and right. Each slot pairs a fragment host with a tip text. The add
 * methods either commit a given fragment into the host or show the tip instead, then make the
 * whole slot visible, while the hide and show methods toggle only the outer container. Menu items
 * live in the adapter's list, which the menu methods edit in place before notifying the adapter,
 * and clicks are resolved back to an item id for the OnMenuItemClickListener. A global layout
 * listener keeps the separator in step with slot visibility.
 */
package com.nd.hy.android.lesson.core.views.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.model.BottomBarMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Title：底部操作条
 */

public class BottomBar extends FrameLayout {

    private RecyclerView mRvMenu;
    private FrameLayout mFlEnrollContainer;
    private FrameLayout mFlEnrollBtnContainer;
    private TextView mTvEnrollTip;
    private FrameLayout mFlLeftContainer;
    private FrameLayout mFlLeftBtnContainer;
    private TextView mTvLeftTip;
    private FrameLayout mFlRightContainer;
    private FrameLayout mFlRightBtnContainer;
    private TextView mTvRightTip;
    private View mVSeparator;
    private BottomBarMenuAdapter mAdapter;
    private OnMenuItemClickListener mListener;

    /**
     * Kept so callers can reach the hosted fragments through getLeftFragment and getRightFragment;
     * each keeps the last fragment passed, even when a later call passes null.
     */
    private Fragment mLeftFragment;
    private Fragment mRightFragment;

    public BottomBar(@NonNull Context context) {
        this(context, null);
    }

    public BottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and wired whether the bar is created
     * in code or from XML.
     */
    public BottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.e_lesson_bottom_bar, this, true);
        mRvMenu = (RecyclerView) findViewById(R.id.rv_menu);
        mVSeparator = findViewById(R.id.v_separator);
        mFlEnrollContainer = (FrameLayout) findViewById(R.id.fl_enroll_container);
        mFlEnrollBtnContainer = (FrameLayout) findViewById(R.id.fl_enroll_btn_container);
        mTvEnrollTip = (TextView) findViewById(R.id.tv_enroll_btn_tip);
        mFlLeftContainer = (FrameLayout) findViewById(R.id.fl_left_container);
        mFlLeftBtnContainer = (FrameLayout) findViewById(R.id.fl_left_btn_container);
        mTvLeftTip = (TextView) findViewById(R.id.tv_left_btn_tip);
        mFlRightContainer = (FrameLayout) findViewById(R.id.fl_right_container);
        mFlRightBtnContainer = (FrameLayout) findViewById(R.id.fl_right_btn_container);
        mTvRightTip = (TextView) findViewById(R.id.tv_right_btn_tip);

        // Menu items scroll horizontally in a single row.
        mRvMenu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new BottomBarMenuAdapter();
        mRvMenu.setAdapter(mAdapter);
        mAdapter.setOnItemClicklistener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter sets the clicked item as the view's tag just before calling this
                // listener, so the tag holds a BottomBarMenuItem here.
                final BottomBarMenuItem data = (BottomBarMenuItem) v.getTag();
                if (mListener != null) {
                    mListener.onItemClick(data.getId());
                }
            }
        });

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs after every layout pass; the separator is shown only when both the left
            // container and the right button host are visible.
            @Override
            public void onGlobalLayout() {
                if (mFlLeftContainer.getVisibility() == VISIBLE && mFlRightBtnContainer.getVisibility() == VISIBLE) {
                    mVSeparator.setVisibility(VISIBLE);
                } else {
                    mVSeparator.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 添加左按钮内容
     *
     * @param transaction 事务，在activity中传递
     * @param fragment    提供的左按钮内容
     */
    public void addLeftBtnView(FragmentTransaction transaction, Fragment fragment) {
        // Clears the previous content and hides both host and tip first, so exactly one of them is
        // visible afterwards. commitNow applies the replace synchronously, so the fragment is in
        // place before the host becomes visible. It cannot be combined with addToBackStack, and a
        // transaction can be committed only once, so each call needs a fresh transaction.
        if (mFlLeftBtnContainer == null || mTvLeftTip == null || mFlLeftContainer == null) {
            return;
        }

        mFlLeftBtnContainer.removeAllViews();
        mFlLeftBtnContainer.setVisibility(GONE);
        mTvLeftTip.setVisibility(GONE);
        if (fragment != null && transaction != null) {
            mLeftFragment = fragment;
            transaction.replace(R.id.fl_left_btn_container, fragment);
            transaction.commitNow();
            mFlLeftBtnContainer.setVisibility(VISIBLE);
        } else {
            mTvLeftTip.setVisibility(VISIBLE);
        }

        mFlLeftContainer.setVisibility(VISIBLE);
    }

    /**
     * 添加选课按钮
     *
     * @param transaction 事务，在activity中传递
     * @param view        提供的按钮内容
     */
    public void addEnrollBtnView(FragmentTransaction transaction, Fragment view) {
        // Only mFlEnrollContainer is checked for null. Unlike the left and right slots, the host
        // is not cleared first and the fragment is not stored, so getEnrollViewChildCount is how
        // callers tell whether content was added.
        if (mFlEnrollContainer == null) {
            return;
        }

        mTvEnrollTip.setVisibility(GONE);
        mFlEnrollBtnContainer.setVisibility(GONE);
        if (view != null && transaction != null) {
            transaction.replace(R.id.fl_enroll_btn_container, view);
            transaction.commitNow();
            mFlEnrollBtnContainer.setVisibility(VISIBLE);
        } else {
            mTvEnrollTip.setVisibility(VISIBLE);
        }

        mFlEnrollContainer.setVisibility(VISIBLE);
    }

    /**
     * Returns 0 when the host is missing or holds no views.
     */
    public int getEnrollViewChildCount() {
        return mFlEnrollBtnContainer != null ? mFlEnrollBtnContainer.getChildCount() : 0;
    }

    /**
     * These hide and show pairs only toggle the outer container, leaving the hosted fragment and
     * tip as the add methods set them.
     */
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
     * 添加右按钮内容
     *
     * @param transaction 事务，在activity中传递
     * @param fragment    提供的右按钮内容
     */
    public void addRightBtnView(FragmentTransaction transaction, Fragment fragment) {
        // Same steps as addLeftBtnView, applied to the right slot; a null fragment or transaction
        // leaves the tip showing in place of a button.
        if (mFlRightBtnContainer == null || mTvRightTip == null || mFlRightContainer == null) {
            return;
        }

        mFlRightBtnContainer.removeAllViews();
        mFlRightBtnContainer.setVisibility(GONE);
        mTvRightTip.setVisibility(GONE);
        if (fragment != null && transaction != null) {
            mRightFragment = fragment;
            transaction.replace(R.id.fl_right_btn_container, fragment);
            transaction.commitNow();
            mFlRightBtnContainer.setVisibility(VISIBLE);
        } else {
            mTvRightTip.setVisibility(VISIBLE);
        }

        mFlRightContainer.setVisibility(VISIBLE);
        Log.e("xm", "addRightBtnView");
    }

    public void hideRightBtnView() {
        if (mFlRightContainer != null) {
            mFlRightContainer.setVisibility(GONE);
        }
        Log.e("xm", "hideRightBtnView");
    }

    public void showRightBtnView() {
        if (mFlRightContainer != null) {
            mFlRightContainer.setVisibility(VISIBLE);
            Log.e("xm", "showRightBtnView");
        }
    }

    /**
     * 给底部条添加菜单数据
     *
     * @param data 菜单list
     */
    public void setMenuData(List<BottomBarMenuItem> data) {
        // The list is handed to the adapter by reference, so later addMenuItem, refreshMenuItem
        // and removeMenuItem calls modify this same list.
        if (mAdapter != null) {
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An index of -1 always appends.
     */
    public void addMenuItem(BottomBarMenuItem menuItem) {
        addMenuItem(-1, menuItem);
    }

    /**
     * 添加一个菜单
     *
     * @param index    插入位置
     * @param menuItem 菜单
     */
    public void addMenuItem(int index, BottomBarMenuItem menuItem) {
        // Items are unique by id, so an item whose id is already present is ignored. An index
        // outside 0..size-1 appends, so with three items, index 5 lands at position 3; a valid
        // index inserts before the item there. A null list is replaced by a new one, which is then
        // passed to the adapter.
        if (mAdapter != null) {

            List<BottomBarMenuItem> data = mAdapter.getData();

            if (data == null) {
                data = new ArrayList<>();
            }

            for (BottomBarMenuItem mItem : data) {
                if (mItem.getId() == menuItem.getId()) {
                    return;
                }
            }

            if (index < 0 || index >= data.size()) {
                data.add(menuItem);
            } else {
                data.add(index, menuItem);
            }

            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Copies the icon and text ids into the first item with the same id. An unknown id changes
     * nothing and adds no item, though the adapter is still notified.
     */
    public void refreshMenuItem(BottomBarMenuItem menuItem) {
        if (mAdapter != null) {
            List<BottomBarMenuItem> data = mAdapter.getData();

            if (data == null) {
                data = new ArrayList<>();
            }

            if (!data.isEmpty()) {
                for (BottomBarMenuItem data1 : data) {
                    if (data1.getId() == menuItem.getId()) {
                        data1.setDrawableId(menuItem.getDrawableId());
                        data1.setTextId(menuItem.getTextId());
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 移除菜单
     *
     * @param id 菜单id
     */
    public void removeMenuItem(@IdRes int id) {
        // Scans for the first item with this id; if the loop runs to the end, index equals size
        // and nothing is removed.
        if (mAdapter != null) {
            List<BottomBarMenuItem> data = mAdapter.getData();
            if (data == null || data.isEmpty()) {
                return;
            }
            int index = 0;
            for (; index < data.size(); index++) {
                if (data.get(index).getId() == id) {
                    break;
                }
            }
            if (index < data.size()) {
                data.remove(index);
            }
            mAdapter.setData(data);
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
        this.mListener = listener;
    }

    /**
     * Receives the id of the clicked menu item, as returned by BottomBarMenuItem.getId.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(@IdRes int id);
    }

}
