package com.nd.pbl.pblcomponent.alert;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.basicService.data.strategy.RemindStrategyTime;
import com.nd.android.im.remind.sdk.domainModel.AlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.android.im.remind.sdk.domainModel.remindList.CreateRemindParam;
import com.nd.android.im.remind.sdk.domainModel.remindList.ICreatedRemindList;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The daily reminder business (biz code {@link #BIZ_CODE}). The remind server's client is not in
 * this build, so the business keeps its remind (id, title and the time strategy's cron
 * expression) in the app's local store: the server list is empty and the local list is the truth.
 */
public class DailyBusiness {

    public static final String BIZ_CODE = "pbl_daily";
    /**
     * This SharedPreferences file holds a single remind under the keys "id" and "cron".
     */
    private static final String PREFS = "pbl_daily_remind";
    private static final DailyBusiness INSTANCE = new DailyBusiness();

    /**
     * This is the only list, and every remind it creates replaces the stored one.
     */
    private final DailyRemindList mList = new DailyRemindList();

    public static DailyBusiness getInstance() {
        return INSTANCE;
    }

    public String getBizCode() {
        return BIZ_CODE;
    }

    public ICreatedRemindList getCreatedRemindList() {
        return mList;
    }

    private static SharedPreferences prefs() {
        Context context = AppFactory.instance().getApplicationContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void save(ICreatedRemind.Data data) {
        // Only the first time strategy's cron is kept. Other strategies and the contents are not
        // stored, and without a time strategy cron stays null.
        String cron = null;
        if (data.getStrategies() != null) {
            for (BaseRemindStrategy strategy : data.getStrategies()) {
                if (strategy instanceof RemindStrategyTime) {
                    cron = ((RemindStrategyTime) strategy).getCronExpression();
                    break;
                }
            }
        }
        // putString with null removes the key, so a later read finds no cron. apply writes to disk
        // later, but reads in this process see the change at once.
        prefs().edit().putString("id", data.getRemindID()).putString("cron", cron).apply();
    }

    private static final class DailyRemindList implements ICreatedRemindList {

        @Override
        public List<ICreatedRemind> getFromServerSync(int offset, int limit) {
            // There is no server client, so the server list is always empty.
            return Collections.emptyList();
        }

        @Override
        public List<ICreatedRemind> getFromDbSync(int offset, int limit) {
            List<ICreatedRemind> list = new ArrayList<ICreatedRemind>();
            SharedPreferences prefs = prefs();
            String id = prefs.getString("id", null);
            // The store holds at most one remind, so it appears only on the first page (offset 0)
            // and only when limit allows one.
            if (id != null && offset <= 0 && limit > 0) {
                ICreatedRemind.Data data = new ICreatedRemind.Data();
                data.setRemindID(id);
                List<BaseRemindStrategy> strategies = new ArrayList<BaseRemindStrategy>();
                String cron = prefs.getString("cron", null);
                if (cron != null) {
                    RemindStrategyTime time = new RemindStrategyTime();
                    time.setCronExpression(cron);
                    // The cyclic flag is not stored, so a saved cron is always restored as cyclic.
                    time.setIsCyclic(1);
                    strategies.add(time);
                }
                data.setStrategies(strategies);
                list.add(new DailyRemind(data));
            }
            return list;
        }

        @Override
        public Observable<ICreatedRemind> createRemind(final CreateRemindParam param) {
            // fromCallable defers the save until subscription, so nothing is stored if nobody
            // subscribes.
            return Observable.fromCallable(new Callable<ICreatedRemind>() {
                @Override
                public ICreatedRemind call() {
                    ICreatedRemind.Data data = new ICreatedRemind.Data();
                    // Each remind gets a fresh random id, and saving it replaces any earlier
                    // remind.
                    data.setRemindID(UUID.randomUUID().toString());
                    data.setContents(param.getContents());
                    data.setStrategies(param.getStrategies());
                    save(data);
                    return new DailyRemind(data);
                }
            });
        }
    }

    /** A remind of the business; a change is saved in the local store, finishing it clears the store. */
    private static final class DailyRemind extends AlarmBusiness.Remind {

        DailyRemind(Data data) {
            super(data);
        }

        @Override
        public void modifySync(String title, List<?> contents, List<BaseRemindStrategy> strategies) {
            // The parent applies the change first, so getData holds the new values when they are
            // saved.
            super.modifySync(title, contents, strategies);
            save(getData());
        }

        @Override
        public Observable<Boolean> finish() {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // This clears the whole file, id and cron, so getFromDbSync then finds no
                    // remind. It runs only when subscribed.
                    prefs().edit().clear().apply();
                    return true;
                }
            });
        }
    }
}
