/*
 * Serializable holder for one extra contact value, split into category, type and value strings set
 * by the constructor.
 */
package com.nd.sdp.android.abi.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CustomField implements Serializable {
    public String category;
    public String type;
    public String value;

    public CustomField(String category, String type, String value) {
        this.category = category;
        this.type = type;
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
