package com.nd.sdf.activityui.utils;

import android.widget.EditText;
import android.widget.TextView;

/** The input counter watcher ("12/140"); the same as the donate screens' one. */
public class EditViewTextWatch extends com.nd.sdp.donate.widget.view.EditViewTextWatch {
    public EditViewTextWatch(EditText edit, TextView txtTipContent) {
        // Adds nothing; the donate screens' watcher does all the counting.
        super(edit, txtTipContent);
    }
}
