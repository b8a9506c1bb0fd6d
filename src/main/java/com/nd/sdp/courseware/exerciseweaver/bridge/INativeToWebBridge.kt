package com.nd.sdp.courseware.exerciseweaver.bridge

import java.io.IOException

/**
 * Native side of the bridge: each method answers a Weaver request or pushes settings to the page.
 */
interface INativeToWebBridge {

    fun getAnalysisDataCallback(answerAnalysis: String?)

    /**通过 NEB 请求 Weaver 的答题页面代码*/
    @Throws(IOException::class)
    fun getPlayerScriptCallback()

    /**通过 NEB 配置 Weaver 接口*/
    fun configure(language: String)

}
