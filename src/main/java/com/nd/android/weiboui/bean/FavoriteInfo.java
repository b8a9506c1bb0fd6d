package com.nd.android.weiboui.bean;

import java.io.Serializable;


/** Bean FavoriteInfo. */
public class FavoriteInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean favorite;
    /**
     * favoriteId is independent of favorite; nothing here clears it when favorite turns false.
     */
    private String favoriteId;
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean v) { this.favorite = v; }
    public String getFavoriteId() { return favoriteId; }
    public void setFavoriteId(String v) { this.favoriteId = v; }

}
