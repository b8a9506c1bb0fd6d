package com.nd.sdp.courseware.exerciseweaver.bridge

import com.nd.sdp.courseware.exercisemaster.utils.EnvironmentUtils
import com.nd.sdp.courseware.exerciseweaver.constant.CONFIGURE_EVENT
import com.nd.sdp.courseware.exerciseweaver.constant.GET_ANALYSIS_DATA_CALLBACK_EVENT
import com.nd.sdp.courseware.exerciseweaver.constant.N2H_GET_PLAYERSCRIPT_CALLBACK
import com.nd.sdp.courseware.exerciseweaver.constant.exerciseWeaverEnvironment
import com.nd.sdp.courseware.exerciseweaver.model.Config
import com.nd.sdp.module.bridge.module.imp.ModuleBaseJsBridge
import com.nd.smartcan.frame.js.INativeContext
import com.nd.smartcan.frame.js.annotation.JsMethod
import org.json.JSONObject
import java.io.IOException
import java.net.URL

/**
 * The weaver page's bridge ("IcrJsBridge"): the page asks for the player script (after the
 * configuration: the app's language) and for the analysis data to show; both come back as events.
 */
class ExerciseWeaverBridge : ModuleBaseJsBridge(), IWebToNativeBridge, INativeToWebBridge {

    /** The data whose analysis the page shows (set by the container's loadAnalysis). */
    var analysisData: String? = null

    @JsMethod
    override fun getAnalysisData(context: INativeContext, jsonObject: JSONObject) {
        // Answers with whatever loadAnalysis last stored, or an empty string if nothing was
        // stored.
        getAnalysisDataCallback(analysisData)
    }

    @Throws(IOException::class)
    @JsMethod
    override fun getPlayerScript(context: INativeContext, jsonObject: JSONObject) {
        // The configuration event goes out before the script event, so the page knows the language
        // when the script arrives.
        configure(EnvironmentUtils.getLanguage())
        getPlayerScriptCallback()
    }

    override fun getAnalysisDataCallback(answerAnalysis: String?) {
        // Null becomes "", so the event always carries a string.
        triggerEvent(GET_ANALYSIS_DATA_CALLBACK_EVENT, answerAnalysis ?: "")
    }

    /** Fetches the player script from the environment's address and hands its text to the page. */
    @Throws(IOException::class)
    override fun getPlayerScriptCallback() {
        // A blocking read of the whole script on the calling thread, decoded as UTF-8. Its
        // IOException goes to the caller.
        val script = URL(exerciseWeaverEnvironment.path).readText()
        triggerEvent(N2H_GET_PLAYERSCRIPT_CALLBACK, JSONObject().put("script", script).toString())
    }

    override fun configure(language: String) {
        val config = Config(language)
        triggerEvent(CONFIGURE_EVENT, JSONObject().put("isMobile", config.isMobile).put("lang", config.lang).toString())
    }
}
