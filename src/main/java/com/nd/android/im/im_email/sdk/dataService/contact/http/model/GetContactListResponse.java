/*
 * Wraps the contact list reply, with Jackson reading the JSON array under items into a list of
 * EmailContactModel.
 */
package com.nd.android.im.im_email.sdk.dataService.contact.http.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件联系人list返回model
 * 
 */
public class GetContactListResponse
{
    /**
     * Starts as an empty list, so a reply without an items key gives an empty list from getData
     * rather than null; contentAs fixes the element type.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = EmailContactModel.class)
    private List<EmailContactModel> data = new ArrayList<EmailContactModel>();

    public GetContactListResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<EmailContactModel> getData()
    {
        return data;
    }

    public void setData(List<EmailContactModel> data)
    {
        this.data = data;
    }

}
