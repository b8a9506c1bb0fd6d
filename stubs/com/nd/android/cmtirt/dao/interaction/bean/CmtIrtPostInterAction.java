package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.dao.CmtIrtPostObject;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtPostInterAction, which is outside code: the JSON
 * body of an interaction (e.g. a praise, irt_type "PRAISE") on an object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CmtIrtPostInterAction extends CmtIrtPostObject {
    private static final long serialVersionUID = 1L;

    @JsonProperty("irt_type")
    private String irtType = "PRAISE";

    public String getIrtType() { return irtType; }
    public void setIrtType(String irtType) { this.irtType = irtType; }
}
