/*
 * Entry row for the alarm business list. Its title comes from the tm_alarm string resource, and a
 * click starts TMAlarmBusinessActivity from the view's own context with an intent that carries no
 * extras.
 */
package com.nd.android.im.tmalarm.ui.view.item;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.nd.android.im.remind.ui.view.AlarmBusinessItemView;
import com.nd.android.im.tmalarm.ui.view.activity.TMAlarmBusinessActivity;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class TMAlarmBusinessItemView extends AlarmBusinessItemView {

    public TMAlarmBusinessItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getIconResId() {
        return 0;
    }

    @NonNull
    @Override
    protected String getItemTitle() {
        // Resolved through the view's context on each call, so the title follows the current
        // resources.
        return getContext().getString(R.string.tm_alarm);
    }

    @Override
    protected void doOnClick() {
        Intent intent = new Intent(getContext(), TMAlarmBusinessActivity.class);
        getContext().startActivity(intent);
    }
}
