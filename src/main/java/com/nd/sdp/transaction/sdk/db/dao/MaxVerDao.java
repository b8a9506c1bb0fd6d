/*
 * Keeps one MaxVerModel row per table name holding that table's highest version; queryMaxVersion
 * reads it and updateMaxVersion writes it as an upsert.
 */
package com.nd.sdp.transaction.sdk.db.dao;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.MaxVerModel;

import java.util.List;

public class MaxVerDao extends BaseDao<MaxVerModel> {

    protected static MaxVerDao sInstance = null;

    public MaxVerDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized void releaseInstance() {
        sInstance = null;
    }

    /**
     * The whole method is synchronized, so the plain field needs no double-checked locking.
     */
    public static synchronized MaxVerDao getInstance() {
        if (null == sInstance) {
            sInstance = new MaxVerDao();
        }
        return sInstance;
    }

    /**
     * Queries without the delete-flag filter and returns the first match; an empty name returns
     * null without querying.
     */
    public MaxVerModel queryByTableName(String tableName) {
        if (!TextUtils.isEmpty(tableName)) {
            List<MaxVerModel> result = query(false, new Pair<String, Object>("tableName", tableName));
            if (null != result && !result.isEmpty()) {
                return result.get(0);
            }
        }
        return null;
    }

    /**
     * 获取表内某条最大的version字段值，无记录时返回-1
     */
    public long queryMaxVersion(String tableName) {
        MaxVerModel model = queryByTableName(tableName);
        return null == model ? -1 : model.getMaxVersion();
    }

    /**
     * 设置表内某条的最大version字段值
     */
    public void updateMaxVersion(String tableName, long maxVersion) {
        // Creates the row on first use for a table, otherwise overwrites the stored value:
        // updateMaxVersion(t, 42) followed by queryMaxVersion(t) gives 42, where before any call
        // it gave -1.
        MaxVerModel model = queryByTableName(tableName);
        if (null == model) {
            model = new MaxVerModel(maxVersion, tableName);
            create(model);
        } else {
            model.setMaxVersion(maxVersion);
            update(model);
        }
    }
}
