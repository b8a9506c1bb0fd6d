package com.nd.sdp.transaction.ui.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.ui.widget.UserItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The check levels of a task: one row per level showing that level's checker. A tap asks to
 * change the level's checker, a long press to remove the level (the first level stays).
 */
public class LevelAdapter extends BaseAdapter {

    /** Row actions; click to change the checker of a level, longClick to remove a level. */
    public interface longClick {
        void click(int position);

        void longClick(int level);
    }

    /**
     * The listener may be null; the row handlers then do nothing.
     */
    private final longClick mListener;
    private final List<User> mMembers = new ArrayList<>();

    public LevelAdapter(longClick listener) {
        mListener = listener;
    }

    public void setMembers(List<User> members) {
        mMembers.clear();
        if (members != null) {
            mMembers.addAll(members);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMembers.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserItemView view = convertView instanceof UserItemView ? (UserItemView) convertView
                : new UserItemView(parent.getContext());
        view.bindData(getItem(position));
        // The check icon is hidden on every row; this list only shows each level's checker.
        view.closeCheckIv();
        // Handlers are set again on every bind because recycled rows would otherwise keep a stale
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.click(position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first level (position 0) can never be removed. Its long press is not
                // consumed. The level passed on is the 0-based row position.
                if (mListener != null && position > 0) {
                    mListener.longClick(position);
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
