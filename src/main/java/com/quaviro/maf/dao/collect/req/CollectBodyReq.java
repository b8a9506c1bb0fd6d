/*
 * Common JSON body for collect requests, filled from device and app information when constructed.
 * Jackson writes each private field under its annotated snake_case name and ignores unknown
 * properties when reading. @Keep stops code shrinking from removing or renaming the class, so
 * reflection-based serialization still finds it. The constructor is protected, so only subclasses
 * or same-package code can create one.
 */
package com.quaviro.maf.dao.collect.req;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mars.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.utils.DeviceInfoUtil;
import com.quaviro.maf.sdp.QcMafComConfig;
import com.quaviro.maf.utils.AppUtils;

@JsonIgnoreProperties(ignoreUnknown=true)
@Keep
public class CollectBodyReq extends MarsNetEntity {

    /**
     * 设备唯一标识
     */
    @JsonProperty("client_id")
    private String  client_id;
    /**
     * 固定值，Android设备为android
     */
    @JsonProperty("platform")
    private String platform;
    /**
     *设备型号
     */
    @JsonProperty("model")
    private String model;
    /**
     * 设备品牌
     */
    @JsonProperty("brand")
    private String brand;
    /**
     * 时间戳。
     */
    @JsonProperty("timestamp")
    private long timestamp;
    /**
     * 应用注册时生成的appid
     */
    @JsonProperty("app_id")
    private String app_id;
    /**
     * 上报应用的名称
     */
    @JsonProperty("app_name")
    private String app_name;
    /**
     * 默认进程名
     */
    @JsonProperty("bundle_id")
    private String bundle_id;

    protected CollectBodyReq(Context context) {
        // The client id comes from the account client's DeviceInfoUtil for this device.
        this.client_id = DeviceInfoUtil.getUniqueIdentification(context);
        this.platform ="android";
        this.model = Build.MODEL;
        this.brand = Build.BRAND;
        // The timestamp is taken when the object is built, not when the request is sent.
        this.timestamp = System.currentTimeMillis();
        // Read from QcMafComConfig, which loads the key from the component config when its cached
        // value is empty.
        this.app_id = QcMafComConfig.instance.getsAppKey();
        try {
            // If the package lookup fails, the trace is printed and app_name stays null while the
            // other fields are still filled.
            this.app_name = AppUtils.getAppName(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.bundle_id = AppUtils.getAppProcessName(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
