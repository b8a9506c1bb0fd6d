/*
 * Defines public string constants for the training and certification module. They serve as flag
 * keys for showing the buy button and pay info, and as event names for login, logout, coin
 * certificate results, tab switching and class requests. Others are page and activity identifiers
 * and argument keys for opening a training's detail page. The values are compared as exact,
 * case-sensitive strings and do not always match their names. For example, OBJECT_ID is
 * "object_id" and TRAIN_TYPE is "train".
 */
package com.nd.hy.android.e.train.certification.library.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Every member is a public static final String initialised with a literal, so the values are
 * compile-time constants copied into the code that reads them. Changing one means recompiling
 * those readers too. The two pay-info keys carry different values despite the same description, so
 * they are not interchangeable.
 */
public class CmpConstants {
    /**
     * 是否显示购买按钮
     */
    public static final String ELENROLL_SHOW_BUY_BTN = "ELENROLL_SHOW_BUY_BTN";
    /**
     * 是否显示支付信息
     */
    public static final String ELENROLL_IS_SHOW_PAY_INFO = "ELENROLL_IS_SHOW_PAY_INFO";
    /**
     * 是否显示支付信息
     */
    public static final String KEY_ELENROLL_IS_SHOW_PAY_INFO = "KEY_ELENROLL_IS_SHOW_PAY_INFO";

    /**
     * 学习计划改变----》让报名管理器刷新
     */
    public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";

    /** 用户登录成功事件 */
    public static final String UC_ON_LOGIN_SUCCESS = "uc_on_login_success";
    /** 用户注销事件 */
    public static final String UC_ON_LOGOUT = "uc_on_logout";

    /**
     * 跳转功能页面的AcitvityId
     */
    public static final String URL_TRAIN_CERTIFICATION = "com.nd.elearning.train";

    /**
     * class 名字
     */
    public static final String CLASS_NAME = "CLASS_NAME";

    /**
     * 培训认证列表页面
     */
    public static final String PAGE_TRAIN_CERTIFICATION = "trainlist";

    /**
     * 培训详情页面
     */
    public static final String PAGE_TRAIN_INFO = "etraincert";

    /**
     * 使用信物成功事件
     */
    public static final String EVENT_USE_COIN_CERTIFICATE_SUCCESS = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS";
    /**
     * 使用信物失败事件
     */
    public static final String EVENT_USE_COIN_CERTIFICATE_ERROR = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR";

    /**
     * 育人首页标题
     */
    public static final String TAB_TITLE = "tabTitle";
    /**
     * 育人首页模块标识
     */
    public static final String PAGE_CHANGE_SKIN = "changeSkin";

    /**
     * 根据Object_id判断是否存在认证流程
     */
    public static final String EVENT_QUERY_DOES_CTF_EXIST = "EVENT_QUERY_DOES_CTF_EXIST";

    /**
     * 请求是否存在认证流程 返回值标签
     */
    public static final String IS_EXIST = "IS_EXIST";

    /**
     * 对应BusinessId
     */
    public static final String OBJECT_ID = "object_id";

    /**
     * 发射切换到 catalog tab
     */
    public static final String EVENT_SWITCH_TAB_TO_CATALOG = "EVENT_SWITCH_TAB_TO_CATALOG";

    /**
     * 发射切换到 certification tab
     */
    public static final String EVENT_SWITCH_TAB_TO_CTF = "EVENT_SWITCH_TAB_TO_CTF";

    /**
     * 认证流程创建成功之后，向监听者请求数据
     */
    public static final String EVENT_REQUEST_NEW_CTF_CLASS = "EVENT_REQUEST_NEW_CTF_CLASS";

    /**
     * 请求新的班级
     */
    public static final String EVENT_REQUEST_NEW_BAR_CLASS = "ele_bar_request_class";

    /**
     * 即将到达的页面
     */
    public static final String BEFORE_ACTION_EVENT = "before_action_event";

    /**
     * 到达 tain_info 的业务Id
     */
    public static final String TRAIN_ID = "trainId";

    /**
     * 到达 train_info 的业务title
     */
    public static final String TRAIN_TITLE = "trainTitle";

    /**
     * 到达 train_info 的业务类型
     */
    public static final String TRAIN_TYPE = "train";

    /**
     * Instances hold no state; the constants are meant to be read through the class name.
     */
    public CmpConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
