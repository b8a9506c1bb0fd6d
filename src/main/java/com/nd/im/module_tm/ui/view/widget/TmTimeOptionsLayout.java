/*
 * A vertical block of settings for a task's send time, its repeat rule and an alarm switch, built
 * from an inflated layout. The constructor sets defaults: a send time one hour after server time,
 * no repeat, and a locked repeat row. Clicking the rows opens SendTimeDialog or
 * RepeatOptionsDialog. Their callbacks write the sendTime and repeatOption fields, refresh the
 * labels and call notifyChange, which reaches the one registered listener. Callers read the result
 * through getNextFireTime, getRepeatOption and getClockState, and setConvId and setSendTime decide
 * whether the repeat row opens its dialog or only shows a toast.
 */
package com.nd.im.module_tm.ui.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.TaskManager;
import com.nd.im.module_tm.sdk.common.RepeatType2;
import com.nd.im.module_tm.sdk.dao.time.IsoDateUtils;
import com.nd.im.module_tm.ui.util.DialogUtils2;
import com.nd.im.module_tm.ui.util.ToastUtils2;
import com.nd.im.module_tm.ui.util.TmUtils;
import com.nd.im.module_tm.ui.view.dialog.DialogCallback;
import com.nd.im.module_tm.ui.view.dialog.RepeatOptionsDialog;
import com.nd.im.module_tm.ui.view.dialog.SendTimeDialog;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.Calendar;

public class TmTimeOptionsLayout extends LinearLayout {

    private View sendTimeView;
    private View repeatOptionsView;
    private TextView sendTimeText;
    private TextView repeatOptionsTitle;
    private TextView repeatOptionsText;
    private Calendar sendTime;
    private RepeatType2 repeatOption;
    private OnTimeOptionsChangeListener timeOptionsChangeListener;
    private View alarmDividerView;
    private RelativeLayout alarmLayout;
    private SwitchCompat alarmSwitch;


    /**
     * Maps a null selection to NONE and notifies only when the value really changes. The label is
     * refreshed either way, so reselecting the current option shows the same text without firing
     * the listener.
     */
    private RepeatOptionsDialog.RepeatSelectedListener repeatOptionListener = new RepeatOptionsDialog.RepeatSelectedListener() {

        @Override
        public void onSelected(RepeatType2 type) {
            if (type == null) {
                type = RepeatType2.NONE;
            }
            if (repeatOption == null || repeatOption != type) {
                repeatOption = type;
                notifyChange();
            }
            updateRepeatText();
        }
    };

