package com.nd.sdp.transaction.sdk.bean;

/**
 * A group of the message list: its title, how many messages it holds and whether it is the
 * work-shift group.
 */
public class MsgFatherModel {
    /**
     * Only the count can change after construction; the title and the work-shift flag are fixed
     * once the group is built.
     */
    private String title;
    private int number;
    private boolean workShif;

    public MsgFatherModel(String title, int number, boolean workShif) {
        this.title = title;
        this.number = number;
        this.workShif = workShif;
    }

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isWorkShif() {
        return workShif;
    }
}
