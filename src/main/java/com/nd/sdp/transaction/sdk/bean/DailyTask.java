/*
 * Holds one task as a single model for three layers: Gson maps it from JSON through the Expose and
 * SerializedName annotations, ORMLite stores it in table t_task through the DatabaseField columns,
 * and Parcelable moves it between Android components. The Parcel constructor and writeToParcel
 * must handle the same fields in the same order, after the superclass's own fields, so a field
 * added to one must be added to the other at the same position. Some fields are exposed but not
 * stored, and some are only parceled. Tasks sort by end time through compareTo.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.db.ormpersister.FeedbackPersister;
import com.nd.sdp.transaction.sdk.db.ormpersister.PreparedExecutorsPersister;
import com.nd.sdp.transaction.sdk.db.ormpersister.SopStepDataPersister;
import com.nd.sdp.transaction.sdk.db.ormpersister.TaskLogPersister;
import com.nd.sdp.transaction.sdk.db.ormpersister.UserDataPersister;
import com.nd.sdp.transaction.sdk.enumConst.ApproveState;

import java.util.List;

/**
 * 实体类 任务
 */
@DatabaseTable(tableName = "t_task")
public class DailyTask extends BaseSyncModel implements Comparable<DailyTask>, Parcelable{


	private static final long serialVersionUID = 2371874498896218428L;
	
	/**
	 * Column-name constants. Each string equals the columnName of the matching DatabaseField below
	 * (for example END_TIME and end_time), so queries built from them address the same columns.
	 */
	public static final String LAST_REMINDER_TIME = "last_reminder_time";
	public static final String CURRENT_CHECKER_ID = "current_checker_id";

	public static final String CHECKERS = "checkers";
	public static final String CHECK_MODE = "check_mode";
	public static final String IS_OVERDUE = "is_overdue";
	/**
	 * Carries the COLUMN_ prefix because IS_EXCEPTION below is the int flag value, not the column
	 * name.
	 */
	public static final String COLUMN_IS_EXCEPTION = "is_exception";

	public static final String START_TIME = "start_time";
	public static final String END_TIME = "end_time";
	/**
	 * Matches the state field, whose DatabaseField gives no columnName, so ORMLite names that
	 * column after the field itself.
	 */
	public static final String STATE = "state";
	public static final String CUSTOMIZED = "customized";
	public static final String EXECUTOR_ID = "executor_id";
	public static final String LAST_EXECUTE_TIME = "last_execute_time";

	/**
	 * Values for the state field. Nothing in this class checks that state holds one of them, and
	 * setState accepts any int.
	 */
	public static final int STATE_WAIT_DO = 0;

	public static final int STATE_FINISH = 1;

	public static final int STATE_QUALIFIED = 2;
	
	public static final int STATE_UNQUALIFIED = 3;

	public static final int STATE_TERMINATION = 4;

	public static final int STATE_WAIT_UNCLAIMED = -1;

	public static final int CHECK_MODE_ONE = 0;

	/**
	 * Values for isOverdue, stored in the is_overdue column.
	 */
	public static final int IS_OVERDUE_NORMAL = 0;
	public static final int IS_OVERDUE_YET = 1;
	public static final int IS_OVERDUE_ABSOLUTION = 2;

	/**
	 * Flag values to compare with isRedo and isException. Those int fields default to 0 when JSON
	 * or a row leaves them unset.
	 */
	public static final int IS_REDO = 1;
	public static final int IS_EXCEPTION = 1;

