package com.nd.photomeet.ui.view.impl;

import android.support.annotation.StringRes;

import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.view.MVPView;

import java.util.List;

/**
 * The view for WeMeetActivity.
 */
public interface WeMeetView extends MVPView {
    /**
     * 获取总数
     **/
    int getTotalMount();

    /**
     * 加载所有用户数据
     **/
    void loadAllData();

    /**
     * 设置用户总数
     *
     * @param size 总人数
     **/
    void setTotalMount(int size);

    /**
     * 显示进度条
     *
     * @param currentIndicator 当前进度字符串
     **/
    void showCurrentIndicator(String currentIndicator);

    /**
     * 显示用户数据
     *
     * @param userInfo 用户数据
     **/
    void showCurrentInfo(UserInfo userInfo);

    /**
     * 显示提示消息
     *
     * @param msg 消息内容
     * */
    public void toast(String msg);

    /**
     * 显示提示消息
     *
     * @param resId 资源id
     * */
    public void toast(@StringRes int resId);

    /**
     * 进入在线图片展现页面
     *
     * @param currentPage 当前页面
     * */
    public void toHomePage(String currentPage);

    /**
     * 开始会话
     **/
    void startChat(String realName);

    /**
     * 加载下一页数据成功
     *
     * @param data 加载的数据
     * */
    void loadNextPageSuccess(List<UserInfo> data);

    /**
     * 加载数据成功
     *
     * @param data 加载的数据
     * */
    void loadDataSuccess(List<UserInfo> data);
}
