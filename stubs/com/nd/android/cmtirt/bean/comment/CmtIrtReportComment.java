package com.nd.android.cmtirt.bean.comment;


// Written for the activity UI part: stand-in for outside code.

public class CmtIrtReportComment {
}
