/*
 * Maps the content-type strings of stored mail to enum values with numeric codes, falling back to
 * UNKNOWN. The string constants also name text/plain and img/xml, which no enum value carries, so
 * getTypeByString("text/plain") returns UNKNOWN.
 */
package com.nd.android.im.im_email.sdk.dataService.content.constant;

import android.support.annotation.NonNull;

/**
 * 表示邮件类型
 */
public enum  EmailContentType {
    /**
     * box类型的内容为box/xml
     */
    BOX(1, "box/xml"),
    /**
     * rich类型的内容为rich/xml
     */
    RICH(2, "rich/xml"),
    /**
     * 关联类型的内容为associate/xml
     */
    ASSOCIATE(3, "associate/xml"),
    /**
     * The catch-all for null or unmatched strings; its own string "unknown" also maps back to it.
     */
    UNKNOWN(99, "unknown")
    ;
    private int value;
    private String stringValue;


    /**
     * 文本类型为text/plain
     */
    public static final String TEXT_PLAIN = "text/plain";
    public static final String BOX_XML = "box/xml";
    public static final String RICH_XML = "rich/xml";
    public static final String ASSOCIATE_XML = "associate/xml";
    public static final String IMG_XML = "img/xml";
    public static final String UNKNOWN_TEXT = "unknown";

    EmailContentType(int value, @NonNull String stringValue)
    {
        this.value = value;
        this.stringValue = stringValue;
    }

    public int getValue()
    {
        return this.value;
    }

    public static EmailContentType getTypeByString(String type)
    {
        if (type == null)
        {
            return UNKNOWN;
        }
        for (EmailContentType item : EmailContentType.values())
        {
            // Matching is exact and case-sensitive, so "Box/xml" gives UNKNOWN.
            if (item.stringValue.equals(type))
            {
                return item;
            }
        }
        return UNKNOWN;
    }

    public String getStringValue()
    {
        return this.stringValue;
    }
}
