package com.nd.filesystem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.filesystem.bean.ViewMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The conference's members in three groups: in the conference (0), being invited (1) and not in
 * it (2: refused, failed, no answer, left). A member is in one group at a time, placed by state.
 */
public class ViewMemberAdapter extends BaseExpandableListAdapter {
    static final int GROUP_ONLINE = 0;
    static final int GROUP_CALLING = 1;
    static final int GROUP_ABSENT = 2;
    /**
     * Indexed by the group constants. Each title is formatted with that group's member count.
     */
    private static final int[] GROUP_TITLES = {R.string.groupmember_group_online,
            R.string.groupmember_group_calling, R.string.groupmember_group_absent};

    private final Context context;
    /**
     * One list per title, created up front, so the three groups always exist, even when empty.
     */
    private final List<List<ViewMember>> groups = new ArrayList<>();

    public ViewMemberAdapter(Context context) {
        this.context = context;
        for (int i = 0; i < GROUP_TITLES.length; i++) {
            groups.add(new ArrayList<ViewMember>());
        }
    }

    private static int groupOf(int state) {
        // States -9 and 0 mean in the conference, -1 means being invited, and every other state,
        // including -8, means absent.
        if (state == -9 || state == 0) {
            return GROUP_ONLINE;
        }
        return state == -1 ? GROUP_CALLING : GROUP_ABSENT;
    }

    private ViewMember remove(String uid) {
        for (List<ViewMember> group : groups) {
            for (ViewMember m : group) {
                if (TextUtils.equals(m.getUserId(), uid)) {
                    // Returns as soon as it removes a member, so the for-each loop never steps
                    // past a removal. Only the first match is removed.
                    group.remove(m);
                    return m;
                }
            }
        }
        return null;
    }

    /** Adds the member, or moves a member already listed to the group of its new state. */
    public void addUser(ViewMember member) {
        // Removing by user id first keeps each member in one group only, whatever group it was in
        // before.
        remove(member.getUserId());
        groups.get(groupOf(member.getState())).add(member);
    }

    /** A member who left the conference moves to the absent group as hung up. */
    public void removeOnlineUser(String uid) {
        // Does nothing unless the member is in the conference group. Removing and returning at
        // once keeps the loop from advancing after a removal.
        for (ViewMember m : groups.get(GROUP_ONLINE)) {
            if (TextUtils.equals(m.getUserId(), uid)) {
                groups.get(GROUP_ONLINE).remove(m);
                // -8 falls into the absent group under groupOf, so a later addUser keeps this
                // member there.
                m.setState(-8);
                groups.get(GROUP_ABSENT).add(m);
                return;
            }
        }
    }

    public boolean isOnline(String uid) {
        for (ViewMember m : groups.get(GROUP_ONLINE)) {
            if (TextUtils.equals(m.getUserId(), uid)) {
                return true;
            }
        }
        return false;
    }

    /** The members in the conference or being invited. */
    public String[] getUids() {
        List<String> uids = new ArrayList<>();
        // Walks groups 0 and 1 only, so absent members are never included. The result is an empty
        // array when no one is listed.
        for (int g = GROUP_ONLINE; g <= GROUP_CALLING; g++) {
            for (ViewMember m : groups.get(g)) {
                uids.add(m.getUserId());
            }
        }
        return uids.toArray(new String[0]);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<ViewMember> group = groups.get(groupPosition);
        // Returns null past the end of the group instead of throwing.
        return childPosition < group.size() ? group.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, which change as members move between groups, so hasStableIds is
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(context.getString(GROUP_TITLES[groupPosition],
                getChildrenCount(groupPosition)));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        ViewMember member = groups.get(groupPosition).get(childPosition);
        String name = member.getNickname();
        ((TextView) view.findViewById(android.R.id.text1)).setText(TextUtils.isEmpty(name) ? member.getUserId() : name);
        GroupMembersActivity.updateState(member.getState(), (TextView) view.findViewById(android.R.id.text2));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
