package com.nd.android.weiboui.fragment.microblogList;

import android.support.v4.util.ArrayMap;

/** Parameters of one page load of a microblog list fragment. */
public class MicroblogTaskParam extends ListTaskParam {
    private static final long serialVersionUID = 1L;

    public long uid;
    /**
     * This is the page size sent to the timeline service.
     */
    public int size = 20;
    public int offset;
    /**
     * Long.MAX_VALUE asks for the newest page. Next pages set the last shown mid.
     */
    public long maxMid = Long.MAX_VALUE;
    public boolean isFold;
    public ArrayMap<String, Object> extraParams;
}
