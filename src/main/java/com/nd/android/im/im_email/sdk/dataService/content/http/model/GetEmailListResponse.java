/*
 * The list request is parsed into this wrapper: Jackson fills data from the "items" array and
 * reads each element as an EmailContentModel.
 */
package com.nd.android.im.im_email.sdk.dataService.content.http.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GetEmailListResponse {
    // 内容
    @JsonProperty("items")
    @JsonDeserialize(contentAs=EmailContentModel.class)
    private List<EmailContentModel> data = new ArrayList<>();

    public GetEmailListResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The list starts empty, so a reply without an items key gives an empty list, not null.
     */
    public List<EmailContentModel> getData() {
        return data;
    }

    public void setData(List<EmailContentModel> data) {
        this.data = data;
    }

}
