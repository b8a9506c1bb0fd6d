/*
 * Carries one step's name and description, read from the JSON keys step_name and step_desc, and
 * passed between Android components as a Parcelable. The parcel constructor reads the BaseModel
 * part first and then the two strings, the same order in which writeToParcel writes them.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SopStep extends BaseModel implements Parcelable {
    private static final long serialVersionUID = 4920185040665658718L;
    @Expose
    @SerializedName("step_name")
    private String stepName;
    @Expose
    @SerializedName("step_desc")
    private String stepDesc;

    public SopStep() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: base fields, then stepName, then
     * stepDesc; swapping the two reads would silently exchange the values.
     */
    protected SopStep(Parcel in) {
        super(in);
        stepName = in.readString();
        stepDesc = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild SopStep instances from a
     * Parcel.
     */
    public static final Creator<SopStep> CREATOR = new Creator<SopStep>() {
        @Override
        public SopStep createFromParcel(Parcel in) {
            return new SopStep(in);
        }

        @Override
        public SopStep[] newArray(int size) {
            return new SopStep[size];
        }
    };

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getStepDesc() {
        return stepDesc;
    }

    public void setStepDesc(String stepDesc) {
        this.stepDesc = stepDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(stepName);
        dest.writeString(stepDesc);
    }
}
