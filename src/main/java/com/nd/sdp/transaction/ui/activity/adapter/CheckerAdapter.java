/*
 * ListView adapter over User members whose selection flag lives on each User object, so changes
 * show through any other holder of the same list. It supports toggling, single choice, and
 * preselection from a second list, and it collects the selected users. Rows are CheckerItemView
 * instances reused through convertView.
 */
package com.nd.sdp.transaction.ui.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.ui.widget.CheckerItemView;

import java.util.ArrayList;
import java.util.List;

public class CheckerAdapter extends BaseAdapter {
    private List<User> mMembers;

    public CheckerAdapter() {}

    public CheckerAdapter(List<User> members) {
        mMembers = members;
    }

    public void setSelect(int pos) {
        // Toggles the flag at pos and redraws, and it throws if no member list was ever set.
        if (mMembers.get(pos).isSelect()) {
            mMembers.get(pos).setSelect(false);
        } else {
            mMembers.get(pos).setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void setSingleSelect(int pos) {
        // Selects only pos and clears the rest. A pos outside the list, such as -1, clears every
        // member.
        if (mMembers != null) {
            for (int i = 0; i < mMembers.size(); i++) {
                mMembers.get(i).setSelect(pos == i);
            }
            notifyDataSetChanged();
        }
    }

    public List<User> getSelectChecker() {
        // Returns a new list in member order and leaves the flags unchanged.
        List<User> user = new ArrayList<User>();
        for (int i = 0; i < mMembers.size(); i++) {
            if (mMembers.get(i).isSelect()) {
                user.add(mMembers.get(i));
            }
        }
        return user;
    }


    public void setMembers(List<User> members) {
        mMembers = members;
        notifyDataSetChanged();
    }



    public void setMembers(List<User> members, List<User> checkers) {
        // Marks each member whose id matches any checker but never clears flags already set, so
        // earlier selections remain. A null checkers list leaves all flags as they are.
        if (checkers != null) {
        for (int i = 0; i < checkers.size(); i++) {
            for (int j = 0; j < members.size(); j++) {
                if (checkers.get(i).getUserId() == members.get(j).getUserId()) {
                    members.get(j).setSelect(true);
                }
            }

        }
        }
        mMembers = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMembers == null ? 0 : mMembers.size();
    }

    @Override
    public User getItem(int position) {
        return mMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckerItemView itemView;
        if (convertView == null) {
            itemView = new CheckerItemView(parent.getContext());
        } else {
            itemView = (CheckerItemView) convertView;
        }
        // The second argument is true only for the last row, for example position 4 of 5 members.
        itemView.bindData(getItem(position), mMembers.size() == (position + 1));
        return itemView;
    }
}
