/*
 * Names of the events sent from native code to the H5 page. ExerciseMasterBridge passes each one
 * to triggerEvent, and each value equals the name of the bridge method that sends it.
 */
package com.nd.sdp.courseware.exercisemaster.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Js事件
 */

public class JsEvent {
    // N2H = native to h5
    public static final String N2H_CONFIGURE	    			= "configure";

    public static final String N2H_GET_PLAYERSCRIPT_CALLBACK 	= "getPlayerScriptCallback";

    public static final String N2H_GET_QUESTION_CALLBACK    	= "getQuestionCallback";

    public static final String N2H_PLAYER_GET_ANSWER	   		= "playerGetAnswer";

    public static final String N2H_PLAYER_CHANGE_PAGE   		= "playerChangePage";

    public static final String N2H_PLAYER_DESTROY				= "playerDestroy";

    public JsEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
