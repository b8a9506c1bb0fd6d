package com.nd.sdf.activityui.country_list;

import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import android.app.Activity;
import android.widget.AdapterView;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import java.util.ArrayList;
import com.nd.sdf.activityui.base.BaseActivity;
import android.os.Bundle;
import com.nd.sdp.imapp.fix.Hack;
import javax.inject.Inject;
import android.content.Intent;
import java.util.List;
import android.widget.ListView;
import com.nd.app.factory.ap1538287635133.R;
import android.support.v7.widget.Toolbar;
import android.view.View;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public class CountryListPresenter {
    public void onViewAttach(CountryListActivity a0) { }
    public void getAreasNations() { }
    public void onViewDetach() { }
}
