/*
 * Sends a PUT to the match service's record resource for one user. The type and mode form the
 * body, and the uid is exposed to the base class through getObjId.
 */
package com.nd.sdp.component.match.sdk.http;

import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.sdk.model.RecordPutParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class RecordDao extends RestDao<RecordPutParam> {
    public static final String API = "/record";
    private final String mType;
    private final String mMode;
    private final String mUid;

    public RecordDao(String type, String mode, String uid) {
        mType = type;
        mMode = mode;
        mUid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String put() throws DaoException {
        RecordPutParam params = new RecordPutParam(mType, mMode);
        // The map is empty because the record URI needs no parameters.
        HashMap<String, Object> map = new HashMap<>();
        return put(params, map);
    }

    @Override
    public String getObjId() {
        // Returned exactly as given to the constructor.
        return mUid;
    }

    @Override
    protected String getResourceUri() {
        return Match.instance.getHost() + API;
    }
}
