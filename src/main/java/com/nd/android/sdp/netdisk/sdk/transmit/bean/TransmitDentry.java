package com.nd.android.sdp.netdisk.sdk.transmit.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

/**
 * One upload or download of the net disk, as the transmit queue runs it and table_transmit stores
 * it.
 * <ul>
 * <li>type: {@link #TYPE_DOWNLOAD} (0, indexed by dentry id) or {@link #TYPE_UPLOAD} (1, indexed
 * by parent directory and local path);</li>
 * <li>state: {@link #STATE_TRANSMITTING} (0, running or waiting), {@link #STATE_PAUSED} (1),
 * {@link #STATE_SUCCESS} (2), {@link #STATE_FAILED} (3).</li>
 * </ul>
 */
public class TransmitDentry implements Parcelable {

    public static final int TYPE_DOWNLOAD = 0;
    public static final int TYPE_UPLOAD = 1;

    public static final int STATE_TRANSMITTING = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    /**
     * Identifies the transfer in the queue and in the table. Builder.build fills in a random UUID
     * when it is empty.
     */
    private String transmitId;
    /** Net-disk file id (downloads); for uploads the target directory's id, as the table stores it. */
    private long id = -1;
    /**
     * -1 means unset. For an upload, Builder.build replaces a negative parent with the id.
     */
    private long parentId = -1;
    /** Content-service dentry id (a UUID) of the file. */
    private String dentryId;
    private String localPath;
    private String name;
    private long size;
    /**
     * Bytes done so far. All the progress getters and setters below read or write this one field.
     */
    private long transmitSize;
    private int type;
    /**
     * volatile so that a state set on one thread is seen at once on the others.
     */
    private volatile int state;
    private long createTime;
    private float speed;
    /** Uploads only: false asks for a compressed copy of a picture to be sent instead. */
    private boolean original = true;

    public TransmitDentry() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Change both together.
     */
    protected TransmitDentry(Parcel in) {
        transmitId = in.readString();
        id = in.readLong();
        parentId = in.readLong();
        dentryId = in.readString();
        localPath = in.readString();
        name = in.readString();
        size = in.readLong();
        transmitSize = in.readLong();
        type = in.readInt();
        state = in.readInt();
        createTime = in.readLong();
        speed = in.readFloat();
        // The boolean travels as an int: 1 means true.
        original = in.readInt() != 0;
    }

    /** Index key of an upload: its target directory plus its local path. */
    public static String buildKey(long parentId, String localPath) {
        // Parent 42 and "/sdcard/a.jpg" give "42_/sdcard/a.jpg".
        return parentId + "_" + localPath;
    }

    public String getKey() {
        return buildKey(parentId, localPath);
    }

    public String getTransmitId() {
        return transmitId;
    }

    public void setTransmitId(String transmitId) {
        this.transmitId = transmitId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    /** The content-service id the download asks for (the dentry id). */
    public String getRev() {
        return dentryId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The file's name: the one set, else the last segment of the local path. */
    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // "/sdcard/a.jpg" gives "a.jpg". With no name and no path the result is "", never null.
        return TextUtils.isEmpty(localPath) ? "" : new File(localPath).getName();
    }

    public String getFileName() {
        return getName();
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Where an upload goes: the target directory id as text. */
    public String getRemotePath() {
        // Parent 42 gives "42". An unset parent gives "-1".
        return String.valueOf(parentId);
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * getTotalSize and getFileSize are other names for size.
     */
    public long getTotalSize() {
        return size;
    }

    public long getFileSize() {
        return size;
    }

    public long getTransmitSize() {
        return transmitSize;
    }

    public void setTransmitSize(long transmitSize) {
        this.transmitSize = transmitSize;
    }

    /**
     * Same field as transmitSize. setTransmittedSize and setProgress write it too.
     */
    public long getTransmittedSize() {
        return transmitSize;
    }

    public void setTransmittedSize(long transmittedSize) {
        this.transmitSize = transmittedSize;
    }

    public long getDownloadedSize() {
        return transmitSize;
    }

    public long getCompletedSize() {
        return transmitSize;
    }

    public void setProgress(long progress) {
        this.transmitSize = progress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * getStatus and setStatus read and write the same field as getState and setState.
     */
    public int getStatus() {
        return state;
    }

    public void setStatus(int status) {
        this.state = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    @Override
    public String toString() {
        // Leaves out name, speed and createTime. Progress shows as done/total, for example
        // 512/2048.
        return "TransmitDentry{" + transmitId + ", type=" + type + ", state=" + state + ", id=" + id
                + ", parentId=" + parentId + ", dentryId=" + dentryId + ", localPath=" + localPath
                + ", " + transmitSize + "/" + size + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transmitId);
        dest.writeLong(id);
        dest.writeLong(parentId);
        dest.writeString(dentryId);
        dest.writeString(localPath);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(transmitSize);
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeLong(createTime);
        dest.writeFloat(speed);
        // Must keep the constructor's read order. A field written out of place shifts every later
        // read.
        dest.writeInt(original ? 1 : 0);
    }

    public static final Creator<TransmitDentry> CREATOR = new Creator<TransmitDentry>() {
        @Override
        public TransmitDentry createFromParcel(Parcel in) {
            return new TransmitDentry(in);
        }

        @Override
        public TransmitDentry[] newArray(int size) {
            return new TransmitDentry[size];
        }
    };

    /**
     * Builds a TransmitDentry; a missing transmit id gets a new random one. An upload read back
     * from the table carries its target directory in the id only, which then becomes its parent.
     */
    public static class Builder {
        /**
         * build returns this same object, so use a Builder for one dentry only. Later setters
         * would change the dentry already built.
         */
        private final TransmitDentry d = new TransmitDentry();

        public Builder setTransmitId(String transmitId) {
            d.transmitId = transmitId;
            return this;
        }

        public Builder setType(int type) {
            d.type = type;
            return this;
        }

        public Builder setId(long id) {
            d.id = id;
            return this;
        }

        public Builder setParentId(long parentId) {
            d.parentId = parentId;
            return this;
        }

        public Builder setDentryId(String dentryId) {
            d.dentryId = dentryId;
            return this;
        }

        public Builder setLocalPath(String localPath) {
            d.localPath = localPath;
            return this;
        }

        public Builder setName(String name) {
            d.name = name;
            return this;
        }

        public Builder setSize(long size) {
            d.size = size;
            return this;
        }

        public Builder setTransmitSize(long transmitSize) {
            d.transmitSize = transmitSize;
            return this;
        }

        public Builder setState(int state) {
            d.state = state;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            d.createTime = createTime;
            return this;
        }

        public Builder setOriginal(boolean original) {
            d.original = original;
            return this;
        }

        public TransmitDentry build() {
            // An empty or null transmit id gets a random UUID, so every built dentry has an id the
            // queue can key on.
            if (TextUtils.isEmpty(d.transmitId)) {
                d.transmitId = UUID.randomUUID().toString();
            }
            // An upload read back with no parent (-1) but id 42 gets parent 42. Its getKey then
            // matches the key of a newly queued upload to the same place.
            if (d.type == TYPE_UPLOAD && d.parentId < 0) {
                d.parentId = d.id;
            }
            return d;
        }
    }
}
