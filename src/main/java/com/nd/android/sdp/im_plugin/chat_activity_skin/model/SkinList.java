package com.nd.android.sdp.im_plugin.chat_activity_skin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The skins that the chat background service answers, in the order they are tried.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SkinList {

    @JsonProperty("items")
    public List<SkinItem> items;

    /** Two lists are the same when they hold the same skins in the same order. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SkinList)) {
            return false;
        }
        List<SkinItem> others = ((SkinList) o).items;
        // Null items equal only null items. Otherwise List.equals compares element by element, so
        // this depends on SkinItem.equals.
        return items == null ? others == null : items.equals(others);
    }

    @Override
    public int hashCode() {
        // Agrees with equals. Null items hash to 0, and equal lists give equal hashes.
        return items == null ? 0 : items.hashCode();
    }
}
