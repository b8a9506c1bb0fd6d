/*
 * Stand-in for the IM SDK's MyGroups, which is outside code: the current user's groups, kept in
 * memory; lookups return what was added, and a group asked for from the net or joined is read
 * from the group service that the IM service's GROUP_URL names.
 */
package nd.sdp.android.im.sdk.group;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public final class MyGroups {

    public static final MyGroups INSTANCE = new MyGroups();

    private final Map<Long, Group> mGroups = new ConcurrentHashMap<>();
    private final List<Object> mMemberObservers = new CopyOnWriteArrayList<>();

    private MyGroups() {
    }

    public static MyGroups getInstance() {
        return INSTANCE;
    }

    /** Adds (or replaces) one of the user's groups. */
    public void addGroup(Group group) {
        if (group != null) {
            mGroups.put(group.getGid(), group);
        }
    }

    public Collection<Group> getAllGroups() {
        return mGroups.values();
    }

    /** The kept groups of the kind (all of them for null). */
    public List<Group> getGroupByTagDb(GroupTag tag) {
        List<Group> groups = new ArrayList<>();
        for (Group group : mGroups.values()) {
            if (tag == null || group.getTag() == tag.getValue()) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** A page of the groups of the kind; the group service is the kept groups. */
    public List<Group> getGroupsByTagNet(int beginIdx, int pageSize, GroupTag tag) {
        List<Group> groups = getGroupByTagDb(tag);
        return new ArrayList<>(groups.subList(Math.min(beginIdx, groups.size()), Math.min(beginIdx + pageSize, groups.size())));
    }

    public List<Group> getGroupsByTagNetSaveLocal(int beginIdx, int pageSize, GroupTag tag) {
        return getGroupsByTagNet(beginIdx, pageSize, tag);
    }

    public Group getLocalGroupByGid(long gid) {
        return mGroups.get(gid);
    }

    /** The kept group, else the group service's (readGroup), kept from then on; null when neither has it. */
    public Group getMyGroupFromNetAndSaveLocal(long gid) {
        Group group = getLocalGroupByGid(gid);
        if (group == null && AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im") != null) {
            try {
                group = readGroup(gid);
            } catch (ResourceException | JSONException | IOException e) {
                Log.w("MyGroups", "no group " + gid, e);
            }
        }
        return group;
    }

    /**
     * The group service's group, kept from then on: the IM service's GROUP_URL, GET groups/{gid},
     * {"gid", "convid", "group_name", "tag", "role": {"role_id", "perm_list": [...]}}, role being
     * the signed-in user's in the group (the permissions as RoleInfo reads them).
     */
    private Group readGroup(long gid) throws ResourceException, JSONException, IOException {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im");
        JSONObject json = new JSONObject(new ClientResource(service.getProperty("GROUP_URL", "") + "/groups/" + gid).get());
        Group group = new Group(json.getLong("gid"), json.optString("convid"), json.optString("group_name"), json.optInt("tag"));
        JSONObject role = json.optJSONObject("role");
        if (role != null) {
            group.setMyRole(role.getLong("role_id"), new ObjectMapper().readValue(role.toString(), RoleInfo.class));
        }
        addGroup(group);
        return group;
    }

    public Group getGroup(long gid) {
        return getLocalGroupByGid(gid);
    }

    public Group getGroupByConversationId(String conversationId) {
        if (conversationId == null) {
            return null;
        }
        for (Group group : mGroups.values()) {
            if (conversationId.equals(group.getConvid())) {
                return group;
            }
        }
        return null;
    }

    /**
     * Joins a group recommended to the user (rid: the recommendation): it becomes one of the
     * user's groups, as the group service answers it (readGroup). A recommendation must name a group.
     */
    public void joinRecommendGroup(long gid, long rid) throws ResourceException, JSONException, IOException {
        if (gid <= 0 || rid <= 0) {
            throw new IllegalArgumentException("no group recommended: " + gid + "/" + rid);
        }
        if (!mGroups.containsKey(gid)) {
            readGroup(gid);
        }
    }

    /** Drops the group; false when the user has no such group. */
    public boolean dismissGroup(long gid) {
        return mGroups.remove(gid) != null;
    }

    /**
     * Keeps an observer of member changes (the observer interface belongs to the IM SDK's group
     * package). Member changes come from the group service, which is not rebuilt, so the
     * stand-in reports none.
     */
    public void addGroupMemberChangedObserver(Object observer) {
        if (observer != null && !mMemberObservers.contains(observer)) {
            mMemberObservers.add(observer);
        }
    }

    public void removeGroupMemberChangedObserver(Object observer) {
        mMemberObservers.remove(observer);
    }
}
