/*
 * Filters level-change event maps, keeping those whose ConvLevel conversation id, as a string,
 * equals the given id ignoring case. For example, id "42" matches conv id 42. The content entry
 * must be a ConvLevel.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.functions.Func1;

class LevelIdFilter implements Func1<Map<String, Object>, Boolean> {
    final FriendChatLevelBusiness2 business;
    final String levelId;

    LevelIdFilter(FriendChatLevelBusiness2 friendChatLevelBusiness2, String levelId) {
        this.business = friendChatLevelBusiness2;
        this.levelId = levelId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean call(Map<String, Object> stringObjectMap) {
        final ConvLevel convLevel = (ConvLevel) stringObjectMap.get("content");
        return levelId.equalsIgnoreCase("" + convLevel.getConvId());
    }
}
