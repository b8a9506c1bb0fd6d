/*
 * Implements Task by keeping the callback, send time, messages and strategy in its own fields. The
 * task id, conversation id, cyclic flag, next fire time and clock flag are read from and written
 * to the attached TmTaskEntity. Swapping that entity through the first constructor or
 * setTaskEntity therefore changes every entity-backed value at once.
 */
package com.nd.im.module_tm.sdk.task;

import android.text.TextUtils;

import com.nd.im.module_tm.sdk.common.RepeatType2;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.im.module_tm.sdk.dao.time.IsoDateUtils;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.attachment.TextTimerMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskImpl implements Task, Serializable, Cloneable {
    private RepeatType2 callback;
    private long sendTime;
    private List<FileTask> messages = new ArrayList<>();
    private TextTimerMessage strategy;
    /**
     * Starts as a fresh entity so the validating constructor has somewhere to store convid; the
     * other constructor and setTaskEntity replace it.
     */
    private TmTaskEntity task = new TmTaskEntity();

    /**
     * Wraps an existing entity without validation; callback and strategy stay null, send time 0
     * and messages an empty list.
     */
    public TaskImpl(TmTaskEntity pTaskEntity){
        task = pTaskEntity;
    }

    public TaskImpl(String convId, long sendTime, RepeatType2 callback, List<FileTask> messages, TextTimerMessage strategy) {
        if (TextUtils.isEmpty(convId)) {
            throw new IllegalArgumentException("Param convId can not be empty.");
        }
        if (sendTime <= 0) {
            throw new IllegalArgumentException("Param sendTime should be positive.");
        }
        // A task needs a strategy or at least one message: a null strategy with a null or empty
        // list throws, while a non-null strategy allows null messages.
        if (strategy == null && (messages == null || messages.size() == 0)) {
            throw new IllegalArgumentException("Task message can not be empty.");
        }

        this.sendTime = sendTime;
        this.callback = callback;
        this.messages = messages;
        this.strategy = strategy;
        // Long.valueOf requires a numeric convId, so "123" is stored as 123 and a non-numeric
        // value throws NumberFormatException.
        task.setConvid(Long.valueOf(convId));
    }

    @Override
    public void setTaskEntity(TmTaskEntity pTaskEntity) {
        task = pTaskEntity;
    }

    @Override
    public RepeatType2 getCallback() {
        return callback;
    }

    @Override
    public void setCallback(RepeatType2 pCallback) {
        callback = pCallback;
    }

    @Override
    public long getSendTime() {
        return sendTime;
    }

    @Override
    public void setSendTime(long pSendTime) {
        sendTime = pSendTime;
    }

    @Override
    public List<FileTask> getMessages() {
        return messages;
    }

    @Override
    public void setMessages(List<FileTask> pMessage) {
        messages = pMessage;
    }

    @Override
    public long getTaskId() {
        return this.task.getTaskId();
    }

    @Override
    public String getConvId() {
        // Concatenation turns the stored convid back into text, so a task built with "123" returns
        // "123".
        return task.getConvid() + "";
    }

    @Override
    public TextTimerMessage getStrategy() {
        return strategy;
    }

    @Override
    public void setStrategy(TextTimerMessage pStrategy) {
        strategy = pStrategy;
    }

    @Override
    public boolean isCyclic() {
        // Only the value 1 counts as cyclic; 0 or any other number is non-cyclic.
        return task.getCyclic() == 1;
    }

    @Override
    public long getNextFireTime() {
        // The entity keeps the next fire time as an ISO time string, which IsoDateUtils converts
        // to a long on every call.
        return IsoDateUtils.parseIsoTime(task.getNextFireTime());
    }

    @Override
    public Task copy() {

        // Object.clone is shallow, so the copy shares the messages list, strategy, callback and
        // entity with this task; if cloning throws, this same instance is returned.
        Task clonedTask = this;
        try {
            clonedTask = (Task) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return clonedTask;
    }

    @Override
    public String getIsClock() {
        return task.getIsClock();
    }

    @Override
    public void setIsClock(String pIsClock){
        // The clock flag lives on the entity, so copies sharing that entity see the change too.
        task.setIsClock(pIsClock);
    }
}
