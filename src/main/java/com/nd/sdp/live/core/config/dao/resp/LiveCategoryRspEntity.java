package com.nd.sdp.live.core.config.dao.resp;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.live.core.base.ListEntity;
import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;

/**
 * The live server's answer to the category list.
 */
public class LiveCategoryRspEntity extends ListEntity<LiveCategoryEntity> {

    /** The answer as JSON text, as it is kept between runs. */
    public String toJson() {
        try {
            return new ObjectMapper().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
