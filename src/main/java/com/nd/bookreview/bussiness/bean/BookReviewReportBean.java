/*
 * Maps the bookreview_report_week_month ORMLite table, keyed by user ID, with no other columns and
 * no accessors, so only reflection-based code such as ORMLite can fill the key.
 */
package com.nd.bookreview.bussiness.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@DatabaseTable(tableName = "bookreview_report_week_month")
public class BookReviewReportBean {
    private static final long serialVersionUID = 5607117113420986093L;

    @DatabaseField(columnName = "user_id", id = true)
    private String mUserId;

    public BookReviewReportBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
