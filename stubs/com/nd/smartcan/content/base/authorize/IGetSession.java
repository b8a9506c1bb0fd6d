// Stand-in for the content service SDK's IGetSession (outside code): supplies the CS session id
// that a transfer uses instead of a token.
package com.nd.smartcan.content.base.authorize;

import java.util.UUID;

public interface IGetSession {
    UUID getSession();
}
