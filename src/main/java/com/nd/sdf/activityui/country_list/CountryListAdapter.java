/*
 * Backs the country ListView with a list of AreaTreeNode and shows each node's area name in a
 * single TextView row. The list given to the constructor is kept and changed in place by
 * setAreaTreeNodes, so a caller must call notifyDataSetChanged afterwards. Rows are recycled
 * through a Holder stored as each view's tag.
 */
package com.nd.sdf.activityui.country_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {

    /**
     * This is the same list instance the constructor receives. It is final because refreshes go
     * through clear and addAll instead of reassigning it.
     */
    private final List<AreaTreeNode> mAreaTreeNodes;

    CountryListAdapter(List<AreaTreeNode> pAreaTreeNodes) {
        mAreaTreeNodes = pAreaTreeNodes;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The list is cleared before copying, so a null argument throws at addAll after the old rows
     * are already gone.
     */
    void setAreaTreeNodes(List<AreaTreeNode> pAreaTreeNodes) {
        mAreaTreeNodes.clear();
        mAreaTreeNodes.addAll(pAreaTreeNodes);
    }

    @Override
    public int getCount() {
        return mAreaTreeNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mAreaTreeNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, and the activity's click handler looks items up by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            Context parentContext = parent.getContext();
            // The root of the row layout is itself the TextView, which is why the cast works.
            // attachToRoot is false so the ListView can add the row itself.
            final TextView textView = (TextView) LayoutInflater.from(parentContext).inflate(R.layout.act_item_country_choose, parent, false);
            holder = new Holder(textView);
            convertView = textView;
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the Holder that the first branch set on it.
            holder = (Holder) convertView.getTag();
        }

        holder.mTextView.setText(((AreaTreeNode) getItem(position)).getAreaName());
        return convertView;
    }

    public static class Holder {

        final TextView mTextView;

        public Holder(TextView pTextView) {
            mTextView = pTextView;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
