/*
 * Describes how an audit is checked: the check mode, the qualified standard and the checkers, read
 * by Gson under check_mode, qualified_standard and checker.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 审核规则
 */
public class CheckRule extends BaseModel {


    private static final long serialVersionUID = 44117927614240642L;


    @SerializedName("check_mode")
    @Expose
    private int checkMode;

    @SerializedName("qualified_standard")
    @Expose
    private int qualifiedStandard;

    @Expose
    private List<User> checker;
}
