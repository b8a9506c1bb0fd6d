/*
 * Base screen for the alarm clock. onCreate fetches the shared dependency component and hands it
 * to setupComponent, which subclasses override to pull what they need. showError turns a throwable
 * into a hint through the component's error handler and shows it as a short toast on the main
 * thread, so it can be called from background work once onCreate has run.
 */
package com.nd.sdp.android.alarmclock.component.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.presenter.MVPView;
import com.nd.sdp.android.alarmclock.component.di.AlarmClockCmp;
import com.nd.sdp.android.alarmclock.component.di.Dagger;
import com.nd.sdp.android.alarmclock.sdk.util.MainThreadUtil;
import com.nd.sdp.imapp.fix.Hack;

public class BaseActivity extends com.nd.ent.BaseActivity implements MVPView{
    private AlarmClockCmp mAlarmClockCmp;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overrides must call through, because skipping this leaves mAlarmClockCmp null and showError
     * then throws NullPointerException.
     */
    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAlarmClockCmp = Dagger.instance.getAlarmClockCmp();
        setupComponent(mAlarmClockCmp);
    }

    /** Starts a screen, in a new task when the context is not an activity. */
    protected static void startIntent(Context context, Intent intent) {
        // Android throws when an activity is started from a non-activity context without this
        // flag, so service or application contexts get a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @StyleRes
    protected int initThemeRes() {
        return R.style.ndacc_Theme;
    }

    /**
     * Called from onCreate right after the component is fetched; override it to use the component,
     * for instance its inject methods.
     */
    protected void setupComponent(AlarmClockCmp pAlarmClockCmp){
        //do nothing.
    }

    @Override
    public void showError(final Throwable pThrowable) {
        MainThreadUtil.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                String errHint = mAlarmClockCmp.error().getErrorHint(pThrowable);
                Toast.makeText(BaseActivity.this, errHint, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
