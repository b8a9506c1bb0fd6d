/*
 * Reduces a list of server conversation levels to one element: the first entry when the list has
 * any, otherwise a placeholder built from the stored text. call just forwards to firstOrDefault.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevel;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.List;

import rx.functions.Func1;

class BeanListFirstSelector implements Func1<List<ConvLevel>, ConvLevel> {
    final String timestampText;
    final FriendChatLevelBusiness2 repository;

    BeanListFirstSelector(FriendChatLevelBusiness2 friend_chat_level_business_param, String timestampText_param) {
        repository = friend_chat_level_business_param;
        timestampText = timestampText_param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConvLevel firstOrDefault(List<ConvLevel> beans_param) {
        // The placeholder is built on every call, even when it is then discarded. It has level 0,
        // a 1970-01-01 latest-chat date and a conv id parsed from timestampText, with 0L passed to
        // the parser as the fallback.
        ConvLevel defaultBean_param = new ConvLevel();
        defaultBean_param.setLevel(0);
        defaultBean_param.setLatestChatDate("1970-01-01T00:00:00.000+0800");
        defaultBean_param.setConvId(StringUtils.parseStringToLong(timestampText, 0L));
        // Whenever ParamUtils.isListEmpty reports the list as empty, the placeholder is returned;
        // otherwise only the first element is used and the rest are ignored.
        if (!ParamUtils.isListEmpty(beans_param)) {
            return beans_param.get(0);
        }
        return defaultBean_param;
    }

    public ConvLevel call(List<ConvLevel> list_param) {
        return firstOrDefault(list_param);
    }
}
