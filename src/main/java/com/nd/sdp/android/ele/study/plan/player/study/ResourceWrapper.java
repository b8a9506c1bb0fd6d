package com.nd.sdp.android.ele.study.plan.player.study;

import com.nd.sdp.android.ele.study.plan.player.model.ResPlayVo;

import java.io.Serializable;

/**
 * What a player page is opened with: the resource to play and what its player needs of it (a
 * video's addresses, a document's files).
 */
public class ResourceWrapper implements Serializable {

    /**
     * Both fields must stay Serializable, because the wrapper is an Intent extra.
     */
    private final ResPlayVo resPlay;
    /**
     * A VideoUrlVo for a video, a DocumentVo for a document. The players cast it, so it must match
     * resPlay's type.
     */
    private final Serializable resource;

    public ResourceWrapper(ResPlayVo resPlay, Serializable resource) {
        this.resPlay = resPlay;
        this.resource = resource;
    }

    public ResPlayVo getResPlay() {
        return resPlay;
    }

    public Serializable getResource() {
        return resource;
    }
}
