/*
 * Base ORMLite row for reminder list items, kept in ItemInfosDao's table and tied to the logged-in
 * user through curr_uid. IMDynamicInfo reuses these columns in its own table.
 */
package com.nd.android.reminderui.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.reminderui.business.dao.ItemInfosDao;
import com.nd.sdp.android.dynamicwidget.bean.SourcesBaseType;

import java.io.Serializable;

/**
 * @ClassName: ReminderMainListItemInfo
 * @Description: 提醒中的item信息
 */
@DatabaseTable(tableName = ItemInfosDao.TABLE_NAME)
public class ReminderMainListItemInfo implements Serializable {

    private static final long serialVersionUID = 967873905030105610L;

    /**
     * Has no DatabaseField annotation, so ORMLite neither writes nor reads it; a row loaded from
     * the database has it null until it is set again.
     */
    protected SourcesBaseType mSourcesBaseType;

    //存数据库的使用
    @DatabaseField(columnName = "item_type")
    protected String mItemType;

    @DatabaseField(columnName = "curr_uid")
    protected long mCurrUid;  //当前登录用户

    /**
     * The database assigns this on insert, so a value set before inserting is not the one that
     * gets stored.
     */
    @DatabaseField(generatedId = true)
    protected long mId;

    /**
     * Stored as a plain string in info_str; any structure it has is up to the code that fills it.
     */
    @DatabaseField(columnName = "info_str")
    protected String mInfo;

    public long getCurrUid() {
        return mCurrUid;
    }

    public void setCurrUid(long currUid) {
        mCurrUid = currUid;
    }

    public SourcesBaseType getSourcesBaseType() {
        return mSourcesBaseType;
    }

    public void setSourcesBaseType(SourcesBaseType sourcesBaseType) {
        mSourcesBaseType = sourcesBaseType;
    }


    public String getItemType() {
        return mItemType;
    }

    public void setItemType(String itemType) {
        mItemType = itemType;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        mInfo = info;
    }
}
