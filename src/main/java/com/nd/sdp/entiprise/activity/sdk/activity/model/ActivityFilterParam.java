package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.nd.sdf.activityui.fragment.*;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.view.items.ActBigPicItemViewImp;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.adapter.ActListAdapter;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.utils.ActNoActTipsUtil;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdf.activityui.view.items.ActSmallPicItemViewImp;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.ent.BaseFragment;
import android.os.Bundle;
import com.nd.sdf.activityui.di.Dagger;
import java.util.Date;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.ent.EntSkinUtil;
import com.nd.ent.EntToastUtil;
import com.nd.ent.dialog.GeneralDialogFragment;
import android.os.Handler;
import android.os.HandlerThread;
import java.util.HashMap;
import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import com.nd.sdf.activityui.view.mvpview.IMainActivityView;
import com.nd.sdf.activityui.view.mvpview.IViewPresenterCallback;
import javax.inject.Inject;
import android.content.Intent;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import android.view.LayoutInflater;
import java.util.List;
import android.util.Log;
import com.nd.sdf.activityui.presenter.MainActivityPresenter;
import com.nd.sdf.activityui.activity.MainListActivity;
import android.support.annotation.Nullable;
import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import io.github.dorvavio.widget.PRecyclerView;
import com.nd.app.factory.ap1538287635133.R;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.TextView;
import com.nd.sdf.activityui.utils.UiUtil;
import android.view.View;
import android.view.ViewGroup;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityFilterParam {
    public String typeId;
    public String beginDate;
    public String endDate;
    public String area0Id;
    public String area1Id;
    public String area2Id;
    public String area3Id;
    public String getTypeId() { return typeId; }
    public String getBeginDate() { return beginDate; }
    public String getEndDate() { return endDate; }
    public void setArea0Id(String v) { this.area0Id = v; }
    public void setArea1Id(String v) { this.area1Id = v; }
    public void setArea2Id(String v) { this.area2Id = v; }
    public void setArea3Id(String v) { this.area3Id = v; }
    public void setTypeId(String v) { this.typeId = v; }
    public void setEndDate(String v) { this.endDate = v; }
    public void setBeginDate(String v) { this.beginDate = v; }
    public void clearAreaIds() {
        area0Id = null;
        area1Id = null;
        area2Id = null;
        area3Id = null;
    }
    /** The OData-style filter: "type_id eq X and begin_date ge .. and area0_id eq ..", or "" when empty. */
    public String paramsToString() {
        StringBuilder sb = new StringBuilder();
        append(sb, "type_id eq ", typeId);
        append(sb, "begin_date ge ", beginDate);
        append(sb, "end_date le ", endDate);
        append(sb, "area0_id eq ", area0Id);
        append(sb, "area1_id eq ", area1Id);
        append(sb, "area2_id eq ", area2Id);
        append(sb, "area3_id eq ", area3Id);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String prefix, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(" and ");
        }
        sb.append(prefix).append(value);
    }
}
