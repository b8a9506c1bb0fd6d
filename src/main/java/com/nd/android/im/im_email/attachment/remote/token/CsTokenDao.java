/*
 * REST access to the CS token service: posts a TokenRequest2 to the base resource URI plus
 * /api/cs_tokens and reads the reply as TokenInfo.
 */
package com.nd.android.im.im_email.attachment.remote.token;

import com.nd.android.im.im_email.sdk.dataService.basic.dao.EmailBaseRestDao;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

public class CsTokenDao extends EmailBaseRestDao<TokenInfo> {
    public CsTokenDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return super.getResourceUri() + "/api/cs_tokens";
    }

    /**
     * A DaoException from the post is wrapped in EmailException, which is what
     * TokenProvider2.getToken declares.
     */
    public TokenInfo fetchToken(TokenRequest2 tokenRequest) throws EmailException {
        try {
            return post(getResourceUri(), tokenRequest, null, TokenInfo.class);
        } catch (DaoException e) {
            throw new EmailException(e);
        }
    }
}
