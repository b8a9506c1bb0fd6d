/*
 * Edits one recurring reminder: it loads the first created reminder, shows its time, weekdays and
 * an on/off toggle decoded from a seven-field cron expression, and saves a rebuilt cron either by
 * modifying that reminder or by creating a default one. onBasicCreate looks up the views,
 * afterCreate wires the click and accessibility handlers and then calls loadData. Between load and
 * save, the selected state of the toggle and weekday groups and the text of the time view are the
 * only record of the edited values, and getCronString reads them back.
 */
package com.nd.pbl.pblcomponent.alert;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.basicService.data.strategy.RemindStrategyTime;
import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.android.im.remind.sdk.domainModel.remindList.CreateRemindParam;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.widget.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.schedulers.Schedulers;

public class AlertSettingActivity extends BaseActivity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

    private TitleView titleView;

    private ViewGroup setting;
    private ViewGroup time_wrapper;
    private TextView time;
    private ViewGroup weekday_1;
    private ViewGroup weekday_2;
    private ViewGroup weekday_3;
    private ViewGroup weekday_4;
    private ViewGroup weekday_5;
    private ViewGroup weekday_6;
    private ViewGroup weekday_7;

    /**
     * Makes the toggle and weekday groups read as checkboxes to accessibility services: checked
     * mirrors the view's selected state, while selected is reported as false.
     */
    private View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setCheckable(true);
            info.setChecked(host.isSelected());
            info.setSelected(false);
        }
    };

    public AlertSettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_alert_setting_activity);
        titleView = (TitleView) findView(R.id.title);
        setting = (ViewGroup) findView(R.id.setting);
        time_wrapper = (ViewGroup) findView(R.id.time_wrapper);
        time = (TextView) findView(R.id.time);
        weekday_1 = (ViewGroup) findView(R.id.weekday_1);
        weekday_2 = (ViewGroup) findView(R.id.weekday_2);
        weekday_3 = (ViewGroup) findView(R.id.weekday_3);
        weekday_4 = (ViewGroup) findView(R.id.weekday_4);
        weekday_5 = (ViewGroup) findView(R.id.weekday_5);
        weekday_6 = (ViewGroup) findView(R.id.weekday_6);
        weekday_7 = (ViewGroup) findView(R.id.weekday_7);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // onClick saves for any view that is not the toggle, the time row or a weekday group,
        // which covers the title's right button.
        titleView.setRightClickListener(this);
        setting.setOnClickListener(this);
        time_wrapper.setOnClickListener(this);
        weekday_1.setOnClickListener(this);
        weekday_2.setOnClickListener(this);
        weekday_3.setOnClickListener(this);
        weekday_4.setOnClickListener(this);
        weekday_5.setOnClickListener(this);
        weekday_6.setOnClickListener(this);
        weekday_7.setOnClickListener(this);

        setting.setAccessibilityDelegate(mDelegate);
        weekday_1.setAccessibilityDelegate(mDelegate);
        weekday_2.setAccessibilityDelegate(mDelegate);
        weekday_3.setAccessibilityDelegate(mDelegate);
        weekday_4.setAccessibilityDelegate(mDelegate);
        weekday_5.setAccessibilityDelegate(mDelegate);
        weekday_6.setAccessibilityDelegate(mDelegate);
        weekday_7.setAccessibilityDelegate(mDelegate);

        loadData();
    }

    @Override
    public void loadData() {
        StarCommandHelper.doCommand(new StarRequest<ICreatedRemind>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ICreatedRemind execute() throws Exception {
                // Takes the first reminder from the server list; when that list is null or empty
                // it falls back to the local database, and it returns null if both are empty.
                List<ICreatedRemind> list = DailyBusiness.getInstance().getCreatedRemindList().getFromServerSync(0, 20);
                if (list == null || list.size() <= 0) {
                    list = DailyBusiness.getInstance().getCreatedRemindList().getFromDbSync(0, 20);
                    if (list != null && list.size() > 0) {
                        return list.get(0);
                    }
                } else {
                    return list.get(0);
                }
                return null;
            }
        }, weakWrap(new StarCallBack<ICreatedRemind>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(ICreatedRemind result) {
                setData(result);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed load shows the defaults, the same as a missing reminder.
                setData(null);
            }
        }));
    }

    /**
     * Fills the views from the reminder's first strategy. Only a null reminder or null data resets
     * to the defaults (toggle off, 18:30, all seven days); empty strategies, a non-time strategy
     * or a cron with fewer than seven fields leave the views unchanged.
     */
    private void setData(ICreatedRemind iCreatedRemind) {
        if (iCreatedRemind != null && iCreatedRemind.getData() != null) {
            List<BaseRemindStrategy> list = iCreatedRemind.getData().getStrategies();
            if (list != null && !list.isEmpty()) {
                BaseRemindStrategy baseRemindStrategy = list.get(0);
                if (baseRemindStrategy instanceof RemindStrategyTime) {
                    RemindStrategyTime remind = (RemindStrategyTime) baseRemindStrategy;
                    // Splits on single whitespace characters, so fields must be separated by
                    // exactly one; index 1 is the minute, 2 the hour, 5 the day of week and 6 the
                    // toggle flag.
                    String[] cron = remind.getCronExpression().split("\\s");
                    if (cron.length < 7) {
                        return;
                    }
                    // The toggle is on only when the last field is *; getCronString writes either
                    // * or 0 there.
                    setting.setSelected("*".equals(cron[6]));
                    // The minute and hour fields must be plain integers, or parseInt throws.
                    int minute = Integer.parseInt(cron[1]);
                    int hour = Integer.parseInt(cron[2]);
                    time.setText(String.format("%02d:%02d", hour, minute));
                    // Day names and numbers are both accepted, with 1 as Sunday: MON matches 2 and
                    // SUN matches 1, so 0 30 18 ? * 2,SUN * selects Monday and Sunday. A range
                    // such as MON-FRI matches no group.
                    List<String> list1 = Arrays.asList(cron[5].toUpperCase().split(","));
                    weekday_1.setSelected(list1.contains("MON") || list1.contains("2"));
                    updateWeekSelect(weekday_1);
                    weekday_2.setSelected(list1.contains("TUE") || list1.contains("3"));
                    updateWeekSelect(weekday_2);
                    weekday_3.setSelected(list1.contains("WED") || list1.contains("4"));
                    updateWeekSelect(weekday_3);
                    weekday_4.setSelected(list1.contains("THU") || list1.contains("5"));
                    updateWeekSelect(weekday_4);
                    weekday_5.setSelected(list1.contains("FRI") || list1.contains("6"));
                    updateWeekSelect(weekday_5);
                    weekday_6.setSelected(list1.contains("SAT") || list1.contains("7"));
                    updateWeekSelect(weekday_6);
                    weekday_7.setSelected(list1.contains("SUN") || list1.contains("1"));
                    updateWeekSelect(weekday_7);
                }
            }
        } else {
            setting.setSelected(false);
            time.setText("18:30");
            weekday_1.setSelected(true);
            updateWeekSelect(weekday_1);
            weekday_2.setSelected(true);
            updateWeekSelect(weekday_2);
            weekday_3.setSelected(true);
            updateWeekSelect(weekday_3);
            weekday_4.setSelected(true);
            updateWeekSelect(weekday_4);
            weekday_5.setSelected(true);
            updateWeekSelect(weekday_5);
            weekday_6.setSelected(true);
            updateWeekSelect(weekday_6);
            weekday_7.setSelected(true);
            updateWeekSelect(weekday_7);
        }
    }

    /**
     * Builds "0 minute hour ? * days flag". With time 07:05, Monday and Friday selected and the
     * toggle on, the result is 0 5 7 ? * MON,FRI *. A time text not of the form digits:digits
     * falls back to 18:30.
     */
    private String getCronString() {
        StringBuilder cron = new StringBuilder("0 ");
        int minute = 30;
        int hour = 18;
        String text = time.getText().toString();
        String[] times = text.split(":");
        if (times.length == 2 && times[0].matches("\\d+") && times[1].matches("\\d+")) {
            hour = Integer.parseInt(times[0]);
            minute = Integer.parseInt(times[1]);
        }
        cron.append(minute).append(" ");
        cron.append(hour).append(" ");
        cron.append("? * ");
        if (weekday_1.isSelected()) {
            cron.append("MON,");
        }
        if (weekday_2.isSelected()) {
            cron.append("TUE,");
        }
        if (weekday_3.isSelected()) {
            cron.append("WED,");
        }
        if (weekday_4.isSelected()) {
            cron.append("THU,");
        }
        if (weekday_5.isSelected()) {
            cron.append("FRI,");
        }
        if (weekday_6.isSelected()) {
            cron.append("SAT,");
        }
        if (weekday_7.isSelected()) {
            cron.append("SUN,");
        }
        // A trailing comma means at least one day was appended, and that comma becomes the space
        // before the flag. With no day selected, which onClick prevents but a loaded range can
        // cause, MON is used.
        if (cron.charAt(cron.length() - 1) == ',') {
            cron.setCharAt(cron.length() - 1, ' ');
        } else {
            cron.append("MON ");
        }
        if (setting.isSelected()) {
            cron.append("*");
        } else {
            cron.append("0");
        }
        return cron.toString();
    }

    @Override
    public void onClick(View v) {
        int minute = 30;
        int hour = 18;
        int id = v.getId();
        // The toggle only flips its selected state; nothing is stored until the save click.
        if (id == R.id.setting) {
            v.setSelected(!v.isSelected());
        } else if (id == R.id.time_wrapper) {
            String text = time.getText().toString();
            String[] times = text.split(":");
            if (times.length == 2 && times[0].matches("\\d+") && times[1].matches("\\d+")) {
                hour = Integer.parseInt(times[0]);
                minute = Integer.parseInt(times[1]);
            }
            // Opens in 24-hour mode, starting from the shown time, or from 18:30 if that text
            // cannot be parsed.
            TimePickerDialog pickerDialog = new TimePickerDialog(this, this, hour, minute, true);
            pickerDialog.show();
        } else if (id == R.id.weekday_1 || id == R.id.weekday_2 || id == R.id.weekday_3 || id == R.id.weekday_4 || id == R.id.weekday_5 || id == R.id.weekday_6 || id == R.id.weekday_7) {
            v.setSelected(!v.isSelected());
            // Flips the tapped day, then flips it back if that left no day selected, so at least
            // one day always stays on; the check mark is only updated when the change is kept.
            if (!weekday_1.isSelected() && !weekday_2.isSelected() && !weekday_3.isSelected() &&
                    !weekday_4.isSelected() && !weekday_5.isSelected() && !weekday_6.isSelected() && !weekday_7.isSelected()) {
                v.setSelected(!v.isSelected());
            } else {
                updateWeekSelect(v);
            }
        } else {
            saveSetting();
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Zero-padded HH:mm, for example 7 and 5 give 07:05, a form that getCronString and the
        // picker both parse back.
        time.setText(String.format("%02d:%02d", hourOfDay, minute));
    }

    /**
     * Shows every ImageView child of a selected group and hides it with GONE otherwise; other
     * children and non-group views are left alone.
     */
    private void updateWeekSelect(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (child instanceof ImageView) {
                    if (v.isSelected()) {
                        child.setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void saveSetting() {
        // The cron is read from the views here, before the request starts, and captured for
        // execute.
        final String cron = getCronString();
        StarCommandHelper.doCommand(new StarRequest<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object execute() throws Exception {
                ICreatedRemind remind = DailyComponent.getRemind();
                List<BaseRemindStrategy> strategies = new ArrayList<>();
                // Builds a single cyclic time strategy (cyclic flag 1) whose start time is the
                // current moment.
                RemindStrategyTime time = new RemindStrategyTime();
                time.setCronExpression(cron);
                time.setStartTime(System.currentTimeMillis());
                time.setIsCyclic(1);
                strategies.add(time);
                if (remind != null) {
                    remind.modifySync(null, null, strategies);
                } else {
                    CreateRemindParam param = DailyComponent.createDefaultRemind();
                    param.setStrategies(strategies);
                    // execute waits for creation, so a failed create is reported through onFail
                    // and the screen stays open.
                    DailyBusiness.getInstance().getCreatedRemindList().createRemind(param)
                            .subscribeOn(Schedulers.io())
                            .toBlocking()
                            .lastOrDefault(null);
                }
                return null;
            }
        }, weakWrap(new StarCallBack<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Closes the screen only after a successful save.
                AlertSettingActivity.this.finish();
            }
        }));
    }
}
