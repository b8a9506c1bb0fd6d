/*
 * ORMLite row for IM dynamics, stored in IMDynamicDao's table instead of the parent's. It inherits
 * the parent's columns and adds an identifier, a cache time and the uid of the dynamic's object.
 */
package com.nd.android.reminderui.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.reminderui.business.dao.IMDynamicDao;

/**
 * @ClassName: IMDynamicInfo
 * @Description: IM动态的bean
 */
@DatabaseTable(tableName = IMDynamicDao.TABLE_NAME)
public class IMDynamicInfo extends ReminderMainListItemInfo {

    @DatabaseField(columnName = "identifier")
    protected String identifier;

    @DatabaseField(columnName = "cache_time")
    protected long cacheTime;

    /**
     * Together with the inherited curr_uid column, this is the key IMDynamicDao uses to find,
     * replace and delete a row.
     */
    @DatabaseField(columnName = "dynamic_object_uid")
    protected long dynamicObjectUid;

    private static final long serialVersionUID = 3461698309261320462L;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getDynamicObjectUid() {
        return dynamicObjectUid;
    }

    public void setDynamicObjectUid(long dynamicObjectUid) {
        this.dynamicObjectUid = dynamicObjectUid;
    }
}
