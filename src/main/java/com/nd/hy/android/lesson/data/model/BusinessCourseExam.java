package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a course's exams.
 */
public class BusinessCourseExam implements Serializable {
    /**
     * total counts all exams and items holds only this page, so total can exceed items.size().
     */
    private int total;
    private List<Item> items;

    public int getTotal() {
        return total;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {
        private String id;
        private String title;
        private int examSourceType;
        private String businessType;
        /**
         * Times stay as the strings the server sends; nothing here parses them.
         */
        private String beginTime;
        private String endTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getExamSourceType() {
            return examSourceType;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
