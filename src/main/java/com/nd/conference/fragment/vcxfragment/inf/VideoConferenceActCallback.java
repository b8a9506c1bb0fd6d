package com.nd.conference.fragment.vcxfragment.inf;

import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;

/**
 * 会议视频Fragment回调承载它的Activity
 */
public interface VideoConferenceActCallback {

    /**
     * 显示/隐藏操作栏
     */
    void onOptionBarVisibility(int visibility);

    /**
     * 标题（字符串资源）与当前模式
     */
    void onTitleChange(int title, int mode);

    /**
     * 切换模式后的新Fragment
     */
    void setVideoFragment(VideoConferenceBaseFragment fragment);

    /**
     * Gives the operation bar its starting states: hands-free, mute, camera on, and camera
     * position, in that order.
     */
    void initVideoConferenceOperationBar(boolean handsfree, boolean mute, boolean cameraOnState,
                                         boolean cameraposition);
}
