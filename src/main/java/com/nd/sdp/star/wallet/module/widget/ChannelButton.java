package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;

/** One payment channel to choose in the charge page; its view id is its place in the list. */
public class ChannelButton extends AppCompatRadioButton {
    private String channel;

    public ChannelButton(Context context) {
        super(context);
    }

    public void setChannelButton(int id, String channel, String iconUrl, String name) {
        // A RadioGroup tells the checked button by its id, so each button's id must differ from
        // the others' in its group.
        setId(id);
        this.channel = channel;
        setText(name);
        // The icon address is kept only in the view tag; no field of this class holds it.
        setTag(iconUrl);
    }

    public String getChannel() {
        return channel;
    }
}
