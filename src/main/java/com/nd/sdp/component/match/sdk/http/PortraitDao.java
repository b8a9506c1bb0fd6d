/*
 * Fetches portrait photo records for a batch of users from the album service. Numeric ids are
 * turned into "u:"-prefixed strings and sent as the items list of a PATCH to the portraits
 * resource. The items array of the JSON reply is returned. Null or empty input yields an empty
 * list without a request, and so does a null reply.
 */
package com.nd.sdp.component.match.sdk.http;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.sdk.model.album.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortraitDao extends RestDao<PhotoExt> {
    public PortraitDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return Match.instance.getAlbumHost() + "/portraits";
    }

    private List<PhotoExt> getPhotoExt2(List<String> uids) throws DaoException {
        List<PhotoExt> result;
        // The empty list returned here is immutable, so callers must not add to it.
        if(uids == null || uids.size() == 0) {
            result = Collections.emptyList();
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("items", uids);
            // PATCH with the id list as body and no extra parameters; the reply is mapped onto
            // Result.
            Result r = patch(getResourceUri(), data, new HashMap<String, Object>(), Result.class);
            if(r != null) {
                // A reply without an items field leaves the field, and so the result, null.
                result = r.items;
            } else {
                result = Collections.emptyList();
            }
        }

        return result;
    }

    public List<PhotoExt> getPhotoExt(List<Long> uids) throws DaoException {
        List<PhotoExt> result;
        if(uids == null || uids.size() == 0) {
            result = Collections.emptyList();
        } else {
            List<String> uidsTemp = new ArrayList<>();
            for(long id : uids) {
                // For example, the ids [7, 42] become ["u:7", "u:42"].
                uidsTemp.add("u:" + id);
            }
            result = getPhotoExt2(uidsTemp);
        }

        return result;
    }

    /**
     * Jackson fills items straight from the private field, because getter and setter detection is
     * off, and ignores any other fields in the reply.
     */
    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    final static class Result {
        @JsonProperty("items")
        private List<PhotoExt> items;

        Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
