package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todoui.option.RemindItem;

/**
 * One reminder choice ("5 minutes before", ...) with a tick when it is chosen.
 */
public class TDLRemindTimeItemView extends LinearLayout {

    private final TextView nameView;
    private final ImageView checkView;

    public TDLRemindTimeItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tdl_option_item_view, this, true);
        nameView = (TextView) findViewById(R.id.tv_option_name);
        checkView = (ImageView) findViewById(R.id.iv_option_check);
        // These rows never show a hint, so the shared option layout's hint view is removed from
        // the layout.
        findViewById(R.id.tv_option_hint).setVisibility(View.GONE);
    }

    public void setData(RemindItem item, boolean selected) {
        nameView.setText(item.getTextRes());
        // INVISIBLE keeps the tick's space, so the names line up whether or not the item is
        // chosen.
        checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        setSelected(selected);
    }
}
