package com.nd.android.coresdk.p2PEntityGroup;

import android.net.Uri;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public final class P2PEntityGroupCom {
    private P2PEntityGroupCom() {
    }

    /**
     * GET ENTITY_GROUP_URL/conversations/{id}/entity_group, with the id encoded as a single path
     * segment. Blocks and fails with ResourceException.
     */
    public static P2PEntityGroup getP2PEntityGroupByConversation(String conversationId) throws ResourceException {
        return new ClientResource(TransmitConfig.getProperty("ENTITY_GROUP_URL") + "/conversations/"
                + Uri.encode(conversationId) + "/entity_group").get(P2PEntityGroup.class);
    }
}
