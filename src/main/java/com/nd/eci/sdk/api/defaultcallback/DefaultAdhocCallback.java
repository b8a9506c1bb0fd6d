/*
 * Gives every IAdhocCallback event an empty body, so a listener can extend it and override only
 * the events it needs while all others are dropped. It keeps no state and never calls back into
 * the SDK.
 */
package com.nd.eci.sdk.api.defaultcallback;

import com.nd.eci.sdk.api.IAdhocCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

/**
 * 自组网事件回调接口的默认实现
 */
public class DefaultAdhocCallback implements IAdhocCallback {
    public DefaultAdhocCallback() {
        // 从不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Connection and service state events are ignored here; this class does not retry or reconnect
     * on them.
     */
    @Override
    public void onNetworkAvaialble() {

    }

    @Override
    public void onNetworkCongestion(int slowLevel) {

    }

    @Override
    public void onTurnSuccess(String localId) {

    }

    @Override
    public void onTurnException(String localId, int errCode) {

    }

    @Override
    public void onConnectionAvailable(int connectionType) {

    }

    @Override
    public void onConnectionClosed(int reason) {

    }

    @Override
    public void onConnectionChanged(int connectionType) {

    }

    @Override
    public void onServiceClosed(int errCode) {

    }

    @Override
    public void onBroadcastArrive(long msgId, byte[] data) {

    }

    /**
     * The progress map arrives raw-typed, so an override has to cast its keys and values itself.
     */
    @Override
    public void onSendProgress(long sessionId, Map targetProgress) {

    }

    @Override
    public void onSendException(long sessionId, String receivedTarget, int reason, String errStr) {

    }

    @Override
    public void onSendComplete(long sessionId, String receivedTarget) {

    }

    /**
     * Per-target completion arrives through onSendComplete and the overall result arrives here;
     * both are no-ops in this class.
     */
    @Override
    public void onSendCompleteAll(long sessionId, List sendList, List failList, int errCode) {

    }

    @Override
    public void onCmdArrive(long sessionId, String receivedTarget, byte[] data) {

    }

    @Override
    public void onCmdArriveEx(long sessionId, String receivedTarget, byte[] ackData) {

    }

    /**
     * Incoming data has start, progress, complete and failure events; all four do nothing here,
     * and nothing in this class keeps the received bytes.
     */
    @Override
    public void onDataArriveBegin(long sessionId, String receivedTarget, byte[] ackData, int totalSize) {

    }

    @Override
    public void onDataArriveProgress(long sessionId, int total, int currentSize) {

    }

    @Override
    public void onDataArriveComplete(long sessionId, byte[] ackData) {

    }

    @Override
    public void onDataArriveException(long sessionId, int reason, String errStr) {

    }

    @Override
    public void onFileArriveBegin(long sessionId, String receivedTarget, String filePath, byte[] ackData, int totolSize) {

    }

    @Override
    public void onFileArriveProgress(long sessionId, int totalSize, int currentSize) {

    }

    @Override
    public void onFileArriveComplete(long sessionId, String filePath) {

    }

    /**
     * File events follow the same start, progress, complete and failure pattern and likewise do
     * nothing.
     */
    @Override
    public void onFileArriveException(long sessionId, int reason, String errStr) {

    }
}
