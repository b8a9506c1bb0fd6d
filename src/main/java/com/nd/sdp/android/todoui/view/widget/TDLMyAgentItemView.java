package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.todosdk.role.TDLBaseAgent;

/**
 * One agent of the user in the settings (layout tdl_myagent_item_view): avatar and name (the uid
 * while no name is known).
 */
public class TDLMyAgentItemView extends RelativeLayout {

    private ImageView avatarView;
    private TextView nameView;

    public TDLMyAgentItemView(Context context) {
        super(context);
    }

    public TDLMyAgentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TDLMyAgentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The children exist only once the layout is inflated. Built by a constructor alone, this view
     * keeps null fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (ImageView) findViewById(R.id.iv_agent_avatar);
        nameView = (TextView) findViewById(R.id.tv_agent_name);
    }

    public void setData(TDLBaseAgent agent) {
        // A null agent leaves the row showing what it showed before.
        if (agent == null) {
            return;
        }
        // A null or empty user name falls back to the uid as text.
        nameView.setText(TextUtils.isEmpty(agent.getUserName()) ? String.valueOf(agent.getUid()) : agent.getUserName());
        NDAvatarLoader.with(getContext()).uid(agent.getUid()).into(avatarView);
    }
}
