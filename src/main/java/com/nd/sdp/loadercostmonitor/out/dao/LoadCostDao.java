/*
 * Sends load-cost requests to the collection service. doNet stamps the app build version into each
 * record, posts the request, and attaches the request to the response it gets back.
 */
package com.nd.sdp.loadercostmonitor.out.dao;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.quaviro.maf.dao.collect.BaseCollectDao;

public class LoadCostDao extends BaseCollectDao<CollectLoadCostResp, CollectLoadCostReq> {
    /**
     * Used only to look up the app version in doNet.
     */
    Context ctx;

    public LoadCostDao(Context context) {
        this.ctx = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected CollectLoadCostResp doNet(CollectLoadCostReq req) throws DaoException {
        // Any failure while adding the version, including a null info, is only printed, and the
        // upload still goes ahead without it.
        try {
            req.addBuildVersion(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CollectLoadCostResp res = this.post(req);
        // Links the reply to its request so the handler can find the local Benchmark row the
        // upload came from.
        res.setReq(req);
        return res;
    }
}
