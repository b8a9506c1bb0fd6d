/*
 * Enum singleton holding one private, application-wide Context field.
 */
package com.nd.sdp.donate.util;

import android.content.Context;

/**
 * 用于管理应用级别的变量
 */
public enum ApplicationVariable {

    INSTANCE;

    /**
     * 存放应用级别的Context实例
     */
    private Context applicationContext;

}
