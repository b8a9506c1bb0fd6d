package com.nd.sdp.entiprise.activity.sdk.type.model;

import com.nd.sdf.activityui.adapter.*;
import com.nd.sdf.activityui.filter.*;
import java.util.ArrayList;
import java.util.Date;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.ent.filter.IFilterItem;
import java.util.Iterator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import android.view.LayoutInflater;
import java.util.List;
import com.nd.app.factory.ap1538287635133.R;
import android.widget.RadioButton;
import android.support.v7.widget.RecyclerView;
import com.nd.ent.filter.SimpleFilterItem;
import com.nd.ent.filter.SimpleFilterModuleMulti;
import android.widget.TextView;
import com.nd.sdf.activityui.utils.UiUtil;
import android.view.View;
import android.view.ViewGroup;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityType {
    public String type_name;
    public boolean checked;
    public int type_id;
    public String getType_name() { return type_name; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean v) { this.checked = v; }
    public int getType_id() { return type_id; }
    public boolean isEquals(ActivityType a0) { return false; }
}
