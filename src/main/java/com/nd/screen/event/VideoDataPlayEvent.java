/*
 * Event that wraps a byte array of video data. getDatas returns the same array reference that was
 * passed in.
 */
package com.nd.screen.event;

/**
 * 远程通信数据
 */

public class VideoDataPlayEvent extends Event {

    private byte[] mDatas;


    public VideoDataPlayEvent(byte[] datas) {
        mDatas = datas;
    }

    public byte[] getDatas() {
        return mDatas;
    }

}
