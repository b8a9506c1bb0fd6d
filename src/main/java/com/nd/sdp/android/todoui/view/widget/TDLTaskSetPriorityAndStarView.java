/*
 * A self-inflating picker for a task's priority, with four option views, and a star switch. Every
 * constructor chains to the three-argument one, which inflates the layout, preselects the current
 * client's priority and star, and then attaches the listeners. A tap on an option reads the
 * priority enum stored in its tag, repaints the highlight through selectPriority and reports the
 * change to the registered listener. The star switch reports 1 or 0. The priority field holds the
 * current selection for getPriority, and setListenersEnabled can make the picker read-only.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置任务优先级和星标
 */
public class TDLTaskSetPriorityAndStarView extends LinearLayout {

    private TextView priorityTextView;
    private SwitchCompat starSwitch;
    private TextView noneView;
    private TextView oneView;
    private TextView twoView;
    private TextView threeView;

    /**
     * The current selection. It is written only by selectPriority and read by getPriority.
     */
    private TDLTaskPriority priority;
    private PriorityAndStarChangeListener listener;

    /**
     * Maps each priority value to its option view, so selectPriority can repaint every option in
     * one loop.
     */
    private Map<Integer, TextView> priorityViews = new HashMap<>();

    public TDLTaskSetPriorityAndStarView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLTaskSetPriorityAndStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDLTaskSetPriorityAndStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews runs before bindListeners, so the initial setChecked in loadCurrentPriority
        // does not reach starChangeListener.
        initViews();
        bindListeners();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children become direct children of this view and
        // findViewById works on it.
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_task_set_priority_and_star_view, this, true);
        priorityTextView = (TextView) findViewById(R.id.tv_priority);
        starSwitch = (SwitchCompat) findViewById(R.id.sc_is_star);
        noneView = (TextView) findViewById(R.id.tv_priority_none);
        // The tag carries the priority enum, which the click handler reads back.
        noneView.setTag(TDLTaskPriority.UnImportant);

        oneView = (TextView) findViewById(R.id.tv_priority_one);
        oneView.setTag(TDLTaskPriority.Normal);

        twoView = (TextView) findViewById(R.id.tv_priority_two);
        twoView.setTag(TDLTaskPriority.Important);

        threeView = (TextView) findViewById(R.id.tv_priority_three);
        threeView.setTag(TDLTaskPriority.VeryImportant);

        priorityViews.put(TDLTaskPriority.UnImportant.getValue(), noneView);
        priorityViews.put(TDLTaskPriority.Normal.getValue(), oneView);
        priorityViews.put(TDLTaskPriority.Important.getValue(), twoView);
        priorityViews.put(TDLTaskPriority.VeryImportant.getValue(), threeView);
        loadCurrentPriority();
    }

    private void loadCurrentPriority() {
        // The initial state comes from the current client's settings, not from a task.
        priority = TDLTaskPriority.getType(TDLManager.getInstance().getCurrentClient().getPriority());
        setPriorityAndStar(priority, TDLManager.getInstance().getCurrentClient().getIsStar());
    }

    private void bindListeners() {
        noneView.setOnClickListener(priorityClickListener);
        oneView.setOnClickListener(priorityClickListener);
        twoView.setOnClickListener(priorityClickListener);
        threeView.setOnClickListener(priorityClickListener);
        starSwitch.setOnCheckedChangeListener(starChangeListener);
    }

    private View.OnClickListener priorityClickListener = new OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Views without a priority tag are ignored.
            if (tag instanceof TDLTaskPriority) {
                TDLTaskPriority priority = (TDLTaskPriority) tag;
                // The highlight and the priority field are updated before the listener runs, so
                // getPriority already returns the new value inside the callback.
                selectPriority(priority.getValue());
                if (listener != null) {
                    listener.onPriorityChanged(priority);
                }
            }
        }
    };

    private void selectPriority(int priority) {
        this.priority = TDLTaskPriority.getType(priority);
        if (priority == TDLTaskPriority.UnImportant.getValue()) {
            priorityTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            priorityTextView.setText(R.string.tdl_priority_none);
        } else {
            priorityTextView.setText("");
            priorityTextView.setCompoundDrawablesWithIntrinsicBounds(TodoUtils.getPriorityIcon(priority), 0, 0, 0);
        }

        // Every option is repainted. The selected one gets the pressed color and background, the
        // rest get the normal color state list and background.
        for (Integer level : priorityViews.keySet()) {
            TextView view = priorityViews.get(level);
            if (view != null) {
                // The Integer key is unboxed, so this compares the numbers rather than object
                // identity.
                if (level == priority) {
                    view.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_priority_item_txt_pressed));
                    view.setBackgroundDrawable(CommonSkinUtils.getDrawable(getContext(), R.drawable.tdl_priority_item_bg_pressed));
                } else {
                    view.setTextColor(CommonSkinUtils.getColorStateList(getContext(), R.color.tdl_priority_item_txt));
                    view.setBackgroundDrawable(CommonSkinUtils.getDrawable(getContext(), R.drawable.tdl_priority_item_bg));
                }
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener starChangeListener = new CompoundButton.OnCheckedChangeListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (listener != null) {
                // Maps checked to 1 and unchecked to 0.
                listener.onStarChanged(isChecked ? 1 : 0);
            }
        }
    };

    /**
     * Disabling removes the click listeners, so taps do nothing, and disables the switch. Enabling
     * reattaches the same listener instances.
     */
    public void setListenersEnabled(boolean enabled) {
        if (enabled) {
            noneView.setOnClickListener(priorityClickListener);
            oneView.setOnClickListener(priorityClickListener);
            twoView.setOnClickListener(priorityClickListener);
            threeView.setOnClickListener(priorityClickListener);
            starSwitch.setEnabled(true);
        } else {
            noneView.setOnClickListener(null);
            oneView.setOnClickListener(null);
            twoView.setOnClickListener(null);
            threeView.setOnClickListener(null);
            starSwitch.setEnabled(false);
        }
    }

    public void setPriorityAndStar(@NonNull TDLTaskPriority priority, int star) {
        // Does not call onPriorityChanged. However, setChecked fires starChangeListener whenever
        // the checked state actually changes, so a registered listener can receive onStarChanged
        // from this call.
        selectPriority(priority.getValue());
        // Any positive star value counts as starred.
        starSwitch.setChecked(star > 0);
    }

    public void setIPriorityAndStarOnChange(PriorityAndStarChangeListener listener) {
        this.listener = listener;
    }

    public int getPriority() {
        return this.priority.getValue();
    }

    public int getIsStar() {
        // Returns 1 only when the switch exists and is checked, otherwise 0.
        return starSwitch != null && starSwitch.isChecked() ? 1 : 0;
    }

    public void release() {
        // After release, selectPriority no longer recolors any option, and no callbacks are
        // delivered because the listener is dropped.
        if (priorityViews != null) {
            priorityViews.clear();
        }
        listener = null;
    }

    /**
     * Receives user-driven changes: star as 1 or 0, and priority as the chosen enum.
     */
    public interface PriorityAndStarChangeListener {

        public void onStarChanged(int star);

        public void onPriorityChanged(TDLTaskPriority priority);
    }
}
