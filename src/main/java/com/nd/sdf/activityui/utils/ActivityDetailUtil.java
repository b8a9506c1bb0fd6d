package com.nd.sdf.activityui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntStringUtil;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.activity.ActApplyFormActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.velsavan.android.monet.core.transformation.ScaleType;

import java.net.URLDecoder;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import utils.CollectUtils;

/**
 * 活动详情工具类
 *
 */
public class ActivityDetailUtil {
    public ActivityDetailUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 打开附件
     */
    public static void openAttachIntent(String path, Activity pActivity) {
        // If no installed app handles the file's type, startActivity throws
        // ActivityNotFoundException. It is logged and a cannot-open toast is shown instead of
        // crashing.
        Intent intent = ActFileHelp.openFile(pActivity, path);
        try {
            pActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("OpenAttachIntent", e.getMessage(), e);
            EntToastUtil.show(pActivity, pActivity.getString(R.string.act_cannot_open_this_file));
        }
    }

    /**
     * The address of the page that shows an activity without html of its own
     * (webapp_activity/ActivityInfo.html): the activity's name, time (as UiUtil.handleTime writes
     * it), brief and description go in its query.
     */
    public static String getActivityInfoUrl(Context context, String url, ActivityModule activity) {
        // A TextView is created only so that UiUtil.handleTime can format the begin and end dates
        // into it; its text is then read back as the time value.
        TextView time = new TextView(context);
        UiUtil.handleTime(context, time, activity.getBegin_date(), activity.getEnd_date());
        String[] keys = {"name", "time", "brief", "description"};
        String[] values = {activity.getName(), time.getText().toString(), activity.getBrief(), activity.getDescription()};
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (int i = 0; i < keys.length; i++) {
            // Keys go in the fixed order name, time, brief, description. Null fields become empty
            // values, and appendQueryParameter percent-encodes each value, so text with spaces or
            // '&' survives.
            builder.appendQueryParameter(keys[i], values[i] == null ? "" : values[i]);
        }
        return builder.build().toString();
    }

    /**
     * 获取活动详情（html文本直接为返回）
     *
     * @param html 原始html
     * @return html文本
     */
    public static String getActivityDetailHtml(String html) {
        String result = "";
        // URLDecoder also turns '+' into spaces. If decoding throws, the exception is logged and
        // the empty result is returned.
        try {
            //解析活动详情
            result = URLDecoder.decode(html, "UTF-8");
            // Every '@submit.js' becomes the bundled script path.
            String target = "@submit.js";
            String replace = "file:///android_asset/webapp_activity/js/submit.js";
            result = result.replace(target, replace);
            target = "background: url(@";
            replace = "file:///android_asset/webapp_activity/img/";
            int targetLength = target.length();
            int replacedLength = replace.length();
            // indexDfference is how far the builder has grown past the original string. Each swap
            // replaces one character with the 42-character path, adding 41.
            int indexDfference = 0;
            StringBuilder builder = new StringBuilder(result);
            int fromIndex = 0;
            // Matches are searched in the unchanged result string, so their indices are shifted by
            // indexDfference before the builder is edited. Searching resumes at the '@', past the
            // start of the match just handled.
            int index = result.indexOf(target, fromIndex);

            while (index > -1) {
                fromIndex = index + targetLength - 1;
                builder.replace(fromIndex + indexDfference, fromIndex + 1 + indexDfference, replace);
                indexDfference += replacedLength - 1;
                index = result.indexOf(target, fromIndex);
            }
            result = builder.toString();
        } catch (Exception e) {
            Log.e("GetActivityDetailHtml", e.getMessage(), e);
        }
        return result;
    }

    /**
     * 获取报名表Html元数据，节省资源直接返回
     *
     * @param applyFromHtml 原始报名表Html元数据
     * @return 报名表Html数据
     */
    public static String getApplyFormHtml(String applyFromHtml) {
        // Same decoding and submit.js rewrite as getActivityDetailHtml, without the background
        // image pass; a decode failure returns an empty string.
        String result = "";

        //解析报名表
        try {
            result = URLDecoder.decode(applyFromHtml, "UTF-8");
            String target = "@submit.js";
            String replace = "file:///android_asset/webapp_activity/js/submit.js";
            result = result.replace(target, replace);
        } catch (Exception e) {
            Log.e("GetApplyFormHtml", e.getMessage(), e);
        }
        return result;
    }

