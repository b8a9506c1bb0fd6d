package com.nd.sdp.courseware.exerciseweaver

import android.app.Activity
import android.graphics.RectF
import android.view.ViewGroup
import com.nd.sdp.courseware.exerciseweaver.bridge.ExerciseWeaverBridge
import com.nd.sdp.courseware.exerciseweaver.constant.URL_WEAVER_ONLINE
import com.nd.sdp.module.bridge.ModuleWebBridger
import com.nd.sdp.module.bridge.model.JsScreenShotInfo
import com.nd.sdp.module.bridge.module.imp.IcrNativeBusinessHelper
import com.nd.smartcan.webview.WebContainerDelegate

/**
 * The exercise weaver in a view: a web container with the weaver page, which shows the analysis of
 * an answer; the page gets the player script and the data through the bridge.
 */
class ExerciseWeaverContainer(activity: Activity, container: ViewGroup) {

    private val webContainerDelegate = WebContainerDelegate(activity, true)
    private val bridge = ExerciseWeaverBridge()

    init {
        // The web container fills the whole parent view.
        container.addView(webContainerDelegate.webContainer.view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Events, screenshots and input-area notices from the page are dropped. screenShot always
        // returns null.
        ModuleWebBridger.Builder(object : IcrNativeBusinessHelper(activity) {
            override fun onEvent(action: String?, data: String?) {
            }

            override fun screenShot(info: JsScreenShotInfo?, left: Int, top: Int, right: Int, bottom: Int): String? = null

            override fun notifyCurrentInputArea(left: RectF?, right: Int) {
            }
        }, webContainerDelegate.webContainer).setModuleBridge(bridge).build()
    }

    /** Loads the weaver page, which then asks for this data (the question id and the user's answer, JSON). */
    fun loadAnalysis(analysisData: String) {
        // The data is set before the page loads, so the page's later getAnalysisData call finds
        // it.
        bridge.analysisData = analysisData
        val webView = webContainerDelegate.webView
        // post runs loadUrl on the view's UI thread, whatever thread calls loadAnalysis.
        webView.view.post { webView.loadUrl(URL_WEAVER_ONLINE) }
    }
}
