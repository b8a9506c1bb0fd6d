/*
 * Holds one receiver's user ID, progress, display name and acceptance status. It is built from
 * either the database bean BaseReceiverInfo or the HTTP bean ReceiverInfo, and written back only
 * as the database bean. Status is kept as TDLMyTaskStatus and converted from and to its stored
 * value through getType and getValue.
 */
package com.nd.sdp.android.todosdk.data;

import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseReceiverInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.ReceiverInfo;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;

import java.io.Serializable;

/**
 * 当前用户执行状态数据类
 */
public class TDLReceiverInfo implements Serializable {

    protected long uid;         // 操作者
    protected float progress;   // 进度
    protected String username = ""; // 操作者名称
    /**
     * The no-argument constructor keeps this TobeConfirmed default and an empty username until
     * setters change them.
     */
    protected TDLMyTaskStatus status = TDLMyTaskStatus.TobeConfirmed; // 接受状态

    public TDLReceiverInfo() {

    }

    /**
     * Both constructors copy the same four fields. The stored status code is mapped through
     * TDLMyTaskStatus.getType, so whatever that returns for a code becomes getStatus().
     */
    public TDLReceiverInfo(@NonNull BaseReceiverInfo receiverEntity) {
        this.setUid(receiverEntity.getUid());
        this.setProgress(receiverEntity.getProgress());
        this.setUsername(receiverEntity.getUsername());
        this.setStatus(TDLMyTaskStatus.getType(receiverEntity.getStatus()));
    }

    public TDLReceiverInfo(@NonNull ReceiverInfo receiverEntity) {
        this.setUid(receiverEntity.getUid());
        this.setProgress(receiverEntity.getProgress());
        this.setUsername(receiverEntity.getUsername());
        this.setStatus(TDLMyTaskStatus.getType(receiverEntity.getStatus()));
    }

    /**
     * getStatus() is dereferenced here, so status must be non-null before conversion.
     */
    public BaseReceiverInfo toBaseReceiverInfo() {
        BaseReceiverInfo receiverInfo = new BaseReceiverInfo();
        receiverInfo.setUid(getUid());
        receiverInfo.setProgress(getProgress());
        receiverInfo.setUsername(getUsername());
        receiverInfo.setStatus(getStatus().getValue());
        return receiverInfo;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public TDLMyTaskStatus getStatus() {
        return status;
    }

    public void setStatus(TDLMyTaskStatus status) {
        this.status = status;
    }
}
