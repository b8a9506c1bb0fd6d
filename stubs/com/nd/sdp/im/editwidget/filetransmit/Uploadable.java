/*
 * Stand-in for the edit widget library's Uploadable (outside code): a file that can be sent to the
 * content service, with the scope (who may read it) that it is stored under.
 */
package com.nd.sdp.im.editwidget.filetransmit;

public interface Uploadable {

    enum CSScope {
        Private(0),
        Public(1);

        private final int mValue;

        CSScope(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
