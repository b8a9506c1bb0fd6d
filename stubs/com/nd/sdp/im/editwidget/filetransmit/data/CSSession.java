/*
 * Stand-in for the IM edit widget's CSSession, which is outside code: the upload session a tile
 * of the edit widget gets from the content service before uploading. Project code only names the
 * type (its tiles do not upload), so it has no members.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

public class CSSession {
}
