/*
 * Turns a downloaded mail record into a storage entity. It splits the raw text at the first blank
 * line into a header block and a body, and parses the headers into a map. The record is kept only
 * if it has a known Content-Type and comes from the INBOX or SENT mailbox. Any failed check
 * returns null rather than a partly filled entity.
 */
package com.nd.android.im.im_email.convert;

import android.text.TextUtils;

import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailContentStatus;
import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailContentType;
import com.nd.android.im.im_email.sdk.dataService.content.db.entity.EmailContentEntity;
import com.nd.android.im.im_email.sdk.dataService.content.http.model.EmailContentModel;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 存储邮件内容数据状态转换类
 */

public final class EmailContentConverter {

    /**
     * Service对象转存储对象
     *
     * @param model       邮件内容Service对象
     * @param contactMail 邮件所属联系人
     * @param language    语言
     */
    public static EmailContentEntity toEntity(EmailContentModel model, String contactMail, String language) {
        if (model == null || TextUtils.isEmpty(model.getContent())) {
            return null;
        }
        // An empty language falls back to the app's accept-language value, and that value is
        // stored on the entity.
        if (TextUtils.isEmpty(language)) {
            language = ClientResourceUtils.getAppMafAcceptLanguage();
        }
        String content = model.getContent();
        String sep = "\r\n\r\n";
        // Headers end at the first CRLF CRLF, and a record without one is dropped; e.g.
        // "Content-Type:x\r\n\r\nbody" gives the headers "Content-Type:x" and the body "body".
        int sepIndex = content.indexOf(sep);
        if (sepIndex < 0) {
            return null;
        } else {
            String headers = content.substring(0, sepIndex);
            String body = content.substring(sepIndex + sep.length(), content.length());
            Map<String, String> headerMap = parseHeaders(headers);
            // 类型过滤
            String contentType = headerMap.get("Content-Type");
            // Content-Type must be present and map to a type other than UNKNOWN, or the record is
            // discarded.
            if (TextUtils.isEmpty(contentType) || EmailContentType.UNKNOWN == EmailContentType.getTypeByString(contentType)) {
                return null;
            }
            // 文件夹过滤
            String mailbox = model.getMailbox();
            if (TextUtils.isEmpty(mailbox)) {
                return null;
            }
            EmailContentEntity entity = new EmailContentEntity();
            // The mailbox decides the status: INBOX in any case means received, SENT means sent
            // successfully, and any other mailbox drops the record.
            if ("INBOX".equalsIgnoreCase(mailbox)) {
                entity.setEmailStatus(EmailContentStatus.RECEIVED.getValue());
            } else if ("SENT".equalsIgnoreCase(mailbox)) {
                entity.setEmailStatus(EmailContentStatus.SEND_SUCCESS.getValue());
            } else {
                return null;
            }
            String localMid = headerMap.get("Local-Mid");
            // Without a Local-Mid header, the local id is built from the current milliseconds, a
            // dash and a random UUID.
            entity.setLocalEmailId(TextUtils.isEmpty(localMid) ? String.valueOf(System.currentTimeMillis()) + "-" + UUID.randomUUID() : localMid);
            entity.setContentType(contentType);
            entity.setResourceContent(body);
            entity.setEmailId(model.getEmailId());
            entity.setContactMail(contactMail);
            entity.setSendTime(model.getDate());
            entity.setMailbox(mailbox);
            entity.setLanguage(language);
            return entity;
        }
    }

    /**
     * 解析请求头
     *
     * @param headers 邮件内容的请求头串
     * @return 请求头键值对
     */
    public static Map<String, String> parseHeaders(String headers) {
        Map<String, String> headerMap = new HashMap<>();
        // Null headers give an empty map.
        if (headers != null) {
            String[] rows = headers.split("\r\n");
            for (String row : rows) {
                // The split only checks for a colon with text after it, since "Key:" splits to one
                // part and is skipped; the value is then cut at the first colon, so "Date: 10:30"
                // maps Date to "10:30", and a repeated key keeps its last value.
                String[] cols = row.split(":");
                if (cols.length >= 2) {
                    int separated = row.indexOf(":");
                    String key = row.substring(0, separated).trim();
                    if (!key.equals("")) {
                        headerMap.put(key, row.substring(separated + 1).trim());
                    }
                }
            }
        }
        return headerMap;
    }
}
