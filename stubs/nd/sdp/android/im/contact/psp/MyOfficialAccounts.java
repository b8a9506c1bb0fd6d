/*
 * Stand-in for the IM SDK's MyOfficialAccounts, which is outside code: the public (official)
 * accounts the signed-in user follows. The public account service is not rebuilt, so there is
 * nothing to load.
 */
package nd.sdp.android.im.contact.psp;

public enum MyOfficialAccounts {
    INSTANCE;

    public void initMyOfficialAccounts(long uid) {
    }
}
