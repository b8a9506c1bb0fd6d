/*
 * Holds a list of reason tag strings behind a getter and setter; the list stays null until
 * setReasonTag is called and is returned by reference.
 */
package com.nd.bookreview.bussiness.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class RecommendReasonJson {
    private List<String> reasonTag;

    public RecommendReasonJson() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getReasonTag() {
        return reasonTag;
    }

    public void setReasonTag(List<String> reasonTag) {
        this.reasonTag = reasonTag;
    }

}
