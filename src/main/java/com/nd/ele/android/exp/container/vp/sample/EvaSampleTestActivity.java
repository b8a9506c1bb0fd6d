package com.nd.ele.android.exp.container.vp.sample;

/**
 * 测评接入测试: answers an evaluation's session.
 */
public class EvaSampleTestActivity extends SessionSampleTestActivity {

    @Override
    protected String getPageCmp() {
        // The sample base appends "?session_id=" and the typed id to this address.
        return "cmp://com.nd.sdp.component.elearning-exam-player/evaluation";
    }
}
