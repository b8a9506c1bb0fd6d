// Stand-in for the pad module's IProcessor (outside code): where a presenter's messages go, by
// channel.
package com.nd.pad.module.presenter;

public interface IProcessor {
    void sendMessage(String channel, String msg);
}
