/*
 * Requests every live banner from the live server in one GET and maps the reply to a
 * BannerEntityList. doNet ignores its request entity and calls get() on the URI built below.
 */
package com.nd.sdp.live.core.list.dao;

import com.mars.smartbaseutils.net.MarsBaseDao;
import com.mars.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.live.core.list.bean.BannerEntityList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

public class  GetBannerDao extends MarsBaseDao<BannerEntityList, MarsNetEntity> {

    @Override
    protected String getResourceUri() {
        // The %d becomes Integer.MAX_VALUE (2147483647), so offset 0 plus that limit asks for all
        // banners in a single page.
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/banners?$offset=0&$limit=%d",Integer.MAX_VALUE);
    }


    @Override
    protected BannerEntityList doNet(MarsNetEntity netEntity) throws DaoException {
        return get();
    }

}
