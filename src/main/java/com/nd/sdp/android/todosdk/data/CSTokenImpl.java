/*
 * Implements the IGetToken callback: the caller's token type, path, resource id and custom
 * parameter are copied into a TokenRequest, which a new CSTokenDao sends to obtain the TokenInfo.
 */
package com.nd.sdp.android.todosdk.data;

import com.nd.sdp.android.todosdk.dao.http.CSTokenDao;
import com.nd.sdp.android.todosdk.dao.http.bean.TokenRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

public class CSTokenImpl implements IGetToken {
    public CSTokenImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TokenInfo getToken(TokenType currentTokenType, String sCustomPathParam, String resId,
                              String sCustomParam) throws Exception {
        TokenRequest request = new TokenRequest();
        request.dentryId = resId;
        request.params = sCustomParam;
        request.path = sCustomPathParam;
        // The enum constant's name() becomes the token type string, so renaming a TokenType
        // constant changes the value sent in the request.
        request.tokenType = currentTokenType.name();

        TokenInfo tokenInfo = null;
        // Only DaoException is caught, and it is just printed, so a DAO failure returns null to
        // the caller; any other exception propagates through the throws clause.
        try {
            tokenInfo = new CSTokenDao().getToken(request);
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return tokenInfo;
    }
}
