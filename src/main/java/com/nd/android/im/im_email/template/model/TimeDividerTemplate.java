/*
 * Fills a divider fragment's date tag, either with ready text or with a millisecond time formatted
 * as a year-month-day date.
 */
package com.nd.android.im.im_email.template.model;

import com.google.gson.annotations.SerializedName;
import com.nd.android.im.im_email.util.DateUtils2;

/**
 * Html邮件时间分割线模板
 */
public class TimeDividerTemplate {

    @SerializedName("template")
    private String template;
    @SerializedName("tag_date_time")
    private String tagDateTime;

    public String fill(String dateTime) {
        // The date text is inserted without HTML encoding, replacing every occurrence of the tag.
        return template.replace(tagDateTime, dateTime);
    }

    /**
     * Formats with the device's default time zone and locale, so the same instant can show a
     * different date on a device in another zone.
     */
    public String fillTime(long dateTime) {
        return fill(DateUtils2.formatDate(dateTime));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EmailHtmlTemplate_TimeDivider{");
        sb.append("mTemplate='").append(template).append('\'');
        sb.append(", mTag_date_time='").append(tagDateTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
