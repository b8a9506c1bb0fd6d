// Stand-in for the SmartCan content service's ExtendUploadData (outside code): optional settings
// sent along with an upload.
package com.nd.smartcan.content.model;

public class ExtendUploadData {
    private int expireDays;

    /** Days until the uploaded file expires; 0 keeps it without expiry. */
    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public int getExpireDays() {
        return expireDays;
    }
}
