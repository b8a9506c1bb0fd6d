/*
 * REST DAO that posts a ConvLevelUpdate to a fixed messages URL rather than one built from
 * NurturanceUrlProvider.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.http;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevelUpdate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class MessagePostDao extends RestDao {
    public MessagePostDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String post(Object data, Map params) throws DaoException {
        return postMessage((ConvLevelUpdate) data, params);
    }

    @Override
    protected String getResourceUri() {
        return "http://im-chat-level.debug.example/v1.0/console/messages";
    }

    public String postMessage(ConvLevelUpdate convLevelUpdate, Map<String,Object> map)
            throws DaoException {
        return super.post(convLevelUpdate, map);
    }
}
