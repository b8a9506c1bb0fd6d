/*
 * Caches CmtIrtObjectCounter objects: a list is inserted in one call, and the whole cached set is
 * read back without filtering. Unlike its sibling caches, this class defines no clearCache.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

/**
 * @description: CmtIrtObjectCountBean点赞数缓存
 */

public class CmtIrtObjectCounterOrmDao extends OrmDao<CmtIrtObjectCounter, String> {
    /**
     * @return
     * @description:获取本地缓存的点赞数
     */

    public List<CmtIrtObjectCounter> getCmtIrtObjectCounterListCache() {
        List<CmtIrtObjectCounter> cmtIrtObjectCounters = queryForAll();
        return cmtIrtObjectCounters;

    }

    /**
     * @param cmtIrtObjectCounterList
     * @description:写入本地缓存点赞数
     */
    public void insertCmtCache(List<CmtIrtObjectCounter> cmtIrtObjectCounterList) {
        try {
            // A SQLException is printed and swallowed.
            insert(cmtIrtObjectCounterList, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
