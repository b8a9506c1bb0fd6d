/*
 * Loads a user's cloud album timeline through a synchronous AppFactory event and keeps a per-day
 * success flag for that request in shared preferences. getCloudAlbumData triggers the event on an
 * io thread and passes the first result map, or null, to the attached IReminderIMShow on the main
 * thread. saveCurrentUidIsRequestSurccess writes the flag and a timestamp. isRequestSuccess reads
 * them and clears the flag once the saved time falls on another day. The preferences are opened
 * with the target uid, while both keys end with GlobalSetting.getUid().
 */
package com.nd.android.reminderui.activity.presenter;

import android.content.Context;

import com.nd.android.reminderui.GlobalSetting;
import com.nd.android.reminderui.activity.base.BasePresenter;
import com.nd.android.reminderui.activity.viewInterface.IReminderIMShow;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.LogUtils;

public class ReminderImShowPresenter extends BasePresenter<IReminderIMShow> {

    private static final String SP_KEY_PREFIX = "im_show_";
    private static final String LAST_REQUEST_TIME = "im_show_last_request_time";


    public ReminderImShowPresenter() {
    }

    public void getCloudAlbumData(final Context context, final long uid, final int limit) {
        // Invalid arguments return at once, and the view is not called.
        if (context == null || uid <= 0 || limit <= 0) {
            return;
        }
        Subscription sub = Observable.create(new Observable.OnSubscribe<MapScriptable>(){
            @Override
            public void call(Subscriber<? super MapScriptable> subscriber) {
                MapScriptable param = new MapScriptable();
                param.put("limit", limit);
                param.put("u", String.valueOf(uid));
                // Only the first element of the returned array is used. A null or empty array
                // sends null to the view.
                MapScriptable[] result = AppFactory.instance().triggerEventSync(context, "cloudalbum_timeline_photo_list_event", param);
                if (result != null && result.length > 0) {
                    subscriber.onNext(result[0]);
                }
                else {
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<MapScriptable>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                  // Errors are only printed; the view gets no callback.
                  e.printStackTrace();
              }

              @Override
              public void onNext(MapScriptable mapScriptable) {
                  if (getView() != null) {
                      getView().getCloudAlbum(mapScriptable);
                  }
              }
          });
        subscriptions.add(sub);
    }

    public void saveCurrentUidIsRequestSurccess(Context context, long uid) {
        if (context == null || uid <= 0) {
            return;
        }
        // The preferences object is built with the target uid as its second argument, so each
        // target uid has its own flag and time.
        SharedPreferencesUtil spf = new SharedPreferencesUtil(context, String.valueOf(uid));
        spf.putBoolean(SP_KEY_PREFIX + "request_success" + GlobalSetting.getUid(), true);
        // This timestamp is the value isRequestSuccess later compares with the current day.
        spf.putLong(LAST_REQUEST_TIME + GlobalSetting.getUid(), System.currentTimeMillis());
        LogUtils.d("dynamic_log", "sp_key_prefix: " + SP_KEY_PREFIX);
    }

    public boolean isRequestSuccess(Context context, long uid) {
        if (context == null || uid <= 0) {
            // Invalid input reports true rather than false.
            return true;
        }

        boolean isSuccess;
        LogUtils.d("dynamic_log", "sp_key_prefix: " + SP_KEY_PREFIX);
        SharedPreferencesUtil spf = new SharedPreferencesUtil(context, String.valueOf(uid));
        // A missing timestamp reads as 0.
        long lastSaveTime = spf.getLong(LAST_REQUEST_TIME + GlobalSetting.getUid(), 0);

        isSuccess = spf.getBoolean(SP_KEY_PREFIX + "request_success" + GlobalSetting.getUid());
        // a success flag only counts for the day it was saved
        if (isSuccess && !ReminderWidgetUtil.isSameDay(lastSaveTime, System.currentTimeMillis())) {
            // The stale flag is written back as false, so later calls read false directly until
            // the next save.
            spf.putBoolean(SP_KEY_PREFIX + "request_success" + GlobalSetting.getUid(), false);
            isSuccess = false;
        }
        return isSuccess;
    }
}
