/*
 * Lists the anonymous-user photo entries of an IM session along with a data status code. The list
 * getter and setter both copy, so code using them never shares the stored list with the caller.
 */
package com.nd.photomeet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * IM会话照片列表
 */
public class PeerImageList {
    @JsonProperty("items")
    private List<AnonymUser> mUsers;
    @JsonProperty("data_status")
    private int mDataStatus;

    public List<AnonymUser> getmUsers() {
        // A null list yields a new empty list, so callers need no null check, and changes to the
        // returned list do not reach this object.
        return mUsers == null ? new ArrayList<AnonymUser>() : new ArrayList<>(mUsers);
    }

    public void setmUsers(List<AnonymUser> mUsers) {
        if (mUsers == null) {
            this.mUsers = new ArrayList<>();
        } else {
            this.mUsers = new ArrayList<>(mUsers);
        }
    }

    public int getmDataStatus() {
        return mDataStatus;
    }

    public void setmDataStatus(int mDataStatus) {
        this.mDataStatus = mDataStatus;
    }
}
