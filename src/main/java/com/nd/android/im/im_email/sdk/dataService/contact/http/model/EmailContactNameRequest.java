/*
 * Request body for renaming a contact: Jackson writes its single field as {"remark": "..."}, and
 * unknown keys are ignored if one is read back.
 */
package com.nd.android.im.im_email.sdk.dataService.contact.http.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 邮件联系人备注名称请求
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailContactNameRequest {

    @JsonProperty("remark")
    private String remark;

    public EmailContactNameRequest(String remark) {
        this.remark = remark;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        return "EmailContactNameRequest{" +
                "remark='" + remark + '\'' +
                '}';
    }
}
