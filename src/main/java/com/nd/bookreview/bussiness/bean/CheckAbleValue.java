/*
 * Pairs a reason text with a checked flag and a needed flag, so a list of these can record which
 * reasons are selected.
 */
package com.nd.bookreview.bussiness.bean;

import com.nd.sdp.imapp.fix.Hack;

public class CheckAbleValue {
    private String reason;
    private boolean checked;
    private boolean needed;

    public boolean isNeeded() {
        return needed;
    }

    public void setNeeded(boolean needed) {
        this.needed = needed;
    }


    /**
     * Starts unchecked; needed keeps its default of false.
     */
    public CheckAbleValue(String newLocalString) {
        this.reason = newLocalString;
        this.checked = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CheckAbleValue(String local, boolean checked) {
        this.reason = local;
        this.checked = checked;
        this.needed=false;
    }

    /**
     * Arguments come in the order reason, checked, needed, unlike the field assignments below.
     */
    public CheckAbleValue(String reason,boolean checked,boolean needed) {
        this.checked = checked;
        this.needed=needed;
        this.reason=reason;
    }

    /**
     * Leaves reason null and both flags false.
     */
    public CheckAbleValue(){

    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
