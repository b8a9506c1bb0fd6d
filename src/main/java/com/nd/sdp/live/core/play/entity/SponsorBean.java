package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A sponsor of a broadcast, carried in its parcel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsorBean implements Serializable {
}
