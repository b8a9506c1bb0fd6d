/*
 * Exposes a date-time picker dialog to React Native under the name DateTimePicker. show works out
 * a starting time from the optional "date" argument or the current minute, then on the UI thread
 * builds or reuses a MaterialDialog holding a TimePickerView and shows it. The outcome arrives as
 * an "actDateTimePick" device event, carrying the formatted picked time on confirm or null on
 * cancel. The dialog, picker and activity fields are shared between calls, written by show and
 * read by the button callbacks.
 */
package com.nd.sdf.activityui.for_rn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntStringUtil;
import com.nd.sdf.activityui.issue.view.TimePickerView;
import com.nd.sdf.activityui.utils.ActDateFormatUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker extends ReactContextBaseJavaModule {

    private static final String PICKER_NAME = "DateTimePicker";
    /**
     * Kept because events are emitted through this context after show has returned.
     */
    private ReactContext mReactContext;
    private MaterialDialog mMaterialDialog;
    private TimePickerView mTimePickerView;
    private Activity mActivity;

    public DateTimePicker(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return PICKER_NAME;
    }

    @ReactMethod
    public void show(ReadableMap args, Promise promise) {

        long defaultTime;
        if (args != null) {
            // A present "date" string must follow "yyyy-MM-dd HH:mm"; a missing key, null args or
            // an empty string all fall back to the current time rounded down to the minute.
            String date = args.hasKey("date") ? ((ReadableNativeMap) args).getString("date") : null;
            if (EntStringUtil.isEmpty(date)) { // date is null or empty
                defaultTime = getDefaultTime();
            } else {
                defaultTime = ActDateFormatUtil.getDateFromString(date, "yyyy-MM-dd HH:mm").getTime();
            }
        } else {
            defaultTime = getDefaultTime();
        }
        // The activity is taken once per call on the calling thread. The dialog is built again
        // when a later call finds a different activity.
        mActivity = this.getCurrentActivity();
        // Copied into a final local so the runnable can read it on the UI thread.
        final long finalDefaultTime = defaultTime;
        ApfUiThreadUtil.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // The dialog and picker are reused while the activity stays the same. Only the time
                // is reset on each show.
                if (mMaterialDialog == null || mTimePickerView.getContext() != mActivity) {
                    mTimePickerView = new TimePickerView(mActivity);
                    // The picker is created first so it can be the dialog's custom view;
                    // autoDismiss(false) keeps the dialog open after a button press, so each
                    // callback dismisses it itself after emitting.
                    mMaterialDialog = new MaterialDialog.Builder(mActivity)
                            .customView(mTimePickerView, false)
                            .positiveText(R.string.act_str_common_dialog_tips_sure)
                            .negativeText(R.string.act_str_common_dialog_tips_cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Reads the field at click time, which holds the picker built
                                    // together with this dialog, and formats its time with
                                    // ActDateFormatUtil before emitting.
                                    sendEvent(ActDateFormatUtil.formatActTime(new Date(mTimePickerView.getTime())));
                                    dialog.dismiss();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Cancel emits the same event with null, so listeners tell the
                                    // two outcomes apart by the payload.
                                    sendEvent(null);
                                    dialog.dismiss();
                                }
                            })
                            .autoDismiss(false)
                            .build();
                }
                // Set on every show, so a reused dialog does not keep the time picked the last
                // time.
                mTimePickerView.setTime(finalDefaultTime);
                mMaterialDialog.show();
            }
        });
    }

    private void sendEvent(String time) {
        DeviceEventManagerModule.RCTDeviceEventEmitter rctDeviceEventEmitter = mReactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        // Sends the value to JS listeners of "actDateTimePick"; both buttons go through this one
        // path.
        rctDeviceEventEmitter.emit("actDateTimePick", time);
    }

    @SuppressLint("WrongConstant")
    private long getDefaultTime() {
        // Keeps the current date, hour and minute but zeroes seconds and milliseconds, so
        // 10:15:42.318 becomes 10:15:00.000, matching the minute precision of the "date" format.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