    /**
     * 去报名
     *
     * @param context       上下文
     * @param applyFromHtml 原始报名表Html元数据
     * @param activityId    活动ID
     * @param flagType      报名表标记
     */
    public static void goToApplyIntent(Context context, String applyFromHtml, String activityId, int flagType) {
        Intent intent = new Intent();
        intent.setClass(context, ActApplyFormActivity.class);
        intent.putExtra("ACT_APPLY_FORM_HTML", getApplyFormHtml(applyFromHtml));
        intent.putExtra("ACT_APPLY_FORM_ACTIVITY_ID", activityId);
        intent.putExtra("ACT_APPLYFORM_FLAG_INT", flagType);
        // The context is unwrapped to its Activity so that startActivityForResult can be used; the
        // result comes back to that Activity with request code 998.
        StyleUtils.contextWrapperToActivity(context)
                .startActivityForResult(intent, 998);
    }

    /**
     * 去地图
     */
    public static void goToMap(ActivityModule activityModuble, Context pContext) {
        // A missing module, an empty coordinate, or one that Double.parseDouble rejects all end in
        // the same no-location toast, which is shown only when a context is given.
        if (activityModuble == null) {
            if (pContext != null) {
                EntToastUtil.show(pContext, pContext.getString(R.string.act_str_no_lbs_current));
            }
            return;
        }
        String actGeoLongitude = activityModuble.getGeo_lng();
        String actGeoLatitude = activityModuble.getGeo_lat();

        if (EntStringUtil.isEmpty(actGeoLongitude) || EntStringUtil.isEmpty(actGeoLatitude)) {
            if (pContext != null) {
                EntToastUtil.show(pContext, pContext.getString(R.string.act_str_no_lbs_current));
            }
            return;
        }

        try {
            // Latitude goes first, then longitude, the reverse of the order in which they are read
            // above.
            LocationUtil.getInstance().goToMap(Double.parseDouble(actGeoLatitude), Double.parseDouble(actGeoLongitude),
                    activityModuble.getGeo_name(), pContext);
        } catch (NumberFormatException e) {
            Log.e("DetailGoToMap", e.getMessage(), e);
            if (pContext != null) {
                EntToastUtil.show(pContext, pContext.getString(R.string.act_str_no_lbs_current));
            }
        }
    }

    /**
     * 活动或者签到是否受组织类型限制
     */
    public static boolean hasApplyOrgLimit(ActivityModule activityModule) {
        if (activityModule == null) {
            return false;
        }
        // A limit exists when UiUtil.isListEnable accepts the module's apply node list; a null
        // module has none.
        return UiUtil.isListEnable(activityModule.getApply_nodes());
    }

    /**
     * 活动或者签到是否受区域类型限制
     */
    public static boolean hasApplyAreaLimit(ActivityModule activityModule) {
        if (activityModule == null) {
            return false;
        }

        // Same rule, for the apply area list.
        return UiUtil.isListEnable(activityModule.getApply_areas());
    }

    /**
     * 获取签到参数
     *
     * @param isSignCallback 是否是签到回调
     * @param pContext       上下文
     * @param actId          活动ID
     * @param signType       签到类型，签到或者签退
     * @param actGeoLng      活动经度，为了验证是否在活动签到限制区域内
     * @param actGeoLat      活动纬度，为了验证是否在活动签到限制区域内
     * @return 签到参数
     */
    public static ActParamActivitySings getSignsParam(boolean isSignCallback, Context pContext, String actId, int
            signType, String actGeoLng, String actGeoLat) {
        double mlongitude, mlatitude;
        int mWarningIgnore;
        // Three cases. When isSignCallback is false and a key is configured under
        // com.amap.api.v2.apikey, activity coordinates lead to the current GPS position with
        // warning_ignore 0, and missing coordinates lead to 0,0 with warning_ignore 1. A callback,
        // or a missing key, sends the current GPS position with warning_ignore 1.
        if (!isSignCallback && !TextUtils.isEmpty((CharSequence) ActActivityInstance.instance()
                .getComponentDataMap().get("com.amap.api.v2.apikey"))) {
            if (!TextUtils.isEmpty(actGeoLat) && !TextUtils.isEmpty(actGeoLng)) {
                mWarningIgnore = 0;
                mlongitude = ActGetGPS.getInstance(pContext).getGPS().longitude;
                mlatitude = ActGetGPS.getInstance(pContext).getGPS().latitude;
            } else {
                mlongitude = 0;
                mlatitude = 0;
                mWarningIgnore = 1;
            }
        } else {
            mWarningIgnore = 1;
            mlongitude = ActGetGPS.getInstance(pContext).getGPS().longitude;
            mlatitude = ActGetGPS.getInstance(pContext).getGPS().latitude;
        }

        ActParamActivitySings param = new ActParamActivitySings();

        param.sign_type = signType;
        param.activity_id = actId;
        // Coordinates are sent as String.valueOf of a double, so the no-coordinates case gives
        // "0.0".
        param.lat = String.valueOf(mlatitude);
        param.lng = String.valueOf(mlongitude);
        param.warning_ignore = mWarningIgnore;
        return param;
    }

