/*
 * Wraps the level list adapter with one header row and one footer row. It inflates their layouts
 * here and hands their binding back to the settings activity, which holds the presenter that fills
 * them. Creating and binding the level rows in between stays with the inner adapter passed to the
 * constructor.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import me.brirevio.recyclerview.RecyclerViewAdapter;

class ChatIntimacyAdapter extends RecyclerViewAdapter {

    /**
     * The screen that owns the presenter; header and footer binding goes through it so all data
     * loading runs through one place.
     */
    final ChatIntimacySettingActivity activity;

    ChatIntimacyAdapter(ChatIntimacySettingActivity activity, RecyclerView.Adapter adapter,
                               int headerCount, int footerCount) {
        super(adapter, headerCount, footerCount);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.chat_intimacy_layout_setting_header, parent, false);
        // bindHeader checks for this holder type with instanceof, so returning any other holder
        // would leave the switch unbound.
        return new ChatIntimacySettingActivity.HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        activity.bindHeader(viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.chat_intimacy_layout_setting_footer, parent, false);
        return new ChatIntimacySettingActivity.FooterViewHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        activity.bindFooter(viewHolder);
    }
}
