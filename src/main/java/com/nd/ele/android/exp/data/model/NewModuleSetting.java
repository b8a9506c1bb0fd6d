package com.nd.ele.android.exp.data.model;

/**
 * A module setting of an exam or questionnaire: its type (8 ranking, 64 share) and whether it is
 * open (status 1).
 */
public class NewModuleSetting {

    private int type;
    private int status;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public boolean isStatusOpen() {
        // Any other status, including 0 when missing, counts as closed.
        return status == 1;
    }
}
