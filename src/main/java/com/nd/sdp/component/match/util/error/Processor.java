package com.nd.sdp.component.match.util.error;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 描述： 错误处理类  当异常类型为T时,则由本类进行对应的错误提示处理
 */
public interface Processor<T extends Throwable> {

    /**
     * 返回当前类处理那个异常子类类型
     */
    Class<T> getClazz();

    /**
     * 对当前类型的错误进行文本错误提示
     * @return 返回文本错误提示信息, null 表示由外部处理/提示默认信息
     */
    @Nullable
    String getErrorHint(@NonNull T t);
}
