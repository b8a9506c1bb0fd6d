/*
 * Caches CmtIrtInterAction objects in table cmtirt_interaction. Callers write a list, read back
 * every row unfiltered, or clear the table with raw SQL.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

/**
 * @description: CmtIrtInterActionBean点赞数缓存
 */

public class CmtIrtInterActionOrmDao extends OrmDao<CmtIrtInterAction, String> {
    private static final String TABLE_NAME = "cmtirt_interaction";

    /**
     * @return
     * @description: 获取缓存点赞
     */

    public List<CmtIrtInterAction> getCmtIrtInterActionListCache() {
        // There is no filtering by user or object; callers get all cached interactions.
        List<CmtIrtInterAction> cmtIrtInterActions = queryForAll();
        return cmtIrtInterActions;

    }

    /**
     * @param cmtIrtInterActions
     * @description:写入缓存
     */

    public void insertCmtCache(List<CmtIrtInterAction> cmtIrtInterActions) {
        try {
            // A failed insert is printed and otherwise ignored.
            insert(cmtIrtInterActions, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @description:清除缓存点赞
     */


    public void clearCache() {
        // Deletes every row, so reads made before the next insertCmtCache find nothing cached.
        String sql = "delete from " + TABLE_NAME;
        executeRaw(sql);
    }
}
