/*
 * Wraps the ad list found under the JSON key items and makes it Parcelable by writing it as a
 * typed list. Each element goes through GroupAdShowInfo's own writeToParcel and CREATOR.
 */
package com.nd.module_groupad.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupAdShowList implements Parcelable {
    public static final Creator<GroupAdShowList> CREATOR = new Creator<GroupAdShowList>() {
        @Override
        public GroupAdShowList createFromParcel(Parcel parcel) {
            return new GroupAdShowList(parcel);
        }

        @Override
        public GroupAdShowList[] newArray(int size) {
            return new GroupAdShowList[size];
        }
    };

    public GroupAdShowList(){

    }
    @JsonProperty("items")
    private List<GroupAdShowInfo> items;

    protected GroupAdShowList(Parcel parcel) {
        items = parcel.createTypedArrayList(GroupAdShowInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null items list is written as a length of -1, and createTypedArrayList turns that back
        // into null, so null survives the round trip; elements come back without groupId because
        // GroupAdShowInfo does not parcel it.
        dest.writeTypedList(items);
    }

    public List<GroupAdShowInfo> getItems() {
        return items;
    }

    public void setItems(List<GroupAdShowInfo> items) {
        this.items = items;
    }
}
