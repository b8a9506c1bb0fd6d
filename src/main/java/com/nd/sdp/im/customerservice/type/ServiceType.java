/*
 * Kinds of customer service, AI or human, each carrying an integer code that getCode returns.
 */
package com.nd.sdp.im.customerservice.type;

public enum  ServiceType {
    AI(1),
    Human(2);


    private int code;
    private ServiceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
