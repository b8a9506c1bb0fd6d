/*
 * Describes one user by id, nickname, node name and picture URL; Jackson fills it from JSON and it
 * moves between Android components as a Parcelable. All four strings start empty and are expected
 * to stay non-null. equals, hashCode and the Parcel round trip each use all four fields.
 */
package com.nd.sdp.component.match.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * Unknown JSON keys are skipped, so extra fields in a response don't make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Parcelable {

    /**
     * 用户Id
     */
    @JsonProperty("user_id")
    @NonNull
    private String mUserId = "";

    /**
     * 昵称
     */
    @JsonProperty("nick_name")
    @NonNull
    private String mNickname = "";

    /**
     * 节点名称
     */
    @JsonProperty("node_name")
    @NonNull
    private String mNodeName = "";

    /**
     * 用户头像
     */
    @NonNull
    private String mPictureUrl = "";

    /**
     * No-arg constructor for Jackson; any field whose key is absent from the JSON keeps its
     * empty-string default.
     */
    public User() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them: id, nickname, node name,
     * picture URL.
     */
    protected User(final Parcel pIn) {
        this.mUserId = pIn.readString();
        this.mNickname = pIn.readString();
        this.mNodeName = pIn.readString();
        this.mPictureUrl = pIn.readString();
    }

    @NonNull
    public String getPictureUrl() {
        return mPictureUrl;
    }

    public void setPictureUrl(@NonNull final String pPictureUrl) {
        this.mPictureUrl = pPictureUrl;
    }

    @NonNull
    public String getUserId() {
        return mUserId;
    }

    public void setUserId(@NonNull final String pUserId) {
        this.mUserId = pUserId;
    }

    @NonNull
    public String getNickname() {
        return mNickname;
    }

    public void setNickname(@NonNull final String pNickname) {
        this.mNickname = pNickname;
    }

    @NonNull
    public String getNodeName() {
        return mNodeName;
    }

    public void setNodeName(@NonNull final String pNodeName) {
        this.mNodeName = pNodeName;
    }

    @Override
    public boolean equals(final Object pO) {
        if (this == pO) {
            return true;
        }
        if (pO == null || getClass() != pO.getClass()) {
            return false;
        }
        User user = (User) pO;
        // Compares all four fields, so two entries with the same id but different nicknames are
        // unequal; Promoter's list equality inherits this.
        return StringUtils.equals(mUserId, user.mUserId)
                && StringUtils.equals(mNickname, user.mNickname)
                && StringUtils.equals(mNodeName, user.mNodeName)
                && StringUtils.equals(mPictureUrl, user.mPictureUrl);
    }

    @Override
    public int hashCode() {
        // Calls hashCode on every field, so none may be null; a fresh User with four empty strings
        // hashes to 0.
        int result = mUserId.hashCode();
        result = 31 * result + mNickname.hashCode();
        result = 31 * result + mNodeName.hashCode();
        result = 31 * result + mPictureUrl.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel pDest,
                              final int pFlags) {
        // The order here must match the Parcel constructor field for field.
        pDest.writeString(this.mUserId);
        pDest.writeString(this.mNickname);
        pDest.writeString(this.mNodeName);
        pDest.writeString(this.mPictureUrl);
    }

    /**
     * Static creator that Android uses to rebuild User objects; Promoter passes it to
     * createTypedArrayList.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public User createFromParcel(final Parcel pSource) {
            return new User(pSource);
        }

        @Override
        public User[] newArray(final int pSize) {
            return new User[pSize];
        }
    };
}
