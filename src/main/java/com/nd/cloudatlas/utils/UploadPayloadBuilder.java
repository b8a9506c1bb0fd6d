/*
 * Serializes a CollectedData batch into one JSON string whose data array holds records tagged by
 * bussiness_type: login for sessions, custom_event_log for events, exception_log for errors and
 * device for device profiles. Each record carries properties and, when non-empty, ext_properties.
 * Session, event and device records take the single ID from DeviceInfoManager. Session records
 * also read the battery level and free memory while the payload is built, so the context setters
 * of DeviceInfoManager and ResourceInfo must have been called. An empty batch or any JSONException
 * yields null, and a JSONException also dispatches inner error code 1.
 */
package com.nd.cloudatlas.utils;

import android.text.TextUtils;

import com.nd.cloudatlas.CloudAtlas2;
import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DeviceInfo2;
import com.nd.cloudatlas.data.ErrorInfo;
import com.nd.cloudatlas.data.EventInfo;
import com.nd.cloudatlas.data.Session2;
import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadPayloadBuilder {

	/**
	 * Produces local time with milliseconds and a numeric zone offset such as +0800.
	 */
	final private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String buildUploadJson(CollectedData data) {
		JSONObject uploadRootJson = new JSONObject();
		try {
			String deviceId = DeviceInfoManager.getDeviceId();
			JSONArray array = new JSONArray();
			uploadRootJson.put("data", array);

			for (Session2 session : data.getSessionList()) {
				JSONObject sessionJson = new JSONObject();
				sessionJson.put("bussiness_type", "login");

				JSONObject sessionProperties = new JSONObject();
				// The start record uses function_id 21; the end record built below uses 22.
				sessionProperties.put("function_id", 21);
				String reportDateTime = dateFormat.format(new Date(session.getStartTime()));
				sessionProperties.put("create_time", reportDateTime);
				// org.json drops a key put with a null value, so user_id and device_id are absent
				// when null.
				sessionProperties.put("user_id", session.getUserId());
				sessionProperties.put("app_ver", session.getAppVer());
				sessionProperties.put("device_id", deviceId);
				sessionProperties.put("session_id", session.getId());
				if (session.getIp() != null) {
					sessionProperties.put("session_ip", session.getIp());
				}

				// putOpt skips nulls, so these three keys appear only when the session has them.
				sessionProperties.putOpt("is_register", session.getIsRegister());
				sessionProperties.putOpt("gps", session.getGps());
				sessionProperties.putOpt("network_type", session.getNetworkType());

				JSONObject sessionExtProperties = new JSONObject();
				if (!TextUtils.isEmpty(CloudAtlas2.getAppKey())) {
					sessionExtProperties.put("ca_sdp_id", CloudAtlas2.getAppKey());
				}

				sessionExtProperties.put("cur_battery", DeviceInfoManager.getBatteryLevel());
				sessionExtProperties.put("remain_ram", ResourceInfo.getAvailableMemory());

				if (sessionExtProperties.length() > 0) {
					sessionJson.put("ext_properties", sessionExtProperties);
				}

				sessionJson.put("properties", sessionProperties);
				array.put(sessionJson);

				// An ended session adds a second record. It starts from a copy holding only
				// bussiness_type, and its properties copy only the listed keys, so session_ip is
				// dropped and function_id and create_time are replaced.
				if (session.getEndTime() > 0) {
					sessionJson = new JSONObject(sessionJson, new String[] { "bussiness_type" });

					if (session.getUserId() != null) {
						sessionProperties = new JSONObject(sessionProperties, new String[] { "user_id", "app_ver",
								"device_id", "session_id" });
					} else {
						sessionProperties = new JSONObject(sessionProperties, new String[] { "app_ver", "device_id",
								"session_id" });
					}

					sessionProperties.put("function_id", 22);
					reportDateTime = dateFormat.format(new Date(session.getEndTime()));
					sessionProperties.put("create_time", reportDateTime);

					sessionProperties.putOpt("is_register", session.getIsRegister());
					sessionProperties.putOpt("gps", session.getGps());
					sessionProperties.putOpt("network_type", session.getNetworkType());

					JSONObject sessionExtPropertis2 = new JSONObject();
					if (!TextUtils.isEmpty(CloudAtlas2.getAppKey())) {
						sessionExtPropertis2.put("ca_sdp_id", CloudAtlas2.getAppKey());
					}

					// Battery and memory are read again while the payload is built, not as they
					// were at the session's end.
					sessionExtPropertis2.put("cur_battery", DeviceInfoManager.getBatteryLevel());
					sessionExtPropertis2.put("remain_ram", ResourceInfo.getAvailableMemory());

					if (sessionExtPropertis2.length() > 0) {
						sessionJson.put("ext_properties", sessionExtPropertis2);
					}

					sessionJson.put("properties", sessionProperties);
					array.put(sessionJson);
				}
			}

			for (EventInfo event : data.getEventList()) {
				JSONObject eventJson = new JSONObject();
				eventJson.put("bussiness_type", "custom_event_log");

				JSONObject eventProperties = new JSONObject();
				eventProperties.put("event_tag", event.getId());
				String reportDateTime = dateFormat.format(new Date(event.getTime()));
				eventProperties.put("event_time", reportDateTime);
				eventProperties.put("user_id", event.getUserId());

				eventProperties.put("device_id", deviceId);

				if (event.getAppVer() != null) {
					eventProperties.put("app_ver", event.getAppVer());
				}

				if (event.getValue() != null) {
					// The event value must parse as a JSON object; a malformed one throws and
					// abandons the whole batch.
					JSONObject eventValueJson = new JSONObject(event.getValue());
					// Reserved ca_ keys are lifted out of the value: ca_label becomes event_label,
					// ca_int_value becomes event_value, and ca_component_id is removed and then
					// re-added only when non-empty, after ca_sdp_id.
					String eventLabel = eventValueJson.optString("ca_label", null);
					if (eventLabel != null) {
						eventProperties.put("event_label", eventLabel);
						eventValueJson.remove("ca_label");
					}

					String componentId = "";
					if (eventValueJson.has("ca_component_id")) {
						componentId = eventValueJson.getString("ca_component_id");
						eventValueJson.remove("ca_component_id");
					}

					if (eventValueJson.has("ca_int_value")) {
						// optInt coerces the value; e.g. a string "7" gives 7, and a non-numeric
						// value gives 0.
						eventProperties.put("event_value", eventValueJson.optInt("ca_int_value"));
						eventValueJson.remove("ca_int_value");
					}

					if (!TextUtils.isEmpty(CloudAtlas2.getAppKey())) {
						eventValueJson.put("ca_sdp_id", CloudAtlas2.getAppKey());
					}

					if (!TextUtils.isEmpty(componentId)) {
						eventValueJson.put("ca_component_id", componentId);
					}

					if (eventValueJson.length() > 0) {
						eventJson.put("ext_properties", eventValueJson);
					}
				} else {
					JSONObject eventExtProperties = new JSONObject();
					if (!TextUtils.isEmpty(CloudAtlas2.getAppKey())) {
						eventExtProperties.put("ca_sdp_id", CloudAtlas2.getAppKey());
					}

					if (eventExtProperties.length() > 0) {
						eventJson.put("ext_properties", eventExtProperties);
					}
				}

				eventJson.put("properties", eventProperties);
				array.put(eventJson);
			}

			for (ErrorInfo error : data.getErrorList()) {
				JSONObject errorJson = new JSONObject();
				errorJson.put("bussiness_type", "exception_log");
				if (error.getValue() != null) {
					// The error value is copied whole into ext_properties, and an empty object is
					// left out; error records carry no device_id.
					JSONObject errorExtJson = new JSONObject(error.getValue());
					if (errorExtJson.length() > 0) {
						errorJson.put("ext_properties", errorExtJson);
					}
				}

				JSONObject errorProperties = new JSONObject();
				errorProperties.put("ex_type", error.getType());
				String reportDateTime = dateFormat.format(new Date(error.getTime()));
				errorProperties.put("ex_time", reportDateTime);
				errorProperties.put("ex_msg", error.getMsg());
				if (error.getAppVer() != null) {
					errorProperties.put("app_ver", error.getAppVer());
				}

				errorJson.put("properties", errorProperties);
				array.put(errorJson);
			}

			for (DeviceInfo2 device : data.getDeviceList()) {
				JSONObject deviceJson = new JSONObject();
				deviceJson.put("bussiness_type", "device");

				JSONObject deviceProperties = new JSONObject();
				// The ID comes from the manager's current value, not from the stored device
				// record.
				deviceProperties.put("device_id", deviceId);
				deviceProperties.put("model", device.getModel());
				deviceProperties.put("os_system", "android");
				deviceProperties.put("system_version", device.getSystemVersion());
				deviceProperties.put("screen_height", device.getScreenHeight());
				deviceProperties.put("screen_width", device.getScreenWidth());
				deviceProperties.put("brand", device.getBrand());
				deviceProperties.put("manufacturer", device.getManufacturer());
				String reportDateTime = dateFormat.format(new Date(device.getValidSince()));
				deviceProperties.put("create_time", reportDateTime);
				deviceProperties.put("channel_id", device.getChannelId());

				JSONObject deviceON = new JSONObject();
				deviceON.put("carrier", device.getCarrier());
				deviceON.put("cpu", device.getCpu());
				deviceON.put("lang", device.getLang());
				deviceON.put("cpu_corenumber", device.getCpuCoreNumber());
				deviceON.put("cpu_frequency", device.getCpuFrequency());
				deviceON.put("ram", device.getRam());
				deviceON.put("capacity", device.getCapacity());
				deviceON.put("network", device.getNetwork());

				// Unlike the other record types, ext_properties is always attached here, even when
				// it is empty.
				deviceJson.put("ext_properties", deviceON);

				deviceJson.put("properties", deviceProperties);
				array.put(deviceJson);
			}

			// When there is nothing to send, null is returned instead of an empty payload.
			if (array.length() == 0) {
				return null;
			}
		} catch (JSONException e) {
			// One bad stored value discards the whole batch, not just its own record.
			ErrorCallbackDispatcher.dispatchInnerError(1);
			CloudLog.error("Convert local data to upload failed, abandon data", e);
			return null;
		}

		return uploadRootJson.toString();
	}

}
