/*
 * Re-dials a one-to-one call for the "autoredail" route. autoReDailVoip compares uid1 and uid2
 * with the signed-in uid to find the peer and parses isVideo. It then resolves the peer's name on
 * an IO thread and starts P2PNetCheckActivity on the main thread. A static subscription marks a
 * pending lookup, and while it is set, further calls return without doing anything.
 */
package com.nd.video.gopage.imp;

import android.content.Context;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.common.utils.DebugUtils;
import com.nd.p2pcomm.activity.P2PNetCheckActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.support.SdpManager;
import com.nd.video.gopage.IGoPageEvent;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * param args:
 * <p/>
 * uid1:xxx
 * uid2:xxx
 * isVideo:0/1
 */
public class AutoJoinVoipEvent extends IGoPageEvent {

    private final static String TAG = "AutoJoinVoipEvent";

    @Override
    public String getRbacCode() {
        return "close_audio_call";
    }

    @Override
    public String getPageName() {
        return "autoredail";
    }

    @Override
    public void execute(Context context, PageUri pageUri) {
        Map<String, String> param = pageUri.getParam();
        AutoJoinVoipEvent.autoReDailVoip(context, param);
    }

    /**
     * Non-null while a name lookup is pending; every call shares it because it is static, and both
     * callbacks reset it to null.
     */
    private static Subscription autoCallSubscription = null;

    public static void autoReDailVoip(final Context context, Map<String, String> param) {
        if (null == param) {
            return;
        }

        if (null != autoCallSubscription) {
            return;
        }

        String curUid = String.valueOf(SdpManager.getUid());
        if (StringUtils.isEmpty(curUid)) {
            DebugUtils.loges(TAG, "autoRedail curUid is empty");
            return;
        }

        final String peerUid;
        if (!param.containsKey("uid1") || !param.containsKey("uid2")) {
            return;
        }

        // Whichever uid is not the current user is the peer; if neither matches, uid1 is used,
        // e.g. current 5 with uid1=7 and uid2=5 gives peer 7.
        if (curUid.equals(param.get("uid1")))
            peerUid = param.get("uid2");
        else
            peerUid = param.get("uid1");

        boolean isVideo = false;
        try {
            if (param.containsKey("isVideo")) {
                // Any non-zero number means video, e.g. "2" gives video; a missing or non-numeric
                // value leaves audio, and a parse error is only logged.
                int iValue = Integer.parseInt(param.get("isVideo"));
                if (0 != iValue) {
                    isVideo = true;
                } else
                    isVideo = false;
            }
        } catch (NumberFormatException e) {
            DebugUtils.loges(TAG, e);
        }
        final boolean finalIsVideo = isVideo;

        autoCallSubscription = NameCache.instance.getUserNameObservable(peerUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String peerName) {
                        P2PNetCheckActivity.startThisActivity(context, peerUid, peerName, finalIsVideo, true);
                        autoCallSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        autoCallSubscription = null;
                    }
                });
    }
}
