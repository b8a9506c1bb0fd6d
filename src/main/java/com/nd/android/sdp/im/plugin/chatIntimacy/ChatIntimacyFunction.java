/*
 * Implements the IM chat-intimacy function. Building it opens the per-user preference cache and
 * starts two background refreshes on the io scheduler. One refresh pulls the level table straight
 * from the server. The other reads the on/off switch, first locally and then from the server. Both
 * subscribers only log what they get. Icon lookups and bonus marking go to
 * FriendChatLevelBusiness2, and the settings page is returned as a fixed component uri.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.Log;

import com.nd.android.sdp.im.plugin.chatIntimacy.business.ChatEnabledBusinessImpl;
import com.nd.android.sdp.im.plugin.chatIntimacy.business.ChatLevelBusiness;
import com.nd.android.sdp.im.plugin.chatIntimacy.business.ChatLevelBusinessImpl;
import com.nd.android.sdp.im.plugin.chatIntimacy.business.FriendChatLevelBusiness;
import com.nd.android.sdp.im.plugin.chatIntimacy.business.FriendChatLevelBusiness2;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.cache.PreferenceCache;
import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import hugo.weaving.DebugLog;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ChatIntimacyFunction implements IChatIntimacyFunction {

    private static final String TAG = "ChatIntimacyFunction";

    private ChatLevelBusiness chatLevelBusiness;
    /**
     * Built as FriendChatLevelBusiness2. The icon and bonus calls below use it.
     */
    private FriendChatLevelBusiness friendChatLevelBusiness;


    public ChatIntimacyFunction() {
        Context context = AppFactory.instance().getApplicationContext();
        chatLevelBusiness = new ChatLevelBusinessImpl(context);
        friendChatLevelBusiness = new FriendChatLevelBusiness2(context);
        // The cache is opened before either refresh starts, so any cache access they make finds it
        // already set up for the current user.
        initRemember(context);
        // 开启异步更新
        updateChatLevels();
        // 开启亲密度开关异步更新
        updateChatLevelEnabled(context);
        Log.d(TAG, "ChatIntimacyFunction created");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void updateChatLevelEnabled(Context context) {
        // Builds a fresh ChatEnabledBusinessImpl for this one call. Because there is no observeOn,
        // the subscriber also runs on the io thread.
        new ChatEnabledBusinessImpl(context)
                .fetchEnabledState()
                .subscribeOn(Schedulers.io())
                .subscribe(new EnabledUpdateSubscriber(this));
    }

    /**
     * The cache name is the package name plus the current user id, so every user has a separate
     * store. The component's start sets it up too, so pages opened before any chat keep it.
     */
    static void initRemember(Context context) {
        // Example: package p and user id 42 give the cache name p_42.
        PreferenceCache.init(
                context,
                context.getPackageName() + "_" + UCManager.getInstance().getCurrentUserId()
        );
    }

    @DebugLog
    private void updateChatLevels() {
        // Passing true goes straight to fetchRemoteLevels, which saves or passes on the fetched
        // items and has its own fallback for errors.
        chatLevelBusiness
                .fetchChatLevels(true)
                .subscribeOn(Schedulers.io())
                .subscribe(new LevelsUpdateSubscriber(this));
    }

    @Override
    public Observable<Pair<String, Boolean>> getChatLevelIcon(String conversationKey) {
        return friendChatLevelBusiness.getChatLevelIcon(conversationKey);
    }

    @Override
    public void setBonusPlayed(String levelId) {
        friendChatLevelBusiness.setBonusPlayed(levelId);
    }

    @Override
    public String getChatIntimacySetting() {
        // A constant component page uri that does not depend on any state.
        return "cmp://com.nd.sdp.component.nurturanceplugin/setting";
    }
}
