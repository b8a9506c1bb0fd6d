/*
 * Opens the sign-up area limit screen for a JS caller and returns the chosen areas. The incoming
 * "areaLimit" object is parsed into a map from level to area nodes and placed in the
 * ActActivityInstance singleton, which carries the data between this module and
 * ApplyLocationLimitActivity. A result callback is registered before the screen is started for
 * result. When the callback fires, the map is read back from the singleton, sent to the caller and
 * then cleared.
 */
package com.nd.sdf.activityui.for_rn;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.area_tree.ApplyLocationLimitActivity;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名权限界面跳转JS接口
 */
public class ApplyAreaLimitModule implements IJsModule {

    private static final int REQUEST_CODE = 1;

    public ApplyAreaLimitModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsMethod(sync = false)
    public void startApplyAreaLimitActivity(final INativeContext context, JSONObject params) {
        //从H5接受权限区域
        JSONObject areaJson = params.optJSONObject("areaLimit");
        // Without "areaLimit" the shared map is left as it is, so the screen sees whatever was
        // stored before, which is null after a completed round trip.
        if (areaJson != null) {
            // 解析开放区域树
            HashMap<Long, ArrayList<AreaTreeNode>> defaultMap = new HashMap<>();
            Iterator it = areaJson.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                JSONArray areaArray = areaJson.optJSONArray(key);
                List<AreaTreeNode> areaTreeNodeList = JSON.parseArray(areaArray.toString(), AreaTreeNode.class);
                // Each key must be a decimal level number and each value a JSON array of nodes, so
                // {"2":[...]} becomes level 2L mapped to the parsed list.
                long level = Long.valueOf(key);
                ArrayList<AreaTreeNode> list = new ArrayList<>();
                list.addAll(areaTreeNodeList);
                defaultMap.put(level, list);
            }
            ActActivityInstance.instance().setApplyLocationLimitMap(defaultMap);
        }
        context.getActivity().setActivityResultCallback(new ActivityResultCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only the request code is checked, so the map is returned whether the screen was
                // confirmed or cancelled; if putting it fails, the caller still gets an object
                // without "areaLimit".
                if (requestCode == REQUEST_CODE) {
                    //获取报名权限结果
                    HashMap<Long, ArrayList<AreaTreeNode>> applyAreaTreeNodeMap = ActActivityInstance.instance().getApplyLocationLimitMap();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("areaLimit", JSON.toJSON(applyAreaTreeNodeMap));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.success(jsonObject);
                    // Clearing after reporting means the next call starts empty unless the caller
                    // passes "areaLimit" again.
                    ActActivityInstance.instance().setApplyLocationLimitMap(null);
                }
            }
        });
        //跳转到报名权限区域界面
        final Activity act = (Activity) context.getActivity();
        act.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(context.getContext(), ApplyLocationLimitActivity.class);
                context.getActivity().startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    @Override
    public String getEntryName() {
        return "applyAreaLimitActivity";
    }
}
