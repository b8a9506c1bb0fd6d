package com.nd.android.weiboui.widget.weibo;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * The row type of a
 * microblog, 0..10 (0 text, 1 images, 2 repost, 3 vote, 4 audio, 5 video, 6 shared link).
 */
public final class MicroblogViewFactory {

    private MicroblogViewFactory() {
    }

    /**
     * The first match wins, in the order shared link, video, audio, vote, repost, images. A repost
     * that has a video gives 5. A null microblog or an empty image list falls through to 0.
     */
    public static int getMicroblogViewType(MicroblogInfoExt info) {
        if (info == null) {
            return 0;
        }
        if (info.getSharedLinkInfo() != null) {
            return 6;
        }
        if (info.getVideoInfo() != null) {
            return 5;
        }
        if (info.getAudioInfo() != null) {
            return 4;
        }
        if (info.getVoteResInfo() != null) {
            return 3;
        }
        if (info.getMicroblogRootExt() != null) {
            return 2;
        }
        if (info.getMicroblogImages() != null && !info.getMicroblogImages().isEmpty()) {
            return 1;
        }
        return 0;
    }
}
