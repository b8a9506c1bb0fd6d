/*
 * Defines the two skin server queries, both keyed by sprite id and app code; a failed request
 * surfaces as ResourceException.
 */
package com.nd.sdp.im.skin_upgrade.dao.http;

import com.nd.sdp.im.skin_upgrade.model.SkinUpgradeDownloadUrl;
import com.nd.sdp.im.skin_upgrade.model.SkinUpgradeVersionInfo;
import com.nd.smartcan.core.restful.ResourceException;

public interface ISkinUpgradeHttpCom {

    SkinUpgradeVersionInfo getSkinUpgreadeVersionInfo(String spriteId, String appcode) throws ResourceException;

    SkinUpgradeDownloadUrl getSkinUpgradeDownloadUrl(String spriteId, String appcode) throws ResourceException;
}
