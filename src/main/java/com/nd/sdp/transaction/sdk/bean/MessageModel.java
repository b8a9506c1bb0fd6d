/*
 * MessageModel is one message, held as a row in t_message, a JSON object for Gson and a
 * Parcelable. It carries a task name, a time span, a place, check and overdue results, a task
 * instance id, a numeric type, warning text, an event, a mail-to type and unclaimed users.
 * BaseSyncModel's fields are written and read first through super. The users list is stored in one
 * column by UnclaimedUserPersister and parcelled through UnclaimedUser.CREATOR. warnContent and
 * event have no column, so they do not survive a round trip through the database.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.db.ormpersister.UnclaimedUserPersister;

import java.util.List;

@DatabaseTable(tableName = "t_message")
public class MessageModel extends BaseSyncModel implements Parcelable{

    private static final long serialVersionUID = 9168768517898453094L;

    /**
     * 邮件类型 普通消息
     */
    public static final int TASK_CHANGE = 0;
    /**
     * 邮件类型 事项提醒
     */
    public static final int TASK_REMIND = 1;
    /**
     * 邮件类型 到点页面
     */
    public static final int PRESS_TO_DO = 2;
    /**
     * 邮件类型 新任务
     */
    public static final int NEW_TASK = 3;
    /**
     * 邮件类型 任务审核
     */
    public static final int TASK_CHECKED = 4;
    /**
     * 邮件类型 到期审核提醒
     */
    public static final int OVERDUE_CHECKED = 5;
    /**
     * 邮件类型 已审核异常任务
     */
    public static final int ABNORMAL_CHECKED = 6;
    /**
     * 邮件类型 待处理异常处理
     */
    public static final int ABNORMAL_WAIT_DEAL = 7;
    /**
     * 邮件类型 待审核的任务
     */
    public static final int TASK_WAIT_CHECK = 8;
    /**
     * 邮件类型 到期反馈提醒
     */
    public static final int OVERDUE_FEEDBACK = 9;
    /**
     * 邮件类型 任务终止
     */
    public static final int TASK_TERMINATION = 10;
    /**
     * 工作量审核任务不通过
     * */
    public static final int WORKLOAD_AUDIT_ERROR = 11;
    /**
     * 工作量审核任务通过
     * */
    public static final int WORKLOAD_AUDIT_PASS = 12;

    /**
     * 邮件类型 任务逾期
     */
    public static final int TASK_OVERDUE = 13;

    /**
     * 邮件类型 异常推送提醒
     */
    public static final int ABNORMAL_REMIND = 14;

    /**
     * 邮件类型 抄送
     */
    public static final int COPY_MSG = 15;


    /**
     * 工时处理
     */
    public static final int TASK_WORK_SHIFT = 16;

    /**
     * 即将到逾期时间，提醒用户处理相邻工时
     */
    public static final int TASK_WORK_SHIFT_BEFORE_OVERDUE_WARN = 17;

    /**
     * 用户处理完相邻工时，提醒用户签收
     */
    public static final int TASK_WORK_SHIFT_OVERDUE_SIGN = 18;


    /**
     * Equals the columnName of taskInstanceId below, so both must change together.
     */
    public static final String TASK_INSTANCE_ID = "task_instance_id";

    /**
     * 反馈不通过
     */
    public static final int FEEDBACK_NOT_OK = 1;
    /**
     * 反馈通过
     */
    public static final int FEEDBACK_OK = 0;

    /**
     * 验收通过
     */
    public static final int CHECK_OK = 2;

    /**
     * 验收不通过
     */
    public static final int CHECK_NOT_OK = 1;

    /**
     * Equals the columnName of type. The type codes above run from 0 to 18 with no gaps.
     * FEEDBACK_NOT_OK and CHECK_NOT_OK both equal 1, so the number alone does not tell which pair
     * it belongs to.
     */
    public static final String COLUMN_TYPE = "type";

    @DatabaseField(columnName = "task_name")
    @Expose
    @SerializedName("task_name")
    private String taskName;

    /**
     * startTime and endTime are plain longs with no conversion here; missing JSON keys leave 0.
     */
    @DatabaseField(columnName = "start_time")
    @Expose
    @SerializedName("start_time")
    private long startTime;

    @DatabaseField(columnName = "end_time")
    @Expose
    @SerializedName("end_time")
    private long endTime;

    @DatabaseField(columnName = "place")
    @Expose
    private String place;

    /**
     * A primitive int, so a missing "check_result" key leaves 0, a value none of the CHECK_
     * constants use.
     */
    @DatabaseField(columnName = "check_result")
    @Expose
    @SerializedName("check_result")
    private int checkResult;

    @DatabaseField(columnName = "overdue_feedback_result")
    @Expose
    @SerializedName("overdue_feedback_result")
    private String overdueFeedbackResult;

    @DatabaseField(columnName = "task_instance_id")
    @Expose
    @SerializedName("task_instance_id")
    private String taskInstanceId;

    /**
     * Without SerializedName, Gson uses the field name "type", which is the same as the column
     * name.
     */
    @DatabaseField(columnName = "type")
    @Expose
    private int type;

    /**
     * No DatabaseField, so warnContent travels only by JSON and Parcel; a message loaded from
     * t_message has it null.
     */
    @Expose
    @SerializedName("warn_content")
    private String warnContent;

    /**
     * Likewise kept out of the database; with no SerializedName, its JSON key is "event".
     */
    @Expose
    private String event;

    /**
     * mailtoType is the one int field that is a column, a JSON field and a parcelled field, with a
     * distinct snake_case key.
     */
    @Expose
    @SerializedName("mailto_type")
    @DatabaseField(columnName = "mailto_type")
    private int mailtoType;

    /**
     * UnclaimedUserPersister turns the list into one column value and back, since ORMLite cannot
     * map a List on its own.
     */
    @Expose
    @SerializedName("users")
    @DatabaseField(columnName = "users", persisterClass = UnclaimedUserPersister.class)
    private List<UnclaimedUser> users;


    public MessageModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes. Note that event is read before
     * warnContent. mailtoType is read after warnContent.
     */
    protected MessageModel(Parcel in) {
        // Must come first because BaseSyncModel's fields open the stream written by writeToParcel.
        super(in);
        taskName = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        place = in.readString();
        checkResult = in.readInt();
        overdueFeedbackResult = in.readString();
        taskInstanceId = in.readString();
        type = in.readInt();
        event = in.readString();
        warnContent = in.readString();
        mailtoType = in.readInt();
        // A list written as null comes back null here, not empty.
        users = in.createTypedArrayList(UnclaimedUser.CREATOR);
    }

    /**
     * Android finds this static CREATOR by name to rebuild a MessageModel from a Parcel.
     */
    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public MessageModel createFromParcel(Parcel in) {
            return new MessageModel(in);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public String getOverdueFeedbackResult() {
        return overdueFeedbackResult;
    }

    public void setOverdueFeedbackResult(String overdueFeedbackResult) {
        this.overdueFeedbackResult = overdueFeedbackResult;
    }

    public String getTaskInstanceId() {
        return taskInstanceId;
    }

    public void setTaskInstanceId(String taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWarnContent() {
        return warnContent;
    }

    public void setWarnContent(String warnContent) {
        this.warnContent = warnContent;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getMailtoType() {
        return mailtoType;
    }

    public void setMailtoType(int mailtoType) {
        this.mailtoType = mailtoType;
    }

    public List<UnclaimedUser> getUsers() {
        return users;
    }

    public void setUsers(List<UnclaimedUser> users) {
        this.users = users;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so there are no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so the Parcel constructor's super(in) finds them at the start.
        super.writeToParcel(dest, flags);
        dest.writeString(taskName);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(place);
        dest.writeInt(checkResult);
        dest.writeString(overdueFeedbackResult);
        dest.writeString(taskInstanceId);
        dest.writeInt(type);
        // event is written before warnContent to match the constructor. Swapping only one side
        // puts each string into the other field with no error raised.
        dest.writeString(event);
        dest.writeString(warnContent);
        dest.writeInt(mailtoType);
        // A null list is written as a count of -1, which the constructor turns back into null.
        dest.writeTypedList(users);
    }
}
