/*
 * Jackson-mapped container for a list of call records, with a nested record type whose plain
 * getters and setters carry one call's ids, users, device, type and extra JSON text. @Keep stops
 * the shrinker from renaming these members, which reflection-based mapping depends on.
 */
package com.nd.conference.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties
@Keep
public class Mediarecords {
    /**
     * Stays null until setItems runs or the mapper fills it; getItems returns this same list
     * object.
     */
    private ArrayList<Mediarecord> items;


    public ArrayList<Mediarecord> getItems() {
        return items;
    }


    public void setItems(ArrayList<Mediarecord> items) {
        this.items = items;
    }


    /**
     * One call record. Jackson takes the property names record_id, call_time and so on from the
     * underscore getters and setters, so renaming one changes the JSON key it binds to.
     */
    @Keep
    @JsonIgnoreProperties
    public static class Mediarecord {
        /**
         * 通话id
         */
        private int record_id;
        /**
         * 通话时间
         */
        private String call_time;
        /**
         * 通话发起人
         */
        private String from_user;
        /**
         * 通话发起人终端类型
         */
        private int from_device;
        /**
         * 通话接收人
         */
        private String to_user;
        /**
         * 通话类型
         */
        private int type;
        /**
         * 扩展字段（json格式）
         */
        private String ext_info;


        /**
         * Numeric fields default to 0 when their key is absent, so a record_id of 0 cannot be told
         * apart from an unset one.
         */
        public int getRecord_id() {
            return record_id;
        }


        public void setRecord_id(int record_id) {
            this.record_id = record_id;
        }


        public String getCall_time() {
            return call_time;
        }


        public void setCall_time(String call_time) {
            this.call_time = call_time;
        }


        public String getFrom_user() {
            return from_user;
        }


        public void setFrom_user(String from_user) {
            this.from_user = from_user;
        }


        public int getFrom_device() {
            return from_device;
        }


        public void setFrom_device(int from_device) {
            this.from_device = from_device;
        }


        public String getTo_user() {
            return to_user;
        }


        public void setTo_user(String to_user) {
            this.to_user = to_user;
        }


        /**
         * The type code is passed through as a plain int with no checking of its range.
         */
        public int getType() {
            return type;
        }


        public void setType(int type) {
            this.type = type;
        }


        /**
         * Holds the extension data as raw JSON text; callers must parse it themselves.
         */
        public String getExt_info() {
            return ext_info;
        }


        public void setExt_info(String ext_info) {
            this.ext_info = ext_info;
        }
    }
}
