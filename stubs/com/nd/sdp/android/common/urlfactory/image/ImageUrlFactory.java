package com.nd.sdp.android.common.urlfactory.image;

import com.nd.smartcan.content.CsManager;

/**
 * Stand-in for the common URL factory's ImageUrlFactory, which is outside code: builds content
 * service (CS) picture addresses through {@link CsManager} (whose base address is a setting).
 * A "dentry id" starting with "/" is taken as a CS path.
 */
public final class ImageUrlFactory {

    /** Format used by {@link Builder#ext()}. */
    private static final String DEFAULT_EXT = "webp";

    private ImageUrlFactory() {
    }

    /** Download address of a rendition (size and format optional). */
    public static Builder downUrl() {
        return new Builder(null, true);
    }

    /** Same addresses as {@link #downUrl()}, used where the real file is wanted. */
    public static Builder realUrl() {
        return new Builder(null, true);
    }

    /** Address of the original file: any size set is ignored. */
    public static Builder realOriginUrl() {
        return new Builder(null, false);
    }

    /** Adds size and format parameters to an existing address. */
    public static Builder appendUpon(String url) {
        return new Builder(url, true);
    }

    public static final class Builder {

        private final String baseUrl;
        private final boolean sized;
        private String dentryId;
        private int size;
        private String ext;

        private Builder(String baseUrl, boolean sized) {
            this.baseUrl = baseUrl;
            this.sized = sized;
        }

        public Builder dentryId(String dentryId) {
            this.dentryId = dentryId;
            return this;
        }

        /** Edge length in pixels; 0 or less means the original. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /** Asks for the default (webp) format. */
        public Builder ext() {
            this.ext = DEFAULT_EXT;
            return this;
        }

        /** Asks for a format; null or "" keeps the file's own. */
        public Builder ext(String ext) {
            this.ext = ext;
            return this;
        }

        public String url() {
            String sizeParam = sized && size > 0 ? String.valueOf(size) : null;
            String extParam = ext == null || ext.isEmpty() ? null : ext;
            if (baseUrl != null) {
                return CsManager.appendQuery(CsManager.appendQuery(baseUrl, "size", sizeParam), "ext", extParam);
            }
            if (dentryId == null || dentryId.isEmpty()) {
                return dentryId;
            }
            boolean isPath = dentryId.startsWith("/");
            return CsManager.getDownCsUrlByRange(isPath ? null : dentryId, isPath ? dentryId : null, null,
                    sizeParam, null, null, extParam);
        }
    }
}
