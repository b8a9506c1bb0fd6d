package com.nd.hy.e.train.certification.data.model;

import java.io.Serializable;

/**
 * The user's relation to a train as a collectable source: whether it is a favourite and its
 * favourite id.
 */
public class SourceInfo implements Serializable {

    private boolean isfav;
    /**
     * Boxed: null when no favourite id is known, which is distinct from an id of 0.
     */
    private Long favId;

    public boolean isfav() {
        return isfav;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public Long getFavId() {
        return favId;
    }

    public void setFavId(Long favId) {
        this.favId = favId;
    }
}
