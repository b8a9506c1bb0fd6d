package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todoui.option.DeadlineType;

/**
 * One deadline choice: its name ("Today", "In 1 week", ...), for a custom deadline the time chosen
 * (the hint), and a tick when selected.
 */
public class TDLEndTimeItemView extends LinearLayout {

    private final TextView nameView;
    private final TextView hintView;
    private final ImageView checkView;

    public TDLEndTimeItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tdl_option_item_view, this, true);
        nameView = (TextView) findViewById(R.id.tv_option_name);
        hintView = (TextView) findViewById(R.id.tv_option_hint);
        checkView = (ImageView) findViewById(R.id.iv_option_check);
    }

    public void setData(DeadlineType type, boolean selected, String hint) {
        nameView.setText(type.getTextRes());
        // Only the selected custom-deadline row with non-empty hint text shows the hint. Every
        // other row hides it with GONE, so it takes no space.
        boolean showHint = type == DeadlineType.CUSTOMTIME && selected && !TextUtils.isEmpty(hint);
        hintView.setText(showHint ? hint : "");
        hintView.setVisibility(showHint ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the tick's space, so the names stay aligned whether or not the row is
        // selected.
        checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        setSelected(selected);
    }
}
