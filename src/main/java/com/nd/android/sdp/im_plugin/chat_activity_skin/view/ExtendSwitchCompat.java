package com.nd.android.sdp.im_plugin.chat_activity_skin.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * A switch whose state can be set by the code without telling its listener (only the user's
 * changes reach it).
 */
public class ExtendSwitchCompat extends SwitchCompat {

    private OnCheckedChangeListener listener;

    public ExtendSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Kept so that setCheckedFromCode can put the listener back after silencing it.
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedFromCode(boolean checked) {
        // Detach, set, reattach. Without this, setChecked would call the listener as if the user
        // had toggled the switch.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
