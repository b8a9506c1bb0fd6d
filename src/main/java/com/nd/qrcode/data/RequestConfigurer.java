/*
 * Applies the shared tenant headers, retry settings and timeout to each outgoing request;
 * QrCodeApi calls it before every GET or POST.
 */
package com.nd.qrcode.data;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * 请求参数设置
 *
 */

public class RequestConfigurer {

	/**
	 * 设置超时、重试次数，加上TENID、TENKEY
	 *
	 * @param clientResource 要设置的请求
	 * @return 传入的请求
	 */
	public static ClientResource configure(ClientResource clientResource) {
		// 区分租户的请求头
		clientResource.setCustomRequestHead("TENID", "42012");
		clientResource.setCustomRequestHead("TENKEY", "0");
		// 设置重试间隔1秒、最大重试次数0 次、超时20s
		clientResource.setRetryDelay(1000);
		clientResource.setRetryAttempts(0);
		clientResource.setConnectionTimeout(20 * 1000);
		// Returns the same instance so the call can be chained.
		return clientResource;
	}

}
