/*
 * Loads the reminder dynamic list from the reminder dynamic service, or from the local
 * ItemInfosDao cache, and turns it into flat rows for IReminderMainPage. A network load runs
 * getDynamicInfo, getItemInfos and filterOnlyHeaderData in that order on an io thread. On pull
 * refresh it also stores the rows in the cache, and it delivers them on the main thread. Each user
 * entry yields a REMINDER_HEADER row, one row per accepted source, and a LOOK_UP_MORE row when the
 * entry is unfinished. mVersion and mUpdateTs hold the last entry's values, and mCacheVersion with
 * mSet counts users updated since the cached version.
 */
package com.nd.android.reminderui.activity.presenter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.android.reminder.bean.dynamic.DynamicInfo;
import com.nd.android.reminder.bean.dynamic.DynamicList;
import com.nd.android.reminder.service.ReminderServiceFactory;
import com.nd.android.reminderui.GlobalSetting;
import com.nd.android.reminderui.activity.base.BasePresenter;
import com.nd.android.reminderui.activity.viewInterface.IReminderMainPage;
import com.nd.android.reminderui.bean.HeaderInfo;
import com.nd.android.reminderui.bean.LookMoreInfo;
import com.nd.android.reminderui.bean.ReminderMainListItemInfo;
import com.nd.android.reminderui.business.dao.ItemInfosDao;
import com.nd.android.reminderui.utils.ReminderUtils;
import com.nd.sdp.android.dynamicwidget.bean.SourcesBaseType;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReminderMainPresenter extends BasePresenter<IReminderMainPage> {
    /**
     * Zero means GlobalSetting.getUid() is used wherever a current uid is needed.
     */
    private long mLoginUid = 0;
    private boolean mDynamicListFinished = false;
    /**
     * Uids of entries newer than mCacheVersion. As a set it counts each user once across pages
     * until getUpdateFriendCount clears it.
     */
    private Set mSet = new HashSet();
    /**
     * -1 until the first non-empty page. getItemInfos compares it with the next page's first entry
     * to drop a repeat on load-more.
     */
    private long mVersion = -1L;
    private long mUpdateTs = -1;
    /**
     * Volatile because getItemInfos and getDynamicListByCache write it on io threads. While -1,
     * any entry with a non-negative version counts as newer.
     */
    private volatile long mCacheVersion = -1;
    /**
     * Only changed through setGetDataing; volatile so callers on different threads see the latest
     * value.
     */
    private volatile boolean mIsGetDataing = false;

    public ReminderMainPresenter() {

    }

    public void getDynamicList (long updateTS, boolean isPullRefresh) {
        // Version 0 is used when no version is given.
        getDynamicList(0, updateTS,  isPullRefresh);
    }

    public void getDynamicList (long version, long updateTS, boolean isPullRefresh) {
        // Pages are requested 20 entries at a time.
        getDynamicList(20, version, updateTS, isPullRefresh);
    }

    public boolean isDynamicListFinished() {
        return mDynamicListFinished;
    }

    public void setDynamicListFinished(boolean dynamicListFinished) {
        mDynamicListFinished = dynamicListFinished;
    }

    /**
     * Reading resets the count, so a second call returns 0 until getItemInfos adds more uids.
     */
    public int getUpdateFriendCount() {
        int count = mSet.size();
        mSet.clear();
        return count;
    }

    // drops user entries without sources and trailing entries with uid 0
    public List<DynamicInfo> getDynamicInfo(List<DynamicInfo> items) {
        if (items == null) {
            return null;
        }
        if (items.isEmpty() ) {
            return items;
        }
        // The loop indexes the original list and removes from this copy, so indices stay valid
        // while entries are dropped.
        List<DynamicInfo> copyItems = new ArrayList<>(items);
        // A uid-0 entry right before a removed entry is also dropped when the removed entry was
        // last, or when another uid-0 entry follows it. Example: [0, A(no sources), 0, B] removes
        // A and the first 0, leaving [0, B].
        for (int i = 0; i < items.size(); i++) {
            DynamicInfo info = items.get(i);
            if (info.getUid() != 0) {
                if (info.getSources() == null || info.getSources().isEmpty()) {
                    copyItems.remove(info);
                    if (i > 0 && i == items.size() - 1 ) {
                        if (items.get(i - 1).getUid() == 0) {
                            copyItems.remove(items.get(i - 1));
                        }
                    }else if (i > 0 && i < items.size() - 1 && items.get(i - 1).getUid() == 0 && items.get(i + 1).getUid() == 0) {
                        copyItems.remove(items.get(i - 1));
                    }
                }
            }
        }

        // Uid-0 entries are then stripped from the end until a non-zero entry is last or the list
        // is empty, e.g. [B, 0, 0] becomes [B].
        if (!copyItems.isEmpty()) {
            DynamicInfo lastDynamicInfo = copyItems.get(copyItems.size() - 1);
            while (lastDynamicInfo.getUid() == 0) {
                copyItems.remove(lastDynamicInfo);
                if (copyItems.size() == 0) {
                    break;
                }
                lastDynamicInfo = copyItems.get(copyItems.size()  -1);
            }
        }
        return copyItems;

    }

    /**
     * Returns null for null or empty input, and when dropping the repeated first entry leaves
     * nothing.
     */
    public List<ReminderMainListItemInfo> getItemInfos(List<DynamicInfo> items, boolean isPullRefresh) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        DynamicInfo item = items.get(0);
        // On load-more, a first entry whose version equals the last page's final version is
        // dropped. Pull refresh always keeps it.
        if (item.getVersion() == mVersion && !isPullRefresh) {
            items.remove(0);
        }
        if (items.isEmpty()) {
            return null;
        }
        // Paging values come from the last remaining entry, e.g. versions [9, 7, 5] set mVersion
        // to 5.
        mVersion = items.get(items.size() - 1).getVersion();
        mUpdateTs = items.get(items.size() - 1).getUpdateTs();
        List<ReminderMainListItemInfo> itemInfos = new LinkedList<>();
        for (DynamicInfo info : items) {
            try {
                String handlerType = null;
                String infoStr = null;
                ReminderMainListItemInfo itemInfo = null;
                HeaderInfo headerInfo = new HeaderInfo();
                headerInfo.setUid(info.getUid());
                headerInfo.setUpdateTs(info.getUpdateTs());
                headerInfo.setVersion(info.getVersion());
                itemInfo = new ReminderMainListItemInfo();

                // The current uid falls back to GlobalSetting.getUid() while mLoginUid is 0; the
                // same rule is used for every row.
                itemInfo.setCurrUid(mLoginUid == 0 ? GlobalSetting.getUid() : mLoginUid);
                handlerType = "REMINDER_HEADER";
                infoStr = Json2Std.getObectMapper().writeValueAsString(headerInfo);
                itemInfo.setItemType(handlerType);
                itemInfo.setInfo(infoStr);
                itemInfo.setSourcesBaseType(headerInfo);
                itemInfos.add(itemInfo);
                // An entry without sources yields only its header row.
                if (info.getSources() != null && !info.getSources().isEmpty()) {
                    for (Map<String, Object> tempMap : info.getSources()) {
                        Object temp = tempMap.get("content-type");
                        if (temp instanceof String) {
                            handlerType = (String) temp;
                            // Sources whose content-type is not a String, or that
                            // viewTypeFilterToNotice rejects, produce no row.
                            if (!ReminderUtils.viewTypeFilterToNotice(handlerType)) {
                                continue;
                            }
                            Class classType = ReminderUtils.getClassType(handlerType);
                            infoStr = Json2Std.getObectMapper().writeValueAsString(tempMap.get("content"));
                            itemInfo = new ReminderMainListItemInfo();
                            itemInfo.setInfo(infoStr);
                            itemInfo.setItemType(handlerType);
                            itemInfo.setCurrUid(mLoginUid == 0 ? GlobalSetting.getUid() : mLoginUid);
                            // The content is stored as JSON and also parsed back into the class
                            // that ReminderUtils.getClassType picks for the content type, so each
                            // row holds both forms.
                            itemInfo.setSourcesBaseType((SourcesBaseType) ClientResourceUtils.stringToObj(infoStr, classType));
                            itemInfos.add(itemInfo);
                        }
                    }
                    // An unfinished entry gets a trailing LOOK_UP_MORE row that carries the uid,
                    // version and updateTs needed to load more of that user.
                    if (!info.isFinished()) {
                        itemInfo = new ReminderMainListItemInfo();
                        handlerType = "LOOK_UP_MORE";
                        itemInfo.setItemType(handlerType);
                        itemInfo.setCurrUid(mLoginUid == 0 ? GlobalSetting.getUid() : mLoginUid);
                        LookMoreInfo lookMoreInfo = new LookMoreInfo();
                        lookMoreInfo.setUid(info.getUid());
                        lookMoreInfo.setVersion(info.getVersion());
                        lookMoreInfo.setUpdateTs(info.getUpdateTs());
                        String json = Json2Std.getObectMapper().writeValueAsString(lookMoreInfo);
                        // The stored info string carries the uid, version and updateTs.
                        itemInfo.setInfo(json);
                        itemInfo.setSourcesBaseType(lookMoreInfo);
                        itemInfos.add(itemInfo);
                    }
                }

                // Only non-zero uids with a version above mCacheVersion are counted as updated.
                if (mCacheVersion < info.getVersion()) {
                    if (info.getUid() != 0) {
                        mSet.add(info.getUid());
                    }
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }
        // Set after counting, so the next pull refresh counts only entries newer than this page's
        // first entry.
        if (isPullRefresh) {
            mCacheVersion = items.get(0).getVersion();
        }
        return itemInfos;
    }

    // removes user headers that have no content items after them
    public List<ReminderMainListItemInfo> filterOnlyHeaderData(List<ReminderMainListItemInfo> itemInfos) {
        if (itemInfos == null || itemInfos.isEmpty()) {
            return itemInfos;
        }

        // The scan reads the original list and removes from this copy.
        List<ReminderMainListItemInfo> copy = new LinkedList<>(itemInfos);
        int size = itemInfos.size();
        ReminderMainListItemInfo tempInfo = null;
        HeaderInfo tempHeaderInfo = null;
        for (int i = 0; i < size; i++) {
            tempInfo = itemInfos.get(i);
            // A header in last place has no content after it and is removed. A header right before
            // it is removed too.
            if (i + 1 == size) {
                if ("REMINDER_HEADER".equals(tempInfo.getItemType())) {
                    copy.remove(tempInfo);
                    if (i == 0 || !"REMINDER_HEADER".equals(itemInfos.get(i - 1).getItemType())) {

                    }else {
                        copy.remove(itemInfos.get(i - 1));
                    }
                }
            }
            else {
                if ("REMINDER_HEADER".equals(tempInfo.getItemType())) {
                    // Header rows built by getItemInfos always carry a HeaderInfo, so the cast
                    // holds for lists from that method.
                    tempHeaderInfo = (HeaderInfo) tempInfo.getSourcesBaseType();
                    // A non-zero-uid header followed directly by another header is removed, along
                    // with a header right before it. Example: [H(0), H(5), H(6), item] leaves
                    // [H(6), item].
                    if (tempHeaderInfo.getUid() != 0) {
                        if ("REMINDER_HEADER".equals(itemInfos.get(i + 1).getItemType())) {
                            copy.remove(tempInfo);
                            if (i == 0 || !"REMINDER_HEADER".equals(itemInfos.get(i - 1).getItemType())) {
                            }
                            else {
                                copy.remove(itemInfos.get(i - 1));
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }

    /**
     * On success the view gets onSetDynamicList with the cache flag false, then onOpFinish. A
     * DaoException calls onError, and any other error calls onOpFinish so the view can stop
     * loading.
     */
    public void getDynamicList (final int limit, final long version, final long updateTS, final boolean isPullRefresh) {
        Subscription sub = Observable.create(new Observable.OnSubscribe<List<ReminderMainListItemInfo>>(){
            @Override
            public void call(Subscriber<? super List<ReminderMainListItemInfo>> subscriber) {
                try {
                    DynamicList list = ReminderServiceFactory.INSTANCE.getReminderDynamicService().getDynamicList(limit, version, updateTS);
                    if (list == null) {
                        // A null result becomes an empty list object. A null item list then passes
                        // through all three steps as null, and the view receives null.
                        list = new DynamicList();
                    }
                    // The finished flag comes from the service list before any filtering.
                    setDynamicListFinished(list.isFinished());

                    List<DynamicInfo> items = list.getItems();
                    items = getDynamicInfo(items);
                    List<ReminderMainListItemInfo> itemInfo = getItemInfos(items, isPullRefresh);
                    itemInfo = filterOnlyHeaderData(itemInfo);
                    subscriber.onNext(itemInfo);

                    // Pull-refresh rows are written to the cache on the io thread after onNext has
                    // been queued for the main thread.
                    if (isPullRefresh) {
                        ItemInfosDao dao = new ItemInfosDao();
                        dao.insertDynamicInfoList(itemInfo, mLoginUid == 0 ? GlobalSetting.getUid() : mLoginUid);
                    }
                    subscriber.onCompleted();
                }
                catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<List<ReminderMainListItemInfo>>() {
              @Override
              public void onCompleted() {
                  if (getView() != null) {
                      getView().onOpFinish();
                  }
              }

              @Override
              public void onError(Throwable throwable) {
                  if (throwable != null && throwable instanceof DaoException && getView() != null){
                      getView().onError((DaoException)throwable);
                  } else if (getView() != null) {
                      getView().onOpFinish();
                  }
              }

              @Override
              public void onNext(List<ReminderMainListItemInfo> oneItems) {
                  if (getView() != null) {
                      getView().onSetDynamicList(oneItems, isPullRefresh, false);
                  }
              }
          });
        subscriptions.add(sub);
    }

    /**
     * Reads cached rows for the current uid on an io thread and rebuilds each row's parsed object
     * from its stored JSON and item type. It then delivers them as a pull-refresh result with the
     * cache flag true.
     */
    public void getDynamicListByCache() {
        Subscription sub = Observable.create(new Observable.OnSubscribe<List<ReminderMainListItemInfo>>(){
            @Override
            public void call(Subscriber<? super List<ReminderMainListItemInfo>> subscriber) {
                ItemInfosDao dao = new ItemInfosDao();
                List<ReminderMainListItemInfo> list = dao.queryDynamicInfoLists(mLoginUid == 0 ? GlobalSetting.getUid() : mLoginUid);
                if (list == null || list.isEmpty()) {

                } else {
                    try {
                        SourcesBaseType sourcesBaseType;
                        for (ReminderMainListItemInfo info : list) {
                            info.setSourcesBaseType((SourcesBaseType) ClientResourceUtils.stringToObj(info.getInfo(), ReminderUtils.getClassType(info.getItemType())));
                            // While no cache version is known, it takes the version of the first
                            // header row, which is what later marks users as updated.
                            if (mCacheVersion == -1) {
                                sourcesBaseType = info.getSourcesBaseType();
                                if (sourcesBaseType instanceof HeaderInfo) {
                                    mCacheVersion = ((HeaderInfo) sourcesBaseType).getVersion();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // On any failure the cache version is reset, and rows after the failing
                        // one are not re-parsed, but the list is still delivered.
                        mCacheVersion = -1;
                        e.printStackTrace();
                    }
                }
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ReminderMainListItemInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are ignored; the view gets no callback.
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(List<ReminderMainListItemInfo> oneItems) {
                        if (getView() != null) {
                            getView().onSetDynamicList(oneItems, true, true);
                        }
                    }
                });
        subscriptions.add(sub);
    }

    public void setLoginUid(long loginUid) {
        mLoginUid = loginUid;
    }

    public long getUpdateTs() {
        return mUpdateTs;
    }

    public boolean isGetDataing() {
        return mIsGetDataing;
    }

    public void setGetDataing(boolean getDataing) {
        mIsGetDataing = getDataing;
    }

    public long getmVersion() {
        return mVersion;
    }

}
