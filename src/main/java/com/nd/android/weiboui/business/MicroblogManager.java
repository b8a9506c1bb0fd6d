package com.nd.android.weiboui.business;

import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.ExtInfoOption;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogTaskParam;
import com.nd.android.weiboui.utils.common.JsonMapper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The weibo part's service calls. Requests go through the frame's RestDao to the microblog
 * service, whose address is the "${MicroblogUrl}" global argument (set from the component's
 * "microblog_url" service property):
 * GET {MicroblogUrl}/microblogs/timeline?offset&amp;max_id&amp;limit[&amp;target_day] -> {"items":[microblog...]},
 * GET {MicroblogUrl}/users/{uid}/followings|followers?max_id&amp;limit -> {"items":[{uid,nick_name,...}]},
 * PUT|DELETE {MicroblogUrl}/microblogs/{id}/praise -> interaction JSON,
 * GET {MicroblogUrl}/microblogs/mentions?max_id&amp;limit and
 * GET {MicroblogUrl}/microblogs/search?keyword&amp;offset&amp;limit -> {"items":[microblog...]},
 * GET {MicroblogUrl}/privacy/forbid|permit/members -> {"items":[{uid,nickName}]},
 * DELETE {MicroblogUrl}/privacy/forbid|permit/members/{uid},
 * GET {MicroblogUrl}/images/session?org_id&amp;vorg_id -> {"session","path"} (a content-service upload session).
 */
public enum MicroblogManager {
    INSTANCE;

    /**
     * Every URL below starts with this placeholder for the "${MicroblogUrl}" global argument
     * described above; it must stay the first part of each path.
     */
    private static final String BASE = "${MicroblogUrl}";

    private final TimeLineService timeLineService = new TimeLineService();
    private final FriendshipService friendshipService = new FriendshipService();
    private final InteractionService interactionService = new InteractionService();

    public TimeLineService getMBTimeLineService() {
        return timeLineService;
    }

    public FriendshipService getMicroblogFriendshipService() {
        return friendshipService;
    }

    public InteractionService getMicroblogInteractionService() {
        return interactionService;
    }

    /**
     * A null or blank body gives null rather than an error, so callers must handle null. A body
     * that JsonMapper maps to null throws DaoException with code 0 and the body in its message.
     */
    private static <T> T parse(String json, Class<T> cls) throws DaoException {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        T t = JsonMapper.fromJson(json, cls);
        if (t == null) {
            throw new DaoException(0, "bad response: " + json);
        }
        return t;
    }

    public static final class TimeLineService extends RestDao<Object> {
        @Override
        protected String getResourceUri() {
            return BASE + "/microblogs";
        }

        /**
         * Example: offset 0, maxId 500, size 20 gives
         * {MicroblogUrl}/microblogs/timeline?offset=0&max_id=500&limit=20; offset, max_id and
         * limit are always sent.
         */
        public MicroblogInfoExtList getMicroblogList(ListTaskParam param, int offset, long maxId, long minId,
                                                     int size, ExtInfoOption policy, int a, int b) throws DaoException {
            StringBuilder url = new StringBuilder(getResourceUri()).append("/timeline?offset=").append(offset)
                    .append("&max_id=").append(maxId).append("&limit=").append(size);
            // target_day is sent only when positive; a null param adds nothing.
            if (param != null && param.targetDay > 0) {
                url.append("&target_day=").append(param.targetDay);
            }
            // The fragment's own filters are appended after the fixed ones, always with '&', since
            // the URL already holds '?'.
            if (param instanceof MicroblogTaskParam) {
                appendTaskParam(url, (MicroblogTaskParam) param);
            }
            MicroblogInfoExtList list = parse(request("GET", url.toString(), null, null), MicroblogInfoExtList.class);
            // policy gets this page's ids in response order; a null body or missing items leaves
            // policy untouched.
            if (list != null && policy != null && list.getItems() != null) {
                ArrayList<String> ids = new ArrayList<>();
                for (MicroblogInfoExt m : list.getItems()) {
                    ids.add(m.getId());
                }
                policy.setMicroblogIds(ids);
            }
            return list;
        }
    }

    public static final class FriendshipService extends RestDao<Object> {
        @Override
        protected String getResourceUri() {
            return BASE + "/users";
        }

        public MicroblogFriendshipUserList getFollowingList(long uid, long maxId, int size, long orgId, long vorgId) throws DaoException {
            return list("followings", uid, maxId, size);
        }

        public MicroblogFriendshipUserList getFollowerList(long uid, long maxId, int size, long orgId, long vorgId) throws DaoException {
            return list("followers", uid, maxId, size);
        }

