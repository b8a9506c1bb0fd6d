/*
 * Alignment strategy giving the left-side attribute, chosen for items that were not sent.
 */
package com.nd.android.im.im_email.ui.content.widget.contentList.alignment;

/**
 * 左边对齐方式
 */

public class LeftAlignment implements Alignment {

    @Override
    public String getAlignment() {
        return "data-left";
    }
}
