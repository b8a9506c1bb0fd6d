package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.io.Serializable;

/** What a microblog list fragment lists (kind, scope) and how rows look. */
public class ListFragmentParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A param built with new has listType 0, which is neither of these.
     */
    public static final int TYPE_FOLD = 1;
    public static final int TYPE_BEST_SIGN = 2;

    public int listType;
    public ViewConfig viewConfig;
    /**
     * This is null for best-sign lists.
     */
    public MicroblogScope scope;

    public static ListFragmentParam createFoldListParam(ViewConfig viewConfig, MicroblogScope scope) {
        ListFragmentParam p = new ListFragmentParam();
        p.listType = TYPE_FOLD;
        p.viewConfig = viewConfig;
        p.scope = scope;
        return p;
    }

    /**
     * The best-sign list has no scope.
     */
    public static ListFragmentParam createBestSignParam(ViewConfig viewConfig) {
        ListFragmentParam p = new ListFragmentParam();
        p.listType = TYPE_BEST_SIGN;
        p.viewConfig = viewConfig;
        return p;
    }
}
