/*
 * Receives the local ID assigned to an email built from a draft.
 */
package com.nd.android.im.im_email.content.service;

public interface EmailIdCallback {
    void onEmailId(String emailId);
}
