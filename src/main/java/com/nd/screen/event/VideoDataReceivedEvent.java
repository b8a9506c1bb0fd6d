/*
 * Event that wraps received data bytes. getData returns the same array reference that was passed
 * in.
 */
package com.nd.screen.event;

/**
 * 远程通信数据
 */

public class VideoDataReceivedEvent extends Event {

    private byte[] mDatas;

    public VideoDataReceivedEvent(byte[] datas) {
        mDatas = datas;
    }

    public byte[] getData() {
        return mDatas;
    }

}