    /**
     * 分享数据
     */
    public static void doShare(final Context pContext, final ActivityModule activityModule) {
        if (!ActUserUtil.isLogin()) {
            // Only the login screen is opened; the share does not go ahead without a logged-in
            // user.
            CollectUtils.goToLogin(pContext);
            return;
        }

        // The share map is built and the share event is triggered on an io-scheduler thread, once
        // per doShare call, since subscribe is called right here.
        Observable
                .create(new Observable.OnSubscribe<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        MapScriptable<String, Object> map = new MapScriptable<String, Object>();
                        map.put("shareTitle", activityModule.getName());
                        map.put("shareContent", activityModule.getDescription());
                        String shareImage = activityModule.getPoster();
                        // The poster is passed as a dentry id, not a URL.
                        map.put("shareImgDentryId", shareImage);
                        IConfigBean serviceBean = AppFactory.instance().getConfigManager()
                                .getServiceBean("com.nd.social.activity");
                        // If the com.nd.social.activity service is not configured or has no
                        // share_url, the link starts with an empty base.
                        String sharelUillp = "";
                        if (serviceBean != null) {
                            sharelUillp = serviceBean.getProperty("share_url", "");
                        }
                        StringBuilder sb = new StringBuilder(sharelUillp);

                        String ucSsoBizName = activityModule.getUc_sso_biz_name();
                        if (null == ucSsoBizName) {
                            ucSsoBizName = "";
                        }
                        // Jump URL = share_url + uc_sso_biz_name (empty when null) + "#/m_detail/"
                        // + activity id; with share_url S, biz name B and id 7 it is
                        // SB#/m_detail/7.
                        sb.append(ucSsoBizName)
                                .append("#/m_detail/")
                                .append(activityModule.getActivityId());
                        map.put("shareJumpWebURL", sb.toString());
                        AppFactory.instance().getIApfEvent().triggerEvent(pContext, "event_socialshare_present_menu",
                                map);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 显示活动海报图片
     */
    public static void showActPosterImage(int visibility, final String posterImageId, final FragmentActivity activity,
                                          final ImageView imageView) {
        // A visibility of 0 hides the poster; any other value shows it and loads it.
        if (visibility == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            try {
                // The poster is loaded at the SIZE_960 bucket and fit-centered. Any exception from
                // the loader is only logged, so the screen still opens.
                ActImageLoaderUtils.displayImageByDentryId(imageView,
                        posterImageId,
                        CsManager.CS_FILE_SIZE.SIZE_960.getSize(),
                        ScaleType.FitCenter,
                        R.drawable.act_activity_list_icon_picture_failure,
                        R.drawable.act_activity_list_icon_picture_default);
            } catch (Exception e) {
                Log.e("showActPosterImage", e.getMessage(), e);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The tap opens the full image: getDownCsUrlByRangeDen without a size, used as
                    // both the URL and the preview URL in a one-item gallery. An empty id or URL
                    // makes the tap do nothing.
                    if (!TextUtils.isEmpty(posterImageId)) {
                        String posterUrl = CsManager.getDownCsUrlByRangeDen(posterImageId);
                        if (!TextUtils.isEmpty(posterUrl)) {
                            PicInfo picInfo = PicInfo.newBuilder()
                                    .url(posterUrl)
                                    .previewUrl(posterUrl)
                                    .build();
                            ArrayList<Info> picInfos = new ArrayList<>();
                            picInfos.add(picInfo);
                            // The viewer's image loader is set up before the viewer is started.
                            ImageLoaderIniter.INSTANCE.init();
                            PhotoViewOptions photoViewOptions = new PhotoViewOptions.Builder().callback(new Callback() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public ImageView getPreviewView(String pS) {
                                    // Any key maps back to this poster view, the only picture in
                                    // the gallery.
                                    return imageView;
                                }
                            }).build();

                            PhotoViewPagerManager.startView(activity, picInfos, photoViewOptions);
                        }
                    }
                }
            });
        }
    }
}
