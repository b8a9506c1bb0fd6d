/*
 * MaxVerModel pairs a table name with a long maxVersion and is stored in t_max_ver by ORMLite.
 * With no columnName given, ORMLite names each column after its field, so the columns are
 * maxVersion and tableName.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@DatabaseTable(tableName = "t_max_ver")
public class MaxVerModel extends BaseModel {
    private static final long serialVersionUID = -6970682749915618749L;
    @DatabaseField
    private long maxVersion;
    @DatabaseField
    private String tableName;

    public MaxVerModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets only these two fields; inherited BaseModel fields keep their defaults.
     */
    public MaxVerModel(long maxVersion, String tableName) {
        this.maxVersion = maxVersion;
        this.tableName = tableName;
    }

    public long getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(long maxVersion) {
        this.maxVersion = maxVersion;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
