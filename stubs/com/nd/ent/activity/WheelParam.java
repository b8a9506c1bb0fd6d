// Stand-in for the enterprise UI library's WheelParam (outside code): what a wheel picker page is
// given, its title, its items and the item selected at first.
package com.nd.ent.activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WheelParam implements Serializable {
    private String mTitle;
    private ArrayList<String> mData = new ArrayList<>();
    private int mSelectedPosition;

    public static Builder builder() {
        return new Builder();
    }

    public String getTitle() {
        return mTitle;
    }

    public List<String> getData() {
        return mData;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public static class Builder {
        private final WheelParam mParam = new WheelParam();

        public Builder setTitle(String title) {
            mParam.mTitle = title;
            return this;
        }

        public Builder setData(List<String> data) {
            mParam.mData = new ArrayList<>(data);
            return this;
        }

        public Builder setSelectedPosition(int position) {
            mParam.mSelectedPosition = position;
            return this;
        }

        public WheelParam build() {
            return mParam;
        }
    }
}
