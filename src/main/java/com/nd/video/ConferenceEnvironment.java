/*
 * Holds video-conference settings as lazily loaded static state shared by all callers. Each getter
 * first runs its loader. isForceReminds uses a one-shot load of the component config, which also
 * sets the debug flag. The URL getters call init, which reads the service config again whenever
 * any of the five URLs is still empty. Values that stay unset keep their defaults: forceReminds is
 * true and the URLs are empty.
 */
package com.nd.video;

import android.text.TextUtils;

import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.language.StringUtils;

public class ConferenceEnvironment {
    private static final String TAG = "ConferenceEnvironment";
    //特性开关
    private static final String PROPERTY_CONFERENCE_FORCE_REMINDS = "video_conference_force_remind";
    private static final String PROPERTY_CONFERENCE_IS_DEVELOP = "video_conference_is_develop";
    //地址
    private static String confServer = "";
    private static String confChargeHostUrl = "";
    private static String boxIconAudioUrl = "";
    private static String boxIconVideoUrl = "";
    private static String boxIconConferenceUrl = "";
    private static String PROPERTY_CONFERENCE_SERVER = "ConferenceHostURL";
    private static String PROPERTY_BOX_ICON_AUDIO_URL = "BOX_ICON_VOICE_URL";
    private static String PROPERTY_BOX_ICON_VIDEO_URL = "BOX_ICON_VIDEO_URL";
    private static String PROPERTY_BOX_ICON_CONFERENCE_URL = "BOX_ICON_CONFERENCE_URL";
    private static String PROPERTY_CONFERENCE_CHARGE_HOST_URL = "ConferenceChargeHostURL";

    private static boolean isComponentConfigBeanInit = false;
    private static boolean forceReminds = true;

    public static void initComponentConfigBean(){
        if(!isComponentConfigBeanInit){
            // The flag is set before reading, so a missing bean is not looked up again and the
            // defaults stay.
            isComponentConfigBeanInit = true;
            // The component bean may be absent; the defaults are kept then.
            IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.social.videoconference", false);
            if(configBean != null) {
                forceReminds = configBean.getPropertyBool(PROPERTY_CONFERENCE_FORCE_REMINDS, true);
                DebugUtils.setDebug(configBean.getPropertyBool(PROPERTY_CONFERENCE_IS_DEVELOP, false));
            }
        }
    }

    public static void init(){
        // Any single empty URL triggers a reload of all five, so while one URL is unset the
        // service bean is read on every getter call.
        if(TextUtils.isEmpty(confServer)
                || TextUtils.isEmpty(confChargeHostUrl)
                || TextUtils.isEmpty(boxIconAudioUrl)
                || TextUtils.isEmpty(boxIconVideoUrl)
                || TextUtils.isEmpty(boxIconConferenceUrl)) {
            IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.videoconference", false);
            if(configBean != null) {
                String tempConfServer = configBean.getProperty(PROPERTY_CONFERENCE_SERVER, null);
                String tempConferenceChargeHostURL = configBean.getProperty(PROPERTY_CONFERENCE_CHARGE_HOST_URL, null);
                String tempBoxIconAudioUrl = configBean.getProperty(PROPERTY_BOX_ICON_AUDIO_URL, null);
                String tempBoxIconVideoUrl = configBean.getProperty(PROPERTY_BOX_ICON_VIDEO_URL, null);
                String tempBoxIconConferenceUrl = configBean.getProperty(PROPERTY_BOX_ICON_CONFERENCE_URL, null);
                // Only non-empty values overwrite, so a URL loaded earlier is never cleared by a
                // later read.
                if(!StringUtils.isEmpty(tempConfServer)) confServer = tempConfServer;
                if(!StringUtils.isEmpty(tempBoxIconAudioUrl)) boxIconAudioUrl = tempBoxIconAudioUrl;
                if(!StringUtils.isEmpty(tempBoxIconVideoUrl)) boxIconVideoUrl = tempBoxIconVideoUrl;
                if(!StringUtils.isEmpty(tempBoxIconConferenceUrl)) boxIconConferenceUrl = tempBoxIconConferenceUrl;
                if(!StringUtils.isEmpty(tempConferenceChargeHostURL)) confChargeHostUrl = tempConferenceChargeHostURL;
            }else{
                // A missing service bean is only logged; the getters then return the current
                // values, which are empty if never loaded.
                DebugUtils.loges(TAG, "getServiceBean return null");
            }
        }
    }

    public static boolean isForceReminds() {
        initComponentConfigBean();
        return forceReminds;
    }

    public static String getConfServer() {
        init();
        return confServer;
    }

    public static String getConfChargeHostUrl() {
        init();
        return confChargeHostUrl;
    }

    public static String getBoxIconAudioUrl() {
        init();
        return boxIconAudioUrl;
    }

    public static String getBoxIconVideoUrl() {
        init();
        return boxIconVideoUrl;
    }

    public static String getBoxIconConferenceUrl() {
        init();
        return boxIconConferenceUrl;
    }
}
