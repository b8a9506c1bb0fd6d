/*
 * Jackson-mapped response holding a current-time string and a list of call record entries.
 */
package com.nd.conference.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@Keep
@JsonIgnoreProperties
public class MediaRecordRsp {
    public String cur_time;

    public ArrayList<Mediarecords.Mediarecord> items;
}
