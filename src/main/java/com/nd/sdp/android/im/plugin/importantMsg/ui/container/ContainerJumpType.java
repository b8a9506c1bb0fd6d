/*
 * Holds the intent extra key and value that ask a chat screen's important message container to
 * open its dialog with the circular reveal animation.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.container;

public class ContainerJumpType {
    /**
     * 跳转到聊天界面时，指定容器跳转类型
     */
    public static final String KEY_CONTAINER_JUMP_TYPE = "KEY_CONTAINER_JUMP_TYPE";

    /**
     * 指定正常的容器跳转类型（即带有揭露动画的跳转类型）
     */
    public static final String VALUE_NORMAL = "VALUE_NORMAL";
}
