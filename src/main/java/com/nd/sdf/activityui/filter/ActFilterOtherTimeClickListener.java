package com.nd.sdf.activityui.filter;

import com.nd.sdf.activityui.utils.ActDateFormatUtil;
import com.nd.sdf.activityui.utils.ActTimeUtils;
import java.util.ArrayList;
import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.ent.filter.IFilterItem;
import java.util.List;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.filter.SimpleFilterItem;
import com.nd.ent.filter.SimpleFilterModuleSingle;
import com.nd.sdf.activityui.utils.UiUtil;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public interface ActFilterOtherTimeClickListener {
    void showDatePickerFragment();
}
