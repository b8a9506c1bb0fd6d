package com.nd.sdf.activityui;

import com.nd.sdf.activityui.view.items.ActSmallPicItemViewImp;
import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityFilterParam;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.lbs.model.Area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** State shared by the activity screens: component properties, list scope and filters, location. */
public class ActActivityInstance {
    /** The type id that stands for "all types" in the list filter. */
    public static final String FILTER_TYPE_ALL = "";

    /**
     * One instance per process, made when the class loads.
     */
    private static final ActActivityInstance sInstance = new ActActivityInstance();

    /**
     * A ConcurrentHashMap, which rejects null keys and values.
     */
    private final Map<String, String> mComponentDataMap = new ConcurrentHashMap<>();
    /**
     * Null until set.
     */
    private HashMap<Long, ArrayList<AreaTreeNode>> mApplyLocationLimitMap;
    private ICreateActivityItemView mItemView = new ActSmallPicItemViewImp();
    private String mScopeId;
    private String mScopeType;
    /**
     * The same filter and list parameters go to every caller, so changes show on all screens.
     */
    private final ActivityFilterParam mFilterParam = new ActivityFilterParam();
    private final ActParamGetActs mParamGetActs = new ActParamGetActs();
    private boolean mLoginCancelCallback;
    private Area[] mLocationAreas;
    private ArrayList<Long> mLocationAreaIds;
    private List<Long> mMyNodeIds;
    private String mActDetailWebUrl = "";

    public static ActActivityInstance instance() {
        return sInstance;
    }

    public Map<String, String> getComponentDataMap() {
        return mComponentDataMap;
    }

    public void setApplyLocationLimitMap(HashMap<Long, ArrayList<AreaTreeNode>> map) {
        mApplyLocationLimitMap = map;
    }

    public HashMap<Long, ArrayList<AreaTreeNode>> getApplyLocationLimitMap() {
        return mApplyLocationLimitMap;
    }

    public ICreateActivityItemView getItemView() {
        return mItemView;
    }

    public void setItemView(ICreateActivityItemView itemView) {
        mItemView = itemView;
    }

    public String getScopeId() {
        return mScopeId;
    }

    /** The scope of the lists; the shared list parameters carry it too. */
    public void setScopeId(String scopeId) {
        // setScopeId and setScopeType keep the list parameters in step. Writing those fields
        // directly leaves the getters behind.
        mScopeId = scopeId;
        mParamGetActs.scope_id = scopeId;
    }

    public String getScopeType() {
        return mScopeType;
    }

    public void setScopeType(String scopeType) {
        mScopeType = scopeType;
        mParamGetActs.scope_type = scopeType;
    }

    public String getFilterTypeId() {
        return FILTER_TYPE_ALL;
    }

    public ActivityFilterParam getActivityFilterParam() {
        return mFilterParam;
    }

    public ActParamGetActs getActParamGetActs() {
        return mParamGetActs;
    }

    public void setLoginCancelCallback(boolean value) {
        mLoginCancelCallback = value;
    }

    public boolean isLoginCancelCallback() {
        return mLoginCancelCallback;
    }

    public Area[] getLocationAreas() {
        return mLocationAreas;
    }

    public void setLocationAreas(Area[] areas) {
        mLocationAreas = areas;
    }

    public ArrayList<Long> getLocationAreaIds() {
        return mLocationAreaIds;
    }

    public void setLocationAreaIds(ArrayList<Long> ids) {
        mLocationAreaIds = ids;
    }

    public List<Long> getMyNodeIds() {
        return mMyNodeIds;
    }

    public void setMyNodeIds(List<Long> ids) {
        mMyNodeIds = ids;
    }

    public void setActDetailWebUrl(String url) {
        // Null is stored as "", so the getter never returns null.
        mActDetailWebUrl = url == null ? "" : url;
    }

    public String getActDetailWebUrl() {
        return mActDetailWebUrl;
    }
}
