/*
 * Reads the current session from the fixed sessions path under the configured server and maps the
 * reply to Session. No user or query values are involved.
 */
package com.nd.photomeet.sdk.dao;

import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.photomeet.sdk.entity.Session;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class GeoSessionInfoDao extends RestDao<Session>
{
    public GeoSessionInfoDao()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri()
    {
        return PhotoMeet.instance.getServer() + "/cs/pphoto/sessions";
    }

    public Session get() throws DaoException
    {
        // The parameter map is null because the URI has no placeholders to fill.
        return super.get(getResourceUri(), null, Session.class);
    }
}
