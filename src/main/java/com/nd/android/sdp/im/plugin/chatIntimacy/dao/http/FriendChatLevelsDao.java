/*
 * REST DAO that reads conversation chat levels from the nurturance service's /levels resource into
 * a ConvLevelList, with the base URL taken from NurturanceUrlProvider.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.http;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevelList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class FriendChatLevelsDao extends RestDao<ConvLevelList> {

    public FriendChatLevelsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return NurturanceUrlProvider.getBaseUrl() + "/levels";
    }

    /**
     * 根据会话 id 列表查询会话等级信息。
     *
     * @param convIds 会话 id 列表。
     * @return 会话等级信息；传入为空时返回 null。
     */
    public ConvLevelList getByConvIds(String convIds) throws DaoException {
        if (TextUtils.isEmpty(convIds)) {
            Log.w("GetFriendChatLevelsDao", "获取好友互聊等级，传入的会话 id 不能为空。");
            return null;
        }

        // convIds is appended as given, without URL encoding. For example, "a,b" gives
        // <base>/levels?conv_ids=a,b.
        String url = getResourceUri() + "?conv_ids=" + convIds;
        return get(url, null, ConvLevelList.class);
    }
}
