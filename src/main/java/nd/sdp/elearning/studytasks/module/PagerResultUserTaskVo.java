package nd.sdp.elearning.studytasks.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's tasks and how many there are in all.
 */
public class PagerResultUserTaskVo {

    @SerializedName("total")
    private int totalCount;
    @SerializedName("items")
    private List<UserTaskVo> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<UserTaskVo> getItems() {
        return items;
    }
}
