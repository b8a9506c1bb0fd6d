/*
 * Serializable read-only view of an email account, exposing only its address.
 */
package com.nd.android.im.im_email.account.model;

import java.io.Serializable;

public interface EmailAccountInfo extends Serializable {
    String getAddress();
}
