/*
 * Alignment strategy giving the right-side attribute, chosen by the box item view for sent items.
 */
package com.nd.android.im.im_email.ui.content.widget.contentList.alignment;

/**
 * 右边对齐方式
 */

public class RightAlignment implements Alignment {

    @Override
    public String getAlignment() {
        return "data-right";
    }
}
