package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a course's classmates.
 */
public class PagerResultCourseUserVo implements Serializable {
    private int total;
    private List<Item> items;

    public int getTotal() {
        return total;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {
        /**
         * A long here, while other models carry user ids as strings, so convert before comparing
         * them.
         */
        private long userId;
        private String userName;
        private String photoUrl;
        /**
         * Reads 0 when absent, the same as a user with no progress.
         */
        private int progressPercent;

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public int getProgressPercent() {
            return progressPercent;
        }
    }
}
