/*
 * Holds one language's text for a package: the language, name, intro and label, which Jackson
 * reads from JSON and which can be carried as a Parcelable. PackageWrap keeps a list of these and
 * parcels them with this class's CREATOR. The Parcel constructor and writeToParcel must keep the
 * same order: language, name, intro, label.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PackageLanguage implements Parcelable{

    /**
     * 语言
     */
    @JsonProperty("language")
    private String  language;

    /**
     * 表情名称
     */
    @JsonProperty("name")
    private String  name;

    /**
     * 表情简介
     */
    @JsonProperty("intro")
    private String  intro;

    /**
     * 表情标签
     */
    @JsonProperty("label")
    private String  label;

    public PackageLanguage() {
        // Never runs, since Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        }

    /**
     * Reads the four strings back in the exact order writeToParcel writes them; a null string
     * written there comes back as null here.
     */
    protected PackageLanguage(Parcel in) {
        this.language = in.readString();
        this.name = in.readString();
        this.intro = in.readString();
        this.label = in.readString();
    }

    public static final Creator<PackageLanguage> CREATOR = new Creator<PackageLanguage>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public PackageLanguage createFromParcel(Parcel in) {
            return new PackageLanguage(in);
        }

        @Override
        public PackageLanguage[] newArray(int size) {
            return new PackageLanguage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIntro() {
        return intro;
    }

    public String getLabel() {
        return label;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.language);
        parcel.writeString(this.name);
        parcel.writeString(this.intro);
        parcel.writeString(this.label);
    }
}
