package com.nd.screen.interfaces;

public interface ScreenCaptureDataCallback {

    /**
     * @param data 视频数据
     * @param len  视频数据长度
     */
    long sendVideoStream(byte[] data, int len);
}
