/*
 * Represents a group in search results. It shows the group avatar and forwards avatar clicks to
 * AvatarManger with the group id. It hides the title row and emits the stored display name.
 * Equality and hashing come from SearchItem through getKey, which returns the group id.
 */
package com.nd.module_im.search_v2.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.match.MatchLevel;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;

public class GroupItem extends SearchItem implements View.OnClickListener {
    private final String groupId;
    private final String extra;
    private final String displayName;

    public String getExtra() {
        return extra;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Builds an item from an id alone, with empty extra and display name and a COMPLETELY match
     * level, so it still equals any search hit with the same group id.
     */
    public static GroupItem create(String groupId) {
        return create(groupId, "", "", MatchLevel.COMPLETELY);
    }

    public static GroupItem create(String groupId, String extra, String displayName, MatchLevel matchLevel) {
        return new GroupItem(groupId, extra, displayName, matchLevel);
    }


    private GroupItem(String groupId, String extra, String displayName, MatchLevel matchLevel) {
        this.groupId = groupId;
        this.extra = extra;
        this.displayName = displayName;
        this.matchLevel = matchLevel;
    }

    @Override
    public void bindAvatar(ImageView image) {
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, groupId, image, true);
        // The item itself is the click listener, so onClick passes this item's key along with the
        // GROUP type.
        image.setOnClickListener(this);
    }

    @Override
    public void bindTitle(TextView title) {
        title.setVisibility(View.GONE);
    }

    @Override
    public Observable<CharSequence> getDisplayText(Context context) {
        return Observable.just(displayName);
    }

    @Override
    public String getKey() {
        return groupId;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, this.getKey(), v.getContext());
    }
}
