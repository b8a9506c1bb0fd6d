package com.nd.sdf.activityui.adapter;

import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import java.util.ArrayList;
import android.widget.CheckBox;
import android.content.Context;
import com.nd.ent.EntToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import android.view.LayoutInflater;
import java.util.List;
import com.nd.app.factory.ap1538287635133.R;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public interface ActTagCheckedListener {
    void notifyView(ApplyActTag tag, boolean isChecked);
}
