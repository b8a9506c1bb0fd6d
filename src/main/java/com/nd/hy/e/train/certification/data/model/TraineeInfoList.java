package com.nd.hy.e.train.certification.data.model;

import java.util.List;

/**
 * One page of a train's trainees (their names) and their total.
 */
public class TraineeInfoList {

    private int total;
    private List<TraineeInfo> items;

    public int getTotal() {
        return total;
    }

    public List<TraineeInfo> getItems() {
        return items;
    }

    /**
     * Static so that Gson can build it without an enclosing list.
     */
    public static class TraineeInfo {

        private String userName;

        public String getUserName() {
            return userName;
        }
    }
}
