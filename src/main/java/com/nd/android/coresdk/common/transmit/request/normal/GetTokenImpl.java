package com.nd.android.coresdk.common.transmit.request.normal;

import android.net.Uri;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * The content service token for a conversation's file, from the conversation file service:
 * GET IM_CONV_FILE_URL/conversations/{id}/token?file_type=..&token_type=..&path=..&dentry_id=..
 */
public class GetTokenImpl implements IGetToken {
    private final String mConversationId;
    private final int mFileType;

    public GetTokenImpl(String conversationId, int fileType) {
        mConversationId = conversationId;
        mFileType = fileType;
    }

    @Override
    public TokenInfo getToken(TokenType tokenType, String path, String dentryId, String params) throws Exception {
        // Uri.Builder encodes each path segment and query value, so an id or path with "/" or
        // spaces stays a single segment or value.
        Uri.Builder uri = Uri.parse(TransmitConfig.getConversationFileUrl()).buildUpon()
                .appendPath("conversations").appendPath(mConversationId).appendPath("token")
                .appendQueryParameter("file_type", String.valueOf(mFileType))
                .appendQueryParameter("token_type", tokenType.name());
        // Path and dentry id are optional. A null one is left out of the query rather than sent as
        // text.
        if (path != null) {
            uri.appendQueryParameter("path", path);
        }
        if (dentryId != null) {
            uri.appendQueryParameter("dentry_id", dentryId);
        }
        // Blocks until the answer is read; a failure propagates to the caller as an exception.
        return new ClientResource(uri.build().toString()).get(TokenInfo.class);
    }
}