	/**
	 * Android finds this by the name CREATOR to rebuild tasks from a Parcel through the protected
	 * constructor, so it must stay public and static.
	 */
	public static final Creator<DailyTask> CREATOR = new Creator<DailyTask>() {
		{
			// Boolean.FALSE unboxes to false, so this body never runs; the initializer only names
			// Hack.class.
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public DailyTask createFromParcel(Parcel in) {
			return new DailyTask(in);
		}

		@Override
		public DailyTask[] newArray(int size) {
			return new DailyTask[size];
		}
	};

	/**任务模板ID*/
	@Expose( )
	@SerializedName("task_template_id")
	@DatabaseField(columnName = "task_template_id")
    private String taskTemplateId;
	/**交易ID*/
	@Expose( )
	@SerializedName("transaction_id")
	@DatabaseField(columnName = "transaction_id")
    private String transactionId;
	/**优先级Id*/
	@Expose( )
	@SerializedName("priority_level_id")
	@DatabaseField(columnName = "priority_level_id")
    private String priorityLevelId;

	@Expose( )
	@SerializedName("strategy_id")
	@DatabaseField(columnName = "strategy_id")
	private String strategyId;
	/**
	 * A Long rather than a long, so it can be null. The parcel code writes a presence byte before
	 * it for that reason.
	 */
	@Expose( )
	@SerializedName("priority_order")
	@DatabaseField(columnName = "priority_order")
	private Long priorityOrder;
	@Expose( )
	@SerializedName("address_id")
	@DatabaseField(columnName = "address_id")
	private String address_id;
	@Expose( )
	@SerializedName("address")
	@DatabaseField(columnName = "address")
	private String address;
	@Expose( )
	@SerializedName("location")
	@DatabaseField(columnName = "location")
	private String location;
	/**是否延误*/
	@Expose( )
	@SerializedName("is_overdue")
	@DatabaseField(columnName = "is_overdue")
    private int isOverdue;
	/**是否重做*/
	@Expose( )
	@SerializedName("is_redo")
	@DatabaseField(columnName = "is_redo")
    private int isRedo;
	/**是否异常*/
	@Expose( )
	@SerializedName("is_exception")
	@DatabaseField(columnName = "is_exception")
    private int isException;
	/**状态*/
	@Expose( )
	@SerializedName("state")
	@DatabaseField
	private int state;
	/**执行人的员工id*/
	@Expose( )
	@SerializedName("executor_id")
	@DatabaseField(columnName = "executor_id")
	private String executorId;
	@Expose( )
	@SerializedName("executor_name")
	@DatabaseField(columnName = "executor_name")
	private String executorName;
	/**检查人集合*/
	@Expose( )
	@SerializedName("checkers")
	@DatabaseField(columnName = "checkers",persisterClass = UserDataPersister.class)
    private List<User> checkers;
	/**是否需要检查*/
	@Expose( )
	@SerializedName("need_check")
	@DatabaseField(columnName = "need_check")
	private boolean needCheck;
	/**合格标准*/
	@Expose( )
	@SerializedName("qualified_standard")
	@DatabaseField(columnName = "qualified_standard")
    private int qualifiedStandard;
	/**
	 * 审核方式
	 * */
	@Expose( )
	@SerializedName("check_mode")
	@DatabaseField(columnName = "check_mode")
    private int checkMode;
    /*SOP第一步*/
	@Expose( )
	@SerializedName("sop_instructions_step_one")
	@DatabaseField(columnName = "sop_instructions_step_one",persisterClass = SopStepDataPersister.class)
    private SopStep sopStepOne;
	@Expose( )
	@SerializedName("pass_count")
	@DatabaseField(columnName = "pass_count" )
	private int passCount;
	/**
	 * A Long that can be null, unlike endTime, which is a primitive long defaulting to 0. Like
	 * priorityOrder, it is parceled behind a presence byte.
	 */
	@Expose( )
	@SerializedName("start_time")
	@DatabaseField(columnName = "start_time" )
	private Long startTime;

	/**
	 * Primitive, so a missing JSON value or column leaves 0. compareTo orders tasks by this value.
	 */
	@Expose( )
	@SerializedName("end_time")
	@DatabaseField(columnName = "end_time" )
	private long endTime;

	@Expose( )
	@SerializedName("last_reminder_time")
	@DatabaseField(columnName = "last_reminder_time" )
	private long lastReminderTime;

	@Expose( )
	@SerializedName("last_execute_time")
	@DatabaseField(columnName = "last_execute_time" )
	private long lastExecuteTime;

	@Expose( )
	@SerializedName("is_top")
	@DatabaseField(columnName = "is_top" )
	private int isTop;
	/**
	 * 优先级
	 */
	@Expose( )
	@SerializedName("priority_level")
	@DatabaseField(columnName = "priority_level")
	private String priorityLevelName;

	/**
	 * 任务群
	 */
	@Expose( )
	@SerializedName("group_id")
	@DatabaseField(columnName = "group_id")
	private String groupId;

	/**
	 * 事务描述
	 */
	@Expose( )
	@SerializedName("transaction_desc")
	@DatabaseField(columnName = "transaction_desc")
	private String transactionDesc;

	/**
	 * 任务名称
	 */
	@Expose( )
	@SerializedName("task_name")
	@DatabaseField(columnName = "task_name")
	private String taskName;

	/**
	 * 工作量
	 */
	@Expose( )
	@SerializedName("workload")
	@DatabaseField(columnName = "workload")
	private float workload;
	/**
	 * The whole list is stored in one column, converted by FeedbackPersister, rather than in a
	 * separate table. It is parceled as a typed list.
	 */
	@Expose( )
	@SerializedName("feedback")
	@DatabaseField(columnName = "feedback",persisterClass = FeedbackPersister.class)
	private List<Feedback> feedbacks;
	/**
	 * Stored in a single column through TaskLogPersister, like feedbacks.
	 */
	@Expose( )
	@SerializedName("task_log")
	@DatabaseField(columnName = "task_log",persisterClass = TaskLogPersister.class)
	private List<TaskLog> taskLog;

	@Expose( )
	@SerializedName("current_checker_id")
	@DatabaseField(columnName = "current_checker_id")
	private long currentCheckerId;

	/**
	 * Has no SerializedName, so Gson takes its JSON key from the field name under whatever naming
	 * policy the Gson instance uses.
	 */
	@Expose( )
	@DatabaseField(columnName = "cycle")
	private int cycle;
    /**
     * 周期描述
     */
	@Expose( )
    @SerializedName("cycle_desc")
    @DatabaseField(columnName = "cycle_desc" )
    private String cycleDesc;
	
    /**
     * 是否为自定义任务 
     */
	@Expose( )
	@SerializedName("customized")
	@DatabaseField(columnName = "customized" )
	private boolean customized;
	
	/**
	 * 任务的审核类型
	 */
	@Expose( )
	@SerializedName("approve_state")
	@DatabaseField(columnName = "approve_state")
	private ApproveState approveState;
	
	 /**
	 * 抽查字段
	 */
	@Expose( )
	@SerializedName("selective_checked")
	@DatabaseField(columnName = "selective_checked" )
	private boolean selectiveChecked;
    
    /**
     * 是否由异常获取的task
     */
	@Expose( )
	@SerializedName("is_for_exception")
	@DatabaseField(columnName = "is_for_exception" )
	private boolean isForException;
	/*是否是当前检查人的任务*/
	private boolean isForChecker;
	/*是否显示未认领*/
    private boolean isShowUnClaimed;
	/*是否显示已结束*/
    private boolean isShowFinish;
	/**
	 * 是否未读
	 */
	@Expose( )
	@SerializedName("is_unread")
	private  boolean isUnRead;
	/**
	 * 任务审核状态
	 */
	@Expose( )
	@SerializedName("audit_state")
	private  int auditState;
    /**
     ** 非数据库字段
     */
	private TaskRemind taskRemind;
	
	@Expose( )
	@SerializedName("remark")
	@DatabaseField(columnName = "remark")
	private String remark;
	/**是否为排班中的任务*/
	@Expose( )
	@SerializedName("work_shift")
	@DatabaseField(columnName = "work_shift")
	private boolean workShift;

	/**预转人员*/
	@Expose( )
	@SerializedName("prepared_executors")
	@DatabaseField(columnName = "prepared_executors",persisterClass = PreparedExecutorsPersister.class)
	private List<PreparedExecutors> preparedExecutors;

	@Expose( )
	@SerializedName("hours_over_end_at")
	@DatabaseField(columnName = "hours_over_end_at" )
	private int hoursOverEndAt;

	/**
	 * ORMLite needs a no-argument constructor to build rows. The guarded body never runs, so
	 * fields keep their Java defaults.
	 */
	public DailyTask() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. A mismatch shifts every later
	 * read and yields wrong values or a parcel error.
	 */
	protected DailyTask(Parcel in) {
		// The superclass fields come first in the stream, matching the super.writeToParcel call.
		super(in);
		strategyId = in.readString();
		taskTemplateId = in.readString();
		transactionId = in.readString();
		sopStepOne = in.readParcelable(SopStep.class.getClassLoader());
		priorityLevelId = in.readString();
		priorityLevelName = in.readString();
		// A presence byte of 0 means writeToParcel saw null, so priorityOrder stays null and no
		// long is read. For example, null travels as a single 0 byte, and 5 travels as byte 1
		// followed by long 5.
		if (in.readByte() == 0) {
			priorityOrder = null;
		} else {
			priorityOrder = in.readLong();
		}
		groupId = in.readString();
		taskName = in.readString();
		transactionDesc = in.readString();
		workload = in.readFloat();
		address_id = in.readString();
		address = in.readString();
		location = in.readString();
		isOverdue = in.readInt();
		isRedo = in.readInt();
		isException = in.readInt();
		state = in.readInt();
		executorId = in.readString();
		executorName = in.readString();
		// createTypedArrayList returns null when writeTypedList was given null, so a null list
		// stays null after the round trip.
		checkers = in.createTypedArrayList(User.CREATOR);
		// Booleans travel as one byte, and any nonzero value reads as true.
		needCheck = in.readByte() != 0;
		qualifiedStandard = in.readInt();
		checkMode = in.readInt();
		passCount = in.readInt();
		if (in.readByte() == 0) {
			startTime = null;
		} else {
			startTime = in.readLong();
		}
		endTime = in.readLong();
		lastReminderTime = in.readLong();
		lastExecuteTime = in.readLong();
		isTop = in.readInt();
		feedbacks = in.createTypedArrayList(Feedback.CREATOR);
		taskLog = in.createTypedArrayList(TaskLog.CREATOR);
		currentCheckerId = in.readLong();
		cycle = in.readInt();
		cycleDesc = in.readString();
		customized = in.readByte() != 0;
		// Read with ApproveState's class loader. writeParcelable records a null marker for a null
		// value, so null comes back as null.
		approveState = in.readParcelable(ApproveState.class.getClassLoader());
		selectiveChecked = in.readByte() != 0;
		isForException = in.readByte() != 0;
		// isForChecker, isShowFinish and isShowUnClaimed have neither a DatabaseField nor an
		// Expose annotation, so the parcel is the only path shown that carries them.
		isForChecker = in.readByte() != 0;
		// taskRemind is not a database column, but it is parceled here so it survives transfer
		// between components.
		taskRemind = in.readParcelable(TaskRemind.class.getClassLoader());
		// isShowFinish is read before isShowUnClaimed, the reverse of their declaration order but
		// the same order writeToParcel uses. Keep the two methods in step, not the field order.
		isShowFinish = in.readByte() != 0;
		isShowUnClaimed = in.readByte() != 0;
		// isUnRead and auditState have Expose but no DatabaseField, so they come from JSON and the
		// parcel, never from t_task.
		isUnRead = in.readByte() != 0;
		auditState = in.readInt();
		remark = in.readString();
		workShift = in.readByte() != 0;
		preparedExecutors = in.createTypedArrayList(PreparedExecutors.CREATOR);
		// Last value in the stream. Anything new goes after it here and after the last write in
		// writeToParcel.
		hoursOverEndAt = in.readInt();
	}

	/**
	 * Writes the superclass part first, then each field in the order the Parcel constructor reads
	 * them. flags is passed on to the nested Parcelable writes.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(strategyId);
		dest.writeString(taskTemplateId);
		dest.writeString(transactionId);
		dest.writeParcelable(sopStepOne, flags);
		dest.writeString(priorityLevelId);
		dest.writeString(priorityLevelName);
		// A presence byte comes before the long because writeLong cannot carry null, and unboxing
		// a null Long would throw.
		if (priorityOrder == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(priorityOrder);
		}
		dest.writeString(groupId);
		dest.writeString(taskName);
		dest.writeString(transactionDesc);
		dest.writeFloat(workload);
		dest.writeString(address_id);
		dest.writeString(address);
		dest.writeString(location);
		dest.writeInt(isOverdue);
		dest.writeInt(isRedo);
		dest.writeInt(isException);
		dest.writeInt(state);
		dest.writeString(executorId);
		dest.writeString(executorName);
		dest.writeTypedList(checkers);
		dest.writeByte((byte) (needCheck ? 1 : 0));
		dest.writeInt(qualifiedStandard);
		dest.writeInt(checkMode);
		dest.writeInt(passCount);
		// Same presence-byte scheme as priorityOrder, so a task with no start time round-trips as
		// null.
		if (startTime == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(startTime);
		}
		// endTime is primitive, so it needs no presence byte.
		dest.writeLong(endTime);
		dest.writeLong(lastReminderTime);
		dest.writeLong(lastExecuteTime);
		dest.writeInt(isTop);
		dest.writeTypedList(feedbacks);
		dest.writeTypedList(taskLog);
		dest.writeLong(currentCheckerId);
		dest.writeInt(cycle);
		dest.writeString(cycleDesc);
		dest.writeByte((byte) (customized ? 1 : 0));
		// writeParcelable records the object's class name and then its data, or a null marker when
		// approveState is null.
		dest.writeParcelable(approveState, flags);
		dest.writeByte((byte) (selectiveChecked ? 1 : 0));
		dest.writeByte((byte) (isForException ? 1 : 0));
		dest.writeByte((byte) (isForChecker ? 1 : 0));
		dest.writeParcelable(taskRemind, flags);
		dest.writeByte((byte) (isShowFinish ? 1 : 0));
		dest.writeByte((byte) (isShowUnClaimed ? 1 : 0));
		dest.writeByte((byte) (isUnRead ? 1 : 0));
		dest.writeInt(auditState);
		dest.writeString(remark);
		dest.writeByte((byte) (workShift ? 1 : 0));
		dest.writeTypedList(preparedExecutors);
		dest.writeInt(hoursOverEndAt);
	}

	public boolean isSelectiveChecked() {
		return selectiveChecked;
	}

	public void setSelectiveChecked(boolean selectiveChecked) {
		this.selectiveChecked = selectiveChecked;
	}

	public boolean isForException() {
		return isForException;
	}
	public void setForException(boolean forException) {
		isForException = forException;
	}
	public boolean isCustomized() {
		return customized;
	}
	public void setCustomized(boolean customized) {
		this.customized = customized;
	}
	public ApproveState getApproveState() {
		return approveState;
	}
	public void setApproveState(ApproveState approveState) {
		this.approveState = approveState;
	}
	
	public String getCycleDesc() {
		return cycleDesc;
	}
	public void setCycleDesc(String cycleDesc) {
		this.cycleDesc = cycleDesc;
	}
	public int getCycle() {
		return cycle;
	}
	public void setCycle(int cycle) {
		this.cycle = cycle;
	}
	
	public long getCurrentCheckerId() {
		return currentCheckerId;
	}
	public void setCurrentCheckerId(long currentCheckerId) {
		this.currentCheckerId = currentCheckerId;
	}
    
	
    public boolean isShowUnClaimed() {
		return isShowUnClaimed;
	}
	public void setShowUnClaimed(boolean showUnClaimed) {
		isShowUnClaimed = showUnClaimed;
	}
	public boolean isShowFinish() {
		return isShowFinish;
	}
	public void setShowFinish(boolean showFinish) {
		isShowFinish = showFinish;
	}
	public int getAuditState() {
		return auditState;
	}
	public void setAuditState(int auditState) {
		this.auditState = auditState;
	}
	public boolean isUnRead() {
		return isUnRead;
	}

	public long getLastReminderTime() {
		return lastReminderTime;
	}

	public void setLastReminderTime(long lastReminderTime) {
		this.lastReminderTime = lastReminderTime;
	}

	public void setUnRead(boolean unRead) {
		isUnRead = unRead;
	}
	public TaskRemind getTaskRemind() {
		return taskRemind;
	}
	public void setTaskRemind(TaskRemind taskRemind) {
		this.taskRemind = taskRemind;
	}
	public boolean isForChecker() {
		return isForChecker;
	}
	public void setForChecker(boolean forChecker) {
		isForChecker = forChecker;
	}
	public List<TaskLog> getTaskLog() {
		return taskLog;
	}
	public void setTaskLog(List<TaskLog> taskLog) {
		this.taskLog = taskLog;
	}
	public int getIsTop() {
		return isTop;
	}
	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}
	public long getLastExecuteTime() {
		return lastExecuteTime;
	}
	public void setLastExecuteTime(long lastExecuteTime) {
		this.lastExecuteTime = lastExecuteTime;
	}

	public Long getStartTime() {
		return startTime;
	}

	/**
	 * With the long overload below, callers can pass either a boxed or a primitive value. The
	 * primitive one autoboxes, so startTime is a Long either way.
	 */
	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Boxes the primitive endTime, so the result is never null. A task whose end time was never
	 * set returns 0.
	 */
	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Unboxes into the primitive field, so passing null throws NullPointerException.
	 */
	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public String getTaskTemplateId() {
		return taskTemplateId;
	}
	public void setTaskTemplateId(String taskTemplateId) {
		this.taskTemplateId = taskTemplateId;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public String getPriorityLevelId() {
		return priorityLevelId;
	}
	public void setPriorityLevelId(String priorityLevelId) {
		this.priorityLevelId = priorityLevelId;
	}
	public int getIsOverdue() {
		return isOverdue;
	}
	public void setIsOverdue(int isOverdue) {
		this.isOverdue = isOverdue;
	}
	public int getIsRedo() {
		return isRedo;
	}
	public void setIsRedo(int isRedo) {
		this.isRedo = isRedo;
	}
	public int getIsException() {
		return isException;
	}
	public void setIsException(int isException) {
		this.isException = isException;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	/**
	 * Returns the field itself. Changes made to the returned list show up in later parcels and
	 * saves of this task.
	 */
	public List<User> getCheckers() {
		return checkers;
	}
	public void setCheckers(List<User> checkers) {
		this.checkers = checkers;
	}
	public boolean isNeedCheck() {
		return needCheck;
	}
	public void setNeedCheck(boolean needCheck) {
		this.needCheck = needCheck;
	}
	public int getQualifiedStandard() {
		return qualifiedStandard;
	}
	public void setQualifiedStandard(int qualifiedStandard) {
		this.qualifiedStandard = qualifiedStandard;
	}
	public int getCheckMode() {
		return checkMode;
	}
	/**
	 * Accepts any int. Only CHECK_MODE_ONE is named in this class.
	 */
	public void setCheckMode(int checkMode) {
		this.checkMode = checkMode;
	}
	public int getPassCount() {
		return passCount;
	}
	public void setPassCount(int passCount) {
		this.passCount = passCount;
	}
	public List<Feedback> getFeedbacks() {
		return feedbacks;
	}
	public void setFeedbacks(List<Feedback> feedbacks) {
		this.feedbacks = feedbacks;
	}

	public SopStep getSopStepOne() {
		return sopStepOne;
	}

	public void setSopStepOne(SopStep sopStepOne) {
		this.sopStepOne = sopStepOne;
	}

	public String getPriorityLevelName() {
		return priorityLevelName;
	}

	public void setPriorityLevelName(String priorityLevelName) {
		this.priorityLevelName = priorityLevelName;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public float getWorkload() {
		return workload;
	}

	public void setWorkload(float workload) {
		this.workload = workload;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getExecutorId() {
		return executorId;
	}

	public void setExecutorId(String executorId) {
		this.executorId = executorId;
	}

	public String getExecutorName() {
		return executorName;
	}

	public void setExecutorName(String executorName) {
		this.executorName = executorName;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTransactionDesc() {
		return transactionDesc;
	}

	public void setTransactionDesc(String transactionDesc) {
		this.transactionDesc = transactionDesc;
	}

	public Long getPriorityOrder() {
		return priorityOrder;
	}

	public void setPriorityOrder(Long priorityOrder) {
		this.priorityOrder = priorityOrder;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Orders tasks by ascending endTime. getEndTime boxes this task's value, and another.endTime
	 * is boxed for Long.compareTo, so end times 100 and 200 give a negative result and the
	 * earlier-ending task sorts first. No other field, state included, takes part, so tasks with
	 * equal end times compare as equal. A null argument throws NullPointerException.
	 */
	@Override
	public int compareTo(DailyTask another) {
		return this.getEndTime().compareTo(another.endTime);
	}

	public String getStrategyId() {
		return strategyId;
	}

	public void setStrategyId(String strategyId) {
		this.strategyId = strategyId;
	}

	/**
	 * Returns 0 because none of the written fields is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public boolean getWorkShift() {
		return workShift;
	}

	public void setWorkShift(boolean workShift) {
		this.workShift = workShift;
	}

	/**
	 * Returns the live list, as getCheckers does, so edits made through it are parceled and
	 * persisted with the task.
	 */
	public List<PreparedExecutors> getPreparedExecutors() {
		return preparedExecutors;
	}

	public void setPreparedExecutors(List<PreparedExecutors> preparedExecutors) {
		this.preparedExecutors = preparedExecutors;
	}

	public int getHoursOverEndAt() {
		return hoursOverEndAt;
	}

	public void setHoursOverEndAt(int hoursOverEndAt) {
		this.hoursOverEndAt = hoursOverEndAt;
	}
}
