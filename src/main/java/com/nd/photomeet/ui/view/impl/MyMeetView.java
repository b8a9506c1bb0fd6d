package com.nd.photomeet.ui.view.impl;

import android.support.annotation.StringRes;

import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.view.MVPView;

import java.util.List;

/**
 * Mymeet page.
 */
public interface MyMeetView extends MVPView {
    /**
     * 开始加载头像
     * */
    void showLoadingAvatar();

    /**
     * 隐藏头像框
     * */
    void hideLoadingAvatar();

    /**
     * 获取并显示头像
     * */
    void showPhoto(String headImageUrl);

    /**
     * 显示提示消息
     * @param msg 消息内容
     * */
    void toast(String msg);

    /**
     * 显示提示消息
     * @param resId 资源id
     * */
    void toast(@StringRes int resId);

    /**
     * 保存新数据
     * */
    void saveNewData(String name);

    /**
     * 开始加载喜欢我的数据
     * */
    void loadingLoveMeCount();

    /**
     * 喜欢我的数据加载成功
     * */
    void completeLoadLoveMeCount();

    /**
     * 喜欢我的数据加载失败
     *
     * @param msg 错误信息
     * */
    void errorLoadLoveMeCount(String msg);

    /**
     * 显示喜欢我的数量
     * @param size
     * */
    void showLoveMeCount(int size);

    /**
     * 喜欢我的数据为空
     * */
    void emptyLoveMeCount();

    /**
     * 开始加载所有人数据
     * */
    void loadingMutualLove();

    /**
     * 所有人数据加载成功
     * */
    void completeLoadMutualLove();

    /**
     * 所有人数据加载失败
     *
     * @param msg 错误信息
     * */
    void errorLoadMutualLove(String msg);

    /**
     * 所有人数据为空
     * */
    void emptyMutualLove();

    /**
     * 显示用户数据
     * @param data 所有人数据
     * */
    void showMutualLove(List<UserInfo> data);

    /**
     * 退出时显示提示窗
     * */
    void showInformExitDialog();

    /**
     * 所有人数
     * @param size
     * */
    void showMutualLoveCount(int size);

    /**
     * 加载所有人数据
     * */
    void loadAllMutualLoveData();

    /**
     * 相遇界面没有信息
     * */
    void informEmpty();
}
