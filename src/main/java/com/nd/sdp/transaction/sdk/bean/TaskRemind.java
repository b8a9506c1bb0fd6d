/*
 * Stores a task reminder in the t_task_remind table and moves it through JSON and Parcels. A
 * reminder is keyed to a task instance, template and strategy. It carries a repeat cycle, warn
 * type, hour and minute, an advance value, a close flag kept as a string, and a global flag. The
 * parcel constructor and writeToParcel must keep the same order, with the BaseSyncModel fields
 * first.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_task_remind")
public class TaskRemind extends BaseSyncModel implements Parcelable {
    private static final long serialVersionUID = 4046007922307116650L;

    public static final String CYCLE = "cycle";
    public static final String CLOSE = "close";
    /**
     * Names the task_instance_id column, which is also the JSON key of taskInstanceId.
     */
    public static final String TASK_ID = "task_instance_id";
    public static final String TASK_TEMPLATE_ID = "task_template_id";
    public static final String STRATEGY_ID = "strategy_id";

    /**
     * The cycle value that the two-argument constructor sets.
     */
    public static final int CYCLE_NOT = 0;

    @Expose
    @DatabaseField(columnName = "cycle")
    private int cycle;
    @Expose
    @SerializedName("warn_type")
    @DatabaseField(columnName = "warn_type")
    private int warnType;
    @Expose
    @DatabaseField(columnName = "hour")
    private int hour;
    @Expose
    @DatabaseField(columnName = "min")
    private int min;
    @Expose
    @DatabaseField(columnName = "advance")
    private int advance;
    /**
     * Kept as a String, and the two-argument constructor sets the text "true" rather than a
     * boolean.
     */
    @Expose
    @DatabaseField(columnName = "close")
    private String close;

    @SerializedName("task_instance_id")
    @Expose
    @DatabaseField(columnName = TASK_ID)
    private String taskInstanceId;

    @Expose
    @SerializedName("task_template_id")
    @DatabaseField(columnName = TASK_TEMPLATE_ID)
    private String taskTemplateId;

    @Expose
    @SerializedName("strategy_id")
    @DatabaseField(columnName = STRATEGY_ID)
    private String strategyId;

    @Expose
    @SerializedName("global")
    @DatabaseField(columnName = "global")
    private int global;

    public TaskRemind() {

    }

    /**
     * Builds a reminder with defaults: warnType 1, advance 10, cycle CYCLE_NOT (0) and close
     * "true". hour, min and global stay 0, and taskTemplateId stays null.
     */
    public TaskRemind(String taskInstanceId, String strategyId) {
        this.taskInstanceId = taskInstanceId;
        this.strategyId = strategyId;
        warnType = 1;
        advance = 10;
        cycle = CYCLE_NOT;
        close = "true";
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getWarnType() {
        return warnType;
    }

    public void setWarnType(int warnType) {
        this.warnType = warnType;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getAdvance() {
        return advance;
    }

    public void setAdvance(int advance) {
        this.advance = advance;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getTaskInstanceId() {
        return taskInstanceId;
    }

    public void setTaskInstanceId(String taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }

    public String getTaskTemplateId() {
        return taskTemplateId;
    }

    public void setTaskTemplateId(String taskTemplateId) {
        this.taskTemplateId = taskTemplateId;
    }

    public int getGlobal() {
        return global;
    }

    public void setGlobal(int global) {
        this.global = global;
    }

    /**
     * Reads in the same order writeToParcel writes: the BaseSyncModel part, then five ints, four
     * strings, and global last.
     */
    protected TaskRemind(Parcel in) {
        super(in);
        cycle = in.readInt();
        warnType = in.readInt();
        hour = in.readInt();
        min = in.readInt();
        advance = in.readInt();
        close = in.readString();
        taskInstanceId = in.readString();
        taskTemplateId = in.readString();
        strategyId = in.readString();
        global = in.readInt();
    }

    public static final Creator<TaskRemind> CREATOR = new Creator<TaskRemind>() {
        @Override
        public TaskRemind createFromParcel(Parcel in) {
            return new TaskRemind(in);
        }

        @Override
        public TaskRemind[] newArray(int size) {
            return new TaskRemind[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the reading constructor field by field, so a new field has to go at the same
        // position in both.
        super.writeToParcel(dest, flags);
        dest.writeInt(cycle);
        dest.writeInt(warnType);
        dest.writeInt(hour);
        dest.writeInt(min);
        dest.writeInt(advance);
        dest.writeString(close);
        dest.writeString(taskInstanceId);
        dest.writeString(taskTemplateId);
        dest.writeString(strategyId);
        dest.writeInt(global);
    }
}
