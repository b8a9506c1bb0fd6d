/*
 * Shows a filter bar inflated from a layout with four text items: "all", "time", "hot" and an
 * action item. Clicks are ignored until both readiness flags are set through setClickable(true,
 * true) and a listener is attached. The three sort items behave as one exclusive choice: the
 * clicked one gets color3 and, for time and hot, the pressed icon, the other two are restored, and
 * the listener receives a strategy code. The action item is only highlighted and hands the clicked
 * view to the listener. resetFilter restores the default look without notifying anyone.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntSkinUtil;
import com.nd.sdf.activityui.filter.OnFilterBarSelectedListener;
import com.nd.sdp.imapp.fix.Hack;

public class ActFilterBar extends LinearLayout implements View.OnClickListener {
    private Context mContext;

    private TextView mTvFilterAll;
    private TextView mTvFilterTime;
    private TextView mTvFilterHot;
    private TextView mTvFilterAction;

    private OnFilterBarSelectedListener mSelectedListener;

    /**
     * Both flags start false, so every click is dropped until setClickable stores true for both.
     */
    private boolean mHasGetTypes;
    private boolean mHasGetTags;

    public ActFilterBar(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActFilterBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActFilterBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        createView();
        initEvent();
    }

    private void createView() {
        LayoutInflater.from(mContext).inflate(R.layout.act_list_filter_bar, this);
        setOrientation(LinearLayout.VERTICAL);

        mTvFilterAll = (TextView) findViewById(R.id.tv_filter_bar_all);
        mTvFilterTime = (TextView) findViewById(R.id.tv_filter_bar_time);
        mTvFilterHot = (TextView) findViewById(R.id.tv_filter_bar_hot);
        mTvFilterAction = (TextView) findViewById(R.id.tv_filter_bar_action);
    }

    private void initEvent() {
        mTvFilterAll.setOnClickListener(this);
        mTvFilterAction.setOnClickListener(this);
        mTvFilterHot.setOnClickListener(this);
        mTvFilterTime.setOnClickListener(this);
    }

    public void setSelectedListener(OnFilterBarSelectedListener listener) {
        mSelectedListener = listener;
    }

    /**
     * This overload only stores the two gating flags and does not call View's setClickable, so the
     * view's own clickable state stays unchanged.
     */
    public void setClickable(boolean hasGetTypes, boolean hasGetTags) {
        mHasGetTypes = hasGetTypes;
        mHasGetTags = hasGetTags;
    }

    @Override
    public void onClick(View v) {
        // If either flag is false or no listener is set, the click changes neither the highlight
        // nor any callback.
        if (mHasGetTypes && mHasGetTags && null != mSelectedListener) {
            int id = v.getId();
            // The sort items are exclusive: codes go out as 1 for all, 2 for time and 3 for hot.
            // The action item's highlight is left as it is.
            if (id == R.id.tv_filter_bar_all) {
                setFilterAll(true);
                setFilterHot(false);
                setFilterTime(false);
                strategyCallback(1);
            } else if (id == R.id.tv_filter_bar_time) {
                setFilterAll(false);
                setFilterHot(false);
                setFilterTime(true);
                strategyCallback(2);
            } else if (id == R.id.tv_filter_bar_hot) {
                setFilterAll(false);
                setFilterHot(true);
                setFilterTime(false);
                strategyCallback(3);
            } else if (id == R.id.tv_filter_bar_action) {
                // This branch does not clear the sort items, and nothing in onClick clears the
                // action highlight afterwards. Only resetFilter or an outside
                // setFilterAction(false) returns it to normal.
                setFilterAction(true);
                actionCallback(v);
            }
        }
    }

    private void strategyCallback(int strategy) {
        if (null != mSelectedListener) {
            mSelectedListener.onFilterBarSelected(strategy);
        }
    }

    private void actionCallback(View view) {
        if (null != mSelectedListener) {
            mSelectedListener.onFilterBarAction(view);
        }
    }

    /**
     * Resets the look only: it does not call the listener and does not check the readiness flags,
     * so it works before setClickable.
     */
    public void resetFilter() {
        setFilterAll(true);
        setFilterTime(false);
        setFilterHot(false);
        setFilterAction(false);
    }

    /**
     * The "all" item changes text colour only. Unlike the other items, no compound drawable is set
     * for it here.
     */
    private void setFilterAll(boolean selected) {
        if (selected) {
            mTvFilterAll.setTextColor(EntSkinUtil.getColor(mContext, R.color.color3));
        } else {
            mTvFilterAll.setTextColor(EntSkinUtil.getColor(mContext, R.color.color2));
        }
    }

    /**
     * The time and hot icons go in the left drawable slot, and the other three slots are cleared
     * on every call.
     */
    private void setFilterTime(boolean selected) {
        if (selected) {
            mTvFilterTime.setCompoundDrawablesWithIntrinsicBounds(
                    EntSkinUtil.getDrawable(mContext, R.drawable.act_filter_sort_icon_time_pressed), null, null, null);
            mTvFilterTime.setTextColor(EntSkinUtil.getColor(mContext, R.color.color3));
        } else {
            mTvFilterTime.setCompoundDrawablesWithIntrinsicBounds(
                    EntSkinUtil.getDrawable(mContext, R.drawable.act_filter_sort_icon_time_normal), null, null, null);
            mTvFilterTime.setTextColor(EntSkinUtil.getColor(mContext, R.color.color2));
        }
    }

    private void setFilterHot(boolean selected) {
        if (selected) {
            mTvFilterHot.setCompoundDrawablesWithIntrinsicBounds(
                    EntSkinUtil.getDrawable(mContext, R.drawable.act_filter_sort_icon_hot_pressed), null, null, null);
            mTvFilterHot.setTextColor(EntSkinUtil.getColor(mContext, R.color.color3));
        } else {
            mTvFilterHot.setCompoundDrawablesWithIntrinsicBounds(
                    EntSkinUtil.getDrawable(mContext, R.drawable.act_filter_sort_icon_hot_normal), null, null, null);
            mTvFilterHot.setTextColor(EntSkinUtil.getColor(mContext, R.color.color2));
        }
    }

    /**
     * The action icon uses the right drawable slot instead of the left. This method is public so
     * callers can clear the highlight once their action finishes.
     */
    public void setFilterAction(boolean selected) {
        if (selected) {
            mTvFilterAction.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    EntSkinUtil.getDrawable(mContext, R.drawable.act_filter_sort_icon_screen_pressed), null);
            mTvFilterAction.setTextColor(EntSkinUtil.getColor(mContext, R.color.color3));
        } else {
            mTvFilterAction.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    EntSkinUtil.getDrawable(mContext, R.drawable.act_filter_sort_icon_screen_normal), null);
            mTvFilterAction.setTextColor(EntSkinUtil.getColor(mContext, R.color.color2));
        }
    }
}