        private MicroblogFriendshipUserList list(String what, long uid, long maxId, int size) throws DaoException {
            // Example: uid 42, maxId 100, size 20 gives
            // {MicroblogUrl}/users/42/followings?max_id=100&limit=20.
            String url = getResourceUri() + "/" + uid + "/" + what + "?max_id=" + maxId + "&limit=" + size;
            return parse(request("GET", url, null, null), MicroblogFriendshipUserList.class);
        }
    }

    public static final class InteractionService extends RestDao<Object> {
        @Override
        protected String getResourceUri() {
            return BASE + "/microblogs";
        }

        public MicroblogInterActionExt praise(MicroblogScope scope, long uid, String microblogId) throws DaoException {
            // A plain praise is a privilege praise with irt_num 1 and no function ids.
            return privilegePraise(scope, 1, uid, microblogId, null, null);
        }

        public MicroblogInterActionExt privilegePraise(MicroblogScope scope, int irtNum, long uid, String microblogId,
                                                       String functionId, String userFunctionId) throws DaoException {
            Map<String, Object> body = new HashMap<>();
            body.put("irt_num", irtNum);
            body.put("uid", uid);
            // scope_type and scope_id are sent only when a scope is given.
            if (scope != null) {
                body.put("scope_type", scope.scopeType);
                body.put("scope_id", scope.scopeId);
            }
            // user_function_id is sent only together with function_id, and may go as null.
            if (functionId != null) {
                body.put("function_id", functionId);
                body.put("user_function_id", userFunctionId);
            }
            String json = request("PUT", getResourceUri() + "/" + microblogId + "/praise", body, null);
            MicroblogInterActionExt r = parse(json, MicroblogInterActionExt.class);
            // An empty response yields a blank instance instead of null, so callers need no null
            // check.
            return r == null ? new MicroblogInterActionExt() : r;
        }

        public MicroblogInterActionExt cancelPrivilegePraise(String microblogId) throws DaoException {
            String json = request("DELETE", getResourceUri() + "/" + microblogId + "/praise", null, null);
            MicroblogInterActionExt r = parse(json, MicroblogInterActionExt.class);
            // As with praise, an empty body yields a blank instance.
            return r == null ? new MicroblogInterActionExt() : r;
        }
    }

    private final MicroblogListService listService = new MicroblogListService();
    private final PrivacyService privacyService = new PrivacyService();

    public MicroblogListService getMicroblogListService() {
        return listService;
    }

    public PrivacyService getMicroblogPrivacyService() {
        return privacyService;
    }

