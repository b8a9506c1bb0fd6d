/*
 * Manages the per-user on/off switch for chat levels. It reads the switch locally and from the
 * server, stores server values in the preference cache, and notifies EnabledDispatcher listeners
 * when the stored value changes. The stored value lives under a fixed prefix plus the current user
 * id and defaults to 1. The observables are built from small callback classes that hold this
 * instance. Level lists and level labels come through ChatLevelBusinessImpl.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import android.content.Context;

import com.nd.android.sdp.im.plugin.chatIntimacy.dispatcher.EnabledDispatcher;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.LabelEnabledSetting;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.Toggleable;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.cache.PreferenceCache;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.LabelConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.List;

import rx.Observable;

public class ChatEnabledBusinessImpl implements EnabledBusiness {

    Context context;
    private ChatLevelBusiness chatLevelBusiness;

    public ChatEnabledBusinessImpl(Context context) {
        this.context = context.getApplicationContext();
        this.chatLevelBusiness = new ChatLevelBusinessImpl(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        // Uses the local state only, mapped to a Boolean. The server is not consulted.
        return fetchLocalEnabled().map(new EnabledToFlagFunc(this));
    }

    public Observable<Boolean> setEnabled(boolean enable) {
        // The post runs on subscription. Each emitted value then reaches DatabaseTimeShiftAction,
        // which changes stored times only for true.
        return Observable.create(new SwitchPostOnSubscribe(this, enable))
                .doOnNext(new DatabaseTimeShiftAction(this));
    }

    public Observable<String> fetchEnabledKey() {
        // Splits the level list into single levels, keeps those LevelEnabledFunc accepts, and maps
        // each one to a string.
        return chatLevelBusiness
                .loadChatLevels()
                .flatMap(new ListToObservableFunc(this))
                .filter(new LevelEnabledFunc(this))
                .map(new LevelTextFunc(this));
    }

    public Observable<List<ChatLevelInfo>> fetchChatLevels() {
        return chatLevelBusiness.loadChatLevels();
    }

    public Observable<Toggleable> fetchEnabledState() {
        // concatWith subscribes to the server fetch only after the local stream completes.
        // Subscribers therefore see the local state first and the server state second, and a local
        // error stops the server fetch.
        return fetchLocalEnabled().concatWith(fetchServerEnabled());
    }

    public void setChatLevel(int i) {
        // Example: with nothing stored the read gives 1. Passing 1 then writes nothing and
        // dispatches nothing, while passing 0 stores 0 and dispatches.
        if (PreferenceCache.getInt(getEnabledKey(), 1) != i) {
            PreferenceCache.putInt(getEnabledKey(), i);
            final LabelEnabledSetting setting = new LabelEnabledSetting();
            setting.setEnabled(i);
            // Dispatched after the cache write, so any listener that reads the cache sees the new
            // value.
            EnabledDispatcher.INSTANCE.updateEnabled(setting.isEnabled());
        }
    }

    private Observable<Toggleable> fetchLocalEnabled() {
        return Observable.create(new LocalSwitchOnSubscribe(this));
    }

    final Observable<Toggleable> fetchServerEnabled() {
        // DefaultBeanFunc handles the server config before BeanToLevelFunc turns it into a
        // Toggleable.
        return Observable
                .create(new RemoteEnabledOnSubscribe(this))
                .flatMap(new DefaultBeanFunc(this))
                .map(new BeanToLevelFunc(this));
    }

    /**
     * Static so that helper classes in this package can reach the private saveEnabled.
     */
    static Observable<LabelConfig> saveEnabled(ChatEnabledBusinessImpl business, LabelConfig labelConfig) {
        return business.saveEnabled(labelConfig);
    }

    private Observable<LabelConfig> saveEnabled(LabelConfig labelConfig) {
        return Observable.create(new EnabledSaveOnSubscribe(this, labelConfig));
    }

    final String getEnabledKey()
    {
        // Example: user id 42 gives key_chat_developing_enabled42, with no separator between
        // prefix and id.
        return "key_chat_developing_enabled" + UCManager.getInstance().getCurrentUserId();
    }
}
