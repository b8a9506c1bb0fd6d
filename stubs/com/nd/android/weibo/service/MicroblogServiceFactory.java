package com.nd.android.weibo.service;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the microblog SDK's MicroblogServiceFactory, which is outside code. The services
 * send real requests through the frame's RestDao to the microblog service, whose address is the
 * "${MicroblogUrl}" argument (a ClientResource global argument or system property). Paths used:
 * POST microblogs/best (best-sign selection), PUT / DELETE followings/{uid} (follow, unfollow).
 */
public enum MicroblogServiceFactory {
    INSTANCE;

    private static final String BASE = "${MicroblogUrl}";

    private final MicroblogService microblogService = new MicroblogService();
    private final FriendshipService friendshipService = new FriendshipService();

    public MicroblogService getMicroblogService() {
        return microblogService;
    }

    public FriendshipService getMicroblogFriendshipService() {
        return friendshipService;
    }

    /** Microblog calls. */
    public static final class MicroblogService extends RestDao<Object> {

        @Override
        protected String getResourceUri() {
            return BASE + "/microblogs";
        }

        /** Marks the given microblog ids as the best ones; returns the server's answer. */
        public String setBestMicroblog(List<String> objectIds) throws DaoException {
            return setBestMicroblog((Object) Collections.singletonMap("object_ids", objectIds));
        }

        /** Sends a best-sign selection body (ids and period) as JSON; returns the server's answer. */
        public String setBestMicroblog(Object selection) throws DaoException {
            return request("POST", getResourceUri() + "/best", selection, null);
        }
    }

    /** Follow relations of the current user. */
    public static final class FriendshipService extends RestDao<Object> {

        @Override
        protected String getResourceUri() {
            return BASE + "/followings";
        }

        public String followUser(long uid, long orgId, long virtualOrgId) throws DaoException {
            return request("PUT", url(uid, orgId, virtualOrgId), null, params(uid, orgId, virtualOrgId));
        }

        public String unFollowUser(long uid, long orgId, long virtualOrgId) throws DaoException {
            return request("DELETE", url(uid, orgId, virtualOrgId), null, params(uid, orgId, virtualOrgId));
        }

        private String url(long uid, long orgId, long virtualOrgId) {
            return getResourceUri() + "/${uid}?org_id=${org_id}&vorg_id=${vorg_id}";
        }

        private static Map<String, Object> params(long uid, long orgId, long virtualOrgId) {
            Map<String, Object> p = new HashMap<>();
            p.put("uid", uid);
            p.put("org_id", orgId);
            p.put("vorg_id", virtualOrgId);
            return p;
        }
    }
}
