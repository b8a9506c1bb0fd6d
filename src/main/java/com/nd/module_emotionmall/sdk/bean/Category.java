/*
 * Holds one category as an id and a name, which Jackson fills from the JSON keys category_id and
 * name, and which can be passed between Android components as a Parcelable. Unknown JSON keys are
 * skipped, and null fields are left out when the object is written back to JSON. writeToParcel and
 * the Parcel constructor must keep the same field order: id, then name.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Package 分类实体
 * 需要传递的实体需要实现android的Parcelable
 * 非传递的不需要
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public  class Category implements Parcelable {
    @JsonProperty("category_id")
    private String categoryId;

    @JsonProperty("name")
    private String name;

    /**
     * No-argument constructor that Jackson needs to create the object before it sets the fields.
     */
    public Category(){}

    protected Category(Parcel in) {
        this.categoryId = in.readString();
        this.name = in.readString();
        // Boolean.FALSE unboxes to false, so this block never runs; it only leaves a reference to
        // Hack.class in the code.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.categoryId);
        parcel.writeString(this.name);
    }
}
