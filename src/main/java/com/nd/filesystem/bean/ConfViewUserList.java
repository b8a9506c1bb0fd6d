// The conference SDK's ConfViewUserList: the member list of a
// conference as the conference server sends it.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfViewUserList implements Serializable {
    /**
     * The list is accepted under "items", "user_list" or "users". It is null when none of them is
     * present.
     */
    @JsonProperty("items")
    @JsonAlias({"user_list", "users"})
    private List<ViewMember> userList;

    public List<ViewMember> getUserList() {
        return userList;
    }
}
