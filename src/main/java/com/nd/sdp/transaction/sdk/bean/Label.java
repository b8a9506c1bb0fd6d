/*
 * Label maps a row of t_label through ORMLite, with a name column and a type column added to
 * BaseSyncModel. LABEL_NAME and LABEL_TYPE equal the column names declared below, so a rename must
 * touch both. LABEL_EXCEPTION and LABEL_OVERDUE are not used in this class. With no Expose on its
 * fields, an Expose-aware Gson leaves both fields out.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@DatabaseTable(tableName = "t_label")
public class Label extends BaseSyncModel {
    private static final long serialVersionUID = 660150546483730907L;

    public static final String LABEL_NAME = "label_name";
    public static final String LABEL_TYPE = "label_type";
    public static final String LABEL_EXCEPTION = "label_exception";
    public static final String LABEL_OVERDUE = "label_overdue";

    @DatabaseField(columnName = "label_name")
    private String labelName;
    @DatabaseField(columnName = "label_type")
    private String labelType;
    public Label() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public String getLabelName() {
        return labelName;
    }
    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
    public String getLabelType() {
        return labelType;
    }
    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }
}
