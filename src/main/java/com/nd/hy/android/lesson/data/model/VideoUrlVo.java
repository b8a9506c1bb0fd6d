package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The addresses of one video file, plain or encrypted.
 */
public class VideoUrlVo implements Serializable {
    private String type;
    private String quality;
    /**
     * A long, so files past the int limit of about 2 GB still fit.
     */
    private long size;
    /**
     * Check encrypt to choose between urls and encryptUrls. Either list may be null or empty.
     */
    private boolean encrypt;
    private List<String> urls;
    private List<EncryptUrlsBean> encryptUrls;

    public String getType() {
        return type;
    }

    public String getQuality() {
        return quality;
    }

    public long getSize() {
        return size;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public List<String> getUrls() {
        return urls;
    }

    public List<EncryptUrlsBean> getEncryptUrls() {
        return encryptUrls;
    }

    /**
     * One encrypted address, with its own host, key and scheme fields, all of them nullable
     * strings.
     */
    public static class EncryptUrlsBean implements Serializable {
        private String name;
        private String host;
        private String url;
        private String secretKey;
        private String encryption;
        private String serviceName;

        public String getName() {
            return name;
        }

        public String getHost() {
            return host;
        }

        public String getUrl() {
            return url;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getEncryption() {
            return encryption;
        }

        public String getServiceName() {
            return serviceName;
        }
    }
}
