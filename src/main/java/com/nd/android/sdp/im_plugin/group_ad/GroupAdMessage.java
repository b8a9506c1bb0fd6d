/*
 * Wraps an IMMessage with an empty body so a group ad can sit in the message list: the ad view is
 * carried as the plugin extra, the time comes from the wrapped message and getMsgId always returns
 * -1.
 */
package com.nd.android.sdp.im_plugin.group_ad;

import com.nd.android.coresdk.message.body.impl.EmptyBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.sdp.im_plugin_sdk.IPluginExtra;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

public class GroupAdMessage extends SDPMessageImpl implements IPluginExtra {

    public GroupAdMessage(IMMessage msg) {
        super(msg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getTime() {
        return getMessage().getTime();
    }

    @Override
    public long getMsgId() {
        return -1;
    }

    private Object mPluginExtra;

    @Override
    public Object getPluginExtra() {
        return mPluginExtra;
    }

    public void setPluginExtra(Object pluginExtra) {
        mPluginExtra = pluginExtra;
    }

    /**
     * GroupAdFunction passes the server time shifted left 32 bits as the time.
     */
    public static GroupAdMessage newGroupAdMessage(long time) {

        IMMessage msg =  new IMMessage(new EmptyBody());
        msg.setTime(time);
        return new GroupAdMessage(msg);
    }
}
