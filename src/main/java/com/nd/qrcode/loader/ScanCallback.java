package com.nd.qrcode.loader;

import android.content.Context;

/***
 * 二维码解析Data层回调接口
 */

public interface ScanCallback {

    /**
     * 二维码解析异步回调接口，在回调方法中需传递返回的应用适配信息
     *
     */
    public interface ScanListener {

        /**
         * 解析成功时回调
         */
        public void onSuccess(Context context, String qrCodeConfig);

        /**
         * 解析失败时回调
         */
        public void onFailure(Context context, String decodeStr, String qrcodeUrl);

        /**
         * 解析结束时回调该方法
         */
        public void onComplete();
    }

}
