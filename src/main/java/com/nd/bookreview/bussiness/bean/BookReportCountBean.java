/*
 * Holds one row per user of a report counter in the bookreview_report_count ORMLite table, with a
 * plain getter and setter for each column. The user ID is the primary key, so a second bean with
 * the same user ID maps to the same row.
 */
package com.nd.bookreview.bussiness.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@DatabaseTable(tableName = "bookreview_report_count")
public class BookReportCountBean implements Serializable {
    private static final long serialVersionUID = 5607117113420986093L;

    @DatabaseField(columnName = "user_id", id = true)
    private String mUserId;

    /**
     * Fields without a columnName are stored under a column named after the Java field, so
     * renaming now, count, read or hasNewReport changes the column a query must use.
     */
    @DatabaseField
    private long now;
    @DatabaseField
    private int count;

    @DatabaseField
    private boolean read;
    @DatabaseField
    private boolean hasNewReport;

    public BookReportCountBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isHasNewReport() {
        return hasNewReport;
    }

    public void setHasNewReport(boolean hasNewReport) {
        this.hasNewReport = hasNewReport;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
