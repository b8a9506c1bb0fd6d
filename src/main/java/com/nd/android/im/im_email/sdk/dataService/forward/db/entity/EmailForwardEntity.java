/*
 * ORMLite row for the email_forwards table. It pairs a local email id, which is the primary key,
 * with a forward contents string; neither column may be null.
 */
package com.nd.android.im.im_email.sdk.dataService.forward.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@DatabaseTable(tableName = "email_forwards")
public class EmailForwardEntity {
    /**
     * Column names are public constants, so queries such as the lookup in
     * EmailForwardDbServiceImpl use the same names as the annotations.
     */
    public static final String Field_Local_Email_ID = "local_email_id";
    public static final String Field_Forward_Contents = "forward_contents";

    @DatabaseField(canBeNull = false, id = true, columnName = Field_Local_Email_ID)
    private String localEmailId;

    @DatabaseField(canBeNull = false, columnName = Field_Forward_Contents)
    private String forwardContents;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads from the table.
     */
    public EmailForwardEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmailForwardEntity(String localEmailId, String forwardContents) {
        this.localEmailId = localEmailId;
        this.forwardContents = forwardContents;
    }

    public String getLocalEmailId() {
        return localEmailId;
    }

    public String getForwardContents() {
        return forwardContents;
    }

    @Override
    public String toString() {
        return "EmailForwardEntity{" +
                "mLocalEmailId='" + localEmailId + '\'' +
                ", mForwardContents='" + forwardContents + '\'' +
                '}';
    }
}
