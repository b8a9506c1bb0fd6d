package com.nd.pbl.pblcomponent.alert;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.remind.ui.view.AlarmBusinessItemView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class DailyAlarmBusinessItemView extends AlarmBusinessItemView {

    public DailyAlarmBusinessItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getIconResId() {
        // 0 is never a valid resource id, so no icon resource is supplied.
        return 0;
    }

    @NonNull
    @Override
    protected String getItemTitle() {
        return getContext().getString(R.string.starapp_life_alert_setting_setting);
    }

    @Override
    protected void doOnClick() {
        // Navigates by a route string, so AppFactory resolves which page opens.
        AppFactory.instance().goPage(getContext(), "cmp://com.nd.pbl.pblcomponent/alertSetting");
    }
}
