/*
 * Feedback holds one feedback entry: an execution description, a type tag, an Attachment, an int
 * state, a checklist, standard image URLs and video settings. Gson maps the exposed fields to
 * their snake_case JSON keys. The Parcel constructor and writeToParcel carry the same fields
 * between Android components, with BaseModel's part handled first through super. Both sides must
 * keep one fixed field order. Nothing in this class compares the TYPE_ constants with type, so any
 * matching on them happens in callers.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class Feedback extends BaseModel implements Parcelable {

    private static final long serialVersionUID = 2470419596840421422L;

    /**
     * The spellings mix styles: "checklist" is all lower case while "takePhoto" and "scanCode" are
     * camel case. The list variants add a 2 to the single-item names, as in "takePhoto2" and
     * "video2", so keep the exact text when matching.
     */
    public static final String TYPE_CHECK = "check";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_TAKEPHOTO = "takePhoto";
    public static final String TYPE_SCANCODE = "scanCode";
    public static final String TYPE_INPUTTEXT = "inputText";
    public static final String TYPE_EMPTY_TEXT = "emptyText";
    public static final String TYPE_RICHTEXT = "richText";
    public static final String TYPE_CHECK_LIST = "checklist";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_TAKEPHOTO_LIST = "takePhoto2";
    public static final String TYPE_VIDEO_LIST = "video2";

    /**
     * With a Gson built to honour Expose, only annotated fields are read or written;
     * SerializedName gives each field its JSON key.
     */
    @Expose
    @SerializedName("exec_desc")
    private String execDesc;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("data")
    private Attachment data;
    /**
     * A primitive int, so a JSON object without "state" leaves it at 0.
     */
    @Expose
    @SerializedName("state")
    private int state;
    @Expose
    @SerializedName("checklist")
    private List<CheckContent> checklist;
    @Expose
    @SerializedName("standard_img_urls")
    private List<StandardImgUrls> standardImgUrls;
    @Expose
    @SerializedName("videos_setting")
    private VideosSetting videosSetting;

    public Feedback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The read order is base fields, execDesc, type, state, data, videosSetting, checklist,
     * standardImgUrls. State sits between the strings and the parcelables on both sides, so moving
     * it on one side alone shifts every later read.
     */
    protected Feedback(Parcel in) {
        super(in);
        execDesc = in.readString();
        type = in.readString();
        state = in.readInt();
        data = in.readParcelable(Attachment.class.getClassLoader());
        videosSetting = in.readParcelable(VideosSetting.class.getClassLoader());
        // If the writer passed a null list, createTypedArrayList returns null here rather than an
        // empty list.
        checklist = in.createTypedArrayList(CheckContent.CREATOR);
        standardImgUrls = in.createTypedArrayList(StandardImgUrls.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(execDesc);
        dest.writeString(type);
        dest.writeInt(state);
        // writeParcelable stores the class name before the object, which readParcelable resolves
        // with the given class loader; a null value is written as a null marker and comes back
        // null.
        dest.writeParcelable(data, flags);
        dest.writeParcelable(videosSetting, flags);
        dest.writeTypedList(checklist);
        dest.writeTypedList(standardImgUrls);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so there are no special content flags.
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild Feedback; FeedbackListModel also passes
     * it for its typed list.
     */
    public static final Creator<Feedback> CREATOR = new Creator<Feedback>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Feedback createFromParcel(Parcel in) {
            return new Feedback(in);
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };

    public String getExecDesc() {
        return execDesc;
    }

    public void setExecDesc(String execDesc) {
        this.execDesc = execDesc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Attachment getData() {
        return data;
    }

    public void setData(Attachment data) {
        this.data = data;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<CheckContent> getChecklist() {
        return checklist;
    }

    public void setChecklist(List<CheckContent> checklist) {
        this.checklist = checklist;
    }

    public List<StandardImgUrls> getStandardImgUrls() {
        return standardImgUrls;
    }

    public void setStandardImgUrls(List<StandardImgUrls> standardImgUrls) {
        this.standardImgUrls = standardImgUrls;
    }

    public VideosSetting getVideosSetting() {
        return videosSetting;
    }

    public void setVideosSetting(VideosSetting videosSetting) {
        this.videosSetting = videosSetting;
    }
}
