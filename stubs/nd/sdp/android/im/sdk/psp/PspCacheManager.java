/*
 * Stand-in for the IM SDK's PspCacheManager, which is outside code: the cache of public accounts.
 * The public account service is not rebuilt, so the cache has nothing to start.
 */
package nd.sdp.android.im.sdk.psp;

public final class PspCacheManager {

    private static final PspCacheManager INSTANCE = new PspCacheManager();

    private PspCacheManager() {
    }

    public static PspCacheManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
