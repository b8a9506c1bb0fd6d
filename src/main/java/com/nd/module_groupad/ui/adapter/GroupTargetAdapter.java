/*
 * Lists target groups, each row showing a group's name and avatar taken from a string map, with a
 * divider under every row except the last. setGroups replaces the backing list and refreshes the
 * view, and getView reuses rows through GroupTargetViewHolder.
 */
package com.nd.module_groupad.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.ui.util.AdImageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class GroupTargetAdapter extends BaseAdapter {

    private Context                   context;
    private LayoutInflater            inflater;

    /**
     * Each map describes one group, and only its "gName" and "gAvatar" keys are read. The list
     * stays null until setGroups is called.
     */
    private ArrayList<Map<String, String>> groups;

    public GroupTargetAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Map<String, String> getGroup(int position) {
        // There is no bounds or null check here, so the position must be below getCount and
        // setGroups must have been called.
        return groups.get(position);
    }

    public void setGroups(ArrayList<Map<String, String>> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups == null || groups.isEmpty() ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupTargetViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new GroupTargetViewHolder();
            // On a new row, inflate it and cache the avatar, name and divider views in a holder
            // stored as the tag.
            convertView = inflater.inflate(R.layout.groupad_item_group_target, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_group);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.dividerLine = convertView.findViewById(R.id.divider_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupTargetViewHolder) convertView.getTag();
        }
        Map<String, String> group = getGroup(position);
        viewHolder.nameText.setText(group.get("gName"));
        AdImageUtils.loadImage2(viewHolder.avatar, group.get("gAvatar"));
        // The divider is hidden only on the last row: with 3 groups, position 2 equals getCount()
        // - 1 and gets none, and the else branch restores it on recycled rows.
        if (position == (getCount() - 1)) {
            viewHolder.dividerLine.setVisibility(View.GONE);
        } else {
            viewHolder.dividerLine.setVisibility(View.VISIBLE);
        }
        // On API 16 and up the avatar is hidden from accessibility services. Below that level the
        // call is unavailable, so the avatar gets a description built from the localized template
        // and the group name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewHolder.avatar
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            viewHolder.avatar.setContentDescription(String.format(Locale.getDefault(),
                    context.getString(R.string.groupad_desc_some_avatar_of_group),
                    group.get("gName")));
        }
        return convertView;
    }

    /**
     * Caches one row's views so recycled rows skip findViewById.
     */
    public class GroupTargetViewHolder {
        public ImageView avatar;
        public TextView  nameText;
        public View      dividerLine;

        public GroupTargetViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
