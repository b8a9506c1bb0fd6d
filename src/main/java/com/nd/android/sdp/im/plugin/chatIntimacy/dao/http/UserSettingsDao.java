/*
 * REST DAO for LabelConfig data at the nurturance service's /users/settings resource. Only the
 * resource URI is defined here; request methods come from RestDao.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.http;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.LabelConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

public class UserSettingsDao extends RestDao<LabelConfig> {

    public UserSettingsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return NurturanceUrlProvider.getBaseUrl() + "/users/settings";
    }


}
