package com.nd.android.weiboui.fragment.microblogList;

import java.io.Serializable;

/** Parameters of one timeline load (the day asked for, 0 = none). */
public class ListTaskParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 0 means no day. MicroblogListFragment fills it from "target_day".
     */
    public long targetDay;
}
