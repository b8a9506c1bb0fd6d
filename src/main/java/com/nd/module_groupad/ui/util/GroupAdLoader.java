/*
 * Chooses which ad a position shows from ads cached in the local database, and keeps that cache
 * fresh from the network. loadHomeAd prefers the cached top ads and falls back to loadLoopAd,
 * which picks one loop ad under close, display and scan timing rules. Both return a
 * GroupAdResultEvent whose code is -1 for nothing, 0 with a top-ad list, or 1 with a single loop
 * ad. The refresh methods start a request and return at once, writing results to GroupAdDbManager
 * on ThreadPools, so fresh data only shows on a later load. Timestamps are second-precision
 * strings measured with GroupAdDateUtils.
 */
package com.nd.module_groupad.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_groupad.sdk.bean.GroupAdShowInfo;
import com.nd.module_groupad.sdk.bean.GroupAdShowInfoList;
import com.nd.module_groupad.sdk.bean.GroupAdShowList;
import com.nd.module_groupad.sdk.db.bean.LoopBean;
import com.nd.module_groupad.sdk.db.bean.TopAdBean;
import com.nd.module_groupad.sdk.http.GroupAdRxApi;
import com.nd.module_groupad.sdk.support.ThreadPools;
import com.nd.module_groupad.ui.cache.GroupAdResultEvent;

import java.util.List;

import rx.Subscriber;

public class GroupAdLoader {

    public static GroupAdResultEvent loadHomeAd(final Context context, String positionId) {
        GroupAdResultEvent loadedADInfo = new GroupAdResultEvent(-1);
        //从数据库中查找当前positionId对应的顶部广告数据
        TopAdBean topAdBean = com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().findTopAd(context, positionId);
        List<GroupAdShowInfo> infos = null;
        if (topAdBean == null) { // 数据库中没有数据，刷新指定顶部广告
            // This call returns -1 without trying loop ads; the refreshed data is used on a later
            // load.
            refreshTopAds(context, positionId);
        } else { //如果顶部广告在6小时内已经被用户关闭，则改为加载循环广告。
            String data = topAdBean.getData();
            String updateTime = topAdBean.getUpdateTime();
            if (!TextUtils.isEmpty(data)) {
                // Data is the JSON that refreshTopAds writes from the fetched items; an empty
                // string means the last fetch returned nothing or failed.
                infos = (List<GroupAdShowInfo>) ResourceJsonUtils.parseJson(data, GroupAdShowInfoList.class);
            }
            if (infos != null && infos.isEmpty() == false) {
                // hoursSince returns 0 for a null or empty close time, so the null check below
                // keeps a never-closed ad from counting as closed 0 hours ago.
                int duration = GroupAdDateUtils.hoursSince(topAdBean.getCloseTime());

                // Example: an ad closed 5 hours ago switches to a loop ad, while one closed 6 or
                // more hours ago shows the top ads again.
                if (topAdBean.getCloseTime() != null && duration < 6) {
                    loadedADInfo = loadLoopAd(context, positionId);
                } else {
                    // 查找当前时间距离TopAd下载的时间差,需要超出或等于30分钟
                    if (GroupAdDateUtils.minutesSince(updateTime) >= 30) {
                        //重新下载并刷新顶部广告
                        refreshTopAds(context, positionId);
                    }
                    // The cached list is returned even when a refresh was just started, so the old
                    // top ads show once more.
                    loadedADInfo = new GroupAdResultEvent(0, null, infos);
                }
            } else {
                // An empty update time counts as 0 minutes, so no refresh starts; the loop ad is
                // tried either way.
                if (GroupAdDateUtils.minutesSince(updateTime) >= 30) {
                    //重新下载并刷新顶部广告
                    refreshTopAds(context, positionId);
                }
                loadedADInfo = loadLoopAd(context, positionId);
            }
        }


        return loadedADInfo;
    }

