package com.nd.sdf.activityui.utils;

import com.nd.sdf.activityui.*;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.for_rn.ActCommentOperatorPackage;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.activity.ActMyActivity;
import com.nd.sdp.entiprise.activity.sdk.for_rn.ActOperatorPackage;
import com.nd.sdf.activityui.widget.ActTagsView;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.sdf.activityui.for_rn.ApplyAreaLimitModule;
import android.os.Build;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.contentService.ContentService;
import android.content.Context;
import java.util.Date;
import com.nd.sdf.activityui.for_rn.DateTimePickerPackage;
import java.text.DecimalFormat;
import com.nd.android.sdp.dm.DownloadManager;
import android.graphics.drawable.Drawable;
import com.nd.ent.EntStringUtil;
import android.text.style.ForegroundColorSpan;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import android.widget.ImageView;
import android.view.inputmethod.InputMethodManager;
import android.content.Intent;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.widget.LinearLayout;
import java.util.List;
import com.nd.sdf.activityui.utils.LocationUtil;
import android.util.Log;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.sdf.activityui.activity.MainListActivity;
import java.util.Map;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import android.view.MenuItem;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.android.pagesdk.PageManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.rnskin.image.RNSkinColorManagerPackage;
import com.nd.sdp.android.rnskin.image.RNSkinPackage;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;
import com.nd.sdf.activityui.utils.SdCardUtils;
import utils.ListenerUtils.SocialLoginListenerUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public class ApplicationVariable {
    public static class INSTANCE {
        public static android.content.Context applicationContext;
    }
}
