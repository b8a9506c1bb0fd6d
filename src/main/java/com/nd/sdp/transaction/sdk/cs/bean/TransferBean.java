/*
 * Describes one upload or download job, or a pause, stop or continue order for one, and carries it
 * between components as a Parcelable. Each builder fills only the fields its kind of order needs
 * and passes itself to the matching constructor, which sets isUpload and taskOrder. writeToParcel
 * and the Parcel constructor must keep the same field order and types, because a Parcel holds no
 * field names. Status, progress and timing fields start at their defaults and change only through
 * setters.
 */
package com.nd.sdp.transaction.sdk.cs.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传下载文件描述类
 */

public class TransferBean implements Parcelable {
    private static final long serialVersionUID = 7522697570442405992L;
    private String remoteUrl;//远程地址
    private String localPath;//本地文件地址
    /**
     * For transfers started through UpDownloadHelper, this is the caller's id with the local file
     * suffix appended.
     */
    private String taskId;//任务唯一id
    /**
     * UpDownloadHelper passes false for both uploads and downloads.
     */
    private boolean isDoInNotWifi = false;//是否忽略网络状态
    /**
     * Starts at STATUS.WAIT. The TASk_STATUS annotation has no members, so it marks the intended
     * values without enforcing them.
     */
    private @TASk_STATUS int status = STATUS.WAIT;// 下载状态
    private boolean isUpload = false;
    private int progress = 0;// 上传或下载进度
    private String managerId;//管理进程标识,
    private int progressDelay = 300;// 进度更新频率 默认0.3秒
    /**
     * Starts at 0 and is written to the Parcel, so the time of the last progress report survives
     * passing the bean between components.
     */
    private long lastSendProgressTimeMill;//上次发送更新进度的时间点
    /**
     * Holds one of the ORDER values and tells whoever receives the bean whether to create or
     * resume, pause or stop the task with this id.
     */
    private int taskOrder = ORDER.CREATE;//任务动作顺序
    private String csFolder;
    private String session;

    public TransferBean() {
    }

    /**
     * Downloads keep status WAIT and progress 0 from the field defaults and never carry a session
     * or CS folder.
     */
    public TransferBean(DownloadBeanBuilder builder) {
        this.taskId = builder.mTaskId;
        this.localPath = builder.mLocalPath;
        this.remoteUrl = builder.mRemoteUrl;
        this.isDoInNotWifi = builder.mIsDoInNotWifi;
        this.isUpload = false;
        this.taskOrder = ORDER.CREATE;
    }

    /**
     * A pause order carries only the task id; every other field keeps its default, so the id is
     * the only way the order names its task.
     */
    public TransferBean(PauseBeanBuilder builder) {
        this.taskId = builder.mTaskId;
        this.taskOrder = ORDER.PAUSE;
    }

    public TransferBean(StopBeanBuilder builder) {
        this.taskId = builder.mTaskId;
        this.taskOrder = ORDER.STOP;
    }

    /**
     * Resuming uses ORDER.CREATE rather than a separate order, so a continue bean differs from a
     * new download only in having no paths, URL or upload flag.
     */
    public TransferBean(ContinueBeanBuilder builder) {
        this.taskId = builder.mTaskId;
        this.taskOrder = ORDER.CREATE;
    }

