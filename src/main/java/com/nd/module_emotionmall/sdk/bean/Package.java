/*
 * Describes one package from JSON: id, name, type, label, intro, version, the smiley_ext string,
 * price, pay type, category, privileges and author. Jackson fills the annotated fields and skips
 * unknown keys. The download status and the extra availableCode are marked JsonIgnore, so only app
 * code sets them. The Parcel constructor and writeToParcel carry every field except the download
 * status, in one fixed order, so CREATOR can rebuild an instance sent between components.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.enunn.PackageStatus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * Package 实体
 * 需要传递的实体需要实现android的Parcelable
 * 非传递的不需要
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Package  implements Parcelable {
    @JsonProperty("pkg_id")
    private String pkgId;

    @JsonProperty("pkg_name")
    private String pkgName;

    @JsonProperty("type")
    private String type;

    @JsonProperty("label")
    private String label;

    @JsonProperty("intro")
    private String intro;

    /**
     * Primitive, so it is 0 when the JSON has no version, and it is always written on
     * serialization because NON_NULL only drops null references; price below behaves the same way.
     */
    @JsonProperty("version")
    private int version;

    @JsonProperty("smiley_ext")
    private String smileyExt;

    /**
     * Kept out of JSON and out of the parcel, so every new or unparcelled instance starts at
     * StatusUnDownload until setPackageStatus is called.
     */
    @JsonIgnore
    private PackageStatus packageStatus = PackageStatus.StatusUnDownload;

    @JsonProperty("price")
    private float price;

    @JsonProperty("pay_type")
    private String pay_type;

    //可空
    @JsonProperty("category_id")
    private String categoryId;

    /**
     * Parceled element by element through Privilege.CREATOR; a null list is written as -1 and read
     * back as null, not as an empty list.
     */
    @JsonProperty("privileges")
    private ArrayList<Privilege> privileges;

    @JsonProperty("author")
    private String author;

    //额外的权限值
    @JsonIgnore
    private String availableCode;

    public Package() {
        // Never runs, since Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, removing or moving a
     * field means changing both methods, or later reads pick up the wrong bytes. availableCode is
     * restored here even though JSON never sets it, while packageStatus keeps its default.
     */
    protected Package(Parcel in) {
        this.pkgId = in.readString();
        this.pkgName = in.readString();
        this.type = in.readString();
        this.label = in.readString();
        this.intro = in.readString();
        this.version = in.readInt();
        this.smileyExt = in.readString();
        this.price = in.readFloat();
        this.pay_type = in.readString();
        this.categoryId = in.readString();
        this.privileges = in.createTypedArrayList(Privilege.CREATOR);
        this.author = in.readString();
        this.availableCode = in.readString();
    }

    public static final Creator<Package> CREATOR = new Creator<Package>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Package createFromParcel(Parcel in) {
            return new Package(in);
        }
        @Override
        public Package[] newArray(int size) {
            return new Package[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthor() {
        return author;
    }
    public String getAvailableCode() {
        return availableCode;
    }
    public String getCategoryId() {
        return categoryId;
    }
    public String getIntro() {
        return intro;
    }
    public String getLabel() {
        return label;
    }
    public PackageStatus getPackageStatus() {
        return packageStatus;
    }
    /**
     * Reads the pay_type field; setPayType below writes the same field.
     */
    public String getPayType() {
        return pay_type;
    }
    public String getPkgId() {
        return pkgId;
    }
    public String getPkgName() {
        return pkgName;
    }
    public float getPrice() {
        return price;
    }
    public ArrayList<Privilege> getPrivileges() {
        return privileges;
    }
    public String getSmileyExt() {
        return smileyExt;
    }
    public String getType() {
        return type;
    }
    public int getVersion() {
        return version;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
    public void setAvailableCode(String availableCode) {
        this.availableCode = availableCode;
    }
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    public void setIntro(String intro) {
        this.intro = intro;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public void setPackageStatus(PackageStatus packageStatus) {
        this.packageStatus = packageStatus;
    }
    public void setPayType(String payType) {
        this.pay_type = payType;
    }
    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }
    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
    public void setPrice(float price) {
        this.price = price;
    }
    public void setPrivileges(ArrayList<Privilege> privileges) {
        this.privileges = privileges;
    }
    public void setSmileyExt(String smileyExt) {
        this.smileyExt = smileyExt;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.pkgId);
        parcel.writeString(this.pkgName);
        parcel.writeString(this.type);
        parcel.writeString(this.label);
        parcel.writeString(this.intro);
        parcel.writeInt(this.version);
        parcel.writeString(this.smileyExt);
        parcel.writeFloat(this.price);
        parcel.writeString(this.pay_type);
        parcel.writeString(this.categoryId);
        // Writes the element count and then each Privilege, or -1 when the list is null.
        parcel.writeTypedList(this.privileges);
        parcel.writeString(this.author);
        parcel.writeString(this.availableCode);
    }

}
