/*
 * Stand-in for the IM SDK's group RoleInfo, which is outside code: a group role as read from the
 * group service's JSON, with the permissions it grants.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfo {

    @JsonProperty("perm_list")
    private List<String> permList = new ArrayList<>();

    public List<String> getPermList() {
        return permList;
    }
}
