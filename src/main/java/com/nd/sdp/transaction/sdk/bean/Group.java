/*
 * Group maps one row of t_group through ORMLite and one JSON object through Gson, on top of
 * BaseSyncModel. The performer and checker lists are stored in single columns by
 * UserDataPersister. checkRule and needCheck come from JSON only and have no columns. isSelect is
 * neither a column nor an exposed field, so it lives only in memory.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.db.ormpersister.UserDataPersister;

import java.util.List;

@DatabaseTable(tableName = "t_group")
public class Group extends BaseSyncModel {

    private static final long serialVersionUID = -3396765105368166778L;

    @DatabaseField(columnName = "name")
    @Expose
    private String name;

    @DatabaseField(columnName = "parent_id")
    @Expose
    @SerializedName("parent_id")
    private String parentId;

    /**
     * ORMLite has no built-in column type for a List, so UserDataPersister converts the users to
     * and from one column value; the checker list below works the same way.
     */
    @DatabaseField(columnName = "performer", persisterClass = UserDataPersister.class)
    @Expose
    @SerializedName("performer")
    private List<User> performer;

    @DatabaseField(columnName = "checker", persisterClass = UserDataPersister.class)
    @Expose
    @SerializedName("checker")
    private List<User> checker;

    /**
     * No DatabaseField, so a Group loaded from t_group has checkRule null until it is set.
     */
    @Expose
    @SerializedName("check_rule")
    private CheckRule checkRule;

    /**
     * Without DatabaseField or Expose, this flag starts false on every object built from the
     * database or from Expose-aware Gson.
     */
    private boolean isSelect;

    /**
     * Comes from JSON only; a missing "need_check" key gives false.
     */
    @Expose
    @SerializedName("need_check")
    private boolean needCheck;

    public Group() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<User> getPerformer() {
        return performer;
    }

    public void setPerformer(List<User> performer) {
        this.performer = performer;
    }

    public List<User> getChecker() {
        return checker;
    }

    public void setChecker(List<User> checker) {
        this.checker = checker;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public CheckRule getCheckRule() {
        return checkRule;
    }

    public void setCheckRule(CheckRule checkRule) {
        this.checkRule = checkRule;
    }
}
