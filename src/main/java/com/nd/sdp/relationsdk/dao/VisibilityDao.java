/*
 * Reads and writes the current user's visibility setting and checks it against another user. The
 * read and write share the RELATION_VISIBILITY path through RestDao get and put, while the check
 * calls a separate path with a user_id parameter and unwraps the valid flag from the Visibility it
 * gets back.
 */
package com.nd.sdp.relationsdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.RelationApiConfig;
import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.Visibility;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class VisibilityDao extends RestDao<Visibility> {

    /**
     * The guarded print never runs; it only references Hack.
     */
    public VisibilityDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return RelationSdkManager.INSTANCE.getServerUrl();
    }
    
    public Visibility getVisibility() throws DaoException {

        String url = getResourceUri() + RelationApiConfig.RELATION_VISIBILITY;
        return get(url,null,Visibility.class);
    }


    /**
     * The whole Visibility object is sent as the PUT body with no parameter map.
     */
    public Visibility setVisibility(Visibility v) throws DaoException {

        String url = getResourceUri() + RelationApiConfig.RELATION_VISIBILITY;
        return put(url,v,null,Visibility.class);
    }


    public Boolean valid(long userId) throws DaoException {

        String url = getResourceUri() + RelationApiConfig.RELATION_VISIBILITY_VALID;

        // Sized for the single user_id entry.
        Map<String,Object> map = new HashMap<>(1);
        map.put("user_id",userId);

        Visibility result = get(url, map, Visibility.class);

        // Only the valid flag of the response is returned to the caller.
        return result.isValid();
    }
}
