/*
 * Holds one page of category results that Jackson parses from "total" and "items", and it can be
 * passed between Android components as a Parcelable. writeToParcel writes total and then the typed
 * list, and the Parcel constructor reads them back in that same order, so the two must be changed
 * together. JSON keys that are not mapped are ignored.
 */
package com.nd.module_emotionmall.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.Category;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetCategories implements Parcelable {
    /**
     * createFromParcel and newArray are the Parcelable entry points, and they hand off to
     * createFromParcelData and createArray.
     */
    public static final Creator<ResultGetCategories> CREATOR = new Creator<ResultGetCategories>() {
        public ResultGetCategories createFromParcelData(Parcel parcel) {
            return new ResultGetCategories(parcel);
        }

        public ResultGetCategories[] createArray(int len) {
            return new ResultGetCategories[len];
        }

        {
            if(Boolean.FALSE)System.out.println(Hack.class);
        }

        public ResultGetCategories createFromParcel(Parcel source) {
            return this.createFromParcelData(source);
        }

        public ResultGetCategories[] newArray(int size) {
            return this.createArray(size);
        }
    };
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private ArrayList<Category> items;


    protected ResultGetCategories(Parcel in) {
        this.total = in.readInt();
        // A null list written by writeTypedList comes back here as null, not as an empty list.
        this.items = in.createTypedArrayList(Category.CREATOR);
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeTypedList(this.items);
    }

    /**
     * Jackson builds the object with this no-argument constructor and then fills the annotated
     * fields.
     */
    public ResultGetCategories() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    public ArrayList<Category> getItems() {
        return this.items;
    }

    public int getTotal() {
        return this.total;
    }

    public void setItems(ArrayList<Category> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
