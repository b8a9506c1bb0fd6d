/*
 * Wraps the remote QR code service: each static method builds a URL from the base address in
 * ServerConfig, applies RequestConfigurer's shared headers and timeouts, then runs a blocking POST
 * or GET that returns the reply as the given response type. Failures surface as ResourceException,
 * and because the calls block they belong off the main thread.
 */
package com.nd.qrcode.data;

import android.text.TextUtils;

import com.nd.qrcode.model.response.DynamicDetailResponse;
import com.nd.qrcode.model.response.DynamicResponse;
import com.nd.qrcode.model.response.RedirectConfigResponse;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.util.Map;

/**
 * 二维码远程服务API
 *
 */

public class QrCodeApi {
	/**
	 * Posts the given map as form fields to the dynamics endpoint; resetDynamic has the same call
	 * shape and differs only in path.
	 */
	public static DynamicResponse createDynamic(Map<String, String> params) throws ResourceException {
		StringBuilder url = new StringBuilder(ServerConfig.getInstance().getBaseUrl());
		url.append("/api/dynamics");
		ClientResource clientResource = new ClientResource(url.toString());
		RequestConfigurer.configure(clientResource);
		clientResource.addField(params);
		return clientResource.post(DynamicResponse.class);
	}

	public static DynamicDetailResponse getDynamic(String code) throws ResourceException {
		StringBuilder url = new StringBuilder(ServerConfig.getInstance().getBaseUrl());
		// The code becomes the final path segment, joined to the path by the platform file
		// separator.
		url.append("/api/dynamics").append(File.separator).append(code);
		ClientResource clientResource = new ClientResource(url.toString());
		RequestConfigurer.configure(clientResource);
		return clientResource.get(DynamicDetailResponse.class);
	}

	public static DynamicResponse resetDynamic(Map<String, String> params) throws ResourceException {
		StringBuilder url = new StringBuilder(ServerConfig.getInstance().getBaseUrl());
		url.append("/api/dynamics/actions/reset");
		ClientResource clientResource = new ClientResource(url.toString());
		RequestConfigurer.configure(clientResource);
		clientResource.addField(params);
		return clientResource.post(DynamicResponse.class);
	}

	public static RedirectConfigResponse getRedirectConfig(String fromUrl) throws ResourceException {
		// Null or empty input returns null without any request, so callers must handle a null
		// result as well as exceptions.
		if (TextUtils.isEmpty(fromUrl)) {
			return null;
		} else {
			StringBuffer buffer = new StringBuffer(ServerConfig.getInstance().getBaseUrl());
			buffer.append("/api/redirect_configs?from_url=")
					.append(fromUrl);
			ClientResource clientResource = new ClientResource(buffer.toString());
			RequestConfigurer.configure(clientResource);
			return clientResource.get(RedirectConfigResponse.class);
		}
	}
}
