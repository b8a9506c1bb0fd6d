package com.nd.module_im.plugin.context;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of a voice message's row, beyond every row's own.
 */
public interface IAudioItemContext extends IChatItemContext {
    RelativeLayout getAudioContentView();

    TextView getDurationView();

    ImageView getVoiceView();

    ImageView getVoiceAnimationView();
}
