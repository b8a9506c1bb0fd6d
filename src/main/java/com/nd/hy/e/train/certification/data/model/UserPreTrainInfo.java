package com.nd.hy.e.train.certification.data.model;

import java.io.Serializable;

/**
 * A pre-train of a train and the user's status in it (0 not finished, otherwise finished).
 */
public class UserPreTrainInfo implements Serializable {

    /**
     * Unless a naming policy applies, Gson matches this name against the JSON key. Renaming it
     * would leave it null.
     */
    private PreTrainDetail preTainDetail;
    /**
     * An absent key leaves 0, which reads as not finished.
     */
    private int userTrainStatus;

    public PreTrainDetail getPreTainDetail() {
        return preTainDetail;
    }

    public int getUserTrainStatus() {
        return userTrainStatus;
    }
}
