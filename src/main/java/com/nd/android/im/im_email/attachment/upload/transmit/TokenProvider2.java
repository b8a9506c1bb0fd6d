/*
 * Supplies upload tokens to the transmit SDK: EmailFileUploader hands a new instance to each
 * upload task builder, and each getToken call sends a fresh request through a new CsTokenDao.
 */
package com.nd.android.im.im_email.attachment.upload.transmit;

import com.nd.android.im.im_email.attachment.remote.token.CsTokenDao;
import com.nd.android.im.im_email.attachment.remote.token.TokenRequest2;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;

public class TokenProvider2 implements IGetToken {
    public TokenProvider2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Requests an upload token from the CS token service.
     *
     * @return the token information
     * @throws EmailException if the token request fails
     */
    @Override
    public TokenInfo getToken(TokenType tokenType, String name, String dentryId, String scope) throws EmailException {
        // Maps the SDK's arguments onto the request body: the token type's enum name, name as
        // path, dentryId unchanged and scope as params.
        TokenRequest2 tokenRequest = new TokenRequest2();
        tokenRequest.dentryId = dentryId;
        tokenRequest.tokenType = tokenType.name();
        tokenRequest.path = name;
        tokenRequest.params = scope;
        return new CsTokenDao().fetchToken(tokenRequest);
    }
}
