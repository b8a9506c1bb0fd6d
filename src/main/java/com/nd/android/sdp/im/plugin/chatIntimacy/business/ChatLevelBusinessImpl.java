package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import android.content.Context;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ChatLevelItem;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class ChatLevelBusinessImpl implements ChatLevelBusiness {

    Context context;

    public ChatLevelBusinessImpl(Context context) {
        this.context = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 读取等级列表
     *
     * @return list of chat levels
     */
    @Override
    public Observable<List<ChatLevelInfo>> loadChatLevels() {
        // first() takes the first list emitted, local or remote, and the list is then sorted; an
        // empty local list is passed over, so remote levels are fetched when none are stored.
        return fetchLocalLevels().filter(new StoredLevelsFilter()).concatWith(fetchRemoteLevels())
                .first()
                .map(new SortLevelsFunc(this));
    }

    /**
     * 获取等级表
     * @param remote true: 直接从服务器获取; false: 优先读取本地
     * @return   list of chat levels
     */
    @Override
    public Observable<List<ChatLevelInfo>> fetchChatLevels(boolean remote) {
        // true always goes to the server; false prefers the local copy.
        return remote ? fetchRemoteLevels() : loadChatLevels();
    }

    @Override
    public Observable<ChatLevelInfo> getChatLevel(int levelId) {
        // Non-positive ids give a single null rather than a lookup.
        return levelId <= 0 ? Observable.<ChatLevelInfo>just(null) : Observable.create(new LoadLevelOnSubscribe(this, levelId)).flatMap(new LevelLoadFunc(this, levelId));
    }

    /**
     * 读取本地的聊天等级数据
     * @return list of chat levels
     */
    final Observable<List<ChatLevelInfo>> fetchLocalLevels() {
        return Observable.create(new LoadLevelEntitiesOnSubscribe(this))
                .map(new EntitiesToLevelsFunc(this));
    }

    /**
     * 从服务器获取等级表
     * @return list of chat levels
     */
    final Observable<List<ChatLevelInfo>> fetchRemoteLevels() {
        // onErrorResumeNext means a failed remote fetch does not end the stream with an error; the
        // fallback decides what is emitted.
        return Observable.create(new FetchLevelsOnSubscribe(this))
                .flatMap(new SaveOrPassItemsFunc(this))
                .map(new ItemsToLevelsFunc(this))
                .onErrorResumeNext(new ErrorFallbackFunc(this));
    }

    static Observable<List<ChatLevelItem>> saveChatLevels(ChatLevelBusinessImpl business, List<ChatLevelItem> chatLevelItems) {
        return business.saveChatLevels(chatLevelItems);
    }

    private Observable<List<ChatLevelItem>> saveChatLevels(List<ChatLevelItem> chatLevelItems) {
        return Observable.create(new SaveLevelsOnSubscribe(this, chatLevelItems));
    }
}
