package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A task priority level (synced table t_priority_level): its name, description and sort order.
 */
@DatabaseTable(tableName = "t_priority_level")
public class PriorityLevel extends BaseSyncModel {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    @DatabaseField(columnName = "name")
    private String name;

    @Expose
    @SerializedName("describe")
    @DatabaseField(columnName = "describe")
    private String describe;

    @Expose
    @SerializedName("order")
    @DatabaseField(columnName = "priority_order")
    private int order;

    public PriorityLevel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PriorityLevel)) {
            return false;
        }
        PriorityLevel that = (PriorityLevel) o;
        // Two levels are equal only if order, delete flag, id, name and describe all match. Nulls
        // are equal to nulls.
        return order == that.order && isDeleteFlag() == that.isDeleteFlag()
                && (getId() == null ? that.getId() == null : getId().equals(that.getId()))
                && (name == null ? that.name == null : name.equals(that.name))
                && (describe == null ? that.describe == null : describe.equals(that.describe));
    }

    @Override
    public int hashCode() {
        // The hash uses only id, name and order. These are a subset of what equals compares, so
        // equal levels always hash alike.
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return 31 * result + order;
    }
}
