// The conference SDK's PdfTransferResult: the conference server's
// answer to a PDF conversion, the converted file's entry.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PdfTransferResult {
    /**
     * The entry of the converted PDF, which differs from the entry of the source file.
     */
    @JsonProperty("dentry_id")
    private String dentryId;
    @JsonProperty("md5")
    private String md5;
}
