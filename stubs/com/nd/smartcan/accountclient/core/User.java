// Stand-in for the SmartCan account client's User (outside code): a UC user record (uid, nick
// name, organisation and the extra info maps), readable from the UC service's JSON.
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
    @JsonProperty("user_id")
    private long uid;
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("org_exinfo")
    private Map<String, Object> orgExInfo;
    @JsonProperty("realm_exinfo")
    private Map<String, Object> realmExInfo;
    @JsonProperty("organization")
    private Organization organization;

    public User() {
    }

    public User(long uid) {
        this.uid = uid;
    }

    /** Looks the users up one by one through UCManager.getUserById. */
    public static List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        List<User> users = new ArrayList<>();
        if (uids != null) {
            for (long uid : uids) {
                users.add(UCManager.getInstance().getUserById(uid, realm));
            }
        }
        return users;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid == null ? 0 : uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Map<String, Object> getOrgExInfo() {
        return orgExInfo;
    }

    public Map<String, Object> getRealmExInfo() {
        return realmExInfo;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }
}
