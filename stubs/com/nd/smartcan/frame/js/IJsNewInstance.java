// Stand-in for the SmartCan frame IJsNewInstance (outside code): a JS module that scripts create
// with "new", handing it the constructor's arguments.
package com.nd.smartcan.frame.js;

import org.json.JSONObject;

public interface IJsNewInstance {
    void setConstructParam(JSONObject params);
}
