package com.nd.sdf.activityui;

import com.nd.sdf.activityui.for_rn.ActCommentOperatorPackage;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.activity.ActMyActivity;
import com.nd.sdp.entiprise.activity.sdk.for_rn.ActOperatorPackage;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.sdf.activityui.utils.ApplicationVariable;
import com.nd.sdf.activityui.for_rn.ApplyAreaLimitModule;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.contentService.ContentService;
import android.content.Context;
import com.nd.sdf.activityui.for_rn.DateTimePickerPackage;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import android.content.Intent;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nd.sdf.activityui.utils.LocationUtil;
import android.util.Log;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.sdf.activityui.activity.MainListActivity;
import java.util.Map;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.android.pagesdk.PageManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.sdp.android.rnskin.image.RNSkinColorManagerPackage;
import com.nd.sdp.android.rnskin.image.RNSkinPackage;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;
import com.nd.sdf.activityui.utils.SdCardUtils;
import utils.ListenerUtils.SocialLoginListenerUtils;
import android.text.TextUtils;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public interface IActUICfg {
    String getActBaseUrl();
    boolean isGoToMapWhenLocateFailed();
}
