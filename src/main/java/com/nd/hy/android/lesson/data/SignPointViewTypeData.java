package com.nd.hy.android.lesson.data;

import com.nd.hy.android.lesson.data.model.SignPointData;

/**
 * A row of the sign-in list: either a type header (sign-in or sign-out) or a sign point.
 */
public class SignPointViewTypeData {
    /**
     * Which of the two row kinds this is. type goes with a header row and signPointData with a
     * point row.
     */
    private int viewType;
    /**
     * An Integer, so an unset type reads as null rather than 0.
     */
    private Integer type;
    private SignPointData signPointData;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public SignPointData getSignPointData() {
        return signPointData;
    }

    public void setSignPointData(SignPointData signPointData) {
        this.signPointData = signPointData;
    }
}
