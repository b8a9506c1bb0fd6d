/*
 * Serializable holder for company, department and title strings, each null until assigned.
 */
package com.nd.sdp.android.abi.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Organization implements Serializable {
    public String company;
    public String department;
    public String title;

    public Organization() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
