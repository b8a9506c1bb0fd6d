package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The hosts that serve protected video downloads.
 */
public class VideoHost implements Serializable {
    /**
     * Reach the list through data, hosts and protectionDownload. Any level may be null, so check
     * each one.
     */
    private HostData data;

    public HostData getData() {
        return data;
    }

    public static class HostData implements Serializable {
        private Hosts hosts;

        public Hosts getHosts() {
            return hosts;
        }
    }

    public static class Hosts implements Serializable {
        private List<String> protectionDownload;

        public List<String> getProtectionDownload() {
            return protectionDownload;
        }
    }
}
