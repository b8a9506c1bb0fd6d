package com.nd.sdf.activityui.filter;

import com.nd.sdf.activityui.widget.*;
import android.util.AttributeSet;
import android.content.Context;
import com.nd.ent.EntSkinUtil;
import com.nd.sdp.imapp.fix.Hack;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.support.annotation.Nullable;
import com.nd.app.factory.ap1538287635133.R;
import android.widget.TextView;
import android.view.View;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public interface OnFilterBarSelectedListener {
    void onFilterBarSelected(int a0);
    void onFilterBarAction(View a0);
}
