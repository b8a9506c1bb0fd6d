// Stand-in for the SmartCan content service's IGetToken (outside code): supplies the access token
// the content service needs for one transfer.
package com.nd.smartcan.content.base.authorize;

public interface IGetToken {
    /** What the token is for; its name() is what token services receive. */
    enum TokenType {
        UPLOAD_NORMAL,
        UPLOAD_QUICK,
        DOWNLOAD_ID,
        DOWNLOAD_PATH
    }

    /**
     * @param tokenType what the token is for
     * @param path      remote path of the file (uploads / path downloads), may be null
     * @param dentryId  id of the file (id downloads), may be null
     * @param params    extra parameters of the caller, may be null
     */
    TokenInfo getToken(TokenType tokenType, String path, String dentryId, String params) throws Exception;
}
