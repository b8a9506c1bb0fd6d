package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The function entries of a user's page: {"funcs":[{"func_title","func_icon","func_url"}]}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FunctionInfo {

    /**
     * Null when the answer has no funcs field, so callers must check before looping.
     */
    @JsonProperty("funcs")
    private Function[] funcs;

    public Function[] getFuncs() {
        return funcs;
    }

    public void setFuncs(Function[] funcs) {
        this.funcs = funcs;
    }

    /**
     * Unknown fields are ignored so that new server fields don't break parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Function {
        @JsonProperty("func_title")
        private String funcTitle;
        @JsonProperty("func_icon")
        private String funcIcon;
        @JsonProperty("func_url")
        private String funcUrl;

        public String getFuncTitle() {
            return funcTitle;
        }

        public void setFuncTitle(String funcTitle) {
            this.funcTitle = funcTitle;
        }

        public String getFuncIcon() {
            return funcIcon;
        }

        public void setFuncIcon(String funcIcon) {
            this.funcIcon = funcIcon;
        }

        public String getFuncUrl() {
            return funcUrl;
        }

        public void setFuncUrl(String funcUrl) {
            this.funcUrl = funcUrl;
        }
    }
}
