/*
 * Represents a message search hit. The entity type and key together choose the avatar,
 * getDisplayText emits the display name, and the title row is hidden. Unlike the group and
 * public-number items, it sets no avatar click listener.
 */
package com.nd.module_im.search_v2.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.match.MatchLevel;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

public class MessageItem extends SearchItem {
    public static MessageItem create(MessageEntity entity, String key,
                                     String subtitle, String displayName, MatchLevel matchLevel) {
        return new MessageItem(entity, key, subtitle, displayName, matchLevel);
    }

    /**
     * The key serves both as the avatar id and as the equality key, so two message items with the
     * same key are equal whatever their entity type.
     */
    private final MessageEntity entity;
    private final String key;
    private final String subtitle;
    private final String displayName;

    private MessageItem(MessageEntity entity, String key, String subtitle, String displayName, MatchLevel matchLevel) {
        this.entity = entity;
        this.key = key;
        this.subtitle = subtitle;
        this.displayName = displayName;
        this.matchLevel = matchLevel;
    }

    public MessageEntity getEntity() {
        return entity;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the same value as getKey.
     */
    public String getKey2() {
        return key;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void bindAvatar(ImageView image) {
        AvatarManger.instance.displayAvatar(entity, key, image, true);
    }

    @Override
    public Observable<CharSequence> getDisplayText(Context context) {
        return Observable.just(displayName);
    }

    @Override
    public void bindTitle(TextView title) {
        title.setVisibility(View.GONE);
    }

    @Override
    public String getKey() {
        return key;
    }
}
