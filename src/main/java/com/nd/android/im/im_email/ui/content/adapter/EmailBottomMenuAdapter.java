package com.nd.android.im.im_email.ui.content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.im.im_email.ui.content.menu.BottomMenuFunction;
import com.nd.android.im.im_email.ui.content.widget.bottom.EmailBottomMenuItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the bottom menu grid: an icon and label per function; a tap performs it.
 */
public class EmailBottomMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<BottomMenuFunction> functions;

    public EmailBottomMenuAdapter(Context context, List<BottomMenuFunction> functions) {
        this.context = context;
        // A null list counts as empty. The given list is kept, not copied, so outside changes show
        // after notifyDataSetChanged.
        this.functions = functions == null ? new ArrayList<BottomMenuFunction>() : functions;
    }

    @Override
    public int getCount() {
        return functions.size();
    }

    @Override
    public BottomMenuFunction getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a menu item view.
        EmailBottomMenuItemView view = convertView instanceof EmailBottomMenuItemView
                ? (EmailBottomMenuItemView) convertView : new EmailBottomMenuItemView(context);
        final BottomMenuFunction function = getItem(position);
        view.setContent(function.getLabel(context), function.getIconRes());
        // The listener is set on every bind, so a reused view performs the function now at its
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                function.performAction(v.getContext());
            }
        });
        return view;
    }
}
