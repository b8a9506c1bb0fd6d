package com.nd.photomeet.ui.view.impl;

import android.support.annotation.StringRes;

import com.nd.photomeet.sdk.entity.AnonymUser;
import com.nd.photomeet.sdk.entity.PeerImageList;
import com.nd.photomeet.ui.base.view.MVPView;
import com.nd.photomeet.ui.customview.SwipeLockViewPager;

import java.util.List;

/**
 * 相遇界面
 */
public interface EncounterView extends MVPView {

    /**
     * 开始进入动画
     * */
    void showLoadingAnimation();

    /**
     * 配对成功，显示提示信息
     *
     * @param name 配对成功的用户昵称
     * */
    void matchSuccess(String name, long pai);

    /**
     * 作用：图片加载失败，去加载下一张图片
     * */
    void goToNextImage();

    /**
     * 获取图片列表数据
     * */
    List<AnonymUser> getImageListData();

    /**
     * 作用：表情岛上处跳出的动画
     * */
    void animateLikeAction();

    /**
     * 获取用户uid
     * */
    public long getUid();

    /**
     * 显示提示消息
     *
     * @param pResId 字符串资源id
     * */
    public void showMessage(@StringRes int pResId);

    /**
     * 关闭进入动画
     * */
    void hideLoadingAnimation();

    /**
     * 显示图片加载信息
     *
     * @param pLoadingInfo 加载信息
     * */
    void getAndDisplayImage(String pLoadingInfo);

    /**
     * 显示提示消息
     *
     * @param pMsg 消息内容
     * */
    void showMessage(String pMsg);

    /**
     * 设置图片列表数据
     *
     * @param pAnonymUsers 图片列表数据
     * */
    void setImageListData(PeerImageList pAnonymUsers);

    /**
     * 退出时显示提示窗
     * */
    void showInformExitDialog();

    /**
     * 作用：设置是否是关闭图片的滑动，如果图片内出过界或者在最后一张图片时，不允许进行滑动
     *
     * @param lockDirection 要锁定的方向
     * */
    void setPeerImagesSwipeLockDirection(SwipeLockViewPager.SwipeLockDirection lockDirection);

    /**
     * 禁用喜欢
     * @param isDisable
     */
    void disableLikeButton(boolean isDisable);

}
