package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtReportComment, which is outside code: the
 * service's answer to a comment's report (its fields are read by no caller).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtReportComment implements Serializable {
    private static final long serialVersionUID = 1L;
}
