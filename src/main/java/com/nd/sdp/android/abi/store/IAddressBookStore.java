package com.nd.sdp.android.abi.store;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.android.abi.data.model.Contact;

import java.util.List;

/**
 * Single entry point for the library; initialize has to run before importContacts.
 */
public interface IAddressBookStore {

    /**
     * 初始化通讯录
     *
     * @param appContext   The parent application context.
     */
    void initialize(Context appContext);

    /**
     * 启动Activity，获取所选联系人
     *
     * @param context 上下文
     * @param requestCode 请求码
     * @param key 用户选择通讯录的结果存储到缓存里的key值
     * @throws IllegalArgumentException
     */
    void launchActivityForResult(Activity context, int requestCode, String key) throws IllegalArgumentException;

    /**
     * 启动Activity，选择联系人和输入的联系人对比
     *
     * @param context 上下文
     * @param requestCode 请求码
     * @param key 用户选择通讯录的结果存储到缓存里的key值
     * @param inputDatas 输入的联系人
     * @throws IllegalArgumentException
     */
    void launchActivityForResult(Activity context, int requestCode, String key, List<Contact> inputDatas) throws IllegalArgumentException;
    
/**
     * 获取系统通讯录所有联系人
     *
     * @return List<Contact>
     */
    List<Contact> importContacts();

    /**
     * 获取通讯录选择的联系人
     *
     * @param key Activity中用户选择结果在缓存中存储的key值
     * @return List<Contact>
     */
    List<Contact> obtainSelectedContacts(String key) throws IllegalArgumentException;

}
