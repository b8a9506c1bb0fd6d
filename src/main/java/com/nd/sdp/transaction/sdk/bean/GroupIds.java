package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the group-members query: the ids of the groups whose users are asked for.
 */
public class GroupIds {
    @Expose
    @SerializedName("group_ids")
    private List<String> groupIds;

    public GroupIds() {
        // Starts with an empty list, so a body built this way sends [] rather than leaving
        // group_ids out.
        groupIds = new ArrayList<>();
    }

    public GroupIds(List<String> groupIds) {
        // The list is stored as given and not copied, so later changes to it show in the body.
        this.groupIds = groupIds;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }
}
