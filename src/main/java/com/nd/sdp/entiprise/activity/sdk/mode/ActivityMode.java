package com.nd.sdp.entiprise.activity.sdk.mode;

import com.nd.sdf.activityui.adapter.*;
import java.util.ArrayList;
import com.nd.sdp.imapp.fix.Hack;
import android.view.LayoutInflater;
import java.util.List;
import com.nd.app.factory.ap1538287635133.R;
import android.widget.RadioButton;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public class ActivityMode {
    public String getTitle() { return null; }
    public boolean isChecked() { return false; }
    public void setChecked(boolean a0) { }
    public boolean isEquals(ActivityMode a0) { return false; }
}
