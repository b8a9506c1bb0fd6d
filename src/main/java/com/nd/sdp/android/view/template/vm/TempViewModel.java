package com.nd.sdp.android.view.template.vm;

import java.io.Serializable;

/**
 * The data of one template row, as the template's JSON gives it; the command its row sends when
 * tapped (a page address).
 */
public class TempViewModel implements Serializable {

    /**
     * Page address the row opens on tap; sent through Event.CMD, an empty one does nothing.
     */
    private String itemClickCmd;

    public String getItemClickCmd() {
        return itemClickCmd;
    }
}
