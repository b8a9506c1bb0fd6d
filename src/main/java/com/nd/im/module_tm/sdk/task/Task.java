/*
 * Declares a serializable scheduled task that carries a send time, a RepeatType2 callback, a list
 * of FileTask messages and a TextTimerMessage strategy. It also exposes a task id, conversation
 * id, cyclic flag, next fire time and clock flag, next to an attachable TmTaskEntity.
 */
package com.nd.im.module_tm.sdk.task;

import com.nd.im.module_tm.sdk.common.RepeatType2;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.attachment.TextTimerMessage;

import java.io.Serializable;
import java.util.List;

public interface Task extends Serializable {
    void setTaskEntity(TmTaskEntity pTaskEntity);

    RepeatType2 getCallback();

    void setCallback(RepeatType2 pCallback);

    long getSendTime();

    void setSendTime(long pSendTime);

    List<FileTask> getMessages();

    void setMessages(List<FileTask> pMessage);

    long getTaskId();

    String getConvId();

    TextTimerMessage getStrategy();

    void setStrategy(TextTimerMessage pStrategy);

    boolean isCyclic();

    long getNextFireTime();

    Task copy();

    String getIsClock();

    void setIsClock(String pIsClock);
}
