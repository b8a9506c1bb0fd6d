/*
 * REST access to display-name settings: it reads the setting for a type, posts a new setting, and
 * pages through the relationship display list. Each method joins the configured base URL with a
 * RelationApiConfig path and calls the inherited RestDao methods. Results come back as
 * DisplaySetting or UserRelationshipBean.
 */
package com.nd.sdp.relationsdk.dao;

import android.view.Display;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.RelationApiConfig;
import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.DisplaySetting;
import com.nd.sdp.relationsdk.bean.UserRelationshipBean;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class DisplayDao extends RestDao<Display> {

    public DisplayDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return RelationSdkManager.INSTANCE.getServerUrl();
    }

    /**
     * 获取设置展示名称
     *
     * @throws DaoException
     */
    public DisplaySetting getDisplay(String type) throws DaoException {

        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_DISPLAY_SETTING);
        String url = builder.toString();
        Map<String, Object> params = new HashMap<>();
        // Fills the ${type} segment of display/${type}.
        params.put("type", type);

        return get(url, params, DisplaySetting.class);
    }

    /**
     * 设置展示名称
     *
     * @throws DaoException
     */
    public DisplaySetting setDisplay(DisplaySetting d) throws DaoException {

        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_DISPLAY_SETTING_POST);
        String url = builder.toString();

        // Posts to the plain display path; the type travels inside the body as display_type.
        return post(url, d, null, DisplaySetting.class);
    }

    /**
     * 获取列表关系展示名称
     *
     * @throws DaoException
     */
    public UserRelationshipBean getRelationshipDisplayList(int offset, int limit, String type) throws DaoException {

        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_DISPLAY_SETTING_LIST);
        // Builds the query by hand, with $count=true asking for the total. The offset and limit
        // placeholders are filled from params, so offset 20 and limit 10 give
        // ?$count=true&$offset=20&$limit=10.
        builder.append("?");
        builder.append("$count=true");
        builder.append("&");
        builder.append("$offset=${offset}");
        builder.append("&");
        builder.append("$limit=${limit}");

        String url = builder.toString();
        Map<String, Object> params = new HashMap<>();
        // type fills the path segment, while offset and limit fill the query placeholders.
        params.put("type", type);
        params.put("offset", offset);
        params.put("limit", limit);

        return get(url, params, UserRelationshipBean.class);

    }

}
