package com.nd.android.weiboui;

import java.util.ArrayList;
import java.util.List;

/**
 * Which extra info (counters,
 * favourites) to load for which microblog ids.
 */
public class ExtInfoOption {

    private List<String> microblogIds = new ArrayList<>();
    private boolean counterNeeded = true;
    private boolean favoriteNeeded = true;

    public List<String> getMicroblogIds() {
        return microblogIds;
    }

    public void setMicroblogIds(List<String> ids) {
        this.microblogIds = ids;
    }

    public boolean isCounterNeeded() {
        return counterNeeded;
    }

    public boolean isFavoriteNeeded() {
        return favoriteNeeded;
    }
}
