package com.nd.sdf.activityui.view;

import com.nd.sdf.activityui.utils.ActCalendarUtil;
import com.nd.sdf.activityui.utils.ActDateFormatUtil;
import com.nd.sdf.activityui.utils.ActGetGPS;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.sdf.activityui.fragment.ext.ActTipsDialog;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.ent.EntStringUtil;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import com.nd.app.factory.ap1538287635133.R;
import android.widget.TextView;
import android.view.View;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public interface ActTipsDialogClickCallback {
    void errorAddressSignIn();
    void errorAddressSignOut();
    void refreshActDetail();
}
