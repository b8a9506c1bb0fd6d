/*
 * Picks a one-item preview of a book review from its list of blocks. getFirstSectionContent walks
 * the blocks in order and returns the first usable piece as a FirstSectionContent. That object
 * pairs a SectionContentType with either display text or, for audio and images, a dentry id.
 */
package com.nd.bookreview.utils.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.bussiness.bean.ImageBean;
import com.nd.bookreview.bussiness.bean.RecordBean;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 书评内容段落工具类
 */
public class BookReviewSectionUtils {

    public BookReviewSectionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据一个书评的block集合，获取随之轮询的第一个section的内容
     *
     * @param reviewBlockBeanList
     * @return
     */
    public static FirstSectionContent getFirstSectionContent(Context context,List<ReviewBlockBean> reviewBlockBeanList) {
        // Returns null for null or empty input, and also, at the end, for a list in which no block
        // has content, a section, a record or an image, so callers must handle null.
        if (reviewBlockBeanList == null || reviewBlockBeanList.isEmpty()) {
            return null;
        }

        // Each block is checked in a fixed order: text content, then section, then first record,
        // then first image. A block holding both text and images therefore yields the text. A
        // block with none of the four is skipped and the next block is tried.
        for (ReviewBlockBean reviewBlockBean : reviewBlockBeanList) {
            if (!TextUtils.isEmpty(reviewBlockBean.getContent())) {
                return new FirstSectionContent(SectionContentType.text, reviewBlockBean.getContent());
            } else if (!TextUtils.isEmpty(reviewBlockBean.getSection())) {
                // The section value is prefixed with the localized
                // bookreview_review_comment_section string, and the result is still typed as text.
                final String section = context.getResources()
                        .getString(R.string.bookreview_review_comment_section);
                return new FirstSectionContent(SectionContentType.text, section
                        + reviewBlockBean.getSection());
            } else if (reviewBlockBean.getRecordList() != null && !reviewBlockBean.getRecordList().isEmpty()) {
                // The list elements must be RecordBean here (and ImageBean below), or the cast
                // throws ClassCastException. For audio and images, content carries the first
                // item's dentry id rather than text.
                return new FirstSectionContent(SectionContentType.audio, ((RecordBean) reviewBlockBean.getRecordList().get(0)).getDentryId());
            } else if (reviewBlockBean.getImageList() != null && !reviewBlockBean.getImageList().isEmpty()) {
                return new FirstSectionContent(SectionContentType.image, ((ImageBean) reviewBlockBean.getImageList().get(0)).getDentryId());
            }
        }

        return null;
    }

    public enum SectionContentType {
        text,
        audio,
        image;

        SectionContentType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds a type and a content string and has no setters. The content is display text for text,
     * and a dentry id for audio and image.
     */
    public static class FirstSectionContent {
        private SectionContentType contentType;
        private String content;

        public FirstSectionContent(SectionContentType contentType, String content) {
            this.contentType = contentType;
            this.content = content;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public SectionContentType getContentType() {
            return contentType;
        }

        public String getContent() {
            return content;
        }
    }
}
