/*
 * Single process-wide access point to the group ad cache. openDatabase and closeDatabase share a
 * reference count. The writable database is fetched on the first open and closed only when the
 * last open is matched by a close, so each open must be paired with one close. The find and save
 * methods do not use that handle: they pass the Context and keys straight to static GroupAdLoopDao
 * and TopAdDao calls and return the results unchanged.
 */
package com.nd.module_groupad.ui.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_groupad.sdk.bean.GroupAdShowInfo;
import com.nd.module_groupad.sdk.db.GroupAdDbHelper;
import com.nd.module_groupad.sdk.db.bean.LoopBean;
import com.nd.module_groupad.sdk.db.bean.TopAdBean;
import com.nd.module_groupad.sdk.db.dao.GroupAdLoopDao;
import com.nd.module_groupad.sdk.db.dao.TopAdDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库管理
 */
public final class GroupAdDbManager {

    private static GroupAdDbManager instance;
    private GroupAdDbHelper helper;
    /**
     * Number of openDatabase calls not yet matched by closeDatabase; it changes only inside those
     * two synchronized methods.
     */
    private AtomicInteger refCount = new AtomicInteger();
    /**
     * Handle shared by every caller while the count is above zero.
     */
    private SQLiteDatabase database;

    private GroupAdDbManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The outer null test lets later calls skip the lock. The inner test runs under the class
     * lock, so two threads that both saw null do not each build an instance.
     */
    public static GroupAdDbManager getInstance() {
        if (null == instance) {
            synchronized (GroupAdDbManager.class) {
                if (null == instance) {
                    instance = new GroupAdDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Built once and then reused. Taking the application context means the helper does not keep
     * hold of the Activity or Service that was passed in.
     */
    private GroupAdDbHelper getHelper(Context context) {
        if (helper == null) {
            helper = new GroupAdDbHelper(context.getApplicationContext());
        }
        return helper;
    }

    /**
     * Only the call that moves the count from 0 to 1 asks the helper for the database. A second
     * open moves it from 1 to 2 and gets the same handle back.
     */
    public synchronized SQLiteDatabase openDatabase(Context context) {
        if (refCount.incrementAndGet() == 1) {
            database = getHelper(context).getWritableDatabase();
        }

        return database;
    }

    /**
     * 查找对应的数据
     *
     * @param context
     * @param adId
     * @return
     */
    public GroupAdShowInfo findShowInfo(Context context, String key, String adId) {
        return GroupAdLoopDao.findAdInfo(context, key, adId);
    }

    /**
     * 获取置顶广告位
     *
     * @param gid
     * @return
     */
    public TopAdBean findTopAd(Context context, String gid) {
        return TopAdDao.queryTopAd(context, gid);
    }

    public boolean saveTopAd(Context context, String gid, String did, String cover, String url) {
        return TopAdDao.saveTopAd(context, gid, did, cover, url);
    }

    /**
     * 需要保存的轮播公告数据
     *
     * @param context
     * @param lid
     * @param lidTime
     * @return
     */
    public boolean saveLoopAd(Context context, String gid, String lid, String did, String cover, String url, String closeType, String lidTime, String groupName) {
        return GroupAdLoopDao.saveLoop(context, gid, lid, did, cover, url, closeType, lidTime, groupName);
    }

    /**
     * 保存该轮播ID下面的所有实例数据
     *
     * @param context
     * @param lid
     * @param infoList
     * @return
     */
    public boolean saveShowInfos(Context context, String lid, List<GroupAdShowInfo> infoList) {
        return GroupAdLoopDao.saveAdList(context, lid, infoList);
    }

    /**
     * 获取单个轮播ID的数据包
     *
     * @param context
     * @param gid
     */
    public LoopBean findLoopAd(Context context, String gid) {
        return GroupAdLoopDao.getLoop(context, gid);
    }

    /**
     * 查找所有轮播广告位数据
     *
     * @return
     */
    public List<LoopBean> findLoopAds(Context context) {
        return GroupAdLoopDao.getLastCloseLoopList(context);
    }

    /**
     * Mirror of openDatabase. With two opens outstanding, the first close takes the count from 2
     * to 1 and leaves the handle open. The second takes it to 0 and closes it.
     */
    public synchronized void closeDatabase() {
        if (refCount.decrementAndGet() == 0 && database != null) {
            database.close();
        }
    }

    /**
     * 查找群组下面某一个轮播ID的数据包
     *
     * @param gid
     * @return
     */
    public List<GroupAdShowInfo> findShowInfos(Context context, String gid) {
        return GroupAdLoopDao.getAdShowList(context, gid);
    }

    /**
     * 获取指定的某一个轮播ID数据包下的数据
     *
     * @param context
     * @param lid
     * @return
     */
    public boolean removeShowInfos(Context context, String lid) {
        // Returns whatever GroupAdLoopDao.isCloseByAdId reports for this lid; no other work is
        // done here.
        return GroupAdLoopDao.isCloseByAdId(context, lid);
    }
}
