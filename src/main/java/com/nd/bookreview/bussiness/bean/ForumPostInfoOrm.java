/*
 * Subclasses ForumPostInfo without adding fields or behaviour, so it carries exactly the inherited
 * data.
 */
package com.nd.bookreview.bussiness.bean;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.sdp.imapp.fix.Hack;

public class ForumPostInfoOrm extends ForumPostInfo {

    public ForumPostInfoOrm() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
