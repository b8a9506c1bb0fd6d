package com.nd.module_im.search_v2.datasource;

import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.module_im.search_v2.match.MatchLevel;
import com.nd.module_im.search_v2.model.GroupItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.model.UserItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

/**
 * Where the contact picker searches: the known people (by name or uid) and the user's groups (by
 * name or id), best matches first; keys in excludedKeys are left out.
 */
public class ContactDataSource implements Serializable {

    /**
     * May be null, which excludes nothing. Keys are compared with SearchResult.getKey().
     */
    private final Set<String> mExcludedKeys;

    public ContactDataSource(Set<String> excludedKeys) {
        mExcludedKeys = excludedKeys;
    }

    public List<SearchResult> search(String text) {
        List<SearchResult> results = new ArrayList<>();
        // Null or empty text returns an empty list without reading any users or groups.
        if (TextUtils.isEmpty(text)) {
            return results;
        }
        OrgTreeAdapterManager.UcOrgAdapter adapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        for (IUser user : adapter.getUsers()) {
            // A user matches by the better of name and uid. For text "an", the name "Ann" gives
            // START. For text "23", the uid "1234" gives CONTAIN.
            MatchLevel level = best(MatchLevel.of(adapter.getDisplayName(user), text),
                    MatchLevel.of(String.valueOf(user.getUid()), text));
            if (level != null) {
                add(results, UserItem.create(user, level));
            }
        }
        for (Group group : MyGroups.getInstance().getAllGroups()) {
            String gid = String.valueOf(group.getGid());
            MatchLevel level = best(MatchLevel.of(group.getGroupName(), text), MatchLevel.of(gid, text));
            if (level != null) {
                add(results, GroupItem.create(gid, group.getConvid(), group.getGroupName(), level));
            }
        }
        // Sorted by SearchResult's own order. Collections.sort is stable, so equal results keep
        // their scan order, users before groups.
        Collections.sort(results);
        return results;
    }

    private void add(List<SearchResult> results, SearchResult result) {
        // Exclusion happens after matching, so an excluded contact never appears, however well it
        // matches.
        if (mExcludedKeys == null || !mExcludedKeys.contains(result.getKey())) {
            results.add(result);
        }
    }

    /**
     * Lower priority wins, and a tie keeps a. START(1) against CONTAIN(2) gives START. Both null
     * gives null.
     */
    private static MatchLevel best(MatchLevel a, MatchLevel b) {
        if (a == null || b == null) {
            return a == null ? b : a;
        }
        return a.getPriority() <= b.getPriority() ? a : b;
    }
}
