/*
 * Groups several server calls behind one lazily created shared instance. Each method appends its
 * own path to the server base from getResourceUri() and passes the caller's parameter map to the
 * inherited GET or POST. Callers must therefore supply the keys that the path expects, such as
 * user_id or anonym_id. Only getPeerImage builds its own map.
 */
package com.nd.photomeet.sdk.dao;

import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.photomeet.sdk.entity.FromUserInfo;
import com.nd.photomeet.sdk.entity.InformImageData;
import com.nd.photomeet.sdk.entity.LikeActionResult;
import com.nd.photomeet.sdk.entity.PeerImageList;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PeerImageListDao extends RestDao<Object>
{
    /**
     * Created on the first getInstance() call and kept from then on.
     */
    private static PeerImageListDao sInstance;

    private PeerImageListDao()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public static PeerImageListDao getInstance()
    {
        // The lock covers both the null check and the assignment, so concurrent first calls create
        // only one instance.
        synchronized (PeerImageListDao.class)
        {
            if (sInstance == null)
            {
                sInstance = new PeerImageListDao();
            }
        }
        return sInstance;
    }

    @Override
    protected String getResourceUri()
    {
        // Returns only the server base, and every method adds its own path, so this alone names no
        // endpoint.
        return PhotoMeet.instance.getServer();
    }

    public String uploadUserAccessAction(Map<String, Object> params) throws DaoException
    {
        return super.post(getResourceUri() + "/users/${user_id}/actions/access", null, params, String.class);
    }

    public UserInfo getUserInfo(Map<String, Object> params) throws DaoException
    {
        return super.get(getResourceUri() + "/users/${user_id}", params, UserInfo.class);
    }

    public PeerImageList getPeerImageList(Map<String, Object> params) throws DaoException
    {
        // Here user_id is filled into the query string rather than the path.
        return super.get(getResourceUri() + "/photos?user_id=${user_id}", params, PeerImageList.class);
    }

    public LikeActionResult performLikeAction(FromUserInfo data, Map<String, Object> params)
            throws DaoException
    {
        return super.post(getResourceUri() + "/users/${anonym_id}/action/heartbeat", data, params,
                LikeActionResult.class);
    }

    public Object getPeerImage(String pDentryId) throws DaoException
    {
        Map<String, Object> params = new ConcurrentHashMap<String, Object>();
        // ConcurrentHashMap rejects null values, so a null dentry id throws NullPointerException
        // before any request is sent.
        params.put("dentry_id", pDentryId);

        return super.get(getResourceUri() + "/photos/${dentry_id}?json=1", params, Object.class);
    }

    public String informPeerImage(InformImageData informImageData, Map<String, Object> params) throws DaoException
    {
        return super.post(getResourceUri()+"/informations", informImageData, params, String.class);
    }
}
