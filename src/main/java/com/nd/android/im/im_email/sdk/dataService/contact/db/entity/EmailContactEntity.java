package com.nd.android.im.im_email.sdk.dataService.contact.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Locale;

@DatabaseTable(tableName = "email_contacts")
public class EmailContactEntity implements Serializable {
    /**
     * Column names shared with the annotations below, so queries can use the same names.
     */
    public static final String Field_Email = "email";  //主键
    public static final String Field_Remark_Name = "remark_name";
    public static final String Field_Summary = "summary";
    public static final String Field_Unread_Count = "unread_count";
    public static final String Field_Last_Update_Time = "last_update_time";
    public static final String Field_User_ID = "user_id";  //账号 ID

    /**
     * id = true makes email the primary key, and canBeNull = false rejects rows without one.
     */
    @DatabaseField(columnName = Field_Email, canBeNull = false, id = true)
    private String email;
    @DatabaseField(columnName = Field_Remark_Name)
    private String remarkName;
    @DatabaseField(columnName = Field_Summary)
    private String summary;
    @DatabaseField(columnName = Field_Unread_Count)
    private int unreadCount;
    @DatabaseField(columnName = Field_Last_Update_Time)
    private String lastUpdateTime;

    /**
     * Stays 0 until setUserID is called.
     */
    @DatabaseField(columnName = Field_User_ID)
    private long userId = 0;


    public EmailContactEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EmailContactEntity that = (EmailContactEntity) o;

        // Case-insensitive match; two contacts with null email are equal.
        if (email != null) {
            return email.equalsIgnoreCase(that.email);
        } else return that.email == null;
    }

    /**
     * Locale.ROOT keeps the lowercasing the same under any default locale, so emails that are
     * equal ignoring case also hash alike.
     */
    @Override
    public int hashCode() {
        // 与 equals 一致，忽略大小写
        return email != null ? email.toLowerCase(Locale.ROOT).hashCode() : 0;
    }

    public long getUserID() {
        return userId;
    }

    public void setUserID(long userID) {
        this.userId = userID;
    }
}
