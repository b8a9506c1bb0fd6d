package com.nd.android.conf.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public final class DensityUtils {
	private DensityUtils() {
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds: 3 dp at density 1.5 gives 4.5, then 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, float dip) {
		return dp2px(context, dip);
	}
}
