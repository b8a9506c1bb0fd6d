/*
 * Describes one device snapshot (hardware, screen, system, carrier, language, network, battery and
 * memory values) and converts it to and from a flat JSON object through JsonModel. fromJson
 * overwrites this instance's fields from a JSON object and returns it, and toJson writes every
 * field back under the same names. equals and hashCode rely on only seven fields: model, system
 * version, brand, manufacturer, screen height, screen width and carrier. Two snapshots that differ
 * only in channel, language, CPU, memory, network or battery therefore count as the same device.
 */
package com.nd.cloudatlas.data;

import android.text.TextUtils;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 implements JsonModel {
    private String model;
    private int screenHeight;
    private int screenWidth;
    private String systemVersion;
    private long validSince;
    private String brand;
    private String manufacturer;
    private String channelId;
    private String carrier;
    private String lang;//Language
    private String cpu;
    /**
     * Like cpuFrequency and curBattery, this reads back as -1 when the key is missing from the
     * JSON, while a newly constructed object starts at 0, so a check for an unknown value has to
     * handle both.
     */
    private int cpuCoreNumber;//cpu核心数
    private int cpuFrequency;//cpu频率
    /**
     * ram, capacity and remainRam are plain strings, written and read back as they are with no
     * unit parsing.
     */
    private String ram;//总内存
    private String capacity;//总容量
    private String network;//网络状态
    /**
     * curBattery and remainRam have setters but no getters; their values can be read only through
     * toJson.
     */
    private int curBattery;//电池电量
    private String remainRam;//剩余内存

    public DeviceInfo2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public long getValidSince() {
        return validSince;
    }

    public void setValidSince(long validSince) {
        this.validSince = validSince;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public int getCpuCoreNumber() {
        return cpuCoreNumber;
    }

    public void setCpuCoreNumber(int cpuCoreNumber) {
        this.cpuCoreNumber = cpuCoreNumber;
    }

    public int getCpuFrequency() {
        return cpuFrequency;
    }

    public void setCpuFrequency(int cpuFrequency) {
        this.cpuFrequency = cpuFrequency;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setCurBattery(int curBattery) {
        this.curBattery = curBattery;
    }

    public void setRemainRam(String remainRam) {
        this.remainRam = remainRam;
    }

    /**
     * Fills this object rather than a new one and returns it; a null argument returns null and
     * leaves the fields unchanged. Missing strings become null, missing screen sizes and
     * validSince become 0, and missing core count, frequency and battery become -1.
     */
    @Override
    public DeviceInfo2 fromJson(JSONObject json) {
        DeviceInfo2 model = null;
        if (json != null) {
            model = this;
            model.model = json.optString("model", null);
            model.screenHeight = json.optInt("screenHeight");
            model.screenWidth = json.optInt("screenWidth");
            model.systemVersion = json.optString("systemVersion", null);
            model.validSince = json.optLong("validSince");
            model.brand = json.optString("brand", null);
            model.manufacturer = json.optString("manufacturer", null);
            model.channelId = json.optString("channelId", null);
            model.carrier = json.optString("carrier", null);
            model.lang = json.optString("lang", null);
            model.cpu = json.optString("cpu", null);
            model.cpuCoreNumber = json.optInt("cpuCoreNumber", -1);
            model.cpuFrequency = json.optInt("cpuFrequency", -1);
            model.ram = json.optString("ram", null);
            model.capacity = json.optString("capacity", null);
            model.network = json.optString("network", null);
            model.curBattery = json.optInt("curBattery", -1);
            model.remainRam = json.optString("remainRam", null);
        }
        return model;
    }

    /**
     * putOpt skips a key whose value is null, so null string fields are absent from the output and
     * come back as null through fromJson. The int and long fields are boxed and always written,
     * including zeros. Returns null, after logging, if a put throws.
     */
    public JSONObject toJson() {
        JSONObject deviceJson = null;
        try {
            deviceJson = new JSONObject();
            deviceJson.putOpt("model", this.model);
            deviceJson.putOpt("screenHeight", this.screenHeight);
            deviceJson.putOpt("screenWidth", this.screenWidth);
            deviceJson.putOpt("systemVersion", this.systemVersion);
            deviceJson.putOpt("validSince", this.validSince);
            deviceJson.putOpt("brand", this.brand);
            deviceJson.putOpt("manufacturer", this.manufacturer);
            deviceJson.putOpt("channelId", this.channelId);
            deviceJson.putOpt("carrier", this.carrier);
            deviceJson.putOpt("lang", this.lang);
            deviceJson.putOpt("cpu", this.cpu);
            deviceJson.putOpt("cpuCoreNumber", this.cpuCoreNumber);
            deviceJson.putOpt("cpuFrequency", this.cpuFrequency);
            deviceJson.putOpt("ram", this.ram);
            deviceJson.putOpt("capacity", this.capacity);
            deviceJson.putOpt("network", this.network);
            deviceJson.putOpt("curBattery", this.curBattery);
            deviceJson.putOpt("remainRam", this.remainRam);
        } catch (JSONException e) {
            CloudLog.error("Encode DeviceInfo failed", e);
            deviceJson = null;
        }

        return deviceJson;
    }

    /**
     * Accepts subclasses through instanceof, unlike the exact class checks in the other data
     * classes. Strings are compared with TextUtils.equals, which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DeviceInfo2)) {
            return false;
        }

        DeviceInfo2 info = (DeviceInfo2) obj;

        return TextUtils.equals(model, info.model)
                && TextUtils.equals(systemVersion, info.systemVersion)
                && TextUtils.equals(brand, info.brand)
                && TextUtils.equals(manufacturer, info.manufacturer)
                && screenHeight == info.screenHeight
                && screenWidth == info.screenWidth
                && TextUtils.equals(carrier, info.carrier);
    }

    /**
     * Uses the same seven fields as equals, so equal devices have equal hash codes and collapse to
     * a single entry in hash-based sets.
     */
    @Override
    public int hashCode() {
        // validSince is not hashed, matching equals, which does not compare it.
        int result = 0;
        result = 31 * result + screenHeight;
        result = 31 * result + screenWidth;
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (systemVersion != null ? systemVersion.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (manufacturer != null ? manufacturer.hashCode() : 0);
        result = 31 * result + (carrier != null ? carrier.hashCode() : 0);
        return result;
    }

    /**
     * Shows the identifying fields plus validSince and channelId; CPU, memory, network and battery
     * values are not included in the text.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "model=\'" + model + '\'' +
                ", screenHeight=\'" + screenHeight + '\'' +
                ", screenWidth=" + screenWidth +
                ", systemVersion=\'" + systemVersion + '\'' +
                ", validSince=\'" + validSince + '\'' +
                ", brand=\'" + brand + '\'' +
                ", manufacturer=\'" + manufacturer + '\'' +
                ", channelId=\'" + channelId + '\'' +
                ", carrier=\'" + carrier + '\'' +
                '}';
    }

}
