/*
 * FeedbackListModel wraps the list of Feedback items found under the JSON key "feedback" together
 * with a free-text remark. It parcels both fields. The list goes through Feedback.CREATOR, so each
 * element is written by Feedback's own writeToParcel and rebuilt by its Parcel constructor.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FeedbackListModel implements Parcelable{

    @Expose
    @SerializedName("feedback")
    private List<Feedback> feedbacks;
    @Expose
    @SerializedName("remark")
    private String remark;

    public FeedbackListModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the list and then the remark, in writeToParcel's order; a list written as null comes
     * back null.
     */
    protected FeedbackListModel(Parcel in) {
        feedbacks = in.createTypedArrayList(Feedback.CREATOR);
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores no class name per element, so every element must be something
        // Feedback.CREATOR can rebuild.
        dest.writeTypedList(feedbacks);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedbackListModel> CREATOR = new Creator<FeedbackListModel>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public FeedbackListModel createFromParcel(Parcel in) {
            return new FeedbackListModel(in);
        }

        @Override
        public FeedbackListModel[] newArray(int size) {
            return new FeedbackListModel[size];
        }
    };

    public List<Feedback> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<Feedback> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
