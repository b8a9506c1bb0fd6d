/*
 * Declares the presenter side of the chat-list screen (start, send, stop and contact-name lookup).
 * View2 declares the getters the presenter reads to build a task, and the loading, name, success
 * and error callbacks it drives.
 */
package com.nd.im.module_tm.ui.contract;

import com.nd.im.module_tm.sdk.common.RepeatType2;
import com.nd.im.module_tm.sdk.task.Task;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.attachment.TextTimerMessage;

import java.util.List;

public interface ChatListContract {

    void start();

    void sendMessage(Task file);

    void stop();

    void loadContact(String session, String target);

    /**
     * The presenter reads session id, name, source, type, members and display name from here to
     * fill a task.
     */
    interface View2 {

        long getSessionId();

        String getSessionName();

        RepeatType2 getSource();

        TextTimerMessage getType();

        List<FileTask> getMembers();

        void showLoading();

        void showContactName(CharSequence charSequence);

        void onLoaded();

        void hideLoading();

        void showError(Throwable e);

        String getDisplayName();
    }

}
