/*
 * Exposes activity SDK calls to React Native JavaScript under the module name "ActivityOperator".
 * Each method calls the shared operator from ActivityOperator.instance(), or the org manager for
 * node names. It turns the result into a JSON string with fastjson or a plain string, then
 * resolves the Promise with a map holding it under a fixed key. A caught exception is logged and
 * the promise is rejected instead. Type and tag lookups page through the server 30 items at a
 * time, and postActivity looks up the model id before it adds the activity.
 */
package com.nd.sdp.entiprise.activity.sdk.for_rn;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityOperatorModule extends ReactContextBaseJavaModule {
    private static final String TAG = "ActivityOperatorModule";

    /**
     * A single operator instance, taken when the module is built, serves every bridge method.
     */
    IActivityOperator mOperator = ActivityOperator.instance();

    public ActivityOperatorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name, e.g. NativeModules.ActivityOperator.
        return "ActivityOperator";
    }

    @ReactMethod
    public void getActTypes(Promise promise) {
        try {
            // With page size 30 and a reported count of 75, pages at offsets 0, 30 and 60 are
            // fetched, collecting 30 + 30 + 15 = 75 items.
            int limit = 30;
            int offset = 0;
            List<ActivityType> allTypes = new ArrayList<>();

            GetActivityTypeResult result = mOperator.getActivityTypes(offset, limit, true);
            // If the first result or its items are null, the list stays empty and still resolves
            // as "[]".
            if (result != null && result.getItems() != null) {
                allTypes.addAll(result.getItems());

                // More pages are fetched only when the count exceeds one page.
                if (result.getCount() > limit) {
                    // The loop stops once the collected size reaches the reported count, or when a
                    // later page comes back null or empty.
                    while(allTypes.size() < result.getCount()) {
                        offset += limit;
                        // Reassigning result means the loop condition reads the count from the
                        // latest page.
                        result = mOperator.getActivityTypes(offset, limit, true);
                        if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                            allTypes.addAll(result.getItems());
                        } else {
                            break;
                        }
                    }
                }
            }

            WritableMap map = Arguments.createMap();
            // The list travels as a JSON string under "typeResult", so the JavaScript side must
            // parse it.
            map.putString("typeResult",JSON.toJSONString(allTypes));
            promise.resolve(map);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getActTags(Promise promise) {
        try {
            int limit = 30;
            int offset = 0;
            List<ActivityTag> allTags = new ArrayList<>();

            // Uses the same paging as getActTypes: 30 per page, stopping at the reported count or
            // at an empty page.
            GetActivityTagResult result = mOperator.getActivityTags(offset, limit, true);
            if (result != null && result.getItems() != null) {
                allTags.addAll(result.getItems());

                if (result.getCount() > limit) {
                    while(allTags.size() < result.getCount()) {
                        offset += limit;
                        result = mOperator.getActivityTags(offset, limit, true);
                        if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                            allTags.addAll(result.getItems());
                        } else {
                            break;
                        }
                    }
                }
            }

            WritableMap map = Arguments.createMap();
            // Resolves under "tagResult" instead of "typeResult".
            map.putString("tagResult",JSON.toJSONString(allTags));
            promise.resolve(map);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getCountrys(Promise promise) {
        try {
            // This is a single call with no paging; the whole country list resolves under
            // "countryResult".
            ArrayList<AreaTreeNode> countrys = mOperator.getAreasNations();
            WritableMap map = Arguments.createMap();
            map.putString("countryResult", JSON.toJSONString(countrys));
            promise.resolve(map);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getOrgNames(ReadableArray orgNodeIds, Promise promise) {
        // Collects each found node name followed by '、'.
        StringBuilder nodeNameStringBuilder = new StringBuilder();

        IOrgManager mOrgManager = Org.getIOrgManager();
        try {
            long uid = 0L;
            // Guests resolve with an empty string. Names are looked up only when the current user
            // belongs to at least one node.
            if (!UCManager.getInstance().isGuest()) {
                uid = UCManager.getInstance().getCurrentUserId();
                UserInfo userInfo = mOrgManager.getUserInfo(0L, uid);
                if (userInfo.getNodeItems() != null && userInfo.getNodeItems().size() > 0) {
                    // The cast to the native array and the String cast below expect the JavaScript
                    // array to hold node ids as numeric strings, each parsed with Long.valueOf.
                    ReadableNativeArray nativeArray = (ReadableNativeArray)orgNodeIds;
                    ArrayList<Object> arrayList = nativeArray.toArrayList();
                    for (Object id : arrayList) {
                        long nodeId = Long.valueOf((String)id);
                        NodeInfo nodeInfo = mOrgManager.getNode(nodeId);
                        // Ids whose node lookup returns null are skipped, so they leave no gap in
                        // the joined text.
                        if (nodeInfo != null) {
                            nodeNameStringBuilder.append(nodeInfo.getNodeName()).append("、");
                        }
                    }
                }
            }

            //节点名称
            String temp;
            // This drops the trailing separator: for nodes A and B the builder holds "A、B、", and
            // the result is "A、B".
            if(TextUtils.isEmpty(nodeNameStringBuilder)) {
                temp = "";
            } else {
                temp = nodeNameStringBuilder.toString().substring(0, nodeNameStringBuilder.length() - 1);
            }
            WritableMap map = Arguments.createMap();
            map.putString("nodeNameResult", temp);
            promise.resolve(map);

        } catch (OrgException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void postActivity(ReadableMap activityMap, Promise promise) {
        // The map must hold "activity" (JSON text of an ActivityModule), "scopeId" and
        // "scopeType".
        ReadableNativeMap readableNativeMap = (ReadableNativeMap)activityMap;
        String activity = readableNativeMap.getString("activity");
        String scopeId = readableNativeMap.getString("scopeId");
        String scopeType = readableNativeMap.getString("scopeType");

        Log.d(TAG,"POST ACTIVITY JSON => "+activity);
        ActivityModule module = JSON.parseObject(activity,ActivityModule.class);

        // The model id defaults to "1" when the lookup throws, returns null, or returns an empty
        // id. A lookup failure only prints a stack trace and does not stop the post.
        String modelId = "1";
        try {
            ActivityModel model = mOperator.getActivityModel();
            if(model != null && !StringUtils.isEmpty(model.getModelId())) {
                modelId = model.getModelId();
            }
        } catch (DaoException e) {
            e.printStackTrace();
        }

        try {
            // The model id is set on the parsed module just before sending, so any model_id in the
            // incoming JSON is overwritten.
            module.setModel_id(modelId);
            mOperator.addActivity(scopeId, scopeType, module);
            // Resolves with true once addActivity returns without throwing.
            promise.resolve(true);
        } catch (DaoException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }
}
