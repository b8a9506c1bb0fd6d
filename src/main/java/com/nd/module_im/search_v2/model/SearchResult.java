/*
 * Common contract for every search hit: it binds its own avatar and title views, supplies display
 * text as an Observable, and exposes a key and a match level.
 */
package com.nd.module_im.search_v2.model;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.search_v2.match.MatchLevel;

import java.io.Serializable;

import rx.Observable;

public interface SearchResult extends Serializable, Comparable<SearchResult>{
    void bindAvatar(ImageView image);

    void bindTitle(TextView title);

    Observable<CharSequence> getDisplayText(Context context);

    String getKey();

    MatchLevel getMatchLevel();
}