    /** A list fragment's own filters: fold, uid and its extra params (the nested "params" map flattened). */
    private static void appendTaskParam(StringBuilder url, MicroblogTaskParam tp) {
        // fold is sent only when true, and uid only when positive.
        if (tp.isFold) {
            url.append("&fold=true");
        }
        if (tp.uid > 0) {
            url.append("&uid=").append(tp.uid);
        }
        if (tp.extraParams != null) {
            for (Map.Entry<String, Object> e : tp.extraParams.entrySet()) {
                // A Map value is flattened one level: its entries become query keys and the outer
                // key is dropped. Example: {"params": {"tag": "a b"}} adds &tag=a%20b.
                if (e.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> inner : ((Map<?, ?>) e.getValue()).entrySet()) {
                        appendQuery(url, String.valueOf(inner.getKey()), inner.getValue());
                    }
                } else {
                    appendQuery(url, e.getKey(), e.getValue());
                }
            }
        }
    }

    private static void appendQuery(StringBuilder url, String key, Object value) {
        if (value != null && !String.valueOf(value).isEmpty()) {
            // Uses '?' while the URL has none, else '&'. Null values and values whose text is
            // empty are skipped; only the value goes through Uri.encode.
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(Uri.encode(String.valueOf(value)));
        }
    }

    /**
     * The pages' calls: GET {MicroblogUrl}/microblogs/{id}, /microblogs/mentions, /microblogs/search,
     * /images/session (the content-service session that images are uploaded with) and
     * the selection and list pages' calls:
     * GET {MicroblogUrl}/topics?limit -> {"items":[{"name":...}]},
     * GET {MicroblogUrl}/topics/{name}/microblogs, GET {MicroblogUrl}/microblogs/hot?hot_type,
     * GET {MicroblogUrl}/groups/{gid}/microblogs, GET {MicroblogUrl}/users/{uid}/microblogs?list_type,
     * each with [scope_type, scope_id,] max_id and limit -> {"items":[microblog...]}.
     */
    public static final class MicroblogListService extends RestDao<Object> {
        @Override
        protected String getResourceUri() {
            return BASE;
        }

        public MicroblogInfoExt getMicroblog(String id) throws DaoException {
            return parse(request("GET", getResourceUri() + "/microblogs/" + id, null, null), MicroblogInfoExt.class);
        }

        public MicroblogInfoExtList getMentionList(long maxId, int size) throws DaoException {
            // No scope or type is sent, only max_id and limit.
            return microblogs("/microblogs/mentions", null, null, 0, maxId, size);
        }

        public MicroblogInfoExtList search(String keyword, int offset, int size) throws DaoException {
            // Uri.encode returns null for a null keyword, which concatenation turns into
            // keyword=null.
            String url = getResourceUri() + "/microblogs/search?keyword=" + Uri.encode(keyword) + "&offset=" + offset + "&limit=" + size;
            return parse(request("GET", url, null, null), MicroblogInfoExtList.class);
        }

        /** The content-service session ("session") and folder ("path") that images are uploaded with. */
        public Map<String, String> getImageSession(long orgId, long vorgId) throws DaoException {
            String url = getResourceUri() + "/images/session?org_id=" + orgId + "&vorg_id=" + vorgId;
            // Unlike parse, this does not turn an unmappable body into a DaoException; whatever
            // JsonMapper returns is passed on.
            return JsonMapper.fromJson(request("GET", url, null, null), new TypeReference<Map<String, String>>() {
            });
        }

        public List<String> getTopicList(int size) throws DaoException {
            Map<String, List<Map<String, Object>>> answer = JsonMapper.fromJson(
                    request("GET", getResourceUri() + "/topics?limit=" + size, null, null),
                    new TypeReference<Map<String, List<Map<String, Object>>>>() {
                    });
            List<String> names = new ArrayList<>();
            // Missing items give an empty list; an item without a name adds the text "null", as
            // String.valueOf does for null.
            if (answer != null && answer.get("items") != null) {
                for (Map<String, Object> item : answer.get("items")) {
                    names.add(String.valueOf(item.get("name")));
                }
            }
            return names;
        }

        public MicroblogInfoExtList getTopicMicroblogs(String topic, MicroblogScope scope, long maxId, int size) throws DaoException {
            // The topic is encoded as one path segment, so a name holding "/" or spaces stays a
            // single segment.
            return microblogs("/topics/" + Uri.encode(topic) + "/microblogs", scope, null, 0, maxId, size);
        }

        public MicroblogInfoExtList getHotMicroblogs(int hotType, MicroblogScope scope, long maxId, int size) throws DaoException {
            return microblogs("/microblogs/hot", scope, "hot_type", hotType, maxId, size);
        }

        public MicroblogInfoExtList getGroupMicroblogs(String groupId, long maxId, int size) throws DaoException {
            return microblogs("/groups/" + Uri.encode(groupId) + "/microblogs", null, null, 0, maxId, size);
        }

        public MicroblogInfoExtList getMyHistoryMicroblogs(long uid, int listType, MicroblogScope scope, long maxId, int size) throws DaoException {
            return microblogs("/users/" + uid + "/microblogs", scope, "list_type", listType, maxId, size);
        }

        /**
         * Query order is type key, scope, max_id, limit. Example: getHotMicroblogs(1, null, 300,
         * 20) gives {MicroblogUrl}/microblogs/hot?hot_type=1&max_id=300&limit=20.
         */
        private MicroblogInfoExtList microblogs(String path, MicroblogScope scope, String typeKey, int type,
                                                long maxId, int size) throws DaoException {
            StringBuilder url = new StringBuilder(getResourceUri()).append(path);
            if (typeKey != null) {
                // The text of an int is never empty, so the type is sent whenever typeKey is
                // given, even 0.
                appendQuery(url, typeKey, type);
            }
            if (scope != null) {
                appendQuery(url, "scope_type", scope.scopeType);
                appendQuery(url, "scope_id", scope.scopeId);
            }
            // maxId and size are always sent, 0 included.
            appendQuery(url, "max_id", maxId);
            appendQuery(url, "limit", size);
            return parse(request("GET", url.toString(), null, null), MicroblogInfoExtList.class);
        }
    }

    /** The members of the current user's privacy lists, by list name ("forbid" or "permit"). */
    public static final class PrivacyService extends RestDao<Object> {
        @Override
        protected String getResourceUri() {
            return BASE + "/privacy";
        }

        public MicroblogFriendshipUserList getMemberList(String list) throws DaoException {
            // list names the privacy list, "forbid" or "permit".
            return parse(request("GET", getResourceUri() + "/" + list + "/members", null, null), MicroblogFriendshipUserList.class);
        }

        public void removeMember(String list, long uid) throws DaoException {
            // The response body is discarded; any DaoException from the request reaches the
            // caller.
            request("DELETE", getResourceUri() + "/" + list + "/members/" + uid, null, null);
        }
    }
}
