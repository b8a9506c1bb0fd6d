/*
 * Holds one contact from the server's contact list, with Jackson mapping each of six JSON keys to
 * a field: user_id, contact, remark, time, unseen_count and new_message.
 */
package com.nd.android.im.im_email.sdk.dataService.contact.http.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 邮件联系人model
 * 
 */
public class EmailContactModel
{
    @JsonProperty("user_id")
    private long userId;
                            
    /**
     * The JSON key "contact" carries the contact's address.
     */
    @JsonProperty("contact")
    private String address;

    @JsonProperty("remark")
    private String remark;

    /**
     * Kept as the raw string sent by the server; nothing here parses it.
     */
    @JsonProperty("time")
    private String contactTime;
    
    /**
     * Stays 0 when the reply has no unseen_count key, since an int field defaults to 0.
     */
    @JsonProperty("unseen_count")
    private int unReadCount;

    @JsonProperty("new_message")
    private String newMessageSubject;

    public EmailContactModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public long getUserID() {
        return userId;
    }

    public void setUserID(long userID) {
        this.userId = userID;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getContactTime() {
        return contactTime;
    }
    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
    }
    public int getUnReadCount() {
        return unReadCount;
    }
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
    public String getNewMessageSubject() {
        return newMessageSubject;
    }
    public void setNewMessageSubject(String newMessageSubject) {
        this.newMessageSubject = newMessageSubject;
    }

}
