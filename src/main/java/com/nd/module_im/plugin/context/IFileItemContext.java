package com.nd.module_im.plugin.context;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A file row's views: name, state, size, remaining time and progress.
 */
public interface IFileItemContext extends IChatItemContext {
    RelativeLayout getFileContentView();

    TextView getFileNameView();

    TextView getFileStateView();

    TextView getFileSizeView();

    TextView getFileRemainTimeView();

    ProgressBar getFileProgressBar();
}
