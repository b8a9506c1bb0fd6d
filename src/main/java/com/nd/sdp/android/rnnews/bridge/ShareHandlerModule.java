/*
 * JS module, registered as rnNewsShareHandler, that asks the app factory to show a social share
 * menu for a news item. Title and content can arrive through setConstructParam, and doSharedOpt
 * then refreshes the share fields from its own params. doSharedOpt registers an activity-result
 * callback that relays results as event_authorize_callback. It then posts
 * event_socialshare_present_menu with the share fields on the UI thread. The fields are instance
 * state shared by these methods, so values from an earlier call carry into later ones unless
 * overwritten.
 */
package com.nd.sdp.android.rnnews.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHandlerModule  implements IJsModule, IJsNewInstance {

    /**
     * Share fields written by setConstructParam and doSharedOpt, and read when the menu runnable
     * runs.
     */
    private  String shareTitle;
    private  String shareContent;
    private  String shareImgDentryId;
    private  String shareImgURL;
    private  String shareJumpWebURL;
    private  String shareJumpCmpURL;


    public static final String EVENT_SOCIALSHARE_PRESENT_MENU = "event_socialshare_present_menu";
    public static final String EVENT_AUTHORIZE_CALLBACK = "event_authorize_callback";

    public ShareHandlerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 提供给JS调用的分享方法
     * @param nativeContext
     * @param params
     */
    @JsMethod
    public void doSharedOpt(final  INativeContext nativeContext, final JSONObject params){
        try{
            // getString throws on a missing key, so the first absent required key stops parsing,
            // and every field after it keeps its earlier value. The two image fields are replaced
            // only when present and non-null.
            shareTitle = params.getString("shareTitle");
            shareContent = params.getString("shareContent");
            if(!params.isNull("shareImgDentryId")) {
                shareImgDentryId = params.getString("shareImgDentryId");
            }
            if (!params.isNull("shareImgURL")) {
                shareImgURL = params.getString("shareImgURL");
            }
            shareJumpWebURL = params.getString("shareJumpWebURL");
            shareJumpCmpURL = params.getString("shareJumpCmpURL");
        }catch (Exception e){
            Logger.e(ShareHandlerModule.class,e.getMessage());
        }

        // Registered before the menu is posted, so activity results from the share flow reach this
        // callback. Request code, result code and the raw Intent are forwarded unchanged.
        nativeContext.getActivity().setActivityResultCallback(new ActivityResultCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d("ShareHandlerModule","onActivityResult回调成功");
                MapScriptable<String,Object> resultMap = new MapScriptable<>();
                resultMap.put("share_request_code",requestCode);
                resultMap.put("share_result_code",resultCode);
                resultMap.put("share_data",data);
                AppFactory.instance().triggerEvent(nativeContext.getActivity().getContext(),
                        EVENT_AUTHORIZE_CALLBACK,resultMap);
            }
        });
        // getActivity is cast to Activity to reach runOnUiThread. The payload is built inside run,
        // so it uses the field values at that moment.
        final Activity act =(Activity) nativeContext.getActivity();
        act.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                MapScriptable<String,Object> paras = new MapScriptable<>();
                paras.put("shareTitle",shareTitle);
                paras.put("shareContent",shareContent);
                // Empty or null image fields are left out of the payload. The other four keys are
                // always sent, even when their values are null.
                if (!TextUtils.isEmpty(shareImgDentryId)){
                    paras.put("shareImgDentryId",shareImgDentryId);
                }
                if (!TextUtils.isEmpty(shareImgURL)){
                    paras.put("shareImgURL",shareImgURL);
                }
                paras.put("shareJumpWebURL",shareJumpWebURL);
                paras.put("shareJumpCmpURL",shareJumpCmpURL);
                AppFactory.instance().triggerEvent(act,EVENT_SOCIALSHARE_PRESENT_MENU,paras);
            }
        });

    }


    /*
    * @Description 核心服务组件的名称，此处不用修改
    */
    @Override
    public String getEntryName() {
        // Name under which JS constructs this module, as in new rnNewsShareHandler(...).
        return "rnNewsShareHandler";
    }

    /*
    * @Description 用来设置JS构造方法的传参 此处需要传入 shareTitle 和 shareContent
    *              注意 JS 代码的构造格式 new rnNewsShareHandler(shareTitle,shareContent).doSharedOpt();
    */
    @Override
    public void setConstructParam(JSONObject jsonObject) {
        // A missing key is logged, and that field and any after it stay unchanged.
        try{
            shareTitle = jsonObject.getString("shareTitle");
            shareContent = jsonObject.getString("shareContent");
        }catch (JSONException e){
            Logger.e(ShareHandlerModule.class,e.getMessage());
        }

    }

    /**
     * Reads org_name from the current user's extension info. When that is absent or blank, it
     * falls back to the org property of the com.nd.sdp.uc_component component. Errors while
     * reading user info are logged and treated as absent, and the result can still be null or
     * blank.
     */
    private String getOrgName() {
        String orgName = null;

        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            try {
                User user = currentUser.getUserInfo();
                if (user != null) {
                    if (user.getOrgExInfo() != null && user.getOrgExInfo().get("org_name") != null) {
                        orgName = user.getOrgExInfo().get("org_name").toString();
                    }
                }
            } catch (Exception e) {
                Logger.e(ShareHandlerModule.class,e.getMessage());
            }
        }

        if (orgName == null || orgName.trim().length() <= 0) {
            ComponentBase ucBase = AppFactory.instance().getComponent(
                    "com.nd.sdp.uc_component");
            if (ucBase != null) {
                orgName = ucBase.getProperty("org");
            }
            if (orgName != null && orgName.trim().length() > 0) {
            }
        }
        return orgName;
    }
}
