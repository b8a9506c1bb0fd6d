/*
 * Stand-in for the remind SDK's CreateRemindParam, which is outside code: the fields of a remind
 * to be created.
 */
package com.nd.android.im.remind.sdk.domainModel.remindList;

import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;

import java.util.List;

public class CreateRemindParam {

    private String title;
    private List<?> contents;
    private String bizCode;
    private String bizOrderNo;
    private String sender;
    private String recver;
    private List<String> modalities;
    private List<BaseRemindStrategy> strategies;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<?> getContents() {
        return contents;
    }

    public void setContents(List<?> contents) {
        this.contents = contents;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getRecver() {
        return recver;
    }

    public void setRecver(String recver) {
        this.recver = recver;
    }

    public List<String> getModalities() {
        return modalities;
    }

    public void setModalities(List<String> modalities) {
        this.modalities = modalities;
    }

    public List<BaseRemindStrategy> getStrategies() {
        return strategies;
    }

    public void setStrategies(List<BaseRemindStrategy> strategies) {
        this.strategies = strategies;
    }
}
