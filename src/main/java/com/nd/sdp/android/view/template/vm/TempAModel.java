package com.nd.sdp.android.view.template.vm;

import java.util.List;

/**
 * A row of template A (shown by template E's builder): cover, title, tags, study progress in
 * percent, status, bottom description, action title and the command of a long press.
 */
public class TempAModel extends TempViewModel {

    private String cover;
    private String title;
    private List<String> tags;
    /**
     * Study progress in percent as an int. It is 0 when the JSON leaves it out, since no setter or
     * initialiser changes it.
     */
    private int progress;
    private String status;
    private String descBottom;
    private String actionTitle;
    /**
     * Sent on a long press; a tap sends the inherited itemClickCmd.
     */
    private String itemLongClickCmd;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getProgress() {
        return progress;
    }

    public String getStatus() {
        return status;
    }

    public String getDescBottom() {
        return descBottom;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getItemLongClickCmd() {
        return itemLongClickCmd;
    }
}