    /**
     * Shared by the send-time row and by the repeat row while it is unlocked, and it dispatches on
     * the clicked view's id. The keyboard is hidden first so it does not cover the dialog.
     */
    private View.OnClickListener repeatClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            hideKeyboard();
            int id = v.getId();
            if (id == R.id.rl_send_time) {
                // The dialog starts from the current sendTime Calendar.
                SendTimeDialog dialog = new SendTimeDialog(getContext(), sendTime);
                dialog.setListener(sendTimeListener);
                dialog.show();

            } else if (id == R.id.rl_repeat_options) {
                RepeatOptionsDialog dialog = new RepeatOptionsDialog(getContext(),
                        repeatOptionListener);
                dialog.setSelectedType(repeatOption);
                dialog.show();
            }
        }
    };

    /**
     * Installed on the repeat row while it is locked, so a click shows only a toast and no dialog.
     */
    private View.OnClickListener repeatLimitClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ToastUtils2.showToast(getContext(), R.string.tm_repeat_option_can_only_one);
        }
    };

    /**
     * Checks the picked time against the current time converted to server time. A past time shows
     * a toast and leaves the dialog open.
     */
    private DialogCallback<Calendar> sendTimeListener = new DialogCallback<Calendar>() {

        @Override
        public void onResult(Dialog dialog, Calendar result) {
            if (result != null) {
                long currentTime = System.currentTimeMillis();
                Calendar nowCalendar = Calendar.getInstance();
                currentTime = IsoDateUtils.toServerTime(currentTime);
                nowCalendar.setTimeInMillis(currentTime);
                if (result.before(nowCalendar)) {
                    ToastUtils2.showToast(getContext(), R.string.tm_send_time_later_than_current);
                } else {
                    if (sendTime != null && sendTimeText != null) {
                        // This compares against now, not against the previous sendTime. If the
                        // pick rounds to the current minute, sendTime keeps its old value, but the
                        // label is still rewritten from it and the dialog still closes.
                        long resultTime = TmUtils.roundToMinute(result.getTimeInMillis());
                        long now = TmUtils.roundToMinute(nowCalendar.getTimeInMillis());
                        if (resultTime != now) {
                            // Stores a clone, so later changes to the dialog's Calendar do not
                            // reach this field.
                            sendTime = (Calendar) result.clone();
                            notifyChange();
                        }
                        sendTimeText.setText(TmUtils.formatRelativeTime(getContext(), sendTime.getTimeInMillis(), true));
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    }
                }
            }
        }
    };

    public TmTimeOptionsLayout(Context context) {
        this(context, null);
    }

    public TmTimeOptionsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TmTimeOptionsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        bindListeners();
    }

    public void setTimeOptionsChangeListener(OnTimeOptionsChangeListener listener) {
        timeOptionsChangeListener = listener;
    }

    /**
     * An empty id, or a conversation that already has a task, locks the repeat row by giving it
     * the toast listener and the secondary text colour. Any other id unlocks it.
     */
    public void setConvId(String convId) {
        if (TextUtils.isEmpty(convId) || TaskManager.INSTANCE.hasTask(convId)) {
            repeatOptionsView.setOnClickListener(repeatLimitClickListener);
            repeatOptionsTitle.setTextColor(getResources().getColor(R.color.general_setting_item_secondary_text_color));
        } else {
            repeatOptionsView.setOnClickListener(repeatClickListener);
            repeatOptionsTitle.setTextColor(getResources().getColor(R.color.general_setting_item_text_color));
        }
    }

    public void setAllowAlarm(boolean allowAlarm) {
        if (allowAlarm) {
            alarmDividerView.setVisibility(VISIBLE);
            alarmLayout.setVisibility(VISIBLE);
        } else {
            alarmDividerView.setVisibility(GONE);
            alarmLayout.setVisibility(GONE);
        }
    }

    /**
     * Reuses the existing Calendar when there is one, and maps a null repeat option to NONE.
     */
    public void setSendTime(long sendTime, RepeatType2 repeatOption) {
        if (this.sendTime == null) {
            this.sendTime = Calendar.getInstance();
        }
        if (repeatOption == null) {
            repeatOption = RepeatType2.NONE;
        }
        this.sendTime.setTimeInMillis(sendTime);
        this.repeatOption = repeatOption;
        // A repeat option other than NONE unlocks the row even if setConvId locked it earlier. A
        // later setConvId call can lock it again, so the call order matters.
        if (repeatOption != RepeatType2.NONE) {
            repeatOptionsView.setOnClickListener(repeatClickListener);
            repeatOptionsTitle.setTextColor(getResources().getColor(R.color.general_setting_item_text_color));
        }
        // Formats from the parameter, which holds the same value that was just stored in the
        // Calendar.
        sendTimeText.setText(TmUtils.formatRelativeTime(getContext(), sendTime, true));
        updateRepeatText();
    }

    public void setAlarmSwitchStatus(String state) {
        // Only the exact string "ENABLE" checks the switch. Any other value, including null,
        // unchecks it.
        alarmSwitch.setChecked("ENABLE".equals(state));
    }

    public long getNextFireTime() {
        // Falls back to the device's current time, not server time, when no Calendar exists.
        return sendTime == null ? Calendar.getInstance().getTimeInMillis() : sendTime.getTimeInMillis();
    }

    public RepeatType2 getRepeatOption() {
        return repeatOption == null ? RepeatType2.NONE : repeatOption;
    }

    public String getClockState() {
        return alarmSwitch.isChecked() ? "ENABLE" : "DISABLE";
    }


    /**
     * Clears the Calendar's fields but keeps the object. Afterwards getNextFireTime returns the
     * time for the cleared fields, not the current-time fallback.
     */
    public void clearSendTime() {
        if (sendTime != null) {
            sendTime.clear();
        }
    }

    private void initViews() {
        // Inflates the layout with attachToRoot set to true, so its rows become children of this
        // layout and findViewById can find them below.
        LayoutInflater.from(getContext()).inflate(R.layout.tm_time_options_layout, this,
                true);
        setOrientation(VERTICAL);
        sendTimeView = findViewById(R.id.rl_send_time);
        repeatOptionsView = findViewById(R.id.rl_repeat_options);
        sendTimeText = (TextView) findViewById(R.id.tv_send_time);
        repeatOptionsTitle = (TextView) findViewById(R.id.tv_repeat_options_title);
        repeatOptionsText = (TextView) findViewById(R.id.tv_repeat_options);
        alarmDividerView = findViewById(R.id.view_divider_switch);
        alarmLayout = (RelativeLayout) findViewById(R.id.rl_alarm);
        alarmSwitch = (SwitchCompat) findViewById(R.id.sc_alarm_switch);

        // Called with an empty id so the repeat row starts locked. This must come after the
        // lookups above, because it uses repeatOptionsView and repeatOptionsTitle.
        setConvId("");
        // default send time: one hour from the current server time
        long time = IsoDateUtils.toServerTime(System.currentTimeMillis()) + 3600000L;
        setSendTime(time, RepeatType2.NONE);
    }

    /**
     * Only the send-time row gets its click listener here. The repeat row's listener comes from
     * setConvId or setSendTime.
     */
    private void bindListeners() {
        sendTimeView.setOnClickListener(repeatClickListener);
        // the touch is consumed so that turning the alarm on always goes through the confirm dialog
        alarmSwitch.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP acts. Turning the switch off happens at once and notifies the
                // listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (alarmSwitch.isChecked()) {
                            alarmSwitch.setChecked(false);
                            notifyChange();
                        } else {
                            DialogUtils2.showConfirmDialog(getContext(), null, getContext().getString(R.string.tm_dialog_clock_tip), new DialogUtils2.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    alarmSwitch.setChecked(true);
                                    notifyChange();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
                // Returning true for every event keeps the switch from toggling itself, so its
                // state changes only through the branches above.
                return true;
            }
        });
    }

    /**
     * EVERY_DAY and EVERY_WEEK get their own labels, and any other value, including NONE, shows
     * the no-repeat text. repeatOption must be non-null here, which setSendTime and the selection
     * listener ensure.
     */
    private void updateRepeatText() {
        switch (repeatOption) {
            case EVERY_DAY:
                repeatOptionsText.setText(R.string.tm_options_repeat_everyday);
                break;
            case EVERY_WEEK:
                repeatOptionsText.setText(R.string.tm_options_repeat_weekly);
                break;
            default:
                repeatOptionsText.setText(R.string.tm_options_repeat_dont_repeat);
                break;
        }
    }

    private void hideKeyboard() {
        Context context = getContext();
        // Resolves the Activity behind a possibly wrapped context. If there is none, the keyboard
        // is left alone.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses sendTimeText's window token, so it acts on the window that holds this layout.
            imm.hideSoftInputFromWindow(sendTimeText.getWindowToken(), 0);
        }
    }

    /**
     * Sends no data with the call, so the listener must read the new values back through the
     * getters.
     */
    private void notifyChange() {
        if (timeOptionsChangeListener != null) {
            timeOptionsChangeListener.onTimeOptionsChanged();
        }
    }

    /**
     * Called after the send time, repeat option or alarm state changes through user interaction.
     * The public setters do not call it.
     */
    public interface OnTimeOptionsChangeListener {

        void onTimeOptionsChanged();
    }
}
