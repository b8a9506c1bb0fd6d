/*
 * Acts as the component entry point that the app framework drives through lifecycle and event
 * callbacks. On init it keeps the context in a static field, sets up the conference environment
 * and requests the user's phone number. It also starts the avatar and skin helpers, binds the
 * current uid and display name to the doc sync manager, and registers event receivers and data
 * providers under the component id. Page requests go to GoPageFactory and incoming messages go to
 * ReceiveEventFactory. Login repeats the uid and name binding for the uid in the message, and
 * logout delegates cleanup to VideoCompHelp and the doc sync manager.
 */
package com.nd.video;

import android.content.Context;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.AvatarManger;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.support.SdpManager;
import com.nd.video.gopage.GoPageFactory;
import com.nd.video.kdprovider.imp.KvDataProviderManager;
import com.nd.video.receiveevent.ReceiveEventFactory;

import rx.functions.Action1;

public class VideoComponent extends ComponentBase {
    private static final String TAG = "VideoComponent";
    /**
     * Set in onInit and returned by getComponentContext, so it is null until onInit has run;
     * onDestroy does not clear it.
     */
    private static Context componentContext;

    public static final String KEY_CONFERENCEID = "conferenceId";

    public static final String KEY_CNICKNAME = "peerNickname";
    public static final String KEY_CONVID = "convid";
    public static final String KEY_GID = "gid";

    public static final String KEY_MNICKNAME = "selfNickname";
    public static final String KEY_PEERID = "peerUid";
    /**
     * KEY_PEERID and KEY_UID hold the same string "peerUid", so both keys read and write the same
     * map entry.
     */
    public static final String KEY_UID = "peerUid";

    public VideoComponent() {
        super();
    }

    @Override
    public void onInit() {
        DebugUtils.logd(TAG, "onInit");
        // Stored first, so getComponentContext already returns this context while the remaining
        // init steps run.
        componentContext = getContext();
        ConferenceEnvironment.init();
        ConferenceEnvironment.initComponentConfigBean();
        getMyUserTelNo();
        AvatarManger.instance.init(getContext());
        // The name lookup is asynchronous; on success the doc sync manager gets the uid with its
        // name, and on any error it gets the uid with an empty name, so the uid is bound either
        // way.
        NameCache.instance.getUserNameObservable(String.valueOf(SdpManager.getUid())).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                _SyncDocManager.instance.setCurrentUid(SdpManager.getUid(), s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                _SyncDocManager.instance.setCurrentUid(SdpManager.getUid(), "");
            }
        });
        CommonSkinUtils.init(getContext());
        // Both registrations are keyed by getId(), tying the event handlers and data providers to
        // this component instance's id.
        ReceiveEventFactory.getInstance().registerEvent(getContext(), getId());
        KvDataProviderManager.register(getContext(), getId());
    }

    public static Context getComponentContext() {
        return componentContext;
    }
    /**
     * 获取当前用户的电话号码
     */
    private void getMyUserTelNo() {
        // Sends the current uid as a string with the platform tag "android"; nothing here reads a
        // result, so any effect happens inside ConfAccountManager.
        ConfAccountManager.getUserTelNo(String.valueOf(SdpManager.getUid()), "android", null);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String event, MapScriptable msg) {
        // 接收来自其他组件或者框架的消息
        return ReceiveEventFactory.getInstance().onReceiveEvent(context, event, msg);
    }

    @Override
    public void onDestroy() {
        DebugUtils.logd(TAG, "onDestroy");
        // Teardown is delegated entirely to VideoCompHelp.
        VideoCompHelp.destroy();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // 根据pageUri启动对应页面
        GoPageFactory.getInstance().onGoPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Always returns null; this component opens pages only through goPage and goPageForResult.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // 根据pageUri启动对应页面，有返回值
        DebugUtils.logd(TAG, "goPageForResult");
        GoPageFactory.getInstance().onGoPageForResult(pageUri, callBackListener);
    }

    @Override
    public void loginEvent(MapScriptable msg) {
        DebugUtils.logd(TAG, "loginInEvent");
        // getUid yields 0 for a null, empty or unparsable message, so the name binding below is
        // skipped in those cases, while the super call and the phone number request still run.
        final long uid = getUid(msg);
        if(uid>0){
            NameCache.instance.getUserNameObservable(String.valueOf(uid)).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    _SyncDocManager.instance.setCurrentUid(uid, s);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    _SyncDocManager.instance.setCurrentUid(uid, "");
                }
            });
        }
        // Base login handling runs after the name lookup has started; the phone number request
        // then uses SdpManager's uid, not the uid parsed from the message.
        super.loginEvent(msg);
        getMyUserTelNo();
    }

    private long getUid(MapScriptable msg) {
        // Any object under "uid" is read via toString, so {"uid": "12345"} and {"uid": 12345L}
        // both give 12345, while {"uid": "abc"} throws NumberFormatException, which is swallowed
        // and leaves 0.
        long muid=0;
        if(msg==null||msg.isEmpty()){
            return muid;
        }
        final Object uid = msg.get("uid");
        try {
            if(uid!=null){
                final String s =uid.toString();

                muid = Long.parseLong(s);
            }
        }catch (NumberFormatException e){

        }
        return muid;
    }

    @Override
    public void logOutEvent(MapScriptable msg) {
        DebugUtils.logd(TAG, "loginOutEvent");
        // Base logout runs first; both cleanup calls share one try, so an exception from
        // VideoCompHelp.logOutEvent skips the doc sync logout and is only logged.
        super.logOutEvent(msg);
        try {
            VideoCompHelp.logOutEvent(getContext());
            _SyncDocManager.instance.logout();
        } catch (Exception e) {
            DebugUtils.loges(TAG, e);
        }
    }

    @Override
    public void onNetWorkChange(MapScriptable msg) {
        super.onNetWorkChange(msg);
        if (msg != null) {
            // Only logs; the flag is printed when the value under this key is a Boolean and
            // ignored otherwise.
            final Object yes = msg.get("key_is_network_connection");
            if (yes != null && yes instanceof Boolean) {
                DebugUtils.logd(TAG, "@onNetWorkChange is_network_connection:" + (boolean) yes);
            }
        }
    }

}
