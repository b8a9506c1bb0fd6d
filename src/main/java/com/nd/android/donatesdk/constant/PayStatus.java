/*
 * Integer codes for payment-query results; DonateDao.getPayStatus returns 0 when no state could be
 * read, which matches neither code.
 */
package com.nd.android.donatesdk.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 查询支付状态结果
 */
public class PayStatus {
	/**付款成功*/
	public static final int	PAID	= 1;

	/**未付款*/
	public static final int	NOT_PAID	= 2;

	public PayStatus() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