    /**
     * Uploads name their target through csFolder and session instead of a remote URL, which stays
     * null.
     */
    public TransferBean(UploadBeanBuilder builder) {
        this.session = builder.mSession;
        this.csFolder = builder.mCsFolder;
        this.taskId = builder.mTaskId;
        this.localPath = builder.mLocalPath;
        this.isDoInNotWifi = builder.mIsDoInNotWifi;
        this.isUpload = true;
        this.taskOrder = ORDER.CREATE;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: remoteUrl, localPath, taskId,
     * the Wi-Fi flag as a byte, status, the upload flag as a byte, progress, managerId,
     * progressDelay, lastSendProgressTimeMill, csFolder, session, taskOrder. Adding or moving a
     * field needs the same change in both methods.
     */
    protected TransferBean(Parcel in) {
        this.remoteUrl = in.readString();
        this.localPath = in.readString();
        this.taskId = in.readString();
        isDoInNotWifi = in.readByte() != 0;
        this.status = in.readInt();
        this.isUpload = in.readByte() != 0;
        this.progress = in.readInt();
        this.managerId = in.readString();
        this.progressDelay = in.readInt();
        this.lastSendProgressTimeMill = in.readLong();
        this.csFolder = in.readString();
        this.session = in.readString();
        this.taskOrder = in.readInt();
    }

    public int getTaskOrder() {
        return taskOrder;
    }

    public void setTaskOrder(@OD int taskOrder) {
        this.taskOrder = taskOrder;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(@TASk_STATUS int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remoteUrl);
        dest.writeString(this.localPath);
        dest.writeString(this.taskId);
        // The flag is written as byte 1 or 0, and the constructor maps any nonzero byte back to
        // true.
        dest.writeByte((byte) (isDoInNotWifi ? 1 : 0));
        dest.writeInt(this.status);
        dest.writeByte((byte) (isUpload ? 1 : 0));
        dest.writeInt(this.progress);
        dest.writeString(this.managerId);
        dest.writeInt(this.progressDelay);
        dest.writeLong(this.lastSendProgressTimeMill);
        dest.writeString(this.csFolder);
        dest.writeString(this.session);
        dest.writeInt(this.taskOrder);
    }

    /**
     * Android uses this to rebuild beans from a Parcel, for example when getParcelableExtra reads
     * the bean out of an Intent.
     */
    public static final Parcelable.Creator<TransferBean> CREATOR = new Parcelable.Creator<TransferBean>() {
        @Override
        public TransferBean createFromParcel(Parcel source) {
            return new TransferBean(source);
        }

        @Override
        public TransferBean[] newArray(int size) {
            return new TransferBean[size];
        }
    };

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean isDoInNotWifi() {
        return isDoInNotWifi;
    }

    public void setDoInNotWifi(boolean doInNotWifi) {
        isDoInNotWifi = doInNotWifi;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getProgressDelay() {
        return progressDelay;
    }

    public void setProgressDelay(int progressDelay) {
        this.progressDelay = progressDelay;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getLastSendProgressTimeMill() {
        return lastSendProgressTimeMill;
    }

    public void setLastSendProgressTimeMill(long lastSendProgressTimeMill) {
        this.lastSendProgressTimeMill = lastSendProgressTimeMill;
    }

    public String getCsFolder() {
        return csFolder;
    }

    public void setCsFolder(String csFolder) {
        this.csFolder = csFolder;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Builds a download bean; remote URL, local path and task id have no defaults and stay null if
     * not set.
     */
    public static final class DownloadBeanBuilder {
        private String mRemoteUrl;//远程地址
        private String mLocalPath;//本地文件地址
        private String mTaskId;//任务唯一id
        private int mProgressDelay = 500;
        private boolean mIsDoInNotWifi = false;

        public DownloadBeanBuilder doInNotWifi(boolean isDoInNotWifi) {
            this.mIsDoInNotWifi = isDoInNotWifi;
            return this;
        }

        public DownloadBeanBuilder progressDelay(int delay) {
            this.mProgressDelay = delay;
            return this;
        }

        public DownloadBeanBuilder taskId(String taskId) {
            this.mTaskId = taskId;
            return this;
        }

        public DownloadBeanBuilder localPath(String localPath) {
            this.mLocalPath = localPath;
            return this;
        }

        public DownloadBeanBuilder remoteUrl(String remoteUrl) {
            this.mRemoteUrl = remoteUrl;
            return this;
        }

        public TransferBean build() {
            return new TransferBean(this);
        }
    }

    /**
     * Builds an upload bean; UpDownloadHelper passes a session string that is null when getSession
     * returned no session.
     */
    public static final class UploadBeanBuilder {
        private String mLocalPath;//本地文件地址
        private String mTaskId;//任务唯一id
        private int mProgressDelay = 500;//进度延时.单位: ms
        private boolean mIsDoInNotWifi;//是否在非wifi情况下执行
        private String mSession;//连接CS的session
        private String mCsFolder;//连接CS的文件夹名称(当前module名字)

        public UploadBeanBuilder progressDelay(int delay) {
            this.mProgressDelay = delay;
            return this;
        }

        public UploadBeanBuilder doInNotWifi(boolean isDoInNotWifi) {
            this.mIsDoInNotWifi = isDoInNotWifi;
            return this;
        }

        public UploadBeanBuilder session(String session) {
            this.mSession = session;
            return this;
        }

        public UploadBeanBuilder csFolder(String csFolder) {
            this.mCsFolder = csFolder;
            return this;
        }

        public UploadBeanBuilder taskId(String taskId) {
            this.mTaskId = taskId;
            return this;
        }

        public UploadBeanBuilder localPath(String localPath) {
            this.mLocalPath = localPath;
            return this;
        }

        public TransferBean build() {
            return new TransferBean(this);
        }
    }

    public static final class PauseBeanBuilder {
        private String mTaskId;//任务唯一id

        public PauseBeanBuilder taskId(String taskId) {
            this.mTaskId = taskId;
            return this;
        }

        public TransferBean build() {
            return new TransferBean(this);
        }
    }

    /**
     * Unlike the other builders, its setter is named setTaskId.
     */
    public static final class StopBeanBuilder {
        private String mTaskId;//任务唯一id

        public StopBeanBuilder setTaskId(String taskId) {
            this.mTaskId = taskId;
            return this;
        }

        public TransferBean build() {
            return new TransferBean(this);
        }
    }

    public static final class ContinueBeanBuilder {
        private String mTaskId;//任务唯一id

        public ContinueBeanBuilder taskId(String taskId) {
            this.mTaskId = taskId;
            return this;
        }

        public TransferBean build() {
            return new TransferBean(this);
        }
    }

    @Override
    public String toString() {
        return "TransferBean{" +
                "remoteUrl='" + remoteUrl + '\'' +
                ", localPath='" + localPath + '\'' +
                ", taskId='" + taskId + '\'' +
                ", isDoInNotWifi=" + isDoInNotWifi +
                ", status=" + status +
                ", isUpload=" + isUpload +
                ", progress=" + progress +
                ", managerId='" + managerId + '\'' +
                ", progressDelay=" + progressDelay +
                ", lastSendProgressTimeMill=" + lastSendProgressTimeMill +
                ", taskOrder=" + taskOrder +
                '}';
    }

    /**
     * 操作指令的状态值
     */
    public @interface OD {
    }

    /**
     * 操作指令的状态值
     */
    public interface ORDER {

        /**
         * CREATE covers both new tasks and the continue orders built by ContinueBeanBuilder.
         */
        int CREATE = 1;
        int PAUSE = 2;
        int STOP = 3;
    }

    /**
     * 任务状态
     */
    public @interface TASk_STATUS {

    }

    /**
     * UpDownloadReceiver handles AUTO_PAUSE, MANUAL_PAUSE and FAIL as one case and FINISH as
     * another, and WAIT is the default of a new bean.
     */
    public interface STATUS {

        //进行中
        int WORKING = 1;
        //等待
        int WAIT = 2;
        //自动暂停
        int AUTO_PAUSE = 3;
        //手动暂停
        int MANUAL_PAUSE = 4;
        //停止
        int STOP = 5;
        //失败
        int FAIL = 7;
        //完成
        int FINISH = 8;


    }


}
