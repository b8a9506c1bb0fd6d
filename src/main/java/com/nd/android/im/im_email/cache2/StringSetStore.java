/*
 * Keeps one shared set of non-empty strings, reached through getInstance, that callers add to,
 * remove from and test for membership.
 */
package com.nd.android.im.im_email.cache2;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;

/**
 * 字符串的存储和检索
 */

public final class StringSetStore {
    /**
     * 唯一实例，双重检查加锁
     */
    private static volatile StringSetStore instance = null;

    /**
     * A HashSet collapses duplicates, so one remove clears a value however many times it was
     * added.
     */
    private HashSet<String> items = new HashSet<>();

    /**
     * 唯一实例存取方法
     *
     * @return 唯一实例
     */
    public static StringSetStore getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (StringSetStore.class) {
                if (instance == null) {
                    instance = new StringSetStore();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so new creates a separate set that is not the one getInstance
     * returns.
     */
    public StringSetStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加
     *
     * @param value 添加的值
     */
    public void add(String value) {
        // Null and empty values are not stored, so contains is false for them.
        if (!TextUtils.isEmpty(value)) {
            items.add(value);
        }
    }

    /**
     * 删除
     *
     * @param value 删除的值
     */
    public void remove(String value) {
        items.remove(value);
    }

    /**
     * 检索字符串
     *
     * @param value 被检索的值
     * @return 是否存在
     */
    public boolean contains(String value) {
        return items.contains(value);
    }
}
