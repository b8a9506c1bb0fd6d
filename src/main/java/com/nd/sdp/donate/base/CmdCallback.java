/*
 * Adds nothing to CommandCallback; the postCommand methods here take this type.
 */
package com.nd.sdp.donate.base;

import com.nd.smartcan.frame.command.CommandCallback;

public interface CmdCallback<T> extends CommandCallback<T> {

}
