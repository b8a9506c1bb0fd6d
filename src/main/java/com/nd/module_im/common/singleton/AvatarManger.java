package com.nd.module_im.common.singleton;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.module_im.common.utils.ActivityUtil;

import java.util.Locale;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public enum AvatarManger {
    instance;

    /** Loads the avatar into the view; useCache false skips the memory cache. */
    public void displayAvatar(MessageEntity entity, String key, ImageView imageView, boolean useCache) {
        // A null entity gives an empty kind in the URL.
        display(entity == null ? "" : entity.name(), key, imageView, useCache);
    }

    /** A group's avatar (the contact kind "group"). */
    public void displayAvatar(EntityGroupType type, String key, ImageView imageView, boolean useCache) {
        display(type.name(), key, imageView, useCache);
    }

    private void display(String entity, String key, ImageView imageView, boolean useCache) {
        if (imageView == null) {
            return;
        }
        // With no URL pattern set, or an empty key, the view is cleared and nothing loads.
        String pattern = System.getProperty("im.avatar.url_pattern");
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(key)) {
            imageView.setImageDrawable(null);
            return;
        }
        // Locale.US keeps the lower-casing the same in every locale: PERSON with key 123 formats
        // the pattern with "person", then "123".
        String kind = entity.toLowerCase(Locale.US);
        Glide.with(imageView.getContext())
                .load(String.format(pattern, kind, key))
                .skipMemoryCache(!useCache)
                .into(imageView);
    }

    /** A click on an avatar opens the chat with that contact. */
    public void clickAvatar(MessageEntity entity, String key, Context context) {
        if (!TextUtils.isEmpty(key)) {
            // The entity is not used: any non-empty key opens a chat that is not a group chat.
            ActivityUtil.goChatActivity(context, key, null, "", false);
        }
    }

    /** A click on a group's avatar opens the group's chat. */
    public void clickAvatar(EntityGroupType type, String key, Context context) {
        if (!TextUtils.isEmpty(key)) {
            // A group chat is opened only for EntityGroupType.GROUP.
            ActivityUtil.goChatActivity(context, key, null, "", type == EntityGroupType.GROUP);
        }
    }
}
