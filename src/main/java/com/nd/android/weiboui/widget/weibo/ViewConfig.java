package com.nd.android.weiboui.widget.weibo;

import java.io.Serializable;

/**
 * Which parts a microblog list shows. The factory methods give the settings of the different list pages.
 */
public class ViewConfig implements Serializable {

    /**
     * Defaults: counts and topics are shown, bullet comments and the best sign are not. The class
     * is Serializable, so any field added must be serializable too.
     */
    public boolean isShowBarrage;
    public boolean isShowComment = true;
    public boolean isShowPraise = true;
    public boolean isShowForward = true;
    public boolean isShowBestSign;
    public boolean isShowTopic = true;

    public static ViewConfig createMoodListConfig(boolean showForward, boolean showComment, boolean showPraise) {
        ViewConfig c = new ViewConfig();
        c.isShowForward = showForward;
        c.isShowComment = showComment;
        c.isShowPraise = showPraise;
        return c;
    }

    /**
     * The same as the defaults except the topic is hidden.
     */
    public static ViewConfig createTopicListConfig() {
        ViewConfig c = new ViewConfig();
        c.isShowTopic = false;
        return c;
    }

    /**
     * All three counts are off, so MicroblogView hides its counts row.
     */
    public static ViewConfig createBestSignListConfig() {
        ViewConfig c = new ViewConfig();
        c.isShowBestSign = true;
        c.isShowComment = false;
        c.isShowPraise = false;
        c.isShowForward = false;
        return c;
    }
}
