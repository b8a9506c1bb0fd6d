/*
 * Holds the two mailbox name strings, the INBOX and SENT values described for the mailbox column
 * of stored email contents.
 */
package com.nd.android.im.im_email.sdk.dataService.content.constant;

/**
 * 表示邮件内容SDK的常量
 */
public final class EmailContentSdkConstant {
    public EmailContentSdkConstant()
    {}
    /**
     * INBOX 表示收件箱
     */
    public static final String MAILBOX_INBOX = "INBOX";
    /**
     * SENT 表示已发送
     */
    public static final String MAILBOX_SNET = "SENT";
}
