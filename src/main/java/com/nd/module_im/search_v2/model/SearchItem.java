/*
 * Base for search result items: it holds the shared match level, orders items by that level's
 * priority and defines equality by key.
 */
package com.nd.module_im.search_v2.model;

import android.support.annotation.NonNull;

import com.nd.module_im.search_v2.match.MatchLevel;

public abstract class SearchItem implements SearchResult {
    protected MatchLevel matchLevel;

    @Override
    public int compareTo(@NonNull SearchResult another) {
        return compareLevel(another);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality needs the same concrete class, so a user and a group that share a key string
        // are still not equal.
        if (o == null || getClass() != o.getClass()) return false;

        SearchResult that = (SearchResult) o;
        return getKey() != null ? getKey().equals(that.getKey()) : that.getKey() == null;

    }

    @Override
    public int hashCode() {
        return getKey() != null ? getKey().hashCode() : 0;
    }

    @Override
    public MatchLevel getMatchLevel() {
        return matchLevel;
    }

    /**
     * Subtracts the two priorities, so items with lower priority numbers sort first; both match
     * levels must be non-null.
     */
    public int compareLevel(@NonNull SearchResult another) {
        MatchLevel level = getMatchLevel();
        MatchLevel anotherLevel = another.getMatchLevel();
        return level.getPriority() - anotherLevel.getPriority();
    }
}
