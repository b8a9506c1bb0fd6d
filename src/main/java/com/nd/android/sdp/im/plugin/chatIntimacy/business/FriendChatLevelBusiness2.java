/*
 * Serves per-friend intimacy data as RxJava streams. getChatLevelIcon follows the enabled switch,
 * combining its stored value with live changes from EnabledDispatcher. While the switch is on, it
 * runs queryLevel, which joins the stored record with records built from live chat events and maps
 * each one to a Pair of String and Boolean. Function classes in this package call back into this
 * object for server queries, staleness checks and record syncs.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.Log;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.dispatcher.ChatEventDispatcher;
import com.nd.android.sdp.im.plugin.chatIntimacy.dispatcher.EnabledDispatcher;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.IntimacyInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.util.ServerClock;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import rx.Observable;

public class FriendChatLevelBusiness2 implements FriendChatLevelBusiness {

    Context context;
    ChatLevelBusiness repo;
    private EnabledBusiness cache;

    /**
     * Static bridges that let the package's function classes reach the private methods
     * requestLevels and isStale.
     */
    static Observable<FriendChatLevel> requestLevelsFor(FriendChatLevelBusiness2 business, ConvLevel bean) {
        return business.requestLevels(bean);
    }

    static boolean isStaleFor(FriendChatLevelBusiness2 business, IntimacyInfo record) {
        return business.isStale(record);
    }

    public FriendChatLevelBusiness2(Context ctx) {
        // Only the application context is kept, so this object holds no reference to a
        // shorter-lived context passed in by the caller.
        this.context = ctx.getApplicationContext();
        this.repo = new ChatLevelBusinessImpl(context);
        this.cache = new ChatEnabledBusinessImpl(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<String, Boolean>> getChatLevelIcon(final String targetId) {
        // flatMap keeps earlier inner queries subscribed, so each enabled emission adds another
        // queryLevel stream rather than replacing the last one.
        return cache.observeEnabled()
                .mergeWith(EnabledDispatcher.INSTANCE.getSubject())
                .flatMap(new EnabledPairFunc(this, targetId));
    }

    @Override
    public void setBonusPlayed(String targetId) {
        // The subscription is not kept, so once started the work cannot be cancelled from here.
        Observable.create(new ActivateRecordOnSubscribe(this, targetId))
                .compose(RxJavaUtils.<Integer>applyDefaultSchedulers())
                .subscribe(new IntegerIgnoreAction(this), new ErrorIgnoreAction(this));
    }

    final Observable<Pair<String, Boolean>> queryLevel(String key) {
        // The stored record comes first and is expanded by InfoMergeFunc. It is then merged with
        // live chat events for the same key, so later chats can produce further pairs.
        return queryDb(key)
                .flatMap(new InfoMergeFunc(this, key))
                .mergeWith(queryLocal(key))
                .map(new InfoToPairFunc(this));
    }

    private Observable<IntimacyInfo> queryLocal(final String key) {
        return ChatEventDispatcher.INSTANCE.getSubject()
                .filter(new LevelIdFilter(this, key))
                .flatMap(new LevelRecordFunc(this))
                .flatMap(new BonusQueryFunc(this, key));
    }

    @DebugLog
    private boolean isStale(IntimacyInfo record) {
        Calendar today = ServerClock.getServerCalendar();
        Calendar lastChatDate = parseLastChatDate(record);
        // For example, a last chat 45 hours before server time gives 162,000,000 ms, which is
        // above the limit, so the record is stale.
        long timeDif = today.getTimeInMillis() - lastChatDate.getTimeInMillis();
        // 44 hours
        return timeDif > 158400000L;
    }

    private Calendar parseLastChatDate(IntimacyInfo record) {
        Calendar lastChatDate = Calendar.getInstance();
        // On a parse failure the current device time is returned. The difference then reflects
        // only the skew between device and server clocks, so the record is normally not stale.
        try {
            // Expects milliseconds and an RFC 822 offset such as +0800.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.CHINA);
            lastChatDate.setTime(df.parse(record.getLatestChatDate()));
            Log.d("FriendChatLevelBusiness", "last chat date " + lastChatDate.toString());
        } catch (ParseException e) {
            Log.w("FriendChatLevelBusiness", "parse last chat date error.", e);
        }
        return lastChatDate;
    }


    private Observable<IntimacyInfo> queryDb(final String key) {
        return Observable.create(new RecordQueryOnSubscribe(this, key))
                .map(new RecordToIntimacyInfo(this));
    }

    final Observable<IntimacyInfo> queryServer(final String key) {
        return Observable.create(new HttpBeansOnSubscribe(this, key))
                .map(new BeanListFirstSelector(this, key))
                .flatMap(new BeanToRecordFetcher(this))
                .map(new RecordToInfoMapper(this));
    }

    private Observable<FriendChatLevel> requestLevels(ConvLevel bean) {
        return Observable.create(new RecordSyncOnSubscribe(this, bean));
    }
}
