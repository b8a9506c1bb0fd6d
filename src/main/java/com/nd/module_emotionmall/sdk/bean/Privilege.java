/*
 * Represents one privilege of a package: a name plus a nested ExtBean holding an integer level,
 * read from the JSON keys name and ext. Package keeps a list of these and parcels them through
 * this CREATOR. writeToParcel writes the name and then the ExtBean through writeParcelable, which
 * nests the ExtBean's own output. The Parcel constructor reads both back in that order.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Package 权限实体
 * 需要传递的实体需要实现android的Parcelable
 * 非传递的不需要
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public  class Privilege implements Parcelable {

	public Privilege() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
    @JsonProperty("name")
    private String name;

    @JsonProperty("ext")
    private ExtBean ext;

    /**
     * Reads the name, then the ExtBean, passing the ExtBean class loader so the parcel can resolve
     * the class name that writeParcelable recorded; a null ext comes back as null.
     */
    protected Privilege(Parcel in) {
        this.name = in.readString();
        this.ext = in.readParcelable(ExtBean.class.getClassLoader());
    }

    public static final Creator<Privilege> CREATOR = new Creator<Privilege>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Privilege createFromParcel(Parcel in) {
            return new Privilege(in);
        }

        @Override
        public Privilege[] newArray(int size) {
            return new Privilege[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ExtBean getExt() {
        return ext;
    }

    public String getName() {
        return name;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        // writeParcelable records the class name before the ExtBean's own fields, which is why
        // reading needs a class loader; the flags are passed through unchanged.
        parcel.writeParcelable(this.ext, i);
    }
    
    /**
     * Holds the ext object of a privilege. Its only field, level, maps the JSON key level, is
     * parceled as a single int and stays 0 when the JSON has no level.
     */
    public static class ExtBean implements Parcelable {
    	
    	public ExtBean() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    	
        @JsonProperty("level")
        private int level;

        protected ExtBean(Parcel in) {
            this.level = in.readInt();
        }

        public static final Creator<ExtBean> CREATOR = new Creator<ExtBean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ExtBean createFromParcel(Parcel in) {
                return new ExtBean(in);
            }

            @Override
            public ExtBean[] newArray(int size) {
                return new ExtBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(this.level);
        }
    }
}
