/*
 * Builds a bottom bar with a horizontal menu list and a left and a right slot. Each slot either
 * hosts a fragment or shows a tip text. A menu tap flows from the adapter, which tags the tapped
 * view with its item, to this view, which reads the tag and reports only the item id to the
 * OnMenuItemClickListener. The menu methods edit the adapter's list in place and then redraw it,
 * so a list passed to setMenuData is changed by later add, remove and refresh calls.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.adapter.BottomBarMenuAdapter;
import com.nd.ele.android.exp.common.model.BottomBarMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部栏
 */
public class BottomBar extends FrameLayout {

    private RecyclerView mRvMenu;
    private FrameLayout mFlLeftBtnContainer;
    private FrameLayout mFlLeftContainer;
    private FrameLayout mFlRightContainer;
    private FrameLayout mFlRightBtnContainer;
    private BottomBarMenuAdapter mAdapter;
    private TextView mTvLeftTip;
    private TextView mTvRightTip;

    /**
     * Kept so callers can reach the fragment placed in each slot. They are not cleared when a slot
     * falls back to its tip.
     */
    private Fragment mLeftFragment;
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

    private void init(Context context) {
        // Inflates with attach set to true, so the layout's root becomes a child of this bar and
        // the lookups below search it.
        LayoutInflater.from(context).inflate(R.layout.ele_exp_com_bottom_bar, this, true);
        mRvMenu = (RecyclerView) findViewById(R.id.rv_menu);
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
                // The adapter sets this tag just before calling here, so it holds the tapped
                // BottomBarMenuItem. Only its id is passed on.
                BottomBarMenuItem data = (BottomBarMenuItem) v.getTag();
                if (mListener != null) {
                    mListener.onItemClick(data.getId());
                }
            }
        });

    }

    /**
     * Resets the slot first: both the button container and the tip are hidden, then one of them is
     * shown. With a fragment and a transaction, the fragment replaces whatever is in the container
     * and the transaction is committed here, so the caller must not commit it again. Otherwise the
     * tip text is shown.
     */
    public void addLeftBtnView(FragmentTransaction transaction, Fragment fragment) {
        if(mFlLeftBtnContainer == null || mTvLeftTip == null || mFlRightContainer == null){
            return;
        }
        mFlLeftBtnContainer.removeAllViews();
        mFlLeftBtnContainer.setVisibility(GONE);
        mTvLeftTip.setVisibility(GONE);
        if(fragment == null || transaction == null){
            mTvLeftTip.setVisibility(VISIBLE);
        }else{
            mLeftFragment = fragment;
            transaction.replace(R.id.fl_left_btn_container, fragment);
            transaction.commit();
            mFlLeftBtnContainer.setVisibility(VISIBLE);
        }
        // The outer slot is shown in both cases, which undoes an earlier hideLeftBtnView.
        mFlLeftContainer.setVisibility(VISIBLE);
    }

    /**
     * Hides the whole left slot, fragment and tip alike, without removing the fragment.
     */
    public void hideLeftBtnView(){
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
     * Same steps as addLeftBtnView, applied to the right slot.
     */
    public void addRightBtnView(FragmentTransaction transaction, Fragment fragment) {
        if (mFlRightBtnContainer == null || mTvRightTip == null || mFlRightContainer == null) {
            return;
        }
        mFlRightBtnContainer.removeAllViews();
        mFlRightBtnContainer.setVisibility(GONE);
        mTvRightTip.setVisibility(GONE);
        if (fragment == null || transaction == null) {
            mTvRightTip.setVisibility(VISIBLE);
        } else {
            mRightFragment = fragment;
            transaction.replace(R.id.fl_right_btn_container, fragment);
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
     * Replaces the list reference and redraws. A null list shows an empty menu.
     */
    public void setMenuData(List<BottomBarMenuItem> data){
        if (mAdapter != null) {
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void addMenuItem(BottomBarMenuItem data){
        // -1 is out of range, so the item is appended at the end.
        addMenuItem(-1, data);
    }

    public void addMenuItem(int position, BottomBarMenuItem data){
        if (mAdapter != null) {
            List<BottomBarMenuItem> list = mAdapter.getData();
            if (list == null) {
                list = new ArrayList<>();
            }
            for (BottomBarMenuItem item : list) {
                // An id already in the list makes the call do nothing, which keeps ids unique.
                if (item.getId() ==  data.getId()) {
                    return;
                }
            }
            // Example: with three items, position 1 inserts between the first and the second,
            // while position 3 or -1 appends.
            if (position >= 0 && position < list.size()) {
                list.add(position, data);
            } else {
                list.add(data);
            }
            // Needed when the list was null and a new one was created. For an existing list, it
            // sets the same reference again.
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void removeMenuItem(@IdRes int id){
        if (mAdapter != null) {
            List<BottomBarMenuItem> list = mAdapter.getData();
            if (list == null || list.isEmpty()) {
                return;
            }
            int position = 0;
            // Searches for the first matching id. If none matches, position ends equal to the size
            // and nothing is removed, though the menu is still redrawn.
            while (position < list.size()) {
                if (list.get(position).getId() == id) {
                    break;
                }
                position++;
            }
            if (position < list.size()) {
                list.remove(position);
            }
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates the icon and text of the entry with the same id in place. When no entry matches, the
     * given item is appended instead.
     */
    public void refreshMenuItem(BottomBarMenuItem data) {
        if (mAdapter != null) {
            boolean isUpdate = false;
            List<BottomBarMenuItem> list = mAdapter.getData();
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!list.isEmpty()) {
                for (BottomBarMenuItem item : list) {
                    if (item.getId() == data.getId()) {
                        item.setDrawableId(data.getDrawableId());
                        item.setTextId(data.getTextId());
                        isUpdate = true;
                        break;
                    }
                }
            }
            if (!isUpdate) {
                list.add(data);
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

    /**
     * Holds only one listener: a new call replaces the previous one, and null stops reporting
     * taps.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }
    private OnMenuItemClickListener mListener;
    public interface OnMenuItemClickListener {
        void onItemClick(int id);
    }
}
