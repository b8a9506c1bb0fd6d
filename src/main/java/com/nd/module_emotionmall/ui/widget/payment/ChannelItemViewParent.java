/*
 * Lets a channel row tell its panel that its enabled state has settled.
 */
package com.nd.module_emotionmall.ui.widget.payment;

public interface ChannelItemViewParent {
    void notifyWhenSelfUpdate(ChannelItemView channelItemView);
}
