/*
 * Stand-in for the IM SDK's TokenProvider, which is outside code: gives the content-service token
 * for a conversation's file. The IM connection here is the in-memory stand-in, which has no
 * server to issue tokens, so the token it gives is empty and files are fetched without one.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import rx.Observable;

public enum TokenProvider {
    INSTANCE;

    public Observable<TokenInfo> getTokenByConversationId(String conversationId, String dentryId, TransmitFileType fileType) {
        return Observable.just(new TokenInfo());
    }
}
