package com.nd.android.weibo.bean.user;

import java.io.Serializable;

/**
 * Stand-in for the microblog SDK's MicroblogScope, which is outside code: the range a microblog
 * is posted to or listed from (type, id, display name, extra such as "groupId:...").
 */
public class MicroblogScope implements Serializable {

    public String scopeType;
    public String scopeId;
    public String scopeName;
    public String scopeExtend;
}
