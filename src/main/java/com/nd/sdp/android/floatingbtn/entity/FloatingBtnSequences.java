package com.nd.sdp.android.floatingbtn.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The floating button service's list of buttons, in the order they are offered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FloatingBtnSequences {
    /**
     * Array order is the order the buttons are offered. It stays null when the answer has no
     * items.
     */
    @JsonProperty("items")
    private FloatingBtnParam[] floatingBtnParams;

    public FloatingBtnParam[] getFloatingBtnParams() {
        return floatingBtnParams;
    }

    /**
     * One button: its icon and name, the page it opens and the address that tells whether its
     * task is done.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FloatingBtnParam {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("button_name")
        private String buttonName;
        /**
         * The page opened when the button is tapped.
         */
        @JsonProperty("cmp_page")
        private String cmpPage;
        /**
         * Queried for each button; the answer is read as a FloatingBtnFinishState.
         */
        @JsonProperty("finish_query_url")
        private String finishQueryUrl;

        public String getIcon() {
            return icon;
        }

        public String getButtonName() {
            return buttonName;
        }

        public String getCmpPage() {
            return cmpPage;
        }

        public String getFinishQueryUrl() {
            return finishQueryUrl;
        }
    }
}
