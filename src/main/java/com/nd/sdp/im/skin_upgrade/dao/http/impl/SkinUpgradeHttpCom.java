/*
 * Builds each request URL by joining the current base URL to a path template and substituting the
 * sprite id and app code. It then issues a GET through ClientResource, which maps the response
 * body into the matching model class.
 */
package com.nd.sdp.im.skin_upgrade.dao.http.impl;

import com.nd.sdp.im.skin_upgrade.dao.SkinUpgradeDaoFactory;
import com.nd.sdp.im.skin_upgrade.dao.http.ISkinUpgradeHttpCom;
import com.nd.sdp.im.skin_upgrade.dao.http.SkinUpgradeRequestConst;
import com.nd.sdp.im.skin_upgrade.model.SkinUpgradeDownloadUrl;
import com.nd.sdp.im.skin_upgrade.model.SkinUpgradeVersionInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public class SkinUpgradeHttpCom implements ISkinUpgradeHttpCom {
    public SkinUpgradeVersionInfo getSkinUpgreadeVersionInfo(String spriteId, String appcode) throws ResourceException {
        // The base URL is read on every call, so an override applied during afterInit affects all
        // later requests.
        String url = SkinUpgradeDaoFactory.INSTANCE.getBaseUrl() + SkinUpgradeRequestConst.GET_SKIN_VERSION_INFO;
        // Values are inserted as given, with no encoding. For example, spriteId "a1" and appcode
        // "im" produce the base URL plus "/api/sprites/a1/actions/version?appcode=im". A null
        // value makes String.replace throw NullPointerException.
        url = url.replace(SkinUpgradeRequestConst.URL_PARAM_SPRITE_ID, spriteId);
        url = url.replace(SkinUpgradeRequestConst.URL_PARAM_APPCODE, appcode);
        ClientResource cr = new ClientResource(url);
        return cr.get(SkinUpgradeVersionInfo.class);
    }

    public SkinUpgradeDownloadUrl getSkinUpgradeDownloadUrl(String spriteId, String appcode) throws ResourceException {
        // Builds the URL the same way as the version request, but from the bundle_url path.
        String url = SkinUpgradeDaoFactory.INSTANCE.getBaseUrl() + SkinUpgradeRequestConst.GET_NEW_SKIN_DOWNLOAD_URL;
        url = url.replace(SkinUpgradeRequestConst.URL_PARAM_SPRITE_ID, spriteId);
        url = url.replace(SkinUpgradeRequestConst.URL_PARAM_APPCODE, appcode);
        ClientResource cr = new ClientResource(url);
        return cr.get(SkinUpgradeDownloadUrl.class);
    }
}
