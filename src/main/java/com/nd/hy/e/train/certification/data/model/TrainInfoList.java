package com.nd.hy.e.train.certification.data.model;

import java.util.List;

/**
 * One page of trains and the total that the query matches.
 */
public class TrainInfoList {

    private int total;
    /**
     * Filled by Gson. This is null when the response has no items key.
     */
    private List<TrainInfoItem> items;

    public int getTotal() {
        return total;
    }

    public List<TrainInfoItem> getItems() {
        return items;
    }
}
