package com.nd.sdp.courseware.exerciseweaver.constant

/**Native App 回传 Weaver 答题页面代码*/
const val N2H_GET_PLAYERSCRIPT_CALLBACK = "getPlayerScriptCallback"


/**==========================  H<-N   ================================*/

/**配置 Weaver 接口*/
const val CONFIGURE_EVENT = "configure"

/**Native App 调 Web 获取点评结果*/
const val GET_ANALYSIS_DATA_CALLBACK_EVENT = "getAnalysisDataCallback"
