/*
 * Maps one row of the email_account table to an object, keyed by user id. The row holds the bound
 * email address and the bind time, stored as a string.
 */
package com.nd.android.im.im_email.sdk.dataService.account.db.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@DatabaseTable(tableName = "email_account")
public class EmailAccountEntity implements Serializable
{
	/**
	 * The column-name constants are shared with the database service, which uses them in its
	 * delete and lookup queries.
	 */
	public static final String Field_User_ID = "user_id";
	public static final String Field_Email = "email";
    public static final String Field_Bind_Time = "bind_time";

	/**
	 * The user id is the primary key, so createOrUpdate replaces any existing row that has the
	 * same user id.
	 */
	@DatabaseField(id = true, columnName = Field_User_ID, canBeNull = false)
    private String userId;
	
	@DatabaseField(columnName = Field_Email)
    private String email;
    
    @DatabaseField(columnName = Field_Bind_Time)
    private String bindTime;

    public EmailAccountEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // An empty string is stored as null, so "" and null end up as the same value.
        this.userId = TextUtils.isEmpty(userId) ? null : userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

}
