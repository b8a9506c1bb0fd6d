package com.nd.sdp.android.ele.study.plan.player.model;

import java.io.Serializable;
import java.util.List;

/**
 * A document resource: its title, its page files (paths on the hosts) and the hosts that serve
 * them.
 */
public class DocumentVo implements Serializable {

    private String title;
    /**
     * One entry per page. The reader counts pages from this list's size and loads only the first
     * entry.
     */
    private List<String> documentFiles;
    /**
     * The player uses only the first host.
     */
    private List<String> hosts;

    public String getTitle() {
        return title;
    }

    public List<String> getDocumentFiles() {
        return documentFiles;
    }

    public List<String> getHosts() {
        return hosts;
    }
}
