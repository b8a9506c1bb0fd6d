package nd.sdp.elearning.studytasks.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A reward of a task: its icon, name and how many are given.
 */
public class RewardItems implements Serializable {

    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("num")
    private int num;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
