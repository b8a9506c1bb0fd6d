package com.nd.hy.e.train.certification.data.model;

import java.io.Serializable;

/**
 * How a train is shared: the address of its web page.
 */
public class TrainShareInfo implements Serializable {

    /**
     * Null when the share info has no webUrl.
     */
    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    }
}
