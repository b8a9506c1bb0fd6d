/*
 * Gathers the send-content strings of an optional text message and a list of file tasks into one
 * list.
 */
package com.nd.im.module_tm.sdk.common;

import com.nd.im.module_tm.sdk.attachment.BaseTask2;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.attachment.TextTimerMessage;

import java.util.ArrayList;
import java.util.List;

public class PathCollector {

    /**
     * The text entry, when present, comes first, followed by each file task's send content in list
     * order. A null text message or a null or empty list adds nothing, so the result may be empty
     * but is never null.
     */
    public static List<String> collectPaths(TextTimerMessage textTimingMessage, List<FileTask> fileTaskList) {
        List<String> paths = new ArrayList<>();
        if (textTimingMessage != null) {
            paths.add(textTimingMessage.getSendContent());
        }
        if (fileTaskList != null && fileTaskList.size() > 0) {
            for (BaseTask2 msg : fileTaskList){
                paths.add(msg.getSendContent());
            }
        }
        return paths;
    }
}
