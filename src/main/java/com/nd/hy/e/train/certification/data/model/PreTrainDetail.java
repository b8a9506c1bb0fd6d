package com.nd.hy.e.train.certification.data.model;

import java.io.Serializable;

/**
 * A train that must be finished before another one unlocks.
 */
public class PreTrainDetail implements Serializable {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
