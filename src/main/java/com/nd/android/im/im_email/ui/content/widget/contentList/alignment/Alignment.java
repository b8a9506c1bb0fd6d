/*
 * Strategy that supplies the alignment attribute string passed to box content rendering.
 */
package com.nd.android.im.im_email.ui.content.widget.contentList.alignment;

/**
 * 渲染样式对齐策略
 */

public interface Alignment {
    String getAlignment();
}
