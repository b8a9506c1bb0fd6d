package com.quaviro.maf.dao.collect.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.mars.smartbaseutils.net.bean.MarsNetEntity;

/**
 * The collect service's answer to a posted report; the post succeeding is the result, so no field
 * of the body is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionResp extends MarsNetEntity {
}
