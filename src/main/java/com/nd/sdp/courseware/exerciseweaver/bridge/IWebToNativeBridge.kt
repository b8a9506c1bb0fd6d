/*
 * Declares the calls a web page makes into native code; each @JsMethod receives the native context
 * and the page's JSON arguments, and getPlayerScript may throw IOException.
 */
package com.nd.sdp.courseware.exerciseweaver.bridge

import com.nd.smartcan.frame.js.INativeContext
import com.nd.smartcan.frame.js.annotation.JsMethod
import org.json.JSONObject
import java.io.IOException

interface IWebToNativeBridge {
    @JsMethod
    fun getAnalysisData(context: INativeContext, jsonObject: JSONObject)

    @Throws(IOException::class)
    @JsMethod
    fun getPlayerScript(context: INativeContext, jsonObject: JSONObject)


}
