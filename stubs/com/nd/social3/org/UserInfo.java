// Stand-in for the social3 org SDK's UserInfo (outside code): what the organisation directory
// knows about one user.
package com.nd.social3.org;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfo {
    private final long uid;
    private String realName;
    private String nickName;
    private int gender;
    private final Map<String, Object> extInfo = new HashMap<String, Object>();
    private final List<NodeItem> nodeItems = new ArrayList<NodeItem>();

    public UserInfo(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** Nick name, else real name, else the uid as text. */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        if (!TextUtils.isEmpty(realName)) {
            return realName;
        }
        return String.valueOf(uid);
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    /** The organisation nodes (departments) the user belongs to. */
    public List<NodeItem> getNodeItems() {
        return nodeItems;
    }
}
