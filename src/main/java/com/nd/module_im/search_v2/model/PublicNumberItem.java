/*
 * Represents a public-number search hit and can be built only through create. The id selects the
 * avatar of type PUBLIC_NUMBER and is also the equality key. The display name is emitted as the
 * display text, and the title row is hidden.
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

public class PublicNumberItem extends SearchItem implements View.OnClickListener {
    private final String id;
    private final String displayName;
    private final String subtitle;
    private final String extra;

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getExtra() {
        return extra;
    }

    private PublicNumberItem(String id, String displayName, String subtitle, String extra, MatchLevel matchLevel) {
        this.id = id;
        this.displayName = displayName;
        this.subtitle = subtitle;
        this.extra = extra;
        this.matchLevel = matchLevel;
    }

    public static PublicNumberItem create(String id, String displayName, String subtitle, String extra, MatchLevel matchLevel) {
        return new PublicNumberItem(id, displayName, subtitle, extra, matchLevel);
    }

    @Override
    public void bindAvatar(ImageView image) {
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, id, image, true);
        // Registering the item as the listener routes avatar taps to onClick, which passes the
        // same id back to AvatarManger with the PUBLIC_NUMBER type.
        image.setOnClickListener(this);
    }

    @Override
    public void bindTitle(TextView title) {
        title.setVisibility(View.GONE);
    }

    @Override
    public Observable<CharSequence> getDisplayText(Context context) {
        // Only displayName is emitted; the subtitle and extra fields do not affect the displayed
        // text.
        return Observable.just(displayName);
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PUBLIC_NUMBER, getKey(), v.getContext());
    }

}
