/*
 * Carries one group ad query result, tagged with an int type. Its fields are set only by the
 * constructors. The one-argument form leaves loopResult and topResult null, so receivers must
 * check both before use.
 */
package com.nd.module_groupad.ui.cache;

import com.nd.module_groupad.sdk.bean.GroupAdShowInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class GroupAdResultEvent {

    private int  type;
    private List<GroupAdShowInfo> topResult;
    private GroupAdShowInfo loopResult;

    public GroupAdResultEvent(int type) {
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupAdResultEvent(int type, GroupAdShowInfo containerInfo, List<GroupAdShowInfo> topResult) {
        this.type = type;
        this.loopResult = containerInfo;
        this.topResult = topResult;
    }

    public int getType() {
        return type;
    }

    public GroupAdShowInfo getLoopResult() {
        return loopResult;
    }

    public List<GroupAdShowInfo> getTopResult() {
        return topResult;
    }

    /**
     * Debug text listing type, loopResult and topResult, using their own toString output.
     */
    @Override
    public String toString() {
        return "ResultGAdEvent{" +
                "groupad_type=" + type +
                ", loopResult=" + loopResult +
                ", topResult=" + topResult +
                '}';
    }
}
