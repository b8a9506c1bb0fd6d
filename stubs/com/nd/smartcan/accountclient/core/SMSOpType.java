// Stand-in for the SmartCan account client's SMSOpType (outside code): what a text-message code is
// sent for.
package com.nd.smartcan.accountclient.core;

public enum SMSOpType {
    REGISTER,
    LOGIN,
    RESET_PASSWORD
}
