package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.module.bridge.module.IModuleJsBridge;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * This is the contract between native code and the H5 player; each method's comment states its
 * direction.
 */
public interface IExerciseMasterBridge extends IModuleJsBridge {

    /**
     * 通知H5，播放器配置信息
     * (Native => H5)
     */
    void configure();

    //H5 get 相关回调
    /**
     * H5需要获取播放器的URL
     * (H5 => Native)
     * @param pNativeContext
     * @param pData
     */
    void getPlayerScript(INativeContext pNativeContext, JSONObject pData);

    /**
     * 通知H5，播放器URL
     * (Native => H5)
     */
    void getPlayerScriptCallback();

    /**
     * H5获取题目JSON
     * (H5 => Native)
     * @param pNativeContext
     * @param pData
     */
    void getQuestion(INativeContext pNativeContext, JSONObject pData);

    /**
     * 通知H5，播放器页面加载题目
     * (Native => H5)
     */
    void getQuestionCallback();

    //player 相关回调
    /**
     * 通知H5，调用获取H5内部最新一次答案
     * (Native => H5)
     */
    void playerGetAnswer();

    /**
     * H5返回答案给框架
     * (H5 => Native)
     * @param pNativeContext
     * @param pData
     */
    void playerGetAnswerCallback(INativeContext pNativeContext, JSONObject pData);

    /**
     * H5从框架获取最新答案，可能返回null
     * (H5 => Native)
     * @param pNativeContext
     * @param pData
     */
    JSONObject playerGetAnswerFros(INativeContext pNativeContext, JSONObject pData);

    /**
     * 通知H5，框架已从H5获取需要的答案
     * (Native => H5)
     */
    void playerGetAnswerFrosCallback();

    /**
     * 通知H5，跳页事件
     * (Native => H5)
     * @param pData
     */
    void playerChangePage(JSONObject pData);

    /**
     * H5页面加载完成
     * (H5 => Native)
     * @param pNativeContext
     * @param pData
     */
    void playerPageLoaded(INativeContext pNativeContext, JSONObject pData);

    /**
     * H5页面加载失败
     * (H5 => Native)
     * @param pNativeContext
     * @param pData
     */
    void playerPageLoadError(INativeContext pNativeContext, JSONObject pData);

    /**
     * 通知H5，销毁页面
     * (Native => H5)
     */
    void playerDestroy();

}
