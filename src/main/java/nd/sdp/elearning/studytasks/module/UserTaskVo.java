package nd.sdp.elearning.studytasks.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A study task of the user: its name, deadline and how far the user is.
 */
public class UserTaskVo implements Serializable {

    @SerializedName("task_id")
    private String taskId;
    @SerializedName("task_name")
    private String taskName;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("progress")
    private int progress;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getProgress() {
        return progress;
    }
}