    /**
     * 加载循环广告，只在isInQuietHours()为true的时段内加载
     */
    public static GroupAdResultEvent loadLoopAd(Context context, String positionId) {
        // -1 is the nothing-to-show result, and every early return below hands back this same
        // event.
        GroupAdResultEvent loadedADInfo = new GroupAdResultEvent(-1);
        if (!GroupAdDateUtils.isInQuietHours()) {
            return loadedADInfo;
        }

        // 查找循环广告数据
        LoopBean loopBean = com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().findLoopAd(context, positionId);
        if (loopBean == null) {
            refreshLoopAds(context, positionId);
            return loadedADInfo;
        }

        // 检查广告内容是否过期
        String loopADUpdateTime = loopBean.getLoopAdUpDateTime();
        // The refresh only updates the cache; this call goes on with the current rows.
        if (GroupAdDateUtils.minutesSince(loopADUpdateTime) >= 30) {
            refreshLoopAds(context, positionId);
        }

        String lastLoopShowId = loopBean.getLoopLastShowId();
        if (TextUtils.isEmpty(lastLoopShowId)) { //是否为第一次展示循环广告
            List<GroupAdShowInfo> infos = com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().findShowInfos(context, positionId);
            if (infos == null || infos.isEmpty()) {
                return loadedADInfo;
            }

            //判断这些广告中有哪些已经被关闭，然后从可展示列表中去除。
            List<LoopBean> list = com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().findLoopAds(context);
            if (list != null && list.isEmpty() == false) {
                // The close ids come from every loop row, not only this position's, so an ad
                // closed anywhere is left out. After a removal, i is stepped back so the element
                // that shifted into slot i is checked.
                for (int i = 0; i < infos.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        String lastCloseShowId = list.get(j).getLastCloseId();
                        GroupAdShowInfo info = infos.get(i);
                        if (lastCloseShowId != null && lastCloseShowId.equals(String.valueOf(info.getAd_id()))) {
                            infos.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }

            if (infos.isEmpty()) {
                return loadedADInfo;
            }

            // 设置循环广告展示时间
            String showTime = GroupAdDateUtils.getCurrentDateTimeString();
            // Math.random() is below 1, so the product is below the size: with 3 ads, 0.7 gives
            // index 2.
            int index = (int) (Math.random() * infos.size()) % infos.size();
            GroupAdShowInfo random = infos.get(index);

            // Stores the chosen ad id and current time for this position, with the other fields
            // passed empty.
            com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().saveLoopAd(context, positionId, String.valueOf(random.getAd_id()), showTime, "", "", "", "", "");

            // Code 1 carries the single chosen ad and no list.
            loadedADInfo = new GroupAdResultEvent(1, random, null);
        } else { //否则为第二次及以后展示循环广告

            // 检查用户是否关闭循环广告超过了6个小时
            String closeTime = loopBean.getCloseTime();
            // An empty close time skips the check; otherwise an ad closed 5 hours ago gives
            // nothing, and one closed 6 hours ago lets display go on.
            if (!TextUtils.isEmpty(closeTime)) {
                int hours = GroupAdDateUtils.hoursSince(closeTime);
                if (hours < 6) {
                    return loadedADInfo;
                }
            }

            //获取上次展示广告时间
            String lastLoopDisplayTime = loopBean.getLoopLastShowTime();
            //获取扫码时间
            String scanTime = loopBean.getScanTime();
            if (TextUtils.isEmpty(scanTime)) { //未扫码
                //判断当前展示的广告展示时间是否大于15min
                int minutes = GroupAdDateUtils.minutesSince(lastLoopDisplayTime);
                if (minutes < 15) {//小于15分钟，继续显示上次的广告。
                    // A true result ends the call with -1 even though an ad was on screen; a false
                    // one re-shows the same ad.
                    boolean removed = com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().removeShowInfos(context, lastLoopShowId);
                    if (removed) { //移除过期广告，然后下次再展示
                        return loadedADInfo;
                    }
                    // This can return null, in which case nothing is shown.
                    GroupAdShowInfo showInfo = com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().findShowInfo(context, lastLoopShowId, positionId);
                    if (showInfo != null) {
                        loadedADInfo = new GroupAdResultEvent(1, showInfo, null);
                    }
                } else {
                    // After 15 minutes a new ad is drawn from this position's cached list,
                    // filtered the same way as on first show.
                    List<GroupAdShowInfo> infos = com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().findShowInfos(context, positionId);
                    if (infos == null || infos.isEmpty()) {
                        return loadedADInfo;
                    }

                    //判断这些广告中有哪些已经被关闭，然后从可展示列表中去除。
                    List<LoopBean> list = com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().findLoopAds(context);
                    if (list != null && list.isEmpty() == false) {
                        for (int i = 0; i < infos.size(); i++) {
                            for (int j = 0; j < list.size(); j++) {
                                String lastCloseShowId = list.get(j).getLastCloseId();
                                GroupAdShowInfo info = infos.get(i);
                                if (lastCloseShowId != null && lastCloseShowId.equals(String.valueOf(info.getAd_id()))) {
                                    infos.remove(i);
                                    i--;
                                    break;
                                }
                            }
                        }
                    }

                    if (infos.isEmpty()) {
                        return loadedADInfo;
                    }

                    // 只剩上次展示的这一条广告时不展示
                    if (infos.size() == 1 && String.valueOf(infos.get(0).getAd_id()).equals(lastLoopShowId)) {
                        // Example: ads 7 and 9 are cached, 9 was closed and 7 was shown last, so
                        // only 7 remains and nothing is shown.
                        return loadedADInfo;
                    }

                    //设置广告数据的更新时间
                    String updateTime = GroupAdDateUtils.getCurrentDateTimeString();
                    // With two or more ads left, the random pick can still land on the last shown
                    // one.
                    int index = (int) (Math.random() * infos.size()) % infos.size();
                    //从数据库中随机选择一条广告数据
                    GroupAdShowInfo random = infos.get(index);

                    com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().saveLoopAd(context, positionId, String.valueOf(random.getAd_id()), updateTime, "", "", "", "", "");

                    loadedADInfo = new GroupAdResultEvent(1, random, null);
                }
            } else { //已扫码
                //判断扫码持续时间
                int minutes = GroupAdDateUtils.minutesSince(scanTime);
                // Under 15 minutes since the scan, the result stays -1. No 15-minute hold on the
                // last shown ad applies here, so each call after that draws again.
                if (minutes >= 15) {//扫码后15分钟内不展示循环广告
                    List<GroupAdShowInfo> infos = com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().findShowInfos(context, positionId);
                    // This single-ad check runs on the unfiltered list, before closed ads are
                    // removed, unlike the unscanned branch.
                    boolean isDataExpired = infos != null && infos.size() == 1 && String.valueOf(infos.get(0).getAd_id()).equals(lastLoopShowId);
                    if (isDataExpired) {
                        // 只剩上次展示的这一条广告时不展示
                    } else {
                        if (infos == null || infos.isEmpty()) {
                            loadedADInfo = new GroupAdResultEvent(-1);
                        } else {
                            //判断这些广告中有哪些已经被关闭，然后从可展示列表中去除。
                            List<LoopBean> list = com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().findLoopAds(context);
                            if (list != null && list.isEmpty() == false) {
                                for (int i = 0; i < infos.size(); i++) {
                                    for (int j = 0; j < list.size(); j++) {
                                        String lastCloseShowId = list.get(j).getLastCloseId();
                                        GroupAdShowInfo info = infos.get(i);
                                        if (lastCloseShowId != null && lastCloseShowId.equals(String.valueOf(info.getAd_id()))) {
                                            infos.remove(i);
                                            i--;
                                            break;
                                        }
                                    }
                                }
                            }

                            if (infos.isEmpty()) {
                                loadedADInfo = new GroupAdResultEvent(-1);
                            } else {
                                //不论是否扫码持续有效，都不能在扫完二维码后马上播放循环广告。等待15分钟后播放。
                                int index = (int) (Math.random() * infos.size()) % infos.size();
                                String updateTime = GroupAdDateUtils.getCurrentDateTimeString();
                                GroupAdShowInfo random = infos.get(index);

                                com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().saveLoopAd(context, positionId, String.valueOf(random.getAd_id()), updateTime, "", "", "", "", "");

                                loadedADInfo = new GroupAdResultEvent(1, random, null);
                            }
                        }
                    }
                }
            }
        }

        return loadedADInfo;
    }

    public static void refreshTopAds(final Context context, final String positionId) {
        GroupAdRxApi.observeTopAdsList(positionId).subscribe(new Subscriber<GroupAdShowList>() {
            // A helper on the subscriber itself, called only from onNext; the database write runs
            // on ThreadPools rather than on the delivering thread.
            public void onNextAdList(final GroupAdShowList list) {
                ThreadPools.execute(new Runnable() {
                    @Override
                    public void run() {
                        String data = "";
                        String showTime = "";
                        // An empty or missing list still saves empty data with the current time,
                        // so loadHomeAd then goes to loop ads and waits 30 minutes before the next
                        // refresh.
                        if (list != null && list.getItems() != null && list.getItems().size() > 0) {//完整的下载下来，保存在数据库中。
                            data = ResourceJsonUtils.toJson(list.getItems());
                            showTime = GroupAdDateUtils.getCurrentDateTimeString();
                            com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().saveTopAd(context, positionId, null, data, showTime);
                        } else {
                            showTime = GroupAdDateUtils.getCurrentDateTimeString();
                            com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().saveTopAd(context, positionId, null, data, showTime);
                        }
                    }
                });
            }

            @Override
            public void onCompleted() {
                // 加载成功

            }

            @Override
            public void onError(Throwable e) {
                // 加载失败
                ThreadPools.execute(new Runnable() {
                    @Override
                    public void run() {
                        String showTime = GroupAdDateUtils.getCurrentDateTimeString();
                        // A failed request replaces the cached top ads with empty data and stamps
                        // the time, so the next refresh also waits 30 minutes.
                        com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().saveTopAd(context, positionId, null, "", showTime);
                    }
                });
            }

            @Override
            public void onNext(GroupAdShowList list) {
                onNextAdList(list);
            }

        });
    }

    public static void refreshLoopAds(final Context context, final String positionId) {
        GroupAdRxApi.observeLoopAdsList(positionId).subscribe(new Subscriber<GroupAdShowList>() {
            public void onNextAdList(final GroupAdShowList list) {
                // A null list or item list is ignored and leaves the cached loop ads as they are.
                if (list == null || list.getItems() == null) {
                    return;
                }
                ThreadPools.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Saves the fetched items under this position; loadLoopAd later reads them
                        // with findShowInfos.
                        com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().saveShowInfos(context, positionId, list.getItems());
                    }
                });
            }

            @Override
            public void onCompleted() {
                // 加载成功
                ThreadPools.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 记录循环广告的更新时间
                        String loopADUpdateTime = GroupAdDateUtils.getCurrentDateTimeString();
                        // Stamps the loop-ad update time for this position once the stream
                        // completes, whether or not any list was saved.
                        com.nd.module_groupad.ui.cache.GroupAdDbManager.getInstance().saveLoopAd(context, positionId, "", "", loopADUpdateTime, "", "", "", "");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // 加载失败
            }

            @Override
            public void onNext(GroupAdShowList list) {
                onNextAdList(list);
            }

        });
    }
}
