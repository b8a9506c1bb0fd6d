/*
 * Marker contract extending IRichTextFeedbackPresenter without adding members.
 */
package com.nd.sdp.transaction.ui.presenter;

public interface IExceptionActivityPresenter extends IRichTextFeedbackPresenter {
}
