/*
 * Describes a task template both as a Gson-mapped JSON object and as an ORMLite row of table
 * t_task_template, so most fields carry a JSON key and a column name side by side. The priority
 * level, the transaction and the parent template are stored as foreign keys. The executor list is
 * kept in one column through UserDataPersister. equals, hashCode and toString all cover the same
 * set of fields declared here, so two templates that compare equal print alike and hash alike.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.db.ormpersister.UserDataPersister;

import java.sql.Date;
import java.util.List;

@DatabaseTable(tableName = "t_task_template")
public class TaskTemplate extends BaseSyncModel {

    private static final long serialVersionUID = 5095754973271250562L;

    @DatabaseField(columnName = "task_name")
    @SerializedName("task_name")
    private String taskName;

    @DatabaseField(columnName = "task_type")
    @SerializedName("task_type")
    private int taskType; //任务类型

    @DatabaseField(columnName = "delivery_state")
    @SerializedName("delivery_state")
    private int deliveryState; //发出周期

    @DatabaseField(columnName = "sub_count")
    @SerializedName("sub_count")
    private int subCount; //子任务个数

    /**
     * Foreign key column: ORMLite writes the id of the referenced PriorityLevel, and a row loaded
     * with the default foreign settings holds a PriorityLevel with only that id filled in. Null is
     * allowed and leaves the column empty.
     */
    @DatabaseField(columnName = "priority_level_id", canBeNull = true, foreign = true)
    @SerializedName("priority_level_id")
    private PriorityLevel priorityLevel; //优先级

    @DatabaseField(columnName = "workload")
    @SerializedName("workload")
    private int workload; //工作量

    @DatabaseField(columnName = "delivery_mode")
    @SerializedName("delivery_mode")
    private int deliveryMode; //发出方式

    /**
     * Foreign key into t_transaction. It starts null and may stay null because the column allows
     * it.
     */
    @DatabaseField(columnName = "transaction_id", canBeNull = true, foreign = true)
    @SerializedName("transaction_id")
    private Transaction transaction = null;

    /**
     * Self-reference to another row of the same table, which lets templates form a parent chain,
     * with null marking a template that has no parent. equals, hashCode and toString walk this
     * chain, so it must not loop back on itself.
     */
    @DatabaseField(columnName = "parent_task_id", canBeNull = true, foreign = true)
    @SerializedName("parent_task_id")
    private TaskTemplate parentTaskTemplate = null;

    @DatabaseField(columnName = "mark")
    @SerializedName("mark")
    private boolean mark;

    @SerializedName("position")
    @DatabaseField(columnName = "position")
    private String position;

    /**
     * Kept as an int rather than a boolean, so JSON and the column hold a number. The code here
     * puts no range on it.
     */
    @SerializedName("is_top")
    @DatabaseField(columnName = "is_top")
    private int isTop; //是否置顶

    @SerializedName("executor_count")
    @DatabaseField(columnName = "executor_count")
    private int executorCount; //执行人个数

    @SerializedName("checker_count")
    @DatabaseField(columnName = "checker_count")
    private int checkerCount; //检查人个数

    @SerializedName("group_id")
    @DatabaseField(columnName = "group_id")
    private long groupId;

    /**
     * The whole list goes into one column through UserDataPersister via ORMLite's persisterClass.
     * Gson fills the same list from the executors JSON array.
     */
    @DatabaseField(columnName = "executors", persisterClass = UserDataPersister.class)
    @SerializedName("executors")
    private List<User> executors; //执行人集合

    /**
     * java.sql.Date extends java.util.Date, so equals on it compares the millisecond value.
     */
    @SerializedName("start_day")
    @DatabaseField(columnName = "start_day")
    private Date startDay; //开始天

    @SerializedName("end_day")
    @DatabaseField(columnName = "end_day")
    private Date endDay; //结束天

    /**
     * ORMLite builds rows through this no-argument constructor. The branch never runs, because
     * Boolean.FALSE unboxes to false, so it only leaves a reference to Hack.
     */
    public TaskTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getDeliveryState() {
        return deliveryState;
    }

    public void setDeliveryState(int deliveryState) {
        this.deliveryState = deliveryState;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public PriorityLevel getPriorityLevel() {
        return priorityLevel;
    }

    public void setPriorityLevel(PriorityLevel priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public int getWorkload() {
        return workload;
    }

    public void setWorkload(int workload) {
        this.workload = workload;
    }

    public int getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(int deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public TaskTemplate getParentTaskTemplate() {
        return parentTaskTemplate;
    }

    public void setParentTaskTemplate(TaskTemplate parentTaskTemplate) {
        this.parentTaskTemplate = parentTaskTemplate;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getExecutorCount() {
        return executorCount;
    }

    public void setExecutorCount(int executorCount) {
        this.executorCount = executorCount;
    }

    public int getCheckerCount() {
        return checkerCount;
    }

    public void setCheckerCount(int checkerCount) {
        this.checkerCount = checkerCount;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public List<User> getExecutors() {
        return executors;
    }

    public void setExecutors(List<User> executors) {
        this.executors = executors;
    }

    public Date getStartDay() {
        return startDay;
    }

    public void setStartDay(Date startDay) {
        this.startDay = startDay;
    }

    public Date getEndDay() {
        return endDay;
    }

    public void setEndDay(Date endDay) {
        this.endDay = endDay;
    }

    /**
     * Compares only the fields declared in this class, not those of BaseSyncModel. It requires the
     * same runtime class, so an instance of a subclass never equals a TaskTemplate. The primitive
     * fields are checked first, which are cheap, before the object fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaskTemplate that = (TaskTemplate) o;

        if (taskType != that.taskType) return false;
        if (deliveryState != that.deliveryState) return false;
        if (subCount != that.subCount) return false;
        if (workload != that.workload) return false;
        if (deliveryMode != that.deliveryMode) return false;
        if (mark != that.mark) return false;
        if (isTop != that.isTop) return false;
        if (executorCount != that.executorCount) return false;
        if (checkerCount != that.checkerCount) return false;
        if (groupId != that.groupId) return false;
        // Null-safe match: two nulls are equal, while a null and a non-null never are.
        if (taskName != null ? !taskName.equals(that.taskName) : that.taskName != null) return false;
        if (priorityLevel != null ? !priorityLevel.equals(that.priorityLevel) : that.priorityLevel != null)
            return false;
        if (transaction != null ? !transaction.equals(that.transaction) : that.transaction != null)
            return false;
        // Delegates to the parent's own equals, which recurses up the whole parent chain until one
        // side has no parent.
        if (parentTaskTemplate != null ? !parentTaskTemplate.equals(that.parentTaskTemplate) : that.parentTaskTemplate != null)
            return false;
        if (position != null ? !position.equals(that.position) : that.position != null) return false;
        if (executors != null ? !executors.equals(that.executors) : that.executors != null)
            return false;
        if (startDay != null ? !startDay.equals(that.startDay) : that.startDay != null)
            return false;
        return endDay != null ? endDay.equals(that.endDay) : that.endDay == null;
    }

    /**
     * Folds the same fields that equals checks, in declaration order, with the usual
     * multiply-by-31 step. Null objects add 0 and mark adds 1 or 0, so templates that are equal
     * always share a hash.
     */
    @Override
    public int hashCode() {
        int result = taskName != null ? taskName.hashCode() : 0;
        result = 31 * result + taskType;
        result = 31 * result + deliveryState;
        result = 31 * result + subCount;
        result = 31 * result + (priorityLevel != null ? priorityLevel.hashCode() : 0);
        result = 31 * result + workload;
        result = 31 * result + deliveryMode;
        result = 31 * result + (transaction != null ? transaction.hashCode() : 0);
        result = 31 * result + (parentTaskTemplate != null ? parentTaskTemplate.hashCode() : 0);
        result = 31 * result + (mark ? 1 : 0);
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + isTop;
        result = 31 * result + executorCount;
        result = 31 * result + checkerCount;
        // Mixes both halves of the long. For example, groupId 0x100000005 has high half 1 and low
        // half 5, and after the XOR the int cast keeps 4.
        result = 31 * result + (int) (groupId ^ (groupId >>> 32));
        result = 31 * result + (executors != null ? executors.hashCode() : 0);
        result = 31 * result + (startDay != null ? startDay.hashCode() : 0);
        result = 31 * result + (endDay != null ? endDay.hashCode() : 0);
        return result;
    }

    /**
     * Nested objects print through their own toString, so the parent template expands recursively
     * and executors prints every User in the list.
     */
    @Override
    public String toString() {
        return "TaskTemplate{" +
                "taskName='" + taskName + '\'' +
                ", taskType=" + taskType +
                ", deliveryState=" + deliveryState +
                ", subCount=" + subCount +
                ", priorityLevel=" + priorityLevel +
                ", workload=" + workload +
                ", deliveryMode=" + deliveryMode +
                ", transaction=" + transaction +
                ", parentTaskTemplate=" + parentTaskTemplate +
                ", mark=" + mark +
                ", position='" + position + '\'' +
                ", isTop=" + isTop +
                ", executorCount=" + executorCount +
                ", checkerCount=" + checkerCount +
                ", groupId=" + groupId +
                ", executors=" + executors +
                ", startDay=" + startDay +
                ", endDay=" + endDay +
                '}';
    }
}
