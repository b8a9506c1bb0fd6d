package com.nd.hy.e.train.certification.data.model;

import java.io.Serializable;

/**
 * The user's unlock state of a train: unlockStatus 1 is unlocked; preTrainStatus 0 means the
 * pre-trains are not all finished.
 */
public class TrainUnlockInfo implements Serializable {

    /**
     * An absent key leaves 0, which reads as not unlocked.
     */
    private int unlockStatus;
    private int preTrainStatus;

    public int getUnlockStatus() {
        return unlockStatus;
    }

    public int getPreTrainStatus() {
        return preTrainStatus;
    }
}
