/*
 * One dynamic-notification record, read from JSON and also stored by ORMLite in table
 * tb_reminder_dynamic_info. Only uid, update time, version, finished, login uid and the string
 * list mSourcesStr are columns. The JSON sources maps and mSSources are not persisted, so a cached
 * record needs mSourcesStr filled before saving, and its maps rebuilt after loading. mLoginUid
 * never comes from JSON and must be set by the caller.
 */
package com.nd.android.reminder.bean.dynamic;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.reminder.bean.base.ReminderBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单条动态信息数据类
 */
@DatabaseTable(tableName = "tb_reminder_dynamic_info")
public class DynamicInfo extends ReminderBaseType {
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = 444960700237320477L;

    @JsonProperty("uid")
    @DatabaseField(columnName = "long_uid")
    private long mUid;

    @JsonProperty("update_ts")
    @DatabaseField(columnName = "long_update_ts")
    private long mUpdateTs;

    @JsonProperty("version")
    @DatabaseField(columnName = "long_version")
    private long mVersion;

    /**
     * Raw JSON "sources" list with no database column, so it is null on rows loaded from the
     * table.
     */
    @JsonProperty("sources")
    private ArrayList<Map<String, Object>> mSources;

    /**
     * Neither read from JSON nor stored as a column; it is set only through setSSources.
     */
    @JsonIgnore
    private ArrayList<HashMap<String, Object>> mSSources;

    /**
     * Stored as one serialized column through DataType.SERIALIZABLE, which is why the field is a
     * concrete, Serializable ArrayList. It is excluded from JSON.
     */
    @JsonIgnore
    @DatabaseField(columnName = "sources_str", dataType = DataType.SERIALIZABLE)
    private ArrayList<String> mSourcesStr;

    @JsonProperty("finished")
    @DatabaseField(columnName = "finished")
    private boolean mFinished;

    /**
     * Excluded from JSON; only local code sets it, and it is saved in the long_login_uid column.
     */
    @JsonIgnore
    @DatabaseField(columnName = "long_login_uid")
    private long mLoginUid;

    public DynamicInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get 用户id
     * 
     * @return result
     */
    public long getUid() {
        return mUid;
    }

    /**
     * set 用户id
     * 
     * @param uid
     *            uid
     */
    public void setUid(long uid) {
        mUid = uid;
    }

    /**
     * get 更新时间
     * 
     * @return result
     */
    public long getUpdateTs() {
        return mUpdateTs;
    }

    /**
     * set 更新时间
     * 
     * @param updateTs
     *            updateTs
     */
    public void setUpdateTs(long updateTs) {
        this.mUpdateTs = updateTs;
    }

    /**
     * get 版本
     * 
     * @return result
     */
    public long getVersion() {
        return mVersion;
    }

    /**
     * set 版本
     * 
     * @param version
     *            version
     */
    public void setVersion(long version) {
        this.mVersion = version;
    }

    /**
     * get 动态详情
     * 
     * @return result
     */
    public List<Map<String, Object>> getSources() {
        // Returns the live list, not a copy, so changes made by a caller alter this record.
        return mSources;
    }

    /**
     * set 动态详情
     * 
     * @param sources
     *            sources
     */
    public void setSources(ArrayList<Map<String, Object>> sources) {
        this.mSources = sources;
    }

    /**
     * add 动态详情
     * 
     * @param sources
     *            sources 详情
     */
    public void addSources(ArrayList<Map<String, Object>> sources) {
        // Appends only when both lists are non-null. While mSources is still null, the passed
        // items are not kept and the list stays null.
        if (mSources != null && sources != null) {
            mSources.addAll(sources);
        }
    }

    /**
     * get 动态Json
     * 
     * @return result
     */
    public List<HashMap<String, Object>> getSSources() {
        return mSSources;
    }

    /**
     * set 动态Json
     * 
     * @param SSources
     *            sources
     */
    public void setSSources(ArrayList<HashMap<String, Object>> SSources) {
        // Keeps the passed list by reference, the same way the other setters do.
        this.mSSources = SSources;
    }

    /**
     * get 动态String
     * 
     * @return result
     */
    public List<String> getSourcesStr() {
        return mSourcesStr;
    }

    /**
     * set 动态String
     * 
     * @param sourcesStr
     *            sourcesStr
     */
    public void setSourcesStr(ArrayList<String> sourcesStr) {
        this.mSourcesStr = sourcesStr;
    }

    /**
     * get Finished
     * 
     * @return result
     */
    public boolean isFinished() {
        return mFinished;
    }

    /**
     * set Finished
     * 
     * @param finished
     *            Finished
     */
    public void setFinished(boolean finished) {
        this.mFinished = finished;
    }

    /**
     * get LoginUid
     * 
     * @return result
     */
    public long getLoginUid() {
        return mLoginUid;
    }

    /**
     * set LoginUid
     * 
     * @param loginUid
     */
    public void setLoginUid(long loginUid) {
        mLoginUid = loginUid;
    }
}
