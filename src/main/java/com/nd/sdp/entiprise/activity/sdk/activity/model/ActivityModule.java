package com.nd.sdp.entiprise.activity.sdk.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.sdp.entiprise.activity.sdk.utils.ActJsonParcel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** One activity as the activity service sends it (snake_case JSON keys). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityModule implements Parcelable {
    /**
     * Field names are the JSON keys, so renaming a field stops it from binding.
     */
    public String activity_id;
    public String name;
    public String brief;
    public String poster;
    public String html;
    public String description;
    public String geo_name;
    public String geo_lat;
    public String geo_lng;
    public String uc_sso_biz_name;
    public String apply_form_html;
    public String model_id;
    /**
     * The int fields stay 0 when their key is absent from the JSON.
     */
    public int join_num;
    public int join_limit;
    public int status;
    public int icon;
    public int mode;
    public int show_map;
    public int show_poster;
    public int show_users;
    public int show_images;
    public int show_comment;
    public int show_apply_form;
    public int show_apply_form_info;
    public int show_sign_in;
    public int show_sign_out;
    public int enable_sign;
    public int allow_apply;
    public int apply_status;
    public int require_approve;
    public int apply_limit;
    public int apply_num;
    /**
     * distance stays 0 when its key is absent.
     */
    public double distance;
    public Date begin_date;
    public Date end_date;
    public Date apply_begin_date;
    public Date apply_end_date;
    public Date sign_in_at;
    public Date sign_out_at;
    public List<Long> apply_areas;
    public List<Long> apply_nodes;
    public List<ActivityTag> activity_tags;
    public List<Map<String, Object>> buttons;
    /**
     * A screen-only flag kept out of JSON binding; it starts false.
     */
    @JsonIgnore
    private boolean mShowDelete;

    public ActivityModule() {
    }

    public String getActivityId() {
        return activity_id;
    }

    public void setActivityId(String id) {
        activity_id = id;
    }

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public String getPoster() {
        return poster;
    }

    public String getHtml() {
        return html;
    }

    public String getDescription() {
        return description;
    }

    public String getGeo_name() {
        return geo_name;
    }

    public String getGeo_lat() {
        return geo_lat;
    }

    public String getGeo_lng() {
        return geo_lng;
    }

    public String getUc_sso_biz_name() {
        return uc_sso_biz_name;
    }

    public String getApply_form_html() {
        return apply_form_html;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public int getJoin_num() {
        return join_num;
    }

    public int getJoin_limit() {
        return join_limit;
    }

    public int getStatus() {
        return status;
    }

    public int getIcon() {
        return icon;
    }

    public int getMode() {
        return mode;
    }

    public int getShow_map() {
        return show_map;
    }

    public int getShow_poster() {
        return show_poster;
    }

    public int getShow_users() {
        return show_users;
    }

    public int getShow_images() {
        return show_images;
    }

    public int getShow_comment() {
        return show_comment;
    }

    public int getShow_apply_form() {
        return show_apply_form;
    }

    public int getShow_apply_form_info() {
        return show_apply_form_info;
    }

    public int getShow_sign_in() {
        return show_sign_in;
    }

    public int getShow_sign_out() {
        return show_sign_out;
    }

    public int getEnable_sign() {
        return enable_sign;
    }

    public int getAllow_apply() {
        return allow_apply;
    }

    public int getApply_status() {
        return apply_status;
    }

    public int getRequire_approve() {
        return require_approve;
    }

    public int getApply_limit() {
        return apply_limit;
    }

    public int getApply_num() {
        return apply_num;
    }

    public double getDistance() {
        return distance;
    }

    public Date getBegin_date() {
        return begin_date;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public Date getApply_begin_date() {
        return apply_begin_date;
    }

    public Date getApply_end_date() {
        return apply_end_date;
    }

    public Date getSign_in_at() {
        return sign_in_at;
    }

    public Date getSign_out_at() {
        return sign_out_at;
    }

    public List<Long> getApply_areas() {
        return apply_areas;
    }

    public List<Long> getApply_nodes() {
        return apply_nodes;
    }

    public List<ActivityTag> getActivity_tags() {
        return activity_tags;
    }

    public List<Map<String, Object>> getButtons() {
        return buttons;
    }

    @JsonIgnore
    public boolean isShowDelete() {
        return mShowDelete;
    }

    @JsonIgnore
    public void setShowDelete(boolean showDelete) {
        mShowDelete = showDelete;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes through ActJsonParcel, so createFromParcel must read it back with
        // the same helper and class.
        ActJsonParcel.write(dest, this);
    }

    public static final Creator<ActivityModule> CREATOR = new Creator<ActivityModule>() {
        @Override
        public ActivityModule createFromParcel(Parcel in) {
            // This mirrors writeToParcel.
            return ActJsonParcel.read(in, ActivityModule.class);
        }

        @Override
        public ActivityModule[] newArray(int size) {
            // The array elements start as null, as Parcelable.Creator expects.
            return new ActivityModule[size];
        }
    };
}
