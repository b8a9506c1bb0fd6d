/*
 * Stand-in for the app-factory core's ProtocolConstant (outside code): the server environments
 * that a build targets and the badge types.
 */
package com.nd.smartcan.appfactory.keying;

public final class ProtocolConstant {

    private ProtocolConstant() {
    }

    public enum ENV_TYPE {
        DEV, TEST, PRE_FORMAL, FORMAL, FORMAL_B, AWS, PRESSUER_TEST
    }

    public enum TYPE_BADGET {
        HAVE_MSG, NUMBER, NONE
    }
}
