package com.nd.android.im.remind.ui.view.widget.alarmDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;

/**
 * One page of the alarm dialog pager: inflates getLayoutId(), then initView(); setData shows one
 * alarm of a group.
 */
public abstract class AlarmPagerItemView_Base extends FrameLayout {
    protected BaseReceiveAlarm mAlarm;
    protected int mGroupSize;
    protected int mIndex;
    private OnHideListener mOnHideListener;

    public interface OnHideListener {
        void onHide(AlarmPagerItemView_Base view);
    }

    public AlarmPagerItemView_Base(Context context) {
        super(context);
        // This runs inside the superclass constructor, before subclass fields are initialised, so
        // getLayoutId() and initView() must not rely on subclass fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    /**
     * Only stores the values; subclasses that show them read the fields after calling this.
     */
    public void setData(BaseReceiveAlarm alarm, int groupSize, int index) {
        mAlarm = alarm;
        mGroupSize = groupSize;
        mIndex = index;
    }

    public BaseReceiveAlarm getAlarm() {
        return mAlarm;
    }

    public void setOnHideListener(OnHideListener listener) {
        mOnHideListener = listener;
    }

    /** Hides the dialog this page belongs to. */
    protected void doHide() {
        // With no listener set, the page hides only itself, not the dialog.
        if (mOnHideListener != null) {
            mOnHideListener.onHide(this);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hook for subclasses, called after the framework's own detach handling.
        _onDetachedFromWindow();
    }

    public void _onDetachedFromWindow() {
    }
}
