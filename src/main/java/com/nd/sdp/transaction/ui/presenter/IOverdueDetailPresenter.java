/*
 * Extends the rich-text feedback contract with one operation that takes a DailyTask to delete its
 * messages.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.DailyTask;

public interface IOverdueDetailPresenter extends IRichTextFeedbackPresenter{
     void deleteMessages(DailyTask taskId);
}
